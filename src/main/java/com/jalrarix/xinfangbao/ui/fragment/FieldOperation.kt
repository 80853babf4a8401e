/*
 * Declares actions on a record identified by cp_id: pass or fail per stage, review, starting
 * stages, and sending a verification code.
 */
package com.jalrarix.xinfangbao.ui.fragment

interface FieldOperation {

    fun confirmAuditPass(cp_id: String)
    fun confirmAuditFailed(cp_id: String)

    fun confirmQYPass(cp_id: String)
    fun confirmQYFailed(cp_id: String)

    fun confirmJYPass(cp_id: String)
    fun confirmJYFailed(cp_id: String)

    fun confirmDKPass(cp_id: String, reportType: String)
    fun confirmDKFailed(cp_id: String)

    fun confirmReview(cp_id: String)

    fun startDaikan(cp_id: String)
    fun startQianyue(cp_id: String)
    fun startJieyong(cp_id: String)

    fun sendVercode(cp_id: String, h_id: String, c_id: String)
}
