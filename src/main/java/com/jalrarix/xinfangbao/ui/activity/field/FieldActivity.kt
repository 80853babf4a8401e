/*
 * Shows a `FieldFragment` in the `layout_field` container under a white status bar with dark
 * status-bar content, and adds no logic of its own.
 */
package com.jalrarix.xinfangbao.ui.activity.field

import android.graphics.Color
import android.os.Bundle

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.ui.fragment.FieldFragment
import com.lanberen.commonlibrary.commonutils.BarUtils

class FieldActivity : SingleActivity() {
    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initViews(): Int {
        return R.layout.activity_field
    }

    override fun initParams() {
    }

    override fun loadData() {
        // The fragment is created with an empty string and `true` and tagged with this activity's
        // simple name. `commitAllowingStateLoss` commits without throwing even if the activity
        // state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.layout_field, FieldFragment.getInstance("", true), FieldActivity::class.java.simpleName).commitAllowingStateLoss()
    }
}
