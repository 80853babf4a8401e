/*
 * Turns a stream error into an error Resource on the shop-list LiveData. It uses setValue, so it
 * must run on the main thread.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.ZFShopResponse
import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

internal class ZfShopListErrorConsumer<T>(
    private val response: MutableLiveData<Resource<List<ZFShopResponse>>>
) : Consumer<Throwable> {

    override fun accept(
        t: Throwable
    ) {
        // Every error is assumed to be a NetworkException, and any other Throwable makes this cast
        // throw.
        response.value = Resource.error(t as NetworkException)
    }
}
