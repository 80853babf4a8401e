/*
 * Sets Resource.sucess holding the received NewHouseListResponse as the LiveData value, which
 * overwrites whatever loading or error state was there.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData
import com.jalrarix.xinfangbao.bean.NewHouseListResponse
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.functions.Consumer

class NewHouseListSuccessConsumer(private val response: MutableLiveData<Resource<NewHouseListResponse>>): Consumer<NewHouseListResponse> {
    override fun accept(t: NewHouseListResponse) {
        response.value = Resource.sucess(t)
    }
}
