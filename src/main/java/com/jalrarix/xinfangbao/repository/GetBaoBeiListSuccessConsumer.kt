/*
 * Wraps each ReportCustomersResponse list from GetBaoBeiList in a success Resource and posts it to
 * the LiveData.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.ReportCustomersResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

//successConsumer，获取数据成功
internal class GetBaoBeiListSuccessConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<List<ReportCustomersResponse>> {

    override fun accept(list: List<ReportCustomersResponse>?) {
        // An empty or null list is passed through unchanged, so observers must handle both.
        liveData.value = Resource.sucess(list)
    }
}
