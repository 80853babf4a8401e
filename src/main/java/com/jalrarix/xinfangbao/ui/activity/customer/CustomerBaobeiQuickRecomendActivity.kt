/*
 * Shows the recommended items from the "fastReportCustomer" extra in a horizontal list, where the
 * user can select some and submit them with the customer's extras through the view model. The
 * adapter callback keeps choiceItems current, and the add button joins it into one string. Either
 * a successful response or the finish button returns RESULT_OK and closes the screen.
 */
package com.jalrarix.xinfangbao.ui.activity.customer

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.FastReportCustomerResponse
import com.jalrarix.xinfangbao.ui.adapter.CustomerBaobeiQuickRecomendAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.CustomerBaobeiQuickViewModel
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.other.Resource

import kotlinx.android.synthetic.main.activity_customerbaobeiquickrecomend.*

class CustomerBaobeiQuickRecomendActivity : SingleActivity() {

    override fun initViews(): Int {
        return R.layout.activity_customerbaobeiquickrecomend
    }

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
    private var vm: CustomerBaobeiQuickViewModel? = null
    override fun initParams() {
        // The view model is scoped to this activity, so the same instance survives configuration
        // changes.
        vm = ViewModelProviders.of(this).get(CustomerBaobeiQuickViewModel::class.java)
        vm?.fastReportCustomerResonse?.observe(this, object : BaseObserver2<List<FastReportCustomerResponse>>(this) {

            // On success the returned list is ignored, and the caller only gets RESULT_OK with an
            // empty Intent.
            override fun onSucess(tResource: Resource<List<FastReportCustomerResponse>>) {//推荐购买如果报备成功，直接回到推荐购买即可
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }

            // This override does nothing, so after a failed submission the screen stays open.
            override fun onError(tResource: Resource<List<FastReportCustomerResponse>>) {
            }
        })

        findViewById<TextView>(R.id.tv_nav_title).text = "报备成功"
        nav_layout.setBackgroundColor(Color.WHITE)
        ib_nav_left.setImageResource(R.mipmap.ic_arrow_black_left)
        ib_nav_left.setOnClickListener { finish() }

        rv_customerbaobeiquickrecommend.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_customerbaobeiquickrecommend.setHasFixedSize(true)
        rv_customerbaobeiquickrecommend.adapter = adapter

        tv_customerbaobeiquickrecommend_add.setOnClickListener {
            // For example, ["12", "15"] becomes "12,15," with the trailing comma kept. If nothing
            // is chosen the string stays empty and the request is still sent.
            var preference = ""
            choiceItems.forEach {
                preference += "$it,"
            }
            vm?.getHousePicDetail(cm_name, cm_phone, preference, cm_sex, cm_photo_url, "")
        }

        tv_customerbaobeiquickrecommend_finish.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }

        // An empty list only hides the recommendation layout, and the listeners above stay
        // attached.
        if (beans.size == 0) {
            layout_customerbaobeiquickrecommend.visibility = View.GONE
        }
    }

    // If this extra is absent, casting null throws on first access, which happens when initParams
    // builds the adapter.
    internal val beans: ArrayList<FastReportCustomerResponse> by lazy { intent.getSerializableExtra("fastReportCustomer") as ArrayList<FastReportCustomerResponse> }

    private val adapter: CustomerBaobeiQuickRecomendAdapter by lazy {
        CustomerBaobeiQuickRecomendAdapter(beans, object : CustomerBaobeiQuickRecomendAdapter.LpChoiceChangeListener {
            override fun changeIds(choiceItems: ArrayList<String>) {
                // Clearing before copying keeps this separate list equal to the adapter's latest
                // selection, with no duplicates.
                this@CustomerBaobeiQuickRecomendActivity.choiceItems.clear()
                this@CustomerBaobeiQuickRecomendActivity.choiceItems.addAll(choiceItems)
                // The background is blue with at least one choice and gray with none. Only the
                // look changes, not whether the button reacts to clicks.
                tv_customerbaobeiquickrecommend_add.setBackgroundResource(if (choiceItems.size > 0) R.drawable.shape_detail_baobei_blue else R.drawable.shape_rounded_corner_gray3)
            }
        })
    }
    // getStringExtra returns null for a missing key, and these values are passed to the view model
    // unchanged.
    private val cm_name by lazy { intent.getStringExtra("cm_name") }
    private val cm_phone by lazy { intent.getStringExtra("cm_phone") }
    private val cm_sex by lazy { intent.getStringExtra("cm_sex") }
    private val cm_photo_url by lazy { intent.getStringExtra("cm_photo_url") }
    internal val choiceItems = ArrayList<String>()//选中推荐购买项

    override fun loadData() {

    }

}
