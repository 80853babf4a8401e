package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.xinfangbao.bean.BaoBeiListRequest
import com.jalrarix.xinfangbao.bean.BaobeiResultRequest
import com.jalrarix.xinfangbao.bean.BaobeiResultResponse
import com.jalrarix.xinfangbao.bean.ReportCustomersResponse
import com.jalrarix.xinfangbao.repository.Repos
import com.lanberen.commonlibrary.network.other.Resource

class CustomerListViewModel : ViewModel() {

    private val baobeiResultRequest = MutableLiveData<BaobeiResultRequest>()
    private val baobeiListRequest = MutableLiveData<BaoBeiListRequest>()

    /**
     * Each new request swaps the observed repository call, so switchMap stops forwarding the
     * previous call's result and only the latest operation's Resource reaches observers.
     */
    var baobeiResultResonse: LiveData<Resource<BaobeiResultResponse>> = Transformations.switchMap(baobeiResultRequest) {
        if (it==null) {
            MutableLiveData()
        }
        else {
            Repos.getReposInstance().customerOperate(it)
        }
    }

    var baobeiListResonse: LiveData<Resource<List<ReportCustomersResponse>>> = Transformations.switchMap(baobeiListRequest) {
        if (it==null)
            MutableLiveData()
        else
            Repos.getReposInstance().getBaoBeiList(it)
    }

    fun customerOperate(method: String, cp_id: String, h_id: String, c_id: String, position: Int) {
        val request = BaobeiResultRequest()
        request.method = method
        request.cp_id = cp_id
        request.h_id = h_id
        request.c_id = c_id
        request.position = position
        // Must be called on the main thread, because setValue rejects background threads.
        baobeiResultRequest.value = request
    }

    fun getBaoBeiList(methodName: String, h_id: String, status: String, key: String, page: String) {
        val request = BaoBeiListRequest()
        request.methodName = methodName
        request.status = status
        request.h_id = h_id
        request.key = key
        // page must be a decimal integer string, so "2" gives 2. Anything else throws
        // NumberFormatException before the request is posted.
        request.page = page.toInt()
        baobeiListRequest.value = request
    }
}
