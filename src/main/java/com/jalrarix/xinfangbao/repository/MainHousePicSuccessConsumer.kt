/*
 * Wraps the received list of MainHousePicResponse in Resource.sucess and sets it on the LiveData;
 * an empty list is published as is, still as a success.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData
import com.jalrarix.xinfangbao.bean.MainHousePicResponse
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.functions.Consumer

class MainHousePicSuccessConsumer(private val response: MutableLiveData<Resource<List<MainHousePicResponse>>>): Consumer<List<MainHousePicResponse>> {
    override fun accept(t: List<MainHousePicResponse>) {
        response.value = Resource.sucess(t)
    }
}
