package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.rent.beans.GetHouseDetailRequest
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.repository.ReposZSB
import com.lanberen.commonlibrary.network.other.AllInfoResponse
import com.lanberen.commonlibrary.network.other.Resource

/**
 * Each getHouseDetail call replaces the observed repository result, so a slower earlier lookup
 * cannot overwrite a newer one.
 */
class HouseDetailModel : ViewModel() {

    private val houseDetailRequest = MutableLiveData<GetHouseDetailRequest>()

    var houseDetailResponse: LiveData<Resource<AllInfoResponse<GetHouseDetailResponse>>> = Transformations.switchMap(houseDetailRequest) {
        if (it==null)
            MutableLiveData()
        else
            ReposZSB.getReposInstance().getHouseDetail(it)
    }

    fun getHouseDetail(request: GetHouseDetailRequest) {
        // Must be called on the main thread, because setValue is used.
        houseDetailRequest.value = request
    }
}
