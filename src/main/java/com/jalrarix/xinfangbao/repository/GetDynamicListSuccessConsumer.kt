/*
 * Wraps each DynamicBean list in a success Resource and posts it to the LiveData.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.DynamicBean
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

//successConsumer，获取数据成功
internal class GetDynamicListSuccessConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<List<DynamicBean>> {

    override fun accept(list: List<DynamicBean>?) {
        // An empty or null list is passed through unchanged.
        liveData.value = Resource.sucess(list)
    }
}
