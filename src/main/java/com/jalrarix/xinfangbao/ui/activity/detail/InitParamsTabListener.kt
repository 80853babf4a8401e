/*
 * Keeps tab styling in step with selection: the detail activity highlights the newly selected tab,
 * and the deselected tab loses its custom view.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import com.google.android.material.tabs.TabLayout

class InitParamsTabListener(private val callback: HouseDetailObserver) : TabLayout.OnTabSelectedListener {


    override fun onTabReselected(p0: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab!!.customView = null
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        callback.activity.highLightTab(tab)
    }

}
