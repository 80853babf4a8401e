/*
 * Starts a report for the shown house by passing its report process and report type to houseBb on
 * the detail activity. A signed-out user gets sign-in instead.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.content.Intent
import android.view.View
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity

internal class ReportClickListener(
    private val response: HouseDetailResponse,
    private val callback: HouseDetailObserver
) : View.OnClickListener {

    override fun onClick(view: View) {
        val instance = AppConfig.getInstance()
        // Unlike the poster and coupon listeners, this sign-in sets no follow-up and expects no
        // result.
        if (instance!!.userInfo == null) {
            val intent2 = Intent(callback.activity, SignInActivity::class.java)
            callback.activity.startActivity(intent2)
            callback.activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
            return
        }
        callback.activity.houseBb(response.lp_report_process, response.report_type.toInt())
    }
}
