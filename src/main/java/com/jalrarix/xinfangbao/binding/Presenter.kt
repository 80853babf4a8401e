/*
 * Click callbacks that layouts bind to. Every method has an empty default body, so an implementer
 * overrides only the clicks its screen handles and the rest do nothing.
 */
package com.jalrarix.xinfangbao.binding

import android.view.View
import com.jalrarix.xinfangbao.bean.ZFCompanyResponse
import com.jalrarix.xinfangbao.bean.ZFShopResponse

interface Presenter {
    fun clickAddInfo(view: View) {}
    fun clickHouseEstate(view: View) {}
    fun clickParkingType(view: View) {}
    fun clickPropertyRight(view: View) {}
    fun clickHouseOrientation(view: View) {}
    fun clickHouseTaxation(view: View) {}
    fun clickHouseYears(view: View) {}
    fun clickHouseStyle(view: View) {}
    fun clickHouseDecorate(view: View) {}
    fun clickHouseFeature(view: View) {}
    fun clickHouseDevice(view: View) {}
    fun clickHouseFloor(view: View) {}
    fun clickHouseDesc(view: View) {}
    fun clickPicHouseStyle(view: View) {}
    fun clickPicIndoor(view: View) {}
    fun clickPicOutdoor(view: View) {}
    /**
     * Unlike the handlers that take only a view, these two also receive a response object passed
     * in from the binding expression, so the handler gets the data as well as the view.
     */
    fun clickJFShop(view: View, response: ZFShopResponse) {}
    fun clickJFCompany(view: View, response: ZFCompanyResponse) {}
    fun clickType(view: View) {}
    fun clickRentMode(view: View) {}
    fun clickRentUnit(view: View) {}
    fun clickPayment(view: View) {}
}
