/*
 * Publishes a failed list request as an error Resource on the LiveData it is given.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

class ZfListErrorConsumer(val response: MutableLiveData<Any>) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // The failure must be a NetworkException; any other throwable, or null, fails this cast.
        response.value = Resource.error<Any>(t as NetworkException)
    }
}
