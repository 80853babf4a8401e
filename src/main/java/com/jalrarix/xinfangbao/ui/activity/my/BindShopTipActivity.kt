/*
 * Shows a two-button prompt asking whether to start verification now, with the title hidden.
 * Cancel only closes the prompt; confirm opens BindShopActivity and then finishes, so pressing
 * back there does not return to this prompt.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.jalrarix.xinfangbao.R

class BindShopTipActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A shared choice-container layout; each view is filled in here.
        setContentView(R.layout.activity_singleshow)
        (findViewById<View>(R.id.choice_container_title) as TextView).visibility = View.GONE
        (findViewById<View>(R.id.choice_container_content) as TextView).text = "是否立即进行认证"
        (findViewById<View>(R.id.choice_container_negative) as Button).text = "取消"
        (findViewById<View>(R.id.choice_container_negative) as Button).setOnClickListener { finish() }
        (findViewById<View>(R.id.choice_container_positive) as Button).text = "确定"
        (findViewById<View>(R.id.choice_container_positive) as Button).setOnClickListener { startActivity(Intent(this, BindShopActivity::class.java)); finish() }
    }
}
