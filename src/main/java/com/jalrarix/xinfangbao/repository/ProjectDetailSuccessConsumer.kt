/*
 * Sets Resource.sucess wrapping the received ProjectDetailResponse as the LiveData value,
 * replacing any earlier loading or error state.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData
import com.jalrarix.xinfangbao.bean.ProjectDetailResponse
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.functions.Consumer

class ProjectDetailSuccessConsumer(private val response: MutableLiveData<Resource<ProjectDetailResponse>>): Consumer<ProjectDetailResponse> {
    override fun accept(t: ProjectDetailResponse) {
        response.value = Resource.sucess(t)
    }
}
