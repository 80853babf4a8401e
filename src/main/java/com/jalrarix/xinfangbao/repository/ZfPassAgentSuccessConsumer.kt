/*
 * Publishes the pass-agent answer, an EmptyResponse, as a success Resource on the LiveData it is
 * given.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

class ZfPassAgentSuccessConsumer(val response: MutableLiveData<Any>) : Consumer<EmptyResponse> {
    override fun accept(t: EmptyResponse?) {
        // Must run on the main thread, as setting value requires.
        response.value = Resource.sucess(t)
    }
}
