/*
 * Opens the web screen at the first VR picture's URL when tapped. The response's vr_pic list must
 * hold a VrPicBean at index 0.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.content.Intent
import android.view.View
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity

internal class VrPicClickListener(
    private val response: HouseDetailResponse,
    private val callback: HouseDetailObserver
) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(callback.activity, MyX5WebActivity::class.java)
        intent.putExtra("url", (response.vr_pic[0] as HouseDetailResponse.VrPicBean).vrUrl)
        callback.activity.startActivity(intent)
    }
}
