/*
 * Does nothing when the company-detail request completes; the consumers report its state.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

object ZfCompanyDetailCompleteAction : Action {
    override fun run() {
    }
}
