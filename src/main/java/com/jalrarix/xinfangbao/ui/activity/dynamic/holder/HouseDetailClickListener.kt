/*
 * Opens the property detail screen when the card is clicked, passing lp_id parsed as an Int; a
 * null or non-numeric lp_id throws.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic.holder

import android.content.Context
import android.view.View

import com.jalrarix.xinfangbao.bean.HouseInfo
import com.jalrarix.xinfangbao.ui.activity.detail.HouseDetailActivity

internal class HouseDetailClickListener(private val context: Context,
                                        private val houseInfo: HouseInfo) : View.OnClickListener {
    override fun onClick(view: View) {
        HouseDetailActivity.jumpToHouseDetail(
                context, Integer.parseInt(houseInfo.lp_id!!))
    }
}
