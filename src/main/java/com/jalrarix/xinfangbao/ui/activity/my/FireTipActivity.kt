/*
 * Tells the user they have been processed as having left the job, using the activity_singleshow
 * layout. The layout's title, negative button and divider line are hidden, and the single confirm
 * button closes the activity.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.jalrarix.xinfangbao.R

/**
 * 离职提示
 */
class FireTipActivity: Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_singleshow)
        findViewById<TextView>(R.id.choice_container_title).visibility = View.GONE
        findViewById<TextView>(R.id.choice_container_content).text = "您当前已被办理离职"
        findViewById<Button>(R.id.choice_container_negative).visibility = View.GONE
        findViewById<View>(R.id.choice_container_line).visibility = View.GONE
        findViewById<Button>(R.id.choice_container_positive).text = "确认"
        findViewById<Button>(R.id.choice_container_positive).setOnClickListener {
            finish()
        }
    }
}
