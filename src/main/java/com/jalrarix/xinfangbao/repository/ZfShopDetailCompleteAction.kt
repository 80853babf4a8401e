/*
 * An RxJava completion Action whose run does nothing, so completion changes no state.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

internal object ZfShopDetailCompleteAction : Action {

    override fun run() {}
}
