/*
 * Shares the loaded listing to Weixin using the listing thumbnail instead of a gallery picture,
 * then closes the action sheet. As in the picture share, the text is assembled from
 * houseDetailResponse and sent on a new background thread. The sheet is dismissed right after the
 * thread starts.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.view.View

import com.jalrarix.xinfangbao.bean.SignInResponse
import com.jalrarix.xinfangbao.wxapi.SendWeixin
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment

internal class WeixinPriceShareListener(private val activity: HouseDetailActivity, private val userInfo: SignInResponse, private val sheetFragment: CustomActionSheetFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val price: String
        val pic: String
        // Price type 3 shows only the key; types 1 and 2 append value and unit
        if ("3" == activity.houseDetailResponse!!.lp_priceType) {
            price = activity.houseDetailResponse!!.lp_price_info.key
        } else if ("1" == activity.houseDetailResponse!!.lp_priceType
                || "2" == activity.houseDetailResponse!!.lp_priceType) {
            price = activity.houseDetailResponse!!.lp_price_info.key + activity.houseDetailResponse!!.lp_price_info.value + activity.houseDetailResponse!!.lp_price_info.values
        } else {
            price = ""
        }
        // A missing thumbnail becomes an empty string, so the send receives non-null text for the
        // picture.
        pic = if (activity.houseDetailResponse!!.lp_thumb == null) {
            ""
        } else {
            activity.houseDetailResponse!!.lp_thumb
        }
        Thread(Runnable {
            // The same line is passed in both positions that the picture share uses for summary
            // and title. It holds the real name, a hyphen, the listing name, two spaces and the
            // labelled price, district and address, with true as the last flag.
            SendWeixin.sendWeixin(activity, userInfo.u_realname + '-' + activity.houseDetailResponse!!.lp_name + "  价格：" + price +
                    "，区属：" + activity.houseDetailResponse!!.lp_dist + "，地址："
                    + activity.houseDetailResponse!!.lp_loc, activity.houseDetailResponse!!.link,
                    userInfo.u_realname + '-' + activity.houseDetailResponse!!.lp_name + "  价格：" + price +
                            "，区属：" + activity.houseDetailResponse!!.lp_dist + "，地址："
                            + activity.houseDetailResponse!!.lp_loc, pic, true)
        }).start()
        sheetFragment.dismiss()
    }
}
