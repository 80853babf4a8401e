package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.xinfangbao.bean.HousePicDetailRequest
import com.jalrarix.xinfangbao.bean.HousePicDetailResponse
import com.jalrarix.xinfangbao.repository.Repos
import com.lanberen.commonlibrary.network.other.Resource

class ApartmentDetailViewModel : ViewModel() {
    private val housePicDetailRequest = MutableLiveData<HousePicDetailRequest>()
    /**
     * A new request replaces the previous source, so an older response is dropped. A null request
     * yields a LiveData that never emits.
     */
    var housePicDetailResonse: LiveData<Resource<HousePicDetailResponse>> =
        Transformations.switchMap(housePicDetailRequest) {
            if (it == null) MutableLiveData()
            else
                Repos.getReposInstance().getHousePicDetail(it)
        }
    fun getHousePicDetail(lp_id: Int, pic_id:Int) {
        // Both ids go into one request. Must be called on the main thread.
        this.housePicDetailRequest.value = HousePicDetailRequest().apply {
            this.lp_id = lp_id
            this.pic_id = pic_id
        }
    }
}
