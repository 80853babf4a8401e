/*
 * Shares the loaded listing to Weixin with its first picture, then closes the action sheet. Price
 * and picture URL are worked out on the UI thread, but SendWeixin.sendWeixin runs on a new
 * background thread. The sheet is therefore dismissed without waiting for the send to finish.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.view.View

import com.jalrarix.xinfangbao.bean.SignInResponse
import com.jalrarix.xinfangbao.wxapi.SendWeixin
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment

internal class WeixinPicShareListener(private val activity: HouseDetailActivity, private val userInfo: SignInResponse, private val sheetFragment: CustomActionSheetFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        var picurl = ""
        var price: String
        // Price type 3 shows only the key; types 1 and 2 append value and unit
        if ("3" == activity.houseDetailResponse!!.lp_priceType) {
            price = activity.houseDetailResponse!!.lp_price_info.key
        } else if ("1" == activity.houseDetailResponse!!.lp_priceType
                || "2" == activity.houseDetailResponse!!.lp_priceType) {
            price = activity.houseDetailResponse!!.lp_price_info.key + activity.houseDetailResponse!!.lp_price_info.value + activity.houseDetailResponse!!.lp_price_info.values
        } else {
            price = ""
        }
        if (activity.houseDetailResponse!!.pic != null) {
            if (activity.houseDetailResponse!!.pic.size > 0) {
                picurl = activity.houseDetailResponse!!.pic[0].imageUrl
            }
        }
        // Copies into vals so the background lambda captures the values fixed at click time rather
        // than the mutable vars.
        val picurlValue = picurl
        val priceValue = price
        Thread(Runnable {
            // houseDetailResponse is read again here when the thread runs, not at click time. The
            // final false differs from the true passed by the price share.
            SendWeixin.sendWeixin(activity, "价格：" + priceValue +
                    "，区属：" + activity.houseDetailResponse!!.lp_dist + "，地址："
                    + activity.houseDetailResponse!!.lp_loc, activity.houseDetailResponse!!.link,
                    userInfo.u_realname + '-' + activity.houseDetailResponse!!.lp_name, picurlValue, false)
        }).start()
        sheetFragment.dismiss()
    }
}
