/*
 * Publishes the agent info the server returns as a success Resource on the LiveData it is given.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.AgenInfoResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

class UpdateAgentInfoSuccessConsumer(val response: MutableLiveData<Any>) : Consumer<AgenInfoResponse> {
    override fun accept(t: AgenInfoResponse?) {
        // Must run on the main thread, as setting value requires.
        response.value = Resource.sucess(t)
    }
}
