/*
 * Publishes the received agent list as a success Resource on the LiveData it is given.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.ZFAgentResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

class ZfAgentListSuccessConsumer(val response: MutableLiveData<Any>) : Consumer<List<ZFAgentResponse>> {
    override fun accept(t: List<ZFAgentResponse>?) {
        // Must run on the main thread, as setting value requires.
        response.value = Resource.sucess(t)
    }
}
