/*
 * Wraps the received list of ProjectCouponResponse in Resource.sucess and sets it as the LiveData
 * value; an empty list is still published as a success.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData
import com.jalrarix.xinfangbao.bean.ProjectCouponResponse
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.functions.Consumer

class ProjectCouponSuccessConsumer(private val response: MutableLiveData<Resource<List<ProjectCouponResponse>>>): Consumer<List<ProjectCouponResponse>> {
    override fun accept(t: List<ProjectCouponResponse>) {
        response.value = Resource.sucess(t)
    }
}
