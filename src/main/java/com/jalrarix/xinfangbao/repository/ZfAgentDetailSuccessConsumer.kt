/*
 * Publishes the agent detail the server returns as a success Resource on the LiveData it is given.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.ZFAgentDetailResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

class ZfAgentDetailSuccessConsumer(val response: MutableLiveData<Any>) : Consumer<ZFAgentDetailResponse> {
    override fun accept(t: ZFAgentDetailResponse?) {
        // Must run on the main thread, as setting value requires; a null answer is handed over
        // unchanged.
        response.value = Resource.sucess(t)
    }
}
