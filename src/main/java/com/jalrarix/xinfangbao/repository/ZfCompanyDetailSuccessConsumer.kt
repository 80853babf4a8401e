/*
 * Publishes the company detail, read into an AddZFCompanyRequest, as a success Resource on the
 * LiveData it is given.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.AddZFCompanyRequest
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

class ZfCompanyDetailSuccessConsumer(val response: MutableLiveData<Any>) : Consumer<AddZFCompanyRequest> {
    override fun accept(t: AddZFCompanyRequest?) {
        // Must run on the main thread, as setting value requires.
        response.value = Resource.sucess(t)
    }
}
