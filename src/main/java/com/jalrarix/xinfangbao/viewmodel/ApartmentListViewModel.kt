package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.xinfangbao.bean.MainHousePicRequest
import com.jalrarix.xinfangbao.bean.MainHousePicResponse
import com.jalrarix.xinfangbao.repository.Repos
import com.lanberen.commonlibrary.network.other.Resource

class ApartmentListViewModel : ViewModel() {
    private val mainHousePicRequest = MutableLiveData<MainHousePicRequest>()
    /**
     * Only the latest lp_id's result reaches observers. A null request maps to a LiveData that
     * never emits.
     */
    var mainHousePicResonse: LiveData<Resource<List<MainHousePicResponse>>> =
        Transformations.switchMap(mainHousePicRequest) {
            if (it == null) MutableLiveData()
            else
                Repos.getReposInstance().getMainHousePic(it)
        }
    fun getMainHousePic(lp_id: Int) {
        // This uses setValue, so it must be called on the main thread.
        this.mainHousePicRequest.value = MainHousePicRequest().apply {
            this.lp_id = lp_id
        }
    }
}
