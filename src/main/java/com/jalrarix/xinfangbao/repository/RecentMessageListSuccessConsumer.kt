/*
 * Publishes the received message list as a success Resource on the LiveData it is given.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.MsgListResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

class RecentMessageListSuccessConsumer(val response: MutableLiveData<Any>) : Consumer<List<MsgListResponse>> {
    override fun accept(t: List<MsgListResponse>?) {
        // Must run on the main thread, as setting value requires.
        response.value = Resource.sucess(t)
    }
}
