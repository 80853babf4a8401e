/*
 * Empty completion callback for GetBaoBeiList; the LiveData keeps its last posted state.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

//completeAction
internal object GetBaoBeiListCompleteAction : Action {

    override fun run() {
    }
}
