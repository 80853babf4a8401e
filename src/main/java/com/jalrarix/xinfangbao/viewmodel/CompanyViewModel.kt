package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.xinfangbao.bean.AddZFCompanyRequest
import com.jalrarix.xinfangbao.bean.EmptyRequest
import com.jalrarix.xinfangbao.bean.ZFCompanyDetailRequest
import com.jalrarix.xinfangbao.bean.ZFCompanyRequest
import com.jalrarix.xinfangbao.bean.ZFCompanyResponse
import com.jalrarix.xinfangbao.bean.ZFListResponse
import com.jalrarix.xinfangbao.repository.Repos
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource

class CompanyViewModel : ViewModel() {
    private val zFCompanyRequest = MutableLiveData<ZFCompanyRequest>()

    /**
     * Only the latest request's source stays attached. A null request maps to a LiveData that
     * never emits.
     */
    var zFCompanyResponse: LiveData<Resource<List<ZFCompanyResponse>>> =
        Transformations.switchMap(zFCompanyRequest) {
            if (it == null) MutableLiveData()
            else
                Repos.getReposInstance().zfCompanyList(it)
        }

    /**
     * The page size is fixed at 10, and page is passed through unchanged.
     */
    fun getZFCompany(page: Int, companyName: String) {
        this.zFCompanyRequest.value = ZFCompanyRequest(page, 10, companyName)
    }

    /**
     * Always fetches page 1 with up to 100 entries. Both overloads feed the same LiveData, so
     * observers cannot tell which one produced a result.
     */
    fun getZFCompany(companyName: String) {
        this.zFCompanyRequest.value = ZFCompanyRequest(1, 100, companyName)
    }

    private val zFListRequest = MutableLiveData<EmptyRequest>()

    var zFListResponse: LiveData<Resource<List<ZFListResponse>>> =
        Transformations.switchMap(zFListRequest) {
            if (it == null) MutableLiveData()
            else
                Repos.getReposInstance().zfList(it)
        }

    fun getZfList() {
        // Every call starts a new list fetch, even though the request carries nothing.
        this.zFListRequest.value = EmptyRequest()
    }

    private val addZFCompanyRequest = MutableLiveData<AddZFCompanyRequest>()

    var addZFCompanyResponse: LiveData<Resource<EmptyResponse>> =
        Transformations.switchMap(addZFCompanyRequest) {
            if (it == null) MutableLiveData()
            else
                Repos.getReposInstance().addJFCompany(it)
        }

    fun addZFCompany(
        kcp_name: String,
        realname: String,
        phone: String,
        manager_id: String,
        manager_username: String,
        kcp_id: String
    ) {
        // Arguments are positional, so swapping two String parameters still compiles but sends the
        // wrong fields.
        this.addZFCompanyRequest.value = AddZFCompanyRequest(
            kcp_name,
            realname,
            phone,
            manager_id,
            manager_username,
            kcp_id
        )
    }

    private val zFCompanyDetailRequest = MutableLiveData<ZFCompanyDetailRequest>()

    var zFCompanyDetailResponse: LiveData<Resource<AddZFCompanyRequest>> =
        Transformations.switchMap(zFCompanyDetailRequest) {
            if (it == null) MutableLiveData()
            else
                Repos.getReposInstance().zfCompanyDetail(it)
        }

    fun getZFCompanyDetail(kcp_id: String) {
        this.zFCompanyDetailRequest.value = ZFCompanyDetailRequest().apply {
            this.kcp_id = kcp_id
        }
    }

    /**
     * Holds a chosen entry across configuration changes. This class never sets it.
     */
    var choiceZF: ZFListResponse? = null
}
