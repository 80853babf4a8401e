/*
 * Empty completion callback for AddJFShop; the LiveData keeps its last posted state.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

//completeAction
internal object AddJFShopCompleteAction : Action {

    override fun run() {
    }
}
