/*
 * Empty completion callback for GetDynamicList; the LiveData keeps its last posted state.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

//completeAction
internal object GetDynamicListCompleteAction : Action {

    override fun run() {
    }
}
