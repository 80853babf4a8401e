package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.rent.beans.CheckPriceRequest
import com.jalrarix.rent.beans.GetHouseDetailRequest
import com.jalrarix.xinfangbao.bean.PublishRentRequest
import com.jalrarix.xinfangbao.bean.PublishSellRequest
import com.jalrarix.xinfangbao.repository.ReposZSB

/**
 * Setting a request starts the matching repository call through switchMap. A newer request drops
 * the previous call's source, so observers see only the latest result. Calls run only while the
 * response has an active observer.
 */
class ReleaseViewModel : ViewModel() {
    //request参数
    private var publishSellRequest = MutableLiveData<PublishSellRequest>()
    private var checkPriceRequest = MutableLiveData<CheckPriceRequest>()
    private val houseDetailRequest = MutableLiveData<GetHouseDetailRequest>()
    private var publishRentRequest = MutableLiveData<PublishRentRequest>()
    //request结果
    var publishSellResponse = Transformations.switchMap(publishSellRequest) {
        // A null request maps to a LiveData that never emits, so no repository call is made with
        // null.
        if(it==null){
            MutableLiveData()
        }
        else{
            ReposZSB.getReposInstance().publishSellHouse(it)
        }
    }
    var checkPriceResponse = Transformations.switchMap(checkPriceRequest) {
        if(it==null){
            MutableLiveData()
        }
        else{
            ReposZSB.getReposInstance().checkPrice(it)
        }
    }
    var houseDetailResponse = Transformations.switchMap(houseDetailRequest) {
        if(it==null){
            MutableLiveData()
        }
        else{
            ReposZSB.getReposInstance().getHouseDetail(it)
        }
    }
    var publishRentResponse = Transformations.switchMap(publishRentRequest) {
        if(it==null){
            MutableLiveData()
        }
        else{
            ReposZSB.getReposInstance().publishRentHouse(it)
        }
    }

    fun publishHouse(request: PublishSellRequest) {
        publishSellRequest.value = request
    }

    fun checkPrice(request: CheckPriceRequest){
        checkPriceRequest.value = request
    }

    fun getHouseDetail(request: GetHouseDetailRequest){
        houseDetailRequest.value = request
    }

    /**
     * The argument type selects this overload over the sell one, so its result arrives on
     * publishRentResponse.
     */
    fun publishHouse(request: PublishRentRequest) {
        publishRentRequest.value = request
    }
}
