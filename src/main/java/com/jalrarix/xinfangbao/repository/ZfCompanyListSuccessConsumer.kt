/*
 * Publishes the received company list as a success Resource on the LiveData it is given.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.jalrarix.xinfangbao.bean.ZFCompanyResponse
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

class ZfCompanyListSuccessConsumer(val response: MutableLiveData<Any>) : Consumer<List<ZFCompanyResponse>> {
    override fun accept(t: List<ZFCompanyResponse>?) {
        // Must run on the main thread, as setting value requires; a null list is handed over
        // unchanged.
        response.value = Resource.sucess(t)
    }
}
