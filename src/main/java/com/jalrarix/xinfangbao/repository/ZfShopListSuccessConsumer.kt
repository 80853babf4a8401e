/*
 * Passes each emitted list of ZFShopResponse into the shop-list LiveData as a success Resource. It
 * uses setValue, so it must run on the main thread.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.ZFShopResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

internal class ZfShopListSuccessConsumer<T>(
    private val response: MutableLiveData<Resource<List<ZFShopResponse>>>
) : Consumer<List<ZFShopResponse>> {

    override fun accept(
        t: List<ZFShopResponse>
    ) {
        response.value = Resource.sucess(t)
    }
}
