/*
 * Loads the house's project coupons through the detail activity's view model, or sends a
 * signed-out user to sign-in.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.content.Intent
import android.view.View
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity

internal class ProjectCouponClickListener(private val response: HouseDetailResponse,
                                          private val callback: HouseDetailObserver) : View.OnClickListener {

    override fun onClick(v: View) {
        val instance = AppConfig.getInstance()
        if (instance!!.userInfo == null) {
            val intent = Intent(callback.activity, SignInActivity::class.java)
            // Sign-in is opened for a result tagged REQUEST_LOGIN_FROM_COUPON_KEY, which lets the
            // activity tell this return apart from other requests; no coupon fetch runs on this
            // tap.
            callback.activity.startActivityForResult(intent, CommonParams.REQUEST_LOGIN_FROM_COUPON_KEY)
            callback.activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
            return
        }
        // lp_id is converted to Int for the request, and the call is skipped when vm is null.
        callback.activity.vm?.getProjectCoupon(response.lp_id.toInt())
    }
}
