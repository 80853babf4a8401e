/*
 * Shows a project's selling-point text, passed in the starting intent under "sellpoint", below a
 * white navigation bar titled "项目卖点". The back button only finishes the screen.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.lanberen.commonlibrary.commonutils.BarUtils

class SellPointActivity:SingleActivity() {
    override fun initViews(): Int {
        return R.layout.activity_sellpoint
    }

    override fun loadData() {
        // The `!!` throws if the activity was started with no extras at all. If the extras exist
        // but hold no "sellpoint" key, getString yields null and the TextView shows empty.
        findViewById<TextView>(R.id.tv_sellpoint).text=intent.extras!!.getString("sellpoint")
    }

    override fun initParams() {
        findViewById<TextView>(R.id.tv_nav_title).text="项目卖点"
        // Sets a white bar with a black arrow to match the white status bar returned below.
        findViewById<RelativeLayout>(R.id.nav_layout).setBackgroundColor(Color.WHITE)
        findViewById<ImageButton>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_arrow_black_left)
        findViewById<ImageButton>(R.id.ib_nav_left).setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the dark status-bar setting is applied before the base
        // class does its own setup.
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }
}
