/*
 * Opens the poster-making screen for the shown house. When the user is signed out, it sends them
 * to sign-in instead, after setting POSTER as afterSignIn on the detail activity.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.content.Intent
import android.view.View
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.home.HousePostersActivity
import com.jalrarix.xinfangbao.ui.activity.home.model.PosterContentData
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity

internal class PosterClickListener(
    private val response: HouseDetailResponse,
    private val callback: HouseDetailObserver
) : View.OnClickListener {

    override fun onClick(v: View) {
        val instance = AppConfig.getInstance()
        if (instance!!.userInfo == null) {
            callback.activity.afterSignIn = HouseDetailActivity.AfterSignIn.POSTER
            val intent = Intent(callback.activity, SignInActivity::class.java)
            callback.activity.startActivity(intent)
            callback.activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
            return
        }
        val data = PosterContentData()
        // The first picture's URL becomes the default image; a null or empty pic list gives an
        // empty string.
        data.setHouseDefaultImage(if (response.pic != null && response.pic.size != 0) (response.pic[0] as HouseDetailResponse.PicBean).getImageUrl() else "")
        data.houseName = response.lp_name
        data.houseArea = response.lp_dist
        // The price text is value followed directly by values, with no separator, so "12" and "k"
        // give "12k".
        data.housePrice = response.lp_price_info.value + response.lp_price_info.values
        data.houseIntroduce = response.lp_info
        data.link = response.link
        data.id = response.lp_id
        HousePostersActivity.open(callback.activity, data)
    }
}
