/*
 * Exposes two new-house list results, each fed by switchMap from its own request LiveData into
 * Repos. getNewHouseList and refreshFavHouseList each post a fresh EmptyRequest, which starts a
 * repository call once the matching response field is observed.
 */
package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.jalrarix.xinfangbao.bean.EmptyRequest
import com.jalrarix.xinfangbao.bean.NewHouseListResponse
import com.jalrarix.xinfangbao.repository.Repos
import com.lanberen.commonlibrary.network.other.Resource

class IndexFragmentViewModel : ViewModel() {

    private val newHouseListRequest = MutableLiveData<EmptyRequest>()
    private val favRequest = MutableLiveData<EmptyRequest>()

    var newHouseListResonse: LiveData<Resource<NewHouseListResponse>> = Transformations.switchMap(newHouseListRequest) {
        if (it == null) {
            MutableLiveData<Resource<NewHouseListResponse>>()
        } else {
            Repos.getReposInstance()
                .getNewHouseList(it)
        }
    }

    /**
     * It calls the same repository method as newHouseListResonse; only the separate trigger keeps
     * the two results apart.
     */
    var favResonse: LiveData<Resource<NewHouseListResponse>> = Transformations.switchMap(favRequest) {
        if (it == null) {
            MutableLiveData<Resource<NewHouseListResponse>>()
        } else {
            Repos.getReposInstance()
                .getNewHouseList(it)
        }
    }

    /**
     * 获取新房列表
     */
    fun getNewHouseList() {
        newHouseListRequest.value = EmptyRequest()
    }

    /**
     * 获取我关注的楼盘
     */
    fun refreshFavHouseList() {
        // A new EmptyRequest on each call makes a refresh rerun the repository call even though
        // the request carries no data.
        favRequest.value = EmptyRequest()
    }
}
