/*
 * Collects a new store's name, area, address and owning company, and submits them through
 * ShopViewModel. The area comes from a list the view model fetches and shows in a wheel picker.
 * The company comes back from ShopAddSearchCompanyActivity. Both choices are stored on the view
 * model, and the submit click reads them from there. An optional "value" extra pre-fills every
 * field and supplies the ks_id sent with the request; without it an empty string is sent.
 */
package com.jalrarix.xinfangbao.ui.activity.zf

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.AddZFShopRequest
import com.jalrarix.xinfangbao.bean.ZFCompanyResponse
import com.jalrarix.xinfangbao.bean.ZFShopAreaResponse
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.ShopViewModel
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

import kotlinx.android.synthetic.main.activity_addshop.*

class AddShopActivity : SingleActivity() {

    // Holds the combineLatest subscription so that onDestroy can dispose it.
    var disposable: Disposable? = null

    // Lazily obtained and scoped to this activity, so the chosen area and company live on the view
    // model rather than in local fields.
    val vm by lazy { ViewModelProviders.of(this).get(ShopViewModel::class.java) }
    // Read as a nullable type, so a launch without the "value" extra yields null and the form
    // starts empty.
    val value by lazy { intent.getSerializableExtra("value") as AddZFShopRequest? }

    override fun initViews(): Int {
        return R.layout.activity_addshop
    }

    override fun initParams() {
        ib_nav_left.setImageResource(R.mipmap.ic_arrow_black_left)
        ib_nav_left.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_nav_title).text = "新增门店"
        tv_addshop_area.setOnClickListener {
            vm.getZfShopAreaList()
        }
        tv_addshop_company.setOnClickListener {
            startActivityForResult(Intent(this, ShopAddSearchCompanyActivity::class.java), CommonParams.RESULT_AddShopCompany)
        }
        iv_addshop_commit.setOnClickListener {
            // Submits only when the name and address are non-empty and both view-model selections
            // exist; otherwise the click does nothing. The button image from the combineLatest
            // stream below does not block clicks.
            if (tv_addshop_name.text.toString().isNotEmpty() && vm.choiceAreaShop != null && tv_addshop_address.text.toString().isNotEmpty() && vm.choiceCompany != null) {
                vm.addZFShop(vm.choiceCompany!!.kcp_id, vm.choiceAreaShop!!.id.toString(), if (value != null) value!!.ks_id else "",
                        tv_addshop_name.text.toString(), tv_addshop_address.text.toString())
            }
        }
        // 输入门店名称
        val inputName = tv_addshop_name.textChanges()
        // 选择门店区域
        val inputArea = tv_addshop_area.textChanges()
        // 输入门店地址
        val inputAdderss = tv_addshop_address.textChanges()
        // 选择门店所属公司
        val inputCompany = tv_addshop_company.textChanges()

        // textChanges emits each view's current text on subscribe, so combineLatest produces a
        // value at once. It emits again whenever any field changes, including the programmatic
        // pre-fill further down. The area and company checks compare against their placeholder
        // texts.
        disposable = Observable.combineLatest(inputName, inputArea, inputAdderss, inputCompany, Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean> { t1, t2, t3, t4 ->
            t1.isNotBlank() && t2 != "请选择" && t3.isNotEmpty() && t4 != "请选择所属经纪公司"
        }).subscribe {
            // Only swaps the button image between its enabled and disabled look.
            iv_addshop_commit.setImageResource(if (!it) R.mipmap.ic_submit_btn_disable else R.mipmap.ic_submit_btn_enable)
        }

