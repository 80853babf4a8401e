/*
 * When a subscription starts, this sets the shop-detail LiveData to a loading Resource that
 * carries the Disposable. It uses setValue, so it must run on the main thread.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.AddZFShopRequest
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ZfShopDetailLoadingConsumer<T>(
    private val response: MutableLiveData<Resource<AddZFShopRequest>>
) : Consumer<Disposable> {

    override fun accept(t: Disposable) {
        response.value = Resource.loading(t)
    }
}
