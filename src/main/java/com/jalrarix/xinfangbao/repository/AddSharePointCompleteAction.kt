/*
 * Empty completion callback for AddSharePoint; the LiveData keeps its last posted state.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

//completeAction
internal object AddSharePointCompleteAction : Action {

    override fun run() {
    }
}
