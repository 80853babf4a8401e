/*
 * Opens the ticket detail screen for one coupon when its row is tapped, passing the coupon id
 * under "coupon_id_key". Unlike the action listener, it needs no sign-in and expects no result.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.jalrarix.xinfangbao.bean.ProjectCouponResponse
import com.jalrarix.xinfangbao.ui.activity.my.TicketDetailActivity

internal class CouponDetailClickListener(private val coupon: ProjectCouponResponse, private val activity: HouseDetailActivity,
                                         private val layout: LinearLayout) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, TicketDetailActivity::class.java)
        intent.putExtra("coupon_id_key", coupon.couponId)
        activity.startActivity(intent)

    }
}
