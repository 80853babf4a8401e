package com.jalrarix.xinfangbao.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.xinfangbao.bean.SearchRequest
import com.jalrarix.xinfangbao.repository.ReposZSB

class SearchViewModel : ViewModel() {
    //request参数
    private var searchRequest = MutableLiveData<SearchRequest>()
    //request结果
    var searchResponse = Transformations.switchMap(searchRequest) {
        // A null request maps to a LiveData that never emits.
        if(it==null) {
            MutableLiveData()
        }
        else{
            ReposZSB.getReposInstance().searchBlock(it)
        }
    }

    /**
     * setValue must run on the main thread; each call restarts the search.
     */
    fun search(request: SearchRequest) {
        searchRequest.value = request
    }
}
