/*
 * Completion callback with an empty body, so completion publishes no extra state.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

object MainHousePicCompleteAction: Action {
    override fun run() {

    }
}
