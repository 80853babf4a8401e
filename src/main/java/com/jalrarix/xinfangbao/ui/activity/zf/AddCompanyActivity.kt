/*
 * Collects a company name, contact name, phone and a chosen manager, then submits them through
 * CompanyViewModel and finishes with RESULT_OK once the add succeeds. Tapping the manager field
 * asks the view model for a list, and its observer shows a non-looping wheel in an action sheet
 * and stores the picked entry in vm.choiceZF. A combineLatest stream over the four text fields
 * swaps the submit image between enabled and disabled, while the click handler repeats its own
 * checks. When the intent carries a "value" extra, the form is prefilled from it and its kcp_id
 * goes with the request.
 */
package com.jalrarix.xinfangbao.ui.activity.zf

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.AddZFCompanyRequest
import com.jalrarix.xinfangbao.bean.ZFListResponse
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.CompanyViewModel
import com.jakewharton.rxbinding3.widget.textChanges
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment
import com.lanberen.commonlibrary.views.wheelview.LoopView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function4

import kotlinx.android.synthetic.main.activity_addcompany.*

class AddCompanyActivity : SingleActivity() {

    override fun setStatusBarColor() = Color.WHITE

    override fun setStatusBarTranslucent() = 0

    override fun initViews() = R.layout.activity_addcompany

    // The text stream is subscribed before the prefill at the end, so the setText calls there
    // re-emit and the submit image matches the prefilled fields.
    override fun initParams() {
        findViewById<ImageButton>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_arrow_black_left)
        findViewById<ImageButton>(R.id.ib_nav_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_nav_title).text = "新增公司"

        tv_addcompany_choicesellman.setOnClickListener {
            // Only starts the request; the picker opens later from the zfListResponse observer
            // once the list arrives.
            vm.getZfList()
        }

        iv_addcompany_commit.setOnClickListener {
            // Each check fails silently: an empty field or no chosen manager makes the tap do
            // nothing, with no message shown.
            if (tv_addcompany_company.text.toString().isNotEmpty()) {
                if (tv_addcompany_name.text.toString().isNotEmpty()) {
                    if (tv_addcompany_phone.text.toString().isNotEmpty()) {
                        if (vm.choiceZF != null) {
                            // The last argument is the prefilled kcp_id when value is present,
                            // otherwise an empty string.
                            vm.addZFCompany(tv_addcompany_company.text.toString(), tv_addcompany_name.text.toString(), tv_addcompany_phone.text.toString(), vm.choiceZF!!.kam_id.toString(), vm.choiceZF!!.kam_nickname, if (value != null) value!!.kcp_id else "")
                        }
                    }
                }
            }
        }

        // Emits only after all four fields have emitted once, then on every change; the result is
        // true when the company text isn't blank, name and phone aren't empty and the manager
        // field no longer shows its prompt literal.
        disposable = Observable.combineLatest(tv_addcompany_company.textChanges(), tv_addcompany_name.textChanges(), tv_addcompany_phone.textChanges(), tv_addcompany_choicesellman.textChanges(), Function4 { t1: CharSequence, t2: CharSequence, t3: CharSequence, t4: CharSequence ->
            t1.isNotBlank() && t2.isNotEmpty() && t3.isNotEmpty() && t4 != "请选择经服专员"
        }).subscribe {
            iv_addcompany_commit.setImageResource(if (!it) R.mipmap.ic_submit_btn_disable else R.mipmap.ic_submit_btn_enable)
        }

        // With the safe call, no observer is attached if this LiveData is null.
        vm.zfListResponse?.observe(this, object : BaseObserver2<List<ZFListResponse>>(this) {
            override fun onSucess(tResource: Resource<List<ZFListResponse>>?) {
                if (tResource?.data != null) {
                    // Names keep the order of tResource.data, so a wheel index maps straight back
                    // to the response entry.
                    val list = ArrayList<String?>()
                    tResource.data!!.forEach {
                        list.add(it.kam_nickname)
                    }

                    // 使用基础LooperView
                    val view = LayoutInflater.from(this@AddCompanyActivity).inflate(R.layout.custom_one_looper_view, null, false)
                    val loopView = view.findViewById(R.id.loop_view) as LoopView
                    // 不循环
                    loopView.setNotLoop()
                    // 设置原点内边距
                    loopView.setViewPadding(SizeUtils.dp2px(20f), SizeUtils.dp2px(15f), SizeUtils.dp2px(20f), SizeUtils.dp2px(15f))
                    loopView.setItems(list)
                    loopView.setTextSize(15f)
                    loopView.setCenterTextColor(ContextCompat.getColor(this@AddCompanyActivity, R.color.text_common_121212))
                    loopView.setOuterTextColor(ContextCompat.getColor(this@AddCompanyActivity, R.color.text_common_999999))
                    // 设置原始位置
                    loopView.setInitPosition(0)
                    ActionSheetFactory.createCustomActionSheetFragment(this@AddCompanyActivity,
                            "",
                            "",
                            -1,
                            "确定",
                            Color.parseColor("#4990E2"),
                            "取消",
                            ContextCompat.getColor(this@AddCompanyActivity, R.color.text_common_999999),
                            true,
                            view,
                            ActionSheetFragment.OnOKListener {
                                // selectedItem is an index into list; the range check drops OK on
                                // an empty list or a stray index, e.g. position 3 with three
                                // names.
                                val position = loopView.selectedItem
                                if (position !in list.indices) return@OnOKListener
                                tv_addcompany_choicesellman.text = list[position]
                                tv_addcompany_choicesellman.setTextColor(Color.parseColor("#ff333333"))
                                // The whole entry is kept so submit can read kam_id and
                                // kam_nickname from it.
                                vm.choiceZF = tResource.data!![position]
                            },
                            ActionSheetFragment.OnCancelListener {
                            })
                }
            }

            override fun onError(tResource: Resource<List<ZFListResponse>>?) {
            }
        })

        vm.addZFCompanyResponse?.observe(this, object : BaseObserver2<EmptyResponse>(this) {
            override fun onSucess(tResource: Resource<EmptyResponse>?) {
                // Shows the returned message, then RESULT_OK lets the caller react before this
                // screen closes.
                ToastUtils.showShort(tResource?.data?.message)
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onError(tResource: Resource<EmptyResponse>?) {
            }
        })

        // Builds a ZFListResponse from the passed request so submit reads the manager the same way
        // as one picked from the wheel.
        value?.let {
            val bean = ZFListResponse()
            bean.kam_id = it.manager_id.toInt()
            bean.kam_nickname = it.manager_username
            vm.choiceZF = bean
            tv_addcompany_company.setText(it.kcp_name)
            tv_addcompany_name.setText(it.realname)
            tv_addcompany_phone.setText(it.phone)
            tv_addcompany_choicesellman.text = it.manager_username
            tv_addcompany_choicesellman.setTextColor(Color.parseColor("#ff333333"))
        }
    }

    override fun loadData() {
    }

    // Lazy, so the ViewModel is fetched on first use inside initParams rather than during
    // construction.
    val vm by lazy {
        ViewModelProviders.of(this).get(CompanyViewModel::class.java)
    }

    // Null when the activity is opened without the "value" extra; non-null switches the form into
    // prefill mode.
    val value by lazy {
        intent.getSerializableExtra("value") as AddZFCompanyRequest?
    }

    // Holds the combineLatest subscription so onDestroy can stop listening to the text fields.
    var disposable: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate, so it applies before the base class's onCreate does its
        // work.
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }
}
