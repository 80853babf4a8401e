/*
 * Opens the map screen for the house in the detail response, passing its name, coordinates and
 * location text as intent extras.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.content.Intent
import android.view.View
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.jalrarix.xinfangbao.ui.activity.home.MapHouseActivity

internal class MapHouseClickListener(
    private val response: HouseDetailResponse,
    private val callback: HouseDetailObserver
) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(callback.activity, MapHouseActivity::class.java)
        intent.putExtra("name", response.lp_name)
        // The coordinates go out as doubles under "lati" and "longti", and the house name is sent
        // under both "name" and "address".
        intent.putExtra("lati", response.lp_lat.toDouble())
        intent.putExtra("longti", response.lp_lng.toDouble())
        intent.putExtra("addressdetail", response.lp_loc)
        intent.putExtra("address", response.lp_name)
        callback.activity.startActivity(intent)
    }
}
