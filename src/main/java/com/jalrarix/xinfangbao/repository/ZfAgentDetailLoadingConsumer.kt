/*
 * On subscription, publishes a loading Resource carrying the Disposable to the LiveData it is
 * given.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ZfAgentDetailLoadingConsumer(val response: MutableLiveData<Any>) : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        // Setting value works only on the main thread.
        response.value = Resource.loading<Any>(t)
    }
}
