/*
 * Sets Resource.loading carrying the received Disposable, which may be null, as the LiveData
 * value; setValue must be called on the main thread.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ProjectNewsLoadingConsumer<T : Any>(private val response: MutableLiveData<Resource<T>>): Consumer<Disposable> {
    override fun accept(disposable: Disposable?) {
        response.value = Resource.loading(disposable)
    }
}
