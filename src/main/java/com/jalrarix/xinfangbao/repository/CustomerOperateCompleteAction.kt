/*
 * Empty completion callback for CustomerOperate; the LiveData keeps its last posted state.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

//completeAction
internal object CustomerOperateCompleteAction : Action {

    override fun run() {
    }
}
