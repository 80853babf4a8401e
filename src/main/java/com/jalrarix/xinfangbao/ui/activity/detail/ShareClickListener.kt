/*
 * Opens a share action sheet for the current house when clicked. Nothing happens until the house
 * details are loaded. A user who is not signed in is sent to sign-in, and the activity is marked
 * so it knows a share was pending. Each entry in the inflated share layout gets its own listener:
 * cancel gets only the sheet fragment, and the friends-circle, WeChat and QQ entries also get the
 * activity and the signed-in user.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory

/**
 * 点击分享
 */
internal class ShareClickListener(private val activity: HouseDetailActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Without loaded details there is nothing to share, so the click is ignored.
        if (activity.houseDetailResponse == null) {
            return
        }

        val userInfo = AppConfig.getInstance().userInfo
        if (userInfo == null) {
            // SHARE is stored as the pending action before sign-in starts.
            activity.afterSignIn = HouseDetailActivity.AfterSignIn.SHARE
            activity.startActivity(Intent(activity, SignInActivity::class.java))
            activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
            return
        }

        val view = LayoutInflater.from(activity).inflate(R.layout.share_layout, null, false)
        // Title and button texts are passed empty and the numeric arguments as -1; the sheet's
        // content comes from the inflated share view.
        val fragment = ActionSheetFactory.createCustomActionSheetFragment(activity, "", "", -1, "", -1, "", -1, false, view, SheetOkListener, SheetCancelListener)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(SheetDismissListener(fragment))
        view.findViewById<LinearLayout>(R.id.share_circle_layout).setOnClickListener(WeixinPriceShareListener(activity, userInfo, fragment))
        view.findViewById<LinearLayout>(R.id.share_wechat_layout).setOnClickListener(WeixinPicShareListener(activity, userInfo, fragment))
        view.findViewById<LinearLayout>(R.id.share_qq_layout).setOnClickListener(QqShareListener(activity, userInfo, fragment))
    }

}
