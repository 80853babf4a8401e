/*
 * Posts a loading Resource carrying the received Disposable to the LiveData for AddSharePoint.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

//loadingConsumer，发起请求
internal class AddSharePointLoadingConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<Disposable> {

    override fun accept(disposable: Disposable?) {
        // MutableLiveData requires this value assignment to run on the main thread.
        liveData.value = Resource.loading<Any>(disposable)
    }
}
