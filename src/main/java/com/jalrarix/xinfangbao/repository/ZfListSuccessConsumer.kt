/*
 * Publishes the received list as a success Resource on the LiveData it is given.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.ZFListResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

class ZfListSuccessConsumer(val response: MutableLiveData<Any>) : Consumer<List<ZFListResponse>> {
    override fun accept(t: List<ZFListResponse>?) {
        // Must run on the main thread, as setting value requires.
        response.value = Resource.sucess(t)
    }
}
