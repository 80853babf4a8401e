package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.xinfangbao.bean.FastReportCustomerRequest
import com.jalrarix.xinfangbao.bean.FastReportCustomerResponse
import com.jalrarix.xinfangbao.repository.Repos
import com.lanberen.commonlibrary.network.other.Resource

class CustomerBaobeiQuickViewModel : ViewModel() {
    private val fastReportCustomerRequest = MutableLiveData<FastReportCustomerRequest>()
    /**
     * Only the latest submission's result reaches observers. A null request maps to a LiveData
     * that never emits.
     */
    var fastReportCustomerResonse: LiveData<Resource<List<FastReportCustomerResponse>>> =
        Transformations.switchMap(fastReportCustomerRequest) {
            if (it == null) MutableLiveData()
            else
                Repos.getReposInstance().getFastReportCustomer(it)
        }
    fun getHousePicDetail(cm_name: String, cm_phone: String, lp_id:String, cm_sex:String, cm_photo_url:String, remark:String) {
        // All six arguments are copied into a new request on each call, so identical values still
        // send another report. Must be called on the main thread.
        this.fastReportCustomerRequest.value = FastReportCustomerRequest().apply {
            this.cm_name = cm_name
            this.cm_phone = cm_phone
            this.lp_id = lp_id
            this.cm_sex =cm_sex
            this.cm_photo_url = cm_photo_url
            this.remark = remark
        }
    }
}
