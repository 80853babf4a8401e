/*
 * Shares the loaded house listing to QQ and then closes the action sheet that offered it. Every
 * field comes from activity.houseDetailResponse through non-null assertions, so a click before
 * that data exists throws. The share call runs on the UI thread, before the dismiss.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.view.View

import com.jalrarix.xinfangbao.bean.SignInResponse
import com.jalrarix.xinfangbao.qqapi.SendQQUtils
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment

internal class QqShareListener(private val activity: HouseDetailActivity, private val userInfo: SignInResponse, private val sheetFragment: CustomActionSheetFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Remains empty unless the picture list exists and has at least one entry.
        var picurl = ""
        var price: String
        // Price type 3 shows only the key; types 1 and 2 append value and unit
        if ("3" == activity.houseDetailResponse!!.lp_priceType) {
            price = activity.houseDetailResponse!!.lp_price_info.key
        } else if ("1" == activity.houseDetailResponse!!.lp_priceType
                || "2" == activity.houseDetailResponse!!.lp_priceType) {
            price = (activity.houseDetailResponse!!.lp_price_info.key
                    + activity.houseDetailResponse!!.lp_price_info.value
                    + activity.houseDetailResponse!!.lp_price_info.values)
        } else {
            price = ""
        }
        if (activity.houseDetailResponse!!.pic != null) {
            if (activity.houseDetailResponse!!.pic.size > 0) {
                picurl = activity.houseDetailResponse!!.pic[0].imageUrl
            }
        }
        // The title is the user's real name, a hyphen and the listing name, e.g. "A-B". The
        // summary joins price, district and address, each after its own label; an empty price
        // still keeps its label.
        SendQQUtils.shareQQ(activity, picurl, userInfo.u_realname + '-' + activity.houseDetailResponse!!.lp_name,
                "价格：" + price + "，区属：" +
                        activity.houseDetailResponse!!.lp_dist + "，地址："
                        + activity.houseDetailResponse!!.lp_loc, activity.houseDetailResponse!!.link, false)
        sheetFragment.dismiss()
    }
}