        // 获取新房门店区域
        vm.zFShopAreaResponse?.observe(this, object : BaseObserver2<List<ZFShopAreaResponse>>(this@AddShopActivity) {
            // Runs for every emission of the area LiveData, so each tap on the area field fetches
            // again and opens a new picker.
            override fun onSucess(tResource: Resource<List<ZFShopAreaResponse>>?) {
                tResource?.data?.let { mutableList ->
                    val stringtList = mutableListOf<String>()
                    // Builds the labels in the same order as mutableList, so a wheel index maps to
                    // the same area in both lists.
                    mutableList.forEachIndexed { _, zFShopAreaResponse ->
                        stringtList.add(zFShopAreaResponse.`val`)
                    }
                    val view = LayoutInflater.from(this@AddShopActivity).inflate(R.layout.custom_one_looper_view, null, false)
                    val loop_view = view?.findViewById<View?>(R.id.loop_view) as LoopView
                    loop_view.setNotLoop()
                    loop_view.setViewPadding(SizeUtils.dp2px(20f), SizeUtils.dp2px(15f), SizeUtils.dp2px(20f), SizeUtils.dp2px(15f))
                    loop_view.setItems(stringtList)
                    loop_view.setTextSize(15f)
                    loop_view.setCenterTextColor(ContextCompat.getColor(this@AddShopActivity, R.color.text_common_121212))
                    loop_view.setOuterTextColor(ContextCompat.getColor(this@AddShopActivity, R.color.text_common_999999))
                    // The wheel starts at the first area whatever was chosen before.
                    loop_view.setInitPosition(0)

                    ActionSheetFactory.createCustomActionSheetFragment(this@AddShopActivity, "", "", -1,
                            "确定", Color.parseColor("#4990E2"), "取消", ContextCompat.getColor(this@AddShopActivity, R.color.text_common_999999), true, view, ActionSheetFragment.OnOKListener {
                        // 获取到的位置
                        val checkedPosition = loop_view.selectedItem
                        // For example, with areas [A (id 3), B (id 7)] and the wheel on index 1,
                        // the field shows "B" and choiceAreaShop gets the item with id 7.
                        tv_addshop_area.text = stringtList[checkedPosition]
                        tv_addshop_area.setTextColor(android.graphics.Color.parseColor("#ff333333"))
                        vm.choiceAreaShop = mutableList[checkedPosition]
                    }, ActionSheetFragment.OnCancelListener {
                    })
                }
            }

            // Failures of the area request are not handled here.
            override fun onError(tResource: Resource<List<ZFShopAreaResponse>>?) {

            }
        })

        // 新增门店
        vm.addZFShopResponse?.observe(this, object : BaseObserver2<EmptyResponse>(this@AddShopActivity) {
            override fun onSucess(tResource: Resource<EmptyResponse>?) {
                // Shows the message the server returned for the add request.
                ToastUtils.showShort(tResource?.data?.message)
                // RESULT_OK lets the launching screen know that a store was saved.
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onError(tResource: Resource<EmptyResponse>?) {

            }
        })

        // Runs after both observers are registered. The setText calls here fire textChanges, so
        // the button image updates to match.
        value?.let { value ->
            // 如果数据不为空，那么直接显示数据
            val areaResponse = ZFShopAreaResponse().apply {
                id = value.area_id.toInt()
                `val` = value.area
            }
            // A stand-alone area object built from the passed id and name, so a submit can pass
            // the commit check without fetching the area list.
            vm.choiceAreaShop = areaResponse
            val companyResponse = ZFCompanyResponse().apply {
                kcp_id = value.kcp_id
                kcp_name = value.kcp_name
                username = value.realname
                manager_username = value.manager_username
                phone = value.phone
            }
            // Carries the passed company fields so that the submit reads kcp_id from it, as it
            // does after a search result.
            vm.choiceCompany = companyResponse

            // 门店名称
            tv_addshop_name.setText(value.storeName)

            // 门店区域
            tv_addshop_area.text = value.area
            tv_addshop_area.setTextColor(android.graphics.Color.parseColor("#ff333333"))

            // 门店地址
            tv_addshop_address.setText(value.address)

            // 所属经纪公司
            tv_addshop_company.text = value.kcp_name
            tv_addshop_company.setTextColor(android.graphics.Color.parseColor("#ff333333"))
        }
    }

    override fun loadData() {

    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, ahead of the base class's own setup.
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the combineLatest subscription that updates the button image.
        disposable?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 选择所属公司
        if (requestCode == CommonParams.RESULT_AddShopCompany && resultCode == Activity.RESULT_OK) {
            // Reads the "company" extra from ShopAddSearchCompanyActivity and replaces any earlier
            // or pre-filled company.
            vm.choiceCompany = data?.getSerializableExtra("company") as ZFCompanyResponse
            tv_addshop_company.text = vm.choiceCompany!!.kcp_name
            tv_addshop_company.setTextColor(android.graphics.Color.parseColor("#ff333333"))
        }
    }

}
