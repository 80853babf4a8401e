/*
 * Empty completion callback for AddJFCompany; the LiveData keeps its last posted state.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

//completeAction
internal object AddJFCompanyCompleteAction : Action {

    override fun run() {
    }
}
