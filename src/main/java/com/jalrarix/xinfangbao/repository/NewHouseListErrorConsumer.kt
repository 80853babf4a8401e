/*
 * Maps each stream error to Resource.error on the LiveData, with the precondition that the
 * Throwable is a NetworkException, because of the direct cast.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData
import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.functions.Consumer

class NewHouseListErrorConsumer<T : Any>(private val response: MutableLiveData<Resource<T>>): Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        response.value = Resource.error(e as NetworkException)
    }
}
