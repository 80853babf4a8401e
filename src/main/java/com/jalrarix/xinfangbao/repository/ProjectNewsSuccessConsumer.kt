/*
 * Publishes the received ProjectNewsResponse as Resource.sucess on the LiveData, which overwrites
 * any loading or error value held before it.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData
import com.jalrarix.xinfangbao.bean.ProjectNewsResponse
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.functions.Consumer

class ProjectNewsSuccessConsumer(private val response: MutableLiveData<Resource<ProjectNewsResponse>>): Consumer<ProjectNewsResponse> {
    override fun accept(t: ProjectNewsResponse) {
        response.value = Resource.sucess(t)
    }
}
