/*
 * Publishes the received shop-area list as a success Resource on the LiveData it is given.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.ZFShopAreaResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

class ZfShopAreaSuccessConsumer(val response: MutableLiveData<Any>) : Consumer<List<ZFShopAreaResponse>> {
    override fun accept(t: List<ZFShopAreaResponse>?) {
        // Must run on the main thread, as setting value requires; a null list is handed over
        // unchanged.
        response.value = Resource.sucess(t)
    }
}
