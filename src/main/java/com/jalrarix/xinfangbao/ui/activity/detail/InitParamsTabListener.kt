package com.jalrarix.xinfangbao.ui.activity.detail

import com.google.android.material.tabs.TabLayout

class InitParamsTabListener(private val callback: HouseDetailObserver) : TabLayout.OnTabSelectedListener {


    override fun onTabReselected(p0: TabLayout.Tab?) {
    }

    override fun onTabUnselected(p0: TabLayout.Tab?) {
        // Expects a non-null tab. Its custom view is removed when the tab loses selection.
        p0!!.customView = null
    }

    override fun onTabSelected(p0: TabLayout.Tab?) {
        callback.activity.highLightTab(p0)
    }

}
