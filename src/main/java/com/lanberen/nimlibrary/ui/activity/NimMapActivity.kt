/*
 * Lets the user choose a location to send. On start, a LocationClient asks for the device's
 * position once. A usable fix, or any tap on the map, goes through pick, which stores the point
 * and its label, keeps a single marker there and centres the map on it. The send button returns
 * the picked point only once one exists. The activity passes its resume, pause and destroy
 * callbacks on to the MapView and stops the location client when it is destroyed.
 */
package com.lanberen.nimlibrary.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.ToastUtils
import com.lanberen.nimuilibrary.R

/**
 * Picks the location to send in a chat: the device's position, or a point tapped on the map. Sending returns it as
 * the result (extras "LatLng" and "address").
 */
class NimMapActivity : AppCompatActivity() {

    private lateinit var mapView: MapView
    private lateinit var addressView: TextView
    private var client: LocationClient? = null
    private var marker: Overlay? = null
    /**
     * Stays null until the first fix or tap; the send button checks it before returning a result.
     */
    private var picked: LatLng? = null
    /**
     * The label sent with picked: five-decimal coordinates for a tapped point, or the city (or "")
     * for a device fix.
     */
    private var address = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nim_map)
        title = "位置"
        mapView = findViewById(R.id.mv_nim_map)
        addressView = findViewById(R.id.tv_nim_map_address)
        addressView.text = "正在定位…"
        mapView.map.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            // A tap labels the point with its own coordinates, e.g. 31.230416, 121.473701 becomes
            // "31.23042, 121.47370".
            override fun onMapClick(latLng: LatLng) = pick(latLng, String.format("%.5f, %.5f", latLng.latitude, latLng.longitude))

            // Taps on a point of interest are not turned into picks.
            override fun onMapPoiClick(mapPoi: MapPoi) = false
        })
        findViewById<TextView>(R.id.btn_nim_map_send).setOnClickListener {
            val latLng = picked
            if (latLng == null) {
                ToastUtils.showShort("还没有位置")
            } else {
                // The result carries the LatLng object itself under "LatLng", next to the label
                // under "address".
                setResult(RESULT_OK, Intent().putExtra("LatLng", latLng).putExtra("address", address))
                finish()
            }
        }
        client = LocationClient(applicationContext).apply {
            registerLocationListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation?) {
                    // Stopping at the first callback makes this a single request, so a later fix
                    // never moves a point the user has already tapped.
                    stop()
                    // Only GPS, network and offline fixes count; a null location or any other type
                    // leaves picked unset, and the user has to tap the map instead.
                    if (location == null || location.locType !in listOf(BDLocation.TypeGpsLocation, BDLocation.TypeNetWorkLocation, BDLocation.TypeOffLineLocation)) {
                        addressView.text = "定位失败，请在地图上点选位置"
                    } else {
                        pick(LatLng(location.latitude, location.longitude), location.city ?: "")
                    }
                }
            })
            // Started only after the listener is registered, so the first callback has somewhere
            // to go.
            start()
        }
    }

    private fun pick(latLng: LatLng, address: String) {
        picked = latLng
        this.address = address
        addressView.text = address
        // Removing the previous overlay keeps exactly one marker on the map.
        marker?.remove()
        marker = mapView.map.addOverlay(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.nim_message_more_map)))
        mapView.map.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        // Stops the client in case the activity closes before any fix arrived.
        client?.stop()
        mapView.onDestroy()
        super.onDestroy()
    }
}
