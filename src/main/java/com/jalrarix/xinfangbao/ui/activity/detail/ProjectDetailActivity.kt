/*
 * Shows a house's project information. A ProjectDetailResponse, passed serialized in the launch
 * intent under "ProjectDetail", is bound to the layout's response variable. A white title bar
 * holds a back arrow that closes the screen.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalrarix.xinfangbao.BR
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ProjectDetailResponse
import com.jalrarix.xinfangbao.databinding.ActivityProjectdetailBinding
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.commonutils.BarUtils

/**
 * 楼盘详情-查看项目信息
 */
class ProjectDetailActivity : BaseDataBindingActivity<ActivityProjectdetailBinding>() {

    /**
     * Runs before super.onCreate, so it takes effect before the base class does its own setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun setStatusBarColor() = Color.WHITE

    override fun setStatusBarTranslucent() = 0

    override fun initViews() = R.layout.activity_projectdetail

    /**
     * The extra must be present; a missing one makes the cast to the non-null type throw.
     */
    override fun loadData() {
        // 绑定项目信息数据
        (viewDataBinding as ActivityProjectdetailBinding).setVariable(BR.response, intent.getSerializableExtra("ProjectDetail") as ProjectDetailResponse)
    }

    /**
     * Sets the title text and turns the navigation bar white with a dark back arrow.
     */
    override fun initParams() {
        findViewById<TextView>(R.id.tv_nav_title).text = "项目信息"
        findViewById<RelativeLayout>(R.id.nav_layout).setBackgroundColor(Color.WHITE)
        findViewById<ImageButton>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_arrow_black_left)
        findViewById<ImageButton>(R.id.ib_nav_left).setOnClickListener {
            finish()
        }
    }

}
