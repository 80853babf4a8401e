/*
 * Publishes the received VersionResponse as Resource.sucess on the LiveData, replacing any loading
 * or error state held before.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData
import com.jalrarix.xinfangbao.bean.VersionResponse
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.functions.Consumer

class VersionSuccessConsumer(private val response: MutableLiveData<Resource<VersionResponse>>): Consumer<VersionResponse> {
    override fun accept(t: VersionResponse) {
        response.value = Resource.sucess(t)
    }
}
