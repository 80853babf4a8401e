/*
 * Holds the BaobeiResultRequest that was sent, and on success tags the BaobeiResultResponse with
 * that request's position before posting it as a success Resource.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.BaobeiResultRequest
import com.jalrarix.xinfangbao.bean.BaobeiResultResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

//successConsumer，获取数据成功
internal class CustomerOperateSuccessConsumer<T>(private val request: BaobeiResultRequest,private val liveData: MutableLiveData<Any>) : Consumer<BaobeiResultResponse> {

    override fun accept(response: BaobeiResultResponse) {
        // Copied before posting so observers see the position, e.g. request position 3 arrives as
        // response.position 3.
        response.position=request.position
        // MutableLiveData requires this value assignment to run on the main thread.
        liveData.value = Resource.sucess(response)
    }
}
