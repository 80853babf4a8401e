/*
 * Empty completion callback for GetHouseDetail; the LiveData keeps its last posted state.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

//completeAction
internal object GetHouseDetailCompleteAction : Action {

    override fun run() {
    }
}
