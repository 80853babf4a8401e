package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.rent.beans.HouseOptionRequest
import com.jalrarix.rent.beans.HouseOptionResponse
import com.jalrarix.rent.beans.TagOptionRequest
import com.jalrarix.rent.beans.TagOptionResponse
import com.jalrarix.xinfangbao.bean.ChangePriceRequest
import com.jalrarix.xinfangbao.bean.CheckPublishRequest
import com.jalrarix.xinfangbao.bean.EmptyRequest
import com.jalrarix.xinfangbao.bean.HomeResponse
import com.jalrarix.xinfangbao.repository.ReposZSB
import com.lanberen.commonlibrary.network.other.AllInfoListResponse
import com.lanberen.commonlibrary.network.other.AllInfoResponse
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource

/**
 * Each action has its own trigger, so a new request of one kind never drops the in-flight result
 * of another. Adding and cancelling tags are kept apart for the same reason.
 */
class HomeViewModel : ViewModel() {

    private val homeDataRequest = MutableLiveData<EmptyRequest>()
    private val checkPublishRequest = MutableLiveData<CheckPublishRequest>()
    private val houseOptionRequest = MutableLiveData<HouseOptionRequest>()
    private val addTagRequest = MutableLiveData<TagOptionRequest>()
    private val cancelTagRequest = MutableLiveData<TagOptionRequest>()
    private val changePriceRequest = MutableLiveData<ChangePriceRequest>()

    /**
     * Observers attached later still receive the last delivered Resource, because LiveData keeps
     * its latest value.
     */
    var homeDataResonse: LiveData<Resource<HomeResponse>> = Transformations.switchMap(homeDataRequest) {
        // A null trigger yields a LiveData that never emits, so observers get no value and the
        // repository is not called.
        if (it==null)
            MutableLiveData()
        else
            ReposZSB.getReposInstance().getHomeData(it)
    }

    var checkPublishResponse: LiveData<Resource<EmptyResponse>> = Transformations.switchMap(checkPublishRequest) {
        if (it==null)
            MutableLiveData()
        else
            ReposZSB.getReposInstance().checkPublish(it)
    }

    var houseOptionResponse: LiveData<Resource<AllInfoListResponse<HouseOptionResponse>>> = Transformations.switchMap(houseOptionRequest) {
        if (it==null)
            MutableLiveData()
        else
            ReposZSB.getReposInstance().houseOption(it)
    }

    var addTagResponse: LiveData<Resource<AllInfoResponse<TagOptionResponse>>> = Transformations.switchMap(addTagRequest) {
        if (it==null)
            MutableLiveData()
        else
            ReposZSB.getReposInstance().addTag(it)
    }

    var cancelTagResponse: LiveData<Resource<AllInfoResponse<TagOptionResponse>>> = Transformations.switchMap(cancelTagRequest) {
        if (it==null)
            MutableLiveData()
        else
            ReposZSB.getReposInstance().cancelTag(it)
    }

    var changePriceResponse: LiveData<Resource<AllInfoResponse<EmptyResponse>>> = Transformations.switchMap(changePriceRequest) {
        if (it==null)
            MutableLiveData()
        else
            ReposZSB.getReposInstance().changePrice(it)
    }

    /**
     * All trigger setters here use setValue, so they must be called on the main thread.
     */
    fun getHomeData() {
        // A fresh EmptyRequest on each call makes switchMap start a new home-data call every time.
        homeDataRequest.value = EmptyRequest()
    }

    fun checkPublish(tab: String) {
        val request = CheckPublishRequest()
        request.tab = tab
        checkPublishRequest.value = request
    }

    fun houseOption(request: HouseOptionRequest) {
        houseOptionRequest.value = request
    }

    fun addTag(hid: String, tab: String) {
        val request = TagOptionRequest()
        request.hid = hid
        request.tab = tab
        addTagRequest.value = request
    }

    fun cancelTag(hid: String, tab: String) {
        val request = TagOptionRequest()
        request.hid = hid
        request.tab = tab
        cancelTagRequest.value = request
    }

    /**
     * price is passed on as text and is not parsed or checked here.
     */
    fun changePrice(hid: String, price: String) {
        val request = ChangePriceRequest()
        request.hid = hid
        request.price = price
        changePriceRequest.value = request
    }
}
