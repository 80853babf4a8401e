/*
 * Posts a failure of the ChooseBaoBeiList stream to the LiveData as an error Resource.
 */
package com.jalrarix.xinfangbao.repository

import androidx.lifecycle.MutableLiveData

import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.functions.Consumer

//errorConsumer，返回错误
internal class ChooseBaoBeiListErrorConsumer<T>(private val liveData: MutableLiveData<Any>) : Consumer<Throwable> {

    override fun accept(e: Throwable?) {
        // Only a NetworkException passes this cast; any other Throwable, or null, throws here
        // instead.
        liveData.value = Resource.error<Any>((e as NetworkException))
    }
}
