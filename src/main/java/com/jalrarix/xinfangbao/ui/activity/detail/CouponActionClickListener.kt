/*
 * Handles a tap on a coupon's action button in the house detail screen. A signed-out user is sent
 * to sign-in; otherwise the coupon's status decides between claiming it through the activity's
 * view model and opening its detail page for a result.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ProjectCouponResponse
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.my.TicketDetailActivity
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity

internal class CouponActionClickListener(private val coupon: ProjectCouponResponse, private val activity: HouseDetailActivity,
                                         private val layout: LinearLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        val instance = AppConfig.getInstance()
        // When signed out, the open sheet is dismissed before sign-in opens, and nothing else
        // happens on this tap.
        if (instance!!.userInfo == null) {
            activity.fragment?.dismiss()
            activity.startActivity(Intent(activity, SignInActivity::class.java))
            activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
            return
        }
        // Status "1" or "3" claims the coupon by id, "2" opens its detail with the result returned
        // under CommonParams.COUPON, and any other value does nothing.
        if (coupon.status == "1" || coupon.status == "3") {
            activity.vm?.receiveCoupon(coupon.couponId)
        } else if (coupon.status == "2") {
            val intent = Intent(activity, TicketDetailActivity::class.java)
            intent.putExtra("coupon_id_key", coupon.couponId)
            activity.startActivityForResult(intent, CommonParams.COUPON)
        }
    }
}
