/*
 * Wraps each HouseDetailResponse in a success Resource and posts it to the LiveData.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

//successConsumer，获取数据成功
internal class GetHouseDetailSuccessConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<HouseDetailResponse> {

    override fun accept(response: HouseDetailResponse?) {
        // The nullable response goes to Resource.sucess as is, with no null check.
        liveData.value = Resource.sucess(response)
    }
}
