/*
 * Empty completion callback for GetFastReportCustomer; the LiveData keeps its last posted state.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

//completeAction
internal object GetFastReportCustomerCompleteAction : Action {

    override fun run() {
    }
}
