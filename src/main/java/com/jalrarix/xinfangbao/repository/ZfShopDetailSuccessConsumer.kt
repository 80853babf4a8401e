/*
 * Passes each emitted AddZFShopRequest into the shop-detail LiveData as a success Resource. It
 * uses setValue, so it must run on the main thread.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.AddZFShopRequest
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

internal class ZfShopDetailSuccessConsumer<T>(
    private val response: MutableLiveData<Resource<AddZFShopRequest>>
) : Consumer<AddZFShopRequest> {

    override fun accept(t: AddZFShopRequest) {
        response.value = Resource.sucess(t)
    }

}
