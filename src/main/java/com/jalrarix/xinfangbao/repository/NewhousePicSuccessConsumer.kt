/*
 * Publishes the received list of NewhousePicResponse as Resource.sucess on the LiveData; an empty
 * list still counts as a success, not an error.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData
import com.jalrarix.xinfangbao.bean.NewhousePicResponse
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.functions.Consumer

class NewhousePicSuccessConsumer(private val response: MutableLiveData<Resource<List<NewhousePicResponse>>>): Consumer<List<NewhousePicResponse>> {
    override fun accept(t: List<NewhousePicResponse>) {
        response.value = Resource.sucess(t)
    }
}
