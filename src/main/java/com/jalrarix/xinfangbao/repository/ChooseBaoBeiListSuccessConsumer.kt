/*
 * Wraps each CustomersLoupanResponse from ChooseBaoBeiList in a success Resource and posts it to
 * the LiveData.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.CustomersLoupanResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

//successConsumer，获取数据成功
internal class ChooseBaoBeiListSuccessConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<CustomersLoupanResponse> {

    override fun accept(response: CustomersLoupanResponse?) {
        // The nullable response goes to Resource.sucess as is, so observers must handle null.
        liveData.value = Resource.sucess(response)
    }
}
