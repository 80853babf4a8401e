package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.rent.beans.HouseModelRequest
import com.jalrarix.rent.beans.HouseModelResponse
import com.jalrarix.rent.beans.HouseOptionRequest
import com.jalrarix.rent.beans.HouseOptionResponse
import com.jalrarix.rent.beans.TagOptionRequest
import com.jalrarix.rent.beans.TagOptionResponse
import com.jalrarix.xinfangbao.bean.ChangePriceRequest
import com.jalrarix.xinfangbao.bean.EmptyRequest
import com.jalrarix.xinfangbao.bean.GetBlockResponse
import com.jalrarix.xinfangbao.repository.ReposZSB
import com.lanberen.commonlibrary.network.other.AllInfoListResponse
import com.lanberen.commonlibrary.network.other.AllInfoResponse
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource

/**
 * Each request LiveData drives one response LiveData through switchMap. Setting a request starts a
 * new repository call and drops the previous call's source, so only the latest request's results
 * reach observers.
 */
class HouseViewModel : ViewModel() {

    /**
     * The setters below assign value, which must happen on the main thread. From a background
     * thread postValue would be needed.
     */
    private val houseModelRequest = MutableLiveData<HouseModelRequest>()
    private val blockRequest = MutableLiveData<EmptyRequest>()
    private val houseOptionRequest = MutableLiveData<HouseOptionRequest>()
    private val addTagRequest = MutableLiveData<TagOptionRequest>()
    private val cancelTagRequest = MutableLiveData<TagOptionRequest>()
    private val changePriceRequest = MutableLiveData<ChangePriceRequest>()

    // 定义返回值
    var houseModelResponse: LiveData<Resource<HouseModelResponse>> = Transformations.switchMap(houseModelRequest) {
        // A null request maps to a LiveData that never emits, so observers get nothing rather than
        // a failed call.
        if (it == null) {
            MutableLiveData<Resource<HouseModelResponse>>()
        } else {
            // This mapping runs only while the response has an active observer, or when it first
            // gains one after a request was set. Until the response is observed, no call is made.
            ReposZSB.getReposInstance()
                .getHouseList(it)
        }
    }
    var blockResponse: LiveData<Resource<GetBlockResponse>> = Transformations.switchMap(blockRequest) {
        if (it == null) {
            MutableLiveData<Resource<GetBlockResponse>>()
        } else {
            ReposZSB.getReposInstance()
                .getBlockList(it)
        }
    }
    var houseOptionResponse: LiveData<Resource<AllInfoListResponse<HouseOptionResponse>>> = Transformations.switchMap(houseOptionRequest) {
        if (it == null) {
            MutableLiveData<Resource<AllInfoListResponse<HouseOptionResponse>>>()
        } else {
            ReposZSB.getReposInstance()
                .houseOption(it)
        }
    }
    var addTagResponse: LiveData<Resource<AllInfoResponse<TagOptionResponse>>> = Transformations.switchMap(addTagRequest) {
        if (it == null) {
            MutableLiveData<Resource<AllInfoResponse<TagOptionResponse>>>()
        } else {
            ReposZSB.getReposInstance()
                .addTag(it)
        }
    }
    var cancelTagResponse: LiveData<Resource<AllInfoResponse<TagOptionResponse>>> = Transformations.switchMap(cancelTagRequest) {
        if (it == null) {
            MutableLiveData<Resource<AllInfoResponse<TagOptionResponse>>>()
        } else {
            ReposZSB.getReposInstance()
                .cancelTag(it)
        }
    }
    var changePriceResponse: LiveData<Resource<AllInfoResponse<EmptyResponse>>> = Transformations.switchMap(changePriceRequest) {
        if (it == null) {
            MutableLiveData<Resource<AllInfoResponse<EmptyResponse>>>()
        } else {
            ReposZSB.getReposInstance()
                .changePrice(it)
        }
    }

    /**
     * 获取房源列表
     */
    fun getHouseList(houseModelRequest: HouseModelRequest) {
        this.houseModelRequest.value = houseModelRequest
    }

    /**
     * 获取区块列表
     */
    fun getBlockList(emptyRequest: EmptyRequest) {
        this.blockRequest.value = emptyRequest
    }

    /**
     * 房源操作选项
     */
    fun houseOption(houseOptionRequest: HouseOptionRequest) {
        this.houseOptionRequest.value = houseOptionRequest
    }

    /**
     * 增加标签
     */
    fun addTag(hid: String, tab: String) {
        // A fresh request object is built on every call, and setting value always re-dispatches.
        // Repeating the same hid and tab therefore sends the request again.
        val tagOptionRequest = TagOptionRequest()
        tagOptionRequest.hid = hid
        tagOptionRequest.tab = tab
        this.addTagRequest.value = tagOptionRequest
    }

    /**
     * 删除标签
     */
    fun cancelTag(hid: String, tab: String) {
        val tagOptionRequest = TagOptionRequest()
        tagOptionRequest.hid = hid
        tagOptionRequest.tab = tab
        this.cancelTagRequest.value = tagOptionRequest
    }

    /**
     * 修改价格
     */
    fun changePrice(hid: String, price: String) {
        // The price travels as a string and is neither parsed nor checked here.
        val changePriceRequest = ChangePriceRequest()
        changePriceRequest.hid = hid
        changePriceRequest.price = price
        this.changePriceRequest.value = changePriceRequest
    }
}
