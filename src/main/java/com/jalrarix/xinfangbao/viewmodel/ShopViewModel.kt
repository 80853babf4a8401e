package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.xinfangbao.bean.AddZFShopRequest
import com.jalrarix.xinfangbao.bean.EmptyRequest
import com.jalrarix.xinfangbao.bean.ZFCompanyResponse
import com.jalrarix.xinfangbao.bean.ZFShopAreaResponse
import com.jalrarix.xinfangbao.bean.ZFShopDetailRequest
import com.jalrarix.xinfangbao.bean.ZFShopRequest
import com.jalrarix.xinfangbao.repository.Repos
import com.jalrarix.xinfangbao.utils.LocationUtils

/**
 * choiceAreaShop and choiceCompany are null until assigned, so readers must handle null.
 */
class ShopViewModel : ViewModel() {
    //选中的地区门店数据
    var choiceAreaShop: ZFShopAreaResponse? = null

    //选中的公司分区数据
    var choiceCompany: ZFCompanyResponse? = null

    //数据
    private val zFShopRequest = MutableLiveData<ZFShopRequest>()
    private val zFShopAreaRequest = MutableLiveData<EmptyRequest>()
    private val addZFShopRequest = MutableLiveData<AddZFShopRequest>()
    private val zFShopDetailRequest = MutableLiveData<ZFShopDetailRequest>()

    //响应
    var zFShopResponse = Transformations.switchMap(zFShopRequest) {
        if (it == null) {
            MutableLiveData()
        } else {
            Repos.getReposInstance().zfShopList(it)
        }
    }
    var zFShopAreaResponse = Transformations.switchMap(zFShopAreaRequest) {
        if (it == null) {
            MutableLiveData()
        } else {
            Repos.getReposInstance().zfShopArea(it)
        }
    }
    var addZFShopResponse = Transformations.switchMap(addZFShopRequest) {
        if (it == null) {
            MutableLiveData()
        } else {
            Repos.getReposInstance().addJFShop(it)
        }
    }
    var zFShopDetailResponse = Transformations.switchMap(zFShopDetailRequest) {
        if (it == null) {
            MutableLiveData()
        } else {
            Repos.getReposInstance().zfShopDetail(it)
        }
    }

    /**
     * Paged load: the first argument is the page and the second is fixed at 10.
     */
    fun getZFShop(page: Int, storeName: String) {
        zFShopRequest.value = ZFShopRequest(page, 10, storeName)
    }

    /**
     * Loads only page 1, with 100 in place of 10, in one request.
     */
    fun getZFShop(storeName: String) {
        zFShopRequest.value = ZFShopRequest(1, 100, storeName)
    }

    fun getZfShopAreaList() {
        // Each call sets a fresh EmptyRequest, so every call refetches the area list.
        zFShopAreaRequest.value = EmptyRequest()
    }

    fun addZFShop(kcp_id: String, dist: String, ks_id: String, storeName: String, address: String) {
        // The city is not a parameter. It is read from LocationUtils when this is called.
        addZFShopRequest.value = AddZFShopRequest(kcp_id, dist, LocationUtils.readCity().city, ks_id, storeName, address)
    }

    fun getZFShopDetail(ks_id: String) {
        // ks_id is set before the request is posted, so the repository never receives it unset.
        val request=ZFShopDetailRequest()
        request.ks_id = ks_id
        zFShopDetailRequest.value = request
    }
}
