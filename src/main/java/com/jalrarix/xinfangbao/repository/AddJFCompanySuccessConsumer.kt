/*
 * Wraps each AddJFCompany EmptyResponse in a success Resource and posts it to the LiveData.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

//successConsumer，获取数据成功
internal class AddJFCompanySuccessConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<EmptyResponse> {

    override fun accept(response: EmptyResponse?) {
        // The nullable response goes to Resource.sucess as is, with no null check.
        liveData.value = Resource.sucess(response)
    }
}
