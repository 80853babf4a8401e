/*
 * Shows one house listing, for sale or for rent, and lets the user open an edit screen for it. A
 * caller starts it through startForResult with an id and a tab. initParams reads both extras,
 * creates the view model and observes its detail response, and loadData sends the request. Each
 * successful reply goes to setData, which fills the text views and builds the picture carousel and
 * VR entry. When an edit screen returns OK the page reloads and remembers the edit, so leaving
 * reports RESULT_OK to the caller.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.SizeUtils
import com.jalrarix.rent.beans.GetHouseDetailRequest
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.databinding.ActivitySecondHouseDetailBinding
import com.jalrarix.xinfangbao.impl.X5WebAppInterface
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity
import com.jalrarix.xinfangbao.ui.adapter.SecondHouseDetailPickerAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.utils.UserConfig
import com.jalrarix.xinfangbao.view.GalleryTransformer
import com.jalrarix.xinfangbao.viewmodel.HouseDetailModel
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.other.AllInfoResponse
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.imagelibrary.commonutils.Utils
import com.yarolegovich.discretescrollview.DSVOrientation
import kotlinx.android.synthetic.main.activity_second_house_detail.*

class SecondHouseDetailActivity : BaseDataBindingActivity<ActivitySecondHouseDetailBinding>() {
    private lateinit var viewModel: HouseDetailModel
    private var houseDetailResponse: GetHouseDetailResponse? = null
    private var tab: String? = null
    private var id: String? = null
    // Set only after an edit screen returns RESULT_OK; doBack reads it to decide whether the
    // caller gets RESULT_OK.
    private var isEditSuccess = false

    companion object {
        /**
         * The context is cast to Activity for startActivityForResult, so passing any other Context
         * throws ClassCastException. initParams compares tab with "sell" and "rent".
         */
        fun startForResult(context: Context, tab: String, hid: String, requestCode: Int) {
            val intent = Intent(context, SecondHouseDetailActivity::class.java)
            intent.putExtra("house_id_key", hid)
            intent.putExtra("house_release_type_key", tab)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    // Uses viewModel, which is lateinit and assigned in initParams, so this must not run before
    // initParams.
    override fun loadData() {
        val param = GetHouseDetailRequest()
        // Missing extras are sent as empty strings rather than null.
        param.id = id ?: ""
        param.tab = tab ?: ""
        viewModel.getHouseDetail(param)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initParams() {
        tab = intent.getStringExtra("house_release_type_key")
        id = intent.getStringExtra("house_id_key")

        // Any tab other than "sell", including null, gets the rent label.
        tv_price_label.text = if (tab == "sell") "售价" else "租金"

        BarUtils.adjustStatusBar(this, layout, 0)

        title_iv_back.setOnClickListener {
            doBack()
        }
        title_iv_back1.setOnClickListener {
            doBack()
        }
        viewModel = ViewModelProviders.of(this).get(HouseDetailModel::class.java)
        // With a null LiveData the safe call registers no observer, and replies never reach
        // setData.
        viewModel.houseDetailResponse?.observe(this, object : BaseObserver2<AllInfoResponse<GetHouseDetailResponse>>(this) {

            override fun onSucess(tResource: Resource<AllInfoResponse<GetHouseDetailResponse>>?) {
                val allInfoResponse = tResource?.data
                houseDetailResponse = allInfoResponse?.data
                setData(houseDetailResponse)
            }

            // Replaces the content with a retry message. Tapping it calls loadData again, and the
            // same observer delivers the new reply.
            override fun onError(tResource: Resource<AllInfoResponse<GetHouseDetailResponse>>) {
                layout.visibility = View.GONE
                no_data_layout.visibility = View.VISIBLE
                tv_empty_data.text = "网络开了小差\n请点击页面刷新"
                tv_empty_data.setOnClickListener {
                    loadData()
                }
            }
        })
        // Opens the release screen that matches the tab with the loaded detail. Any other tab does
        // nothing. The request code lets onActivityResult recognise the return.
        tv_edit.setOnClickListener {
            if ("sell" == tab) {
                ReleaseSaleActivity.startForResult(this, houseDetailResponse!!, CommonParams.REQUEST_CODE_FOR_EDIT)
            } else if ("rent" == tab) {
                ReleaseRentActivity.startForResult(this, houseDetailResponse!!, CommonParams.REQUEST_CODE_FOR_EDIT)
            }
        }
    }

    // Null data shows the empty state, but the rest still runs with null-safe reads, so the
    // carousel falls back to the default image.
    fun setData(data: GetHouseDetailResponse?) {
        if (data != null) {
            layout.visibility = View.VISIBLE
            no_data_layout.visibility = View.GONE
        } else {
            layout.visibility = View.GONE
            no_data_layout.visibility = View.VISIBLE
            tv_empty_data.text = "暂无数据"
        }
        tv_desc.text = data?.title
        tv_price.text = data?.price_format
        // Room type is shown only for infotype "1", "2" or "7". For example, "3" shows "-".
        if ("1" == data?.infotype || "2" == data?.infotype || "7" == data?.infotype) {
            tv_style.text = data.room_type
        } else {
            tv_style.text = "-"
        }
        tv_area.text = data?.buildarea_format
        tv_release_time.text = "发布时间：" + data?.creattime
        tv_belong.text = "所属小区：" + data?.blockshowname
        tv_house_number.text = "房源编号：" + data?.id

        // Orientation and transformer are applied again on every call, including reloads after an
        // edit.
        picker_house_detail.setOrientation(DSVOrientation.HORIZONTAL)
        picker_house_detail.setItemTransformer(GalleryTransformer.Builder()
                .setMinScale(1f)
                .setElevation(SizeUtils.dp2px(10f), SizeUtils.dp2px(4f))
                .setOverlapDistance(SizeUtils.dp2px(-2f))
                .build())
        // VR cover first, then room, outdoor and floor plan pictures
        val list = ArrayList<String>()
        // An empty vr_pic and null or empty picture lists are skipped, so the list holds only real
        // entries.
        if (data != null) {
            if (!TextUtils.isEmpty(data.vr_pic)) {
                list.add(data.vr_pic)
            }
            if (data.room_pic != null && data.room_pic!!.isNotEmpty()) {
                list.addAll(data.room_pic!!)
            }
            if (data.outdoor_pic != null && data.outdoor_pic!!.isNotEmpty()) {
                list.addAll(data.outdoor_pic!!)
            }
            if (data.house_type_pic != null && data.house_type_pic!!.isNotEmpty()) {
                list.addAll(data.house_type_pic!!)
            }
        }
        // Visibility is reset first because an earlier call may have hidden the carousel.
        picker_house_detail.visibility = View.VISIBLE
        iv_default.visibility = View.GONE
        // With no collected pictures, pic1 alone is shown. If pic1 is also empty, the carousel is
        // hidden and the default image is shown. The count label is hidden in both cases.
        if (list.isEmpty()) {
            if (data != null && !TextUtils.isEmpty(data.pic1)) {
                list.add(data.pic1)
            } else {
                picker_house_detail.visibility = View.GONE
                iv_default.visibility = View.VISIBLE
            }
            tv_img_count.visibility = View.GONE
        } else {
            tv_img_count.visibility = View.VISIBLE
        }
        // The position is zero-based, so the third of five pictures reads "3/5". The VR icon shows
        // only at position 0 and only when vr_url is non-empty.
        picker_house_detail.addOnItemChangedListener { _, position ->
            tv_img_count.text = (position + 1).toString() + "/" + list.size
            iv_vr.visibility = if (!TextUtils.isEmpty(data?.vr_url) && position == 0) View.VISIBLE else View.GONE
        }
        // Tapping a picture opens a preview of the whole list, starting at the tapped position.
        picker_house_detail.adapter = SecondHouseDetailPickerAdapter(list, object : SecondHouseDetailPickerAdapter.OnItemClickListener {
            override fun onItemClick(item: String, position: Int) {
                Utils.showPreview(this@SecondHouseDetailActivity, position, list, 100)
            }
        })
        // Sets the icon's state before any item-change event fires.
        iv_vr.visibility = if (TextUtils.isEmpty(data?.vr_url)) View.GONE else View.VISIBLE
        iv_vr.setOnClickListener {
            val intent = Intent(this@SecondHouseDetailActivity, MyX5WebActivity::class.java)
            intent.putExtra("url", data?.vr_url)
            intent.putExtra("IWebAppName", "house365js")
            intent.putExtra("IWebApp", X5WebAppInterface())
            intent.putExtra("type", "vrShare")
            // The share title joins the user's true name with the block name, room type and area.
            intent.putExtra("shareTitle", UserConfig.readTrueName() + "邀请您体验vr看房-" + data!!.blockshowname + " " + data.room_type + " " + data.buildarea_format)
            intent.putExtra("shareUrl", data.share_vr_url)
            intent.putExtra("sharePic", data.pic1)
            intent.putExtra("shareText", "随时随地，想看就看")
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the edit request marks the edit and refetches, and the
        // refetch refreshes the page through the existing observer.
        if (resultCode == Activity.RESULT_OK && requestCode == CommonParams.REQUEST_CODE_FOR_EDIT) {
            isEditSuccess = true
            loadData()
        }
    }

    // The back key goes through doBack so the edit result is set before finishing.
    override fun onBackPressed() {
        doBack()
    }

    private fun doBack() {
        if (isEditSuccess) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun initViews(): Int {
        return R.layout.activity_second_house_detail
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    override fun setStatusBarColor(): Int {
        return Color.TRANSPARENT
    }
}
