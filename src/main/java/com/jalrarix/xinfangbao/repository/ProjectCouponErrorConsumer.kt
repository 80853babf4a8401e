/*
 * Turns each error into Resource.error set on the LiveData, and relies on every Throwable arriving
 * here being a NetworkException, since it is cast directly.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData
import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.functions.Consumer

class ProjectCouponErrorConsumer<T : Any>(private val response: MutableLiveData<Resource<T>>): Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        response.value = Resource.error(e as NetworkException)
    }
}
