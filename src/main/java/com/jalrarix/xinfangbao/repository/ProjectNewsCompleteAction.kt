/*
 * Completion callback with an empty body, so nothing is published on completion.
 */
package com.jalrarix.xinfangbao.repository

import io.reactivex.functions.Action

object ProjectNewsCompleteAction: Action {
    override fun run() {

    }
}
