package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalrarix.xinfangbao.bean.CheckPublishRequest
import com.jalrarix.xinfangbao.repository.ReposZSB
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource

class HouseManageModel : ViewModel() {
    private val checkPublishRequest = MutableLiveData<CheckPublishRequest>()
    /**
     * This uses the same switchMap pattern: each checkPublish call replaces the pending result,
     * and a null request yields a LiveData that never emits.
     */
    var checkPublishResponse = Transformations.switchMap(checkPublishRequest) {
        if(checkPublishRequest.value==null) {
            MutableLiveData<Resource<EmptyResponse>>()
        }else {
            ReposZSB.getReposInstance().checkPublish(checkPublishRequest.value!!)
        }
    }

    /**
     * This assigns value directly, so call it on the main thread.
     */
    fun checkPublish(tab:String) {
        checkPublishRequest.value = CheckPublishRequest().apply {
            this.tab = tab
        }
    }
}
