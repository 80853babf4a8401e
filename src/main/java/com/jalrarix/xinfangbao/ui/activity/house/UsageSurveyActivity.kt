/*
 * initParams sets the title and back button and registers an observer on the view model's
 * usageSurveyResonse. loadData then asks the view model for the list, and each successful result
 * writes a count into tv_usage_survey.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import android.graphics.Color
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.BaseAppActivity
import com.jalrarix.xinfangbao.bean.UsageSurveyResponse
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.UsageSurveyViewModel
import com.lanberen.commonlibrary.network.other.Resource

/**
 * 使用概况: the broker's usage survey as the server lists it (broker/analysis). Its records carry
 * no fields the app reads, so the screen tells how many there are.
 */
class UsageSurveyActivity : BaseAppActivity() {
    private lateinit var viewModel: UsageSurveyViewModel

    override fun initViews(): Int {
        return R.layout.activity_usage_survey
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun initParams() {
        findViewById<TextView>(R.id.tv_nav_title).text = "使用概况"
        findViewById<ImageButton>(R.id.ib_nav_left).setOnClickListener { finish() }
        viewModel = ViewModelProviders.of(this)[UsageSurveyViewModel::class.java]
        viewModel.usageSurveyResonse.observe(this, object : BaseObserver2<MutableList<UsageSurveyResponse>>(this) {
            override fun onSucess(tResource: Resource<MutableList<UsageSurveyResponse>>?) {
                // A null resource or null data counts as 0. For example, 3 records show "共3条使用记录"
                // and none show "暂无数据".
                val size = tResource?.data?.size ?: 0
                findViewById<TextView>(R.id.tv_usage_survey).text = if (size == 0) "暂无数据" else "共${size}条使用记录"
            }

            // An error leaves the text as it was.
            override fun onError(tResource: Resource<MutableList<UsageSurveyResponse>>?) {
            }
        })
    }

    override fun loadData() {
        // viewModel is lateinit, so initParams must have set it first; otherwise this line throws
        // UninitializedPropertyAccessException.
        viewModel.getUsageSurveyList()
    }
}
