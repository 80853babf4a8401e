/*
 * Observer for requests whose reply carries no data: its success and error callbacks do nothing,
 * so every result is ignored.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource

class EmptyDetailObserver: BaseObserver2<EmptyResponse>() {
        override fun onSucess(tResource: Resource<EmptyResponse>?) {

        }

        override fun onError(tResource: Resource<EmptyResponse>?) {

        }
    }
