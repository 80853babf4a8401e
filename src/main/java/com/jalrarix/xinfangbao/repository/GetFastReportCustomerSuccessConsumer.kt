/*
 * Wraps each FastReportCustomerResponse list in a success Resource and posts it to the LiveData.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.FastReportCustomerResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

//successConsumer，获取数据成功
internal class GetFastReportCustomerSuccessConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<List<FastReportCustomerResponse>> {

    override fun accept(list: List<FastReportCustomerResponse>?) {
        // An empty or null list is passed through unchanged, so observers must handle both.
        liveData.value = Resource.sucess(list)
    }
}
