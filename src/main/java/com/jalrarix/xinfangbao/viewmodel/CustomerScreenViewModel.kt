package com.jalrarix.xinfangbao.viewmodel

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.jalrarix.xinfangbao.bean.CustomersLoupanRequest
import com.jalrarix.xinfangbao.bean.CustomersLoupanResponse
import com.jalrarix.xinfangbao.repository.Repos
import com.lanberen.commonlibrary.network.other.Resource

class CustomerScreenViewModel : ViewModel() {

    private val customersLoupanRequest = MutableLiveData<CustomersLoupanRequest>()

    var customersLoupanResonse: LiveData<Resource<CustomersLoupanResponse>> = Transformations.switchMap(customersLoupanRequest) {
        if (it==null)
            MutableLiveData()
        else
            Repos.getReposInstance().chooseBaoBeiList(it)
    }

    fun chooseBaoBeiList(kamId: String?, flag: String) {
        val request = CustomersLoupanRequest()
        // A null or empty kamId is sent as an empty string, so the request never carries null.
        request.kamId = if (TextUtils.isEmpty(kamId)) "" else kamId
        request.flag = flag
        // Posting a new request replaces the pending lookup, and only its result is delivered.
        customersLoupanRequest.value = request
    }
}
