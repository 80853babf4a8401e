/*
 * Empty completion callback for ChooseBaoBeiList; the LiveData keeps its last posted state.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

//completeAction
internal object ChooseBaoBeiListCompleteAction : Action {

    override fun run() {
    }
}
