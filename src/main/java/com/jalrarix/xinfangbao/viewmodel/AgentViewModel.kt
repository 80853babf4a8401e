package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.xinfangbao.bean.ZFAgentDetailRequest
import com.jalrarix.xinfangbao.bean.ZFAgentDetailResponse
import com.jalrarix.xinfangbao.bean.ZFAgentRequest
import com.jalrarix.xinfangbao.bean.ZFAgentResponse
import com.jalrarix.xinfangbao.bean.ZfPassAgentRequest
import com.jalrarix.xinfangbao.repository.Repos
import com.jalrarix.xinfangbao.utils.LocationUtils
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource

class AgentViewModel : ViewModel() {
    private val zFAgentRequest = MutableLiveData<ZFAgentRequest>()
    /**
     * Each new request swaps in a fresh repository source, so only the latest request's result
     * reaches observers. A null request maps to a LiveData that never emits.
     */
    var zFAgentResponse: LiveData<Resource<List<ZFAgentResponse>>> =
        Transformations.switchMap(zFAgentRequest) {
            if (it == null) MutableLiveData()
            else
                Repos.getReposInstance().zfAgentList(it)
        }
    fun getZFAgent(ag_status: String,ag_name:String) {
        // This uses setValue, so it must be called on the main thread. Repeating the same
        // arguments still starts a new fetch.
        this.zFAgentRequest.value = ZFAgentRequest(ag_status,ag_name)
    }
    private val zFAgentDetailRequest = MutableLiveData<ZFAgentDetailRequest>()
    var zFAgentDetailResponse: LiveData<Resource<ZFAgentDetailResponse>> =
        Transformations.switchMap(zFAgentDetailRequest) {
            if (it == null) MutableLiveData()
            else
                Repos.getReposInstance().zfAgentDetail(it)
        }
    fun getZFAgentDetail(ag_id: String) {
        this.zFAgentDetailRequest.value = ZFAgentDetailRequest().apply {
            this.ag_id = ag_id
        }
    }
    private val zfPassAgentRequest = MutableLiveData<ZfPassAgentRequest>()
    var zfPassAgentResponse: LiveData<Resource<EmptyResponse>> =
        Transformations.switchMap(zfPassAgentRequest) {
            if (it == null) MutableLiveData()
            else
                Repos.getReposInstance().zfPassAgent(it)
        }
    fun zfPassAgent(ag_status: String, ag_id: String) {
        // The city is read when this is called.
        this.zfPassAgentRequest.value = ZfPassAgentRequest(LocationUtils.readCity().city,ag_status, ag_id)
    }
    /**
     * Kept here so it survives configuration changes. Nothing in this class assigns it.
     */
    var currentDetail : ZFAgentDetailResponse ?= null
}
