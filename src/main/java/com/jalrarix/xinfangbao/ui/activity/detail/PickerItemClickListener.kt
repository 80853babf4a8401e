/*
 * Handles taps on house picture items. A VR item opens its VR URL in an X5 web activity, with
 * share title, picture, text and lp_id attached; when no user is stored, it opens sign-in instead.
 * Any other item records the chosen picture and asks the view model for the album data.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.content.Intent
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.jalrarix.xinfangbao.impl.X5WebAppInterface
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity
import com.jalrarix.xinfangbao.ui.adapter.HouseDetailPickerAdapter

/**
 * 楼盘图片列表点击事件
 */
internal class PickerItemClickListener(private val provider: PickerAdapterProvider) : HouseDetailPickerAdapter.OnItemClickListener {

    override fun onItemClick(item: HouseDetailResponse.PicBean) {
        if (item.isVR == "1") {
            // No pending action is recorded here, so after signing in the user has to tap the VR
            // item again.
            if (AppConfig.getInstance().userInfo == null) {
                provider.activity.startActivity(Intent(provider.activity, SignInActivity::class.java))
                provider.activity.overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
                return
            }

            val intent = Intent(provider.activity, MyX5WebActivity::class.java)
            intent.putExtra("url", item.vrUrl)
            intent.putExtra("IWebAppName", "house365js")
            intent.putExtra("IWebApp", X5WebAppInterface())
            intent.putExtra("type", "vrShare")
            // The share title joins the user's real name with the house name; houseDetailResponse
            // must already be loaded, or the !! throws.
            intent.putExtra("shareTitle", AppConfig.getInstance().userInfo.u_realname + "邀请您体验vr看房-" + provider.activity.houseDetailResponse!!.lp_name)
            // An empty string is sent when the house has no thumbnail.
            intent.putExtra("sharePic", if (provider.activity.houseDetailResponse!!.lp_thumb != null) provider.activity.houseDetailResponse!!.lp_thumb else "")
            intent.putExtra("shareText", "轻松点击访问，瞬间跨越空间，全景真实体验，为您打造优质看房体验")
            intent.putExtra("lp_id", provider.activity.houseDetailResponse!!.lp_id)
            provider.activity.startActivity(intent)
        } else {
            // openType and choicePic are set before the request is sent; if vm is null, nothing is
            // requested and only these two fields change.
            provider.activity.openType = HouseDetailActivity.OpenType.PIC
            provider.activity.choicePic = item.pic_id
            provider.activity.vm?.getNewhousePic(provider.activity.lp_id)
        }
    }

}
