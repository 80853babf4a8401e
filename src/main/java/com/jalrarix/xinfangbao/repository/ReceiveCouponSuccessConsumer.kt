/*
 * Sets Resource.sucess wrapping the received EmptyResponse as the LiveData value, which replaces
 * any previous error state with success.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.functions.Consumer

class ReceiveCouponSuccessConsumer(private val response: MutableLiveData<Resource<EmptyResponse>>): Consumer<EmptyResponse> {
    override fun accept(t: EmptyResponse) {
        response.value = Resource.sucess(t)
    }
}
