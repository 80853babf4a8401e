/*
 * Shows one agent's details for review and lets the user approve or reject the agent. The agent is
 * fetched by the "ag_id" intent extra. loadData asks AgentViewModel for the detail, and initParams
 * observes the view model's LiveData: the success callback fills the text fields, decides which
 * controls and photos to show, and stores the detail in vm.currentDetail. The approve and reject
 * dialogs read that stored detail, so they send nothing until a detail has arrived. A successful
 * approve or reject response shows a toast, posts a ZFAgentResponse on RxBus and closes the
 * screen.
 */
package com.jalrarix.xinfangbao.ui.activity.zf

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.ZFAgentDetailResponse
import com.jalrarix.xinfangbao.bean.ZFAgentResponse
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.AgentViewModel
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.commonutils.RxBus
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.imagelibrary.commonutils.Utils
import kotlinx.android.synthetic.main.activity_agentdetail.*

/**
 * 审核经纪人详情
 */
class AgentDetailActivity : SingleActivity() {

    // Created lazily on first use and scoped to this activity through ViewModelProviders.of(this).
    val vm: AgentViewModel by lazy {
        ViewModelProviders.of(this).get(AgentViewModel::class.java)
    }

    override fun loadData() {
        // If the "ag_id" extra is missing, getStringExtra yields null and that null is passed on
        // unchanged.
        vm.getZFAgentDetail(intent.getStringExtra("ag_id"))
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it takes effect ahead of the base class's own setup.
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initParams() {
        findViewById<ImageButton>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_arrow_black_left)
        findViewById<ImageButton>(R.id.ib_nav_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_nav_title).text = "用户详情"

        tv_agentdetail_ensure.setOnClickListener {
            // Approve path: pressing the dialog's positive button sends "4" with the agent's ag_id
            // to zfPassAgent.
            val dialog= ChoiceDialog.getInstanceByChoice("是否确认审核通过?", "确定", "取消")
            dialog.onDialogPosListener = object :ChoiceDialog.OnDialogPos{
                override fun onPos() {
                    // currentDetail is assigned only in the detail observer below, so confirming
                    // before the detail loads does nothing.
                    vm.currentDetail?.let { data ->
                        vm.zfPassAgent("4", data.ag_id.toString())
                    }
                }
            }
            dialog.show(this)
        }
        tv_agentdetail_no_limit.setOnClickListener {
            // Reject path: same flow as approve, but sends "3" to zfPassAgent.
            val dialog= ChoiceDialog.getInstanceByChoice("是否确认审核不通过?", "确定", "取消")
            dialog.onDialogPosListener = object :ChoiceDialog.OnDialogPos{
                override fun onPos() {
                    vm.currentDetail?.let { data ->
                        vm.zfPassAgent("3", data.ag_id.toString())
                    }
                }
            }
            dialog.show(this)
        }
        // zfAgentDetailResponse is nullable; when it is null, no observer is registered and the
        // fields are never filled.
        vm.zfAgentDetailResponse?.observe(this, object : BaseObserver2<ZFAgentDetailResponse>(this) {
            override fun onSucess(tResource: Resource<ZFAgentDetailResponse>?) {
                vm.currentDetail = tResource?.data
                zf_agent_phone.text = tResource?.data?.ag_phone
                zf_agent_name.text = tResource?.data?.ag_name
                // An empty or null district, company or store name is shown as "-".
                zf_agent_area.text = if (TextUtils.isEmpty(tResource?.data?.dist_name)) "-" else tResource?.data?.dist_name
                zf_agent_company.text = if (TextUtils.isEmpty(tResource?.data?.kcp_name)) "-" else tResource?.data?.kcp_name
                zf_agent_shop.text = if (TextUtils.isEmpty(tResource?.data?.storeName)) "-" else tResource?.data?.storeName

                // When status is "1", the type always shows "-". Otherwise ag_type "1", "2" or "3"
                // picks a label and any other value shows "-". For example, status "2" with type
                // "3" shows 自由经纪人.
                if (tResource?.data?.ag_status == "1") {
                    zf_agent_agenttype.text = "-"
                } else {
                    when (tResource?.data?.ag_type) {
                        "1" -> {
                            zf_agent_agenttype.text = "经纪人"
                        }
                        "2" -> {
                            zf_agent_agenttype.text = "非经纪人"
                        }
                        "3" -> {
                            zf_agent_agenttype.text = "自由经纪人"
                        }
                        else ->
                            zf_agent_agenttype.text = "-"
                    }
                }

                // The approve and reject buttons are only ever made visible here, for status "2";
                // for other statuses they keep the visibility set by the layout.
                if (tResource?.data?.ag_status == "2") {
                    tv_agentdetail_ensure.visibility = View.VISIBLE
                    tv_agentdetail_no_limit.visibility = View.VISIBLE
                }
                if (tResource?.data?.ag_status == "1") {
                    view_agentdetail_agenttype.visibility = View.GONE
                    tv_agentdetail_pic_desp.visibility = View.GONE
                    layout_agentdetail_pic.visibility = View.GONE
                } else {
                    // Collects id_photo1 and then id_photo2 when they are non-empty. The !! cannot
                    // throw, because TextUtils.isEmpty returns true for null.
                    val list = ArrayList<String>()
                    if (!TextUtils.isEmpty(tResource?.data?.id_photo1)) {
                        list.add(tResource?.data?.id_photo1!!)
                    }
                    if (!TextUtils.isEmpty(tResource?.data?.id_photo2)) {
                        list.add(tResource?.data?.id_photo2!!)
                    }

                    // Each URL gets an inflated 100dp square image with a 10dp right margin,
                    // appended to layout_agentdetail_pic and loaded through Fresco at that size.
                    for (url in list) {
                        val params = LinearLayout.LayoutParams(SizeUtils.dp2px(100f), SizeUtils.dp2px(100f))
                        params.rightMargin = SizeUtils.dp2px(10f)
                        val childView = LayoutInflater.from(this@AgentDetailActivity).inflate(R.layout.view_releasehousepic, null, false)
                        findViewById<LinearLayout>(R.id.layout_agentdetail_pic).addView(childView, params)
                        val iv_releasehousepic = childView.findViewById<SimpleDraweeView>(R.id.iv_releasehousepic)
                        Utils.loadFresco(url, SizeUtils.dp2px(100f), SizeUtils.dp2px(100f), iv_releasehousepic)
                    }

                    // With neither photo present, the photo section is hidden exactly as it is for
                    // status "1".
                    if (list.size == 0) {
                        view_agentdetail_agenttype.visibility = View.GONE
                        tv_agentdetail_pic_desp.visibility = View.GONE
                        layout_agentdetail_pic.visibility = View.GONE
                    }

                }
            }

            // No handling specific to this screen on a failed detail request.
            override fun onError(tResource: Resource<ZFAgentDetailResponse>?) {
            }

        })
        vm.zfPassAgentResponse?.observe(this, object : BaseObserver2<EmptyResponse>(this) {
            override fun onSucess(tResource: Resource<EmptyResponse>?) {
                // The toast text comes from the response's message. The RxBus post then lets other
                // subscribers react before this screen finishes.
                ToastUtils.showShort(tResource?.data?.message)
                RxBus.getDefault().post(ZFAgentResponse())
                finish()
            }

            override fun onError(tResource: Resource<EmptyResponse>?) {

            }

        })
    }

    // Gives the base class the layout to inflate for this screen.
    override fun initViews(): Int {
        return R.layout.activity_agentdetail
    }
}
