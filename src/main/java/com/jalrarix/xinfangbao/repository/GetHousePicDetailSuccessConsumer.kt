/*
 * Wraps each HousePicDetailResponse in a success Resource and posts it to the LiveData.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.HousePicDetailResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

//successConsumer，获取数据成功
internal class GetHousePicDetailSuccessConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<HousePicDetailResponse> {

    override fun accept(response: HousePicDetailResponse?) {
        // The nullable response goes to Resource.sucess unchecked; this assignment must run on the
        // main thread.
        liveData.value = Resource.sucess(response)
    }
}
