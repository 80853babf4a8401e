/*
 * Shows one sent location read-only. It reads the "lat" and "lng" extras, places a single marker
 * there, centres the map on it and shows the "address" extra as the caption. The MapView gets the
 * activity's resume, pause and destroy calls.
 */
package com.lanberen.nimlibrary.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.lanberen.nimuilibrary.R

/** Shows a location message on the map (extras "address", "lat", "lng"). */
class NimMapPreviewActivity : AppCompatActivity() {

    private lateinit var mapView: MapView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nim_map_preview)
        title = "位置"
        mapView = findViewById(R.id.mv_nim_map)
        // A missing coordinate extra reads as 0.0.
        val latLng = LatLng(intent.getDoubleExtra("lat", 0.0), intent.getDoubleExtra("lng", 0.0))
        mapView.map.addOverlay(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.nim_message_more_map)))
        mapView.map.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
        // With no "address" extra, getStringExtra returns null and the caption stays empty.
        findViewById<TextView>(R.id.tv_nim_map_address).text = intent.getStringExtra("address")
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
        mapView.onDestroy()
        super.onDestroy()
    }
}
