/*
 * Wraps a Baidu LocationClient for one-shot location reads and stores the chosen city as JSON in
 * SharedPreferences. readLocation answers from the cached BDLocation when there is one. Otherwise
 * it keeps a single callback and starts the lazily built client, whose listener delivers the
 * result and stops the client. setCity writes the city and readCity reads it back, both under the
 * "CITYINFO" key.
 */
package com.jalrarix.xinfangbao.utils

import android.text.TextUtils

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.jalrarix.xinfangbao.bean.OpenCityInfoResponse

object LocationUtils {
    private val locationClientOption by lazy {
        LocationClientOption().apply {
            openGps = false // 不使用gps
            coorType = "bd09ll" // bd09ll:百度经纬度坐标
            // Results would repeat every 3000 ms, but the listener stops the client after the
            // first one, so each start delivers only one result.
            scanSpan = 3000
            addrType = "all" // 地址的类型，配置为addrType="all"，后续会有地址的描述
            setIsNeedAddress(true)
        }
    }

    private val locationClient by lazy {
        LocationClient(Utils.getApp()).apply {
            registerLocationListener(object : BDAbstractLocationListener() {
                // Every result, including null, ends the request. A result with an error type
                // counts as null. The caller is notified before the location is cached.
                override fun onReceiveLocation(location: BDLocation?) {
                    if (location != null && (location.locType == BDLocation.TypeGpsLocation ||
                            location.locType == BDLocation.TypeNetWorkLocation ||
                            location.locType == BDLocation.TypeOffLineLocation)) {
                        action?.invoke(location)
                        currentLocation = location
                    } else {
                        action?.invoke(null)
                    }

                    stopLocation()
                }
            })
            locOption = locationClientOption
        }
    }

    /**
     * Set only on a successful result and never cleared here, so once it is filled, every later
     * readLocation returns it without a new request.
     */
    private var currentLocation: BDLocation? = null
    private var action: ((BDLocation?) -> Unit)? = null

    @JvmStatic
    fun readLocation(action: (BDLocation?) -> Unit) {
        if (currentLocation != null) {
            action.invoke(currentLocation!!)
        } else {
            // Only one pending callback is kept. A second call before a result arrives replaces
            // the first, and the first is then never invoked.
            LocationUtils.action = action
            locationClient.start()
        }
    }

    @JvmStatic
    fun stopLocation() {
        locationClient.stop()
        action = null
    }

    @JvmStatic
    fun readCity(): OpenCityInfoResponse {
        // With nothing stored, this returns a response with an empty city and city_name instead of
        // null.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("CITYINFO"))) {
            return OpenCityInfoResponse().apply {
                city = ""
                city_name = ""
            }
        }
        return Gson().fromJson(
            SPUtils.getInstance().getString("CITYINFO"),
            OpenCityInfoResponse::class.java
        )
    }

    @JvmStatic
    fun setCity(response: OpenCityInfoResponse) {
        // Both fields must be non-empty; otherwise an Exception is thrown and nothing is saved.
        if (TextUtils.isEmpty(response.city) || TextUtils.isEmpty(response.city_name)) {
            throw Exception("设置城市出错了")
        }
        val cityinfo = Gson().toJson(response, OpenCityInfoResponse::class.java)
        SPUtils.getInstance().put("CITYINFO", cityinfo, true)
    }

}
