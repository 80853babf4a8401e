package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalrarix.xinfangbao.bean.DynamicBean
import com.jalrarix.xinfangbao.bean.DynamicListRequest
import com.jalrarix.xinfangbao.bean.GetCouponRequest
import com.jalrarix.xinfangbao.bean.HandleFaverRequest
import com.jalrarix.xinfangbao.bean.HouseDetailRequest
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.jalrarix.xinfangbao.bean.MainHousePicRequest
import com.jalrarix.xinfangbao.bean.NewhousePicResponse
import com.jalrarix.xinfangbao.bean.ProjectCouponResponse
import com.jalrarix.xinfangbao.bean.ProjectDetailRequest
import com.jalrarix.xinfangbao.bean.ProjectDetailResponse
import com.jalrarix.xinfangbao.bean.ProjectNewsRequest
import com.jalrarix.xinfangbao.bean.ProjectNewsResponse
import com.jalrarix.xinfangbao.bean.SharePointRequest
import com.jalrarix.xinfangbao.repository.Repos
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource

/**
 * Each request LiveData feeds a switchMap. Setting a new request swaps the result LiveData to a
 * fresh repository call, so observers see only the latest request's outcome and older responses
 * are dropped.
 */
class HouseDetailViewModel : ViewModel() {
    private val houseDetailRequest = MutableLiveData<HouseDetailRequest>()
    var houseDetailResonse = Transformations.switchMap(houseDetailRequest) {
        // A null request maps to an empty LiveData that never emits, so observers get nothing
        // instead of a call with no parameters.
        if(houseDetailRequest.value==null) {
            MutableLiveData<Resource<HouseDetailResponse>>()
        } else {
            Repos.getReposInstance().getHouseDetail(houseDetailRequest.value!!)
        }
    }

    /**
     * This is kept apart from houseDetailRequest even though it calls the same repository method.
     * A sign-in refresh and the normal load are observed independently, and neither replaces the
     * other's result.
     */
    private val houseDetailSignInRequest = MutableLiveData<HouseDetailRequest>()
    var houseDetailSignInResonse = Transformations.switchMap(houseDetailSignInRequest) {
        if(houseDetailSignInRequest.value==null) {
            MutableLiveData<Resource<HouseDetailResponse>>()
        } else {
            Repos.getReposInstance().getHouseDetail(houseDetailSignInRequest.value!!)
        }
    }

    private val dynamicListRequest = MutableLiveData<DynamicListRequest>()
    var dynamicListResonse = Transformations.switchMap(dynamicListRequest) {
        if(dynamicListRequest.value==null) {
            MutableLiveData<Resource<List<DynamicBean>>>()
        } else {
            Repos.getReposInstance().getDynamicList(dynamicListRequest.value!!)
        }
    }

    private val projectNewsRequest = MutableLiveData<ProjectNewsRequest>()
    var projectNewsResonse = Transformations.switchMap(projectNewsRequest) {
        if(projectNewsRequest.value==null) {
            MutableLiveData<Resource<ProjectNewsResponse>>()
        } else {
            Repos.getReposInstance().getProjectNews(projectNewsRequest.value!!)
        }
    }

    private val projectDetailRequest = MutableLiveData<ProjectDetailRequest>()
    var projectDetailResonse = Transformations.switchMap(projectDetailRequest) {
        if(projectDetailRequest.value==null) {
            MutableLiveData<Resource<ProjectDetailResponse>>()
        } else {
            Repos.getReposInstance().getProjectDetail(projectDetailRequest.value!!)
        }
    }

    private val newhousePicRequest = MutableLiveData<MainHousePicRequest>()
    var newhousePicResonse = Transformations.switchMap(newhousePicRequest) {
        if(newhousePicRequest.value==null) {
            MutableLiveData<Resource<List<NewhousePicResponse>>>()
        } else {
            Repos.getReposInstance().getNewhousePic(newhousePicRequest.value!!)
        }
    }

    /**
     * This reuses HouseDetailRequest, and only lp_id is set for the coupon list.
     */
    private val projectCouponRequest = MutableLiveData<HouseDetailRequest>()
    var projectCouponResonse = Transformations.switchMap(projectCouponRequest) {
        if(projectCouponRequest.value==null) {
            MutableLiveData<Resource<List<ProjectCouponResponse>>>()
        } else {
            Repos.getReposInstance().getProjectCoupon(projectCouponRequest.value!!)
        }
    }

    private val getCouponRequest = MutableLiveData<GetCouponRequest>()
    var getCouponResponse = Transformations.switchMap(getCouponRequest) {
        if(getCouponRequest.value==null) {
            MutableLiveData<Resource<EmptyResponse>>()
        } else {
            Repos.getReposInstance().receiveCoupon(getCouponRequest.value!!)
        }
    }

    private val handleFaverRequest = MutableLiveData<HandleFaverRequest>()
    var handleFaverResponse = Transformations.switchMap(handleFaverRequest) {
        if(handleFaverRequest.value==null) {
            MutableLiveData<Resource<EmptyResponse>>()
        }else {
            Repos.getReposInstance().handleFaver(handleFaverRequest.value!!)
        }
    }

    private val sharePointRequest = MutableLiveData<SharePointRequest>()
    var sharePointResponse = Transformations.switchMap(sharePointRequest) {
        if(sharePointRequest.value==null) {
            MutableLiveData<Resource<EmptyResponse>>()
        } else {
            Repos.getReposInstance().addSharePoint(sharePointRequest.value!!)
        }
    }

    /**
     * This uses setValue, so these methods must be called on the main thread. A new request object
     * is built on every call, and LiveData emits on each assignment even for the same lp_id, so
     * repeating a call re-runs the query. The repository call starts only while the matching
     * response LiveData has an active observer. A request set earlier is picked up when
     * observation begins.
     */
    fun getHouseDetail(lp_id:Int) {
        houseDetailRequest.value = HouseDetailRequest().apply {
            this.lp_id = lp_id
        }
    }

    fun getHouseDetailSignIn(lp_id:Int) {
        houseDetailSignInRequest.value = HouseDetailRequest().apply {
            this.lp_id = lp_id
        }
    }

    /**
     * lp_id is a String here, unlike the Int taken by the other lookups.
     */
    fun getDynamicList(lp_id:String, page:Int) {
        dynamicListRequest.value = DynamicListRequest().apply {
            this.lp_id = lp_id
            this.page = page
        }
    }

    fun getProjectNews(lp_id:Int, page:Int) {
        projectNewsRequest.value = ProjectNewsRequest().apply {
            this.lp_id = lp_id
            this.page = page
        }
    }

    fun getProjectDetail(lp_id:Int) {
        projectDetailRequest.value = ProjectDetailRequest().apply {
            this.lp_id = lp_id
        }
    }

    fun getNewhousePic(lp_id:Int) {
        newhousePicRequest.value = MainHousePicRequest().apply {
            this.lp_id = lp_id
        }
    }

    fun getProjectCoupon(lp_id:Int) {
        projectCouponRequest.value = HouseDetailRequest().apply {
            this.lp_id = lp_id
        }
    }

    fun receiveCoupon(couponId:String) {
        getCouponRequest.value = GetCouponRequest().apply {
            this.couponId = couponId
        }
    }

    fun handleFaver(h_id:String, type:String) {
        handleFaverRequest.value = HandleFaverRequest().apply {
            this.h_id = h_id
            this.type = type
        }
    }

    /**
     * The id is sent as target_id.
     */
    fun addSharePoint(type:String, id:String) {
        sharePointRequest.value = SharePointRequest().apply {
            this.type = type
            this.target_id = id
        }
    }
}
