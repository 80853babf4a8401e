/*
 * Shows one floor-plan picture of a housing project, with its room layout, price, area, building
 * and description. initParams sets up the title bar, subscribes to the view model's
 * housePicDetailResonse data and attaches pickerAdapter to the horizontal picker. loadData asks
 * the view model for the picture named by the lp_id and pic_id Intent extras. On success the
 * observer appends entries to the shared pickers list and fills the text views. Tapping a picker
 * item either opens its VR link in MyX5WebActivity or previews its image.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.jalrarix.xinfangbao.bean.HousePicDetailResponse
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity
import com.jalrarix.xinfangbao.ui.adapter.ApartmentDetailAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.view.GalleryTransformer
import com.jalrarix.xinfangbao.viewmodel.ApartmentDetailViewModel
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.imagelibrary.commonutils.Utils
import com.yarolegovich.discretescrollview.DSVOrientation
import kotlinx.android.synthetic.main.activity_apartmentdetail.*

class ApartmentDetailActivity: SingleActivity() {

    // Set in initParams; loadData calls it with a safe call, so nothing is requested while it is
    // still null.
    var vm: ApartmentDetailViewModel? = null

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun initViews(): Int {
        return R.layout.activity_apartmentdetail
    }

    // Shared by the adapter and the success observer; this class only appends to it and never
    // clears it.
    internal val pickers: ArrayList<HouseDetailResponse.PicBean> by lazy {
        ArrayList<HouseDetailResponse.PicBean>()
    }

    private val pickerAdapter: ApartmentDetailAdapter by lazy {
        ApartmentDetailAdapter(pickers, object:ApartmentDetailAdapter.OnItemClickListener {
            override fun onItemClick(item: HouseDetailResponse.PicBean) {
                // The flag is compared as a string: entries built below carry "1" for the VR cover
                // and "0" for the plain image.
                if (item.isVR == "1") {
                    val ft = Intent(this@ApartmentDetailActivity, MyX5WebActivity::class.java)
                    ft.putExtra("url", item.vrUrl)
                    startActivity(ft)
                } else {
                    val arrayList = ArrayList<String>()
                    arrayList.add(item.imageUrl)
                    // The preview gets a one-element list, so start index 0 is always the tapped
                    // image.
                    Utils.showPreview(this@ApartmentDetailActivity, 0, arrayList, 0)
                }
            }
        })
    }

    override fun initParams() {
        findViewById<TextView>(R.id.tv_nav_title).text = "户型详情"
        nav_layout.setBackgroundColor(Color.WHITE)
        ib_nav_left.setImageResource(R.mipmap.ic_arrow_black_left)
        ib_nav_left.setOnClickListener {
            finish()
        }

        // ViewModelProviders.of(this) scopes the view model to this activity, so it outlives
        // configuration changes.
        vm = ViewModelProviders.of(this).get(ApartmentDetailViewModel::class.java)
        vm?.housePicDetailResonse?.observe(this, object: BaseObserver2<HousePicDetailResponse>() {
            override fun onSucess(tResource: Resource<HousePicDetailResponse>?) {
                // Replaces the fixed "户型详情" title set at the top of initParams with the response's
                // lp_desc.
                findViewById<TextView>(R.id.tv_nav_title).text = tResource?.data?.lp_desc
                // 数据
                if (tResource?.data?.isVR == "1") {
                    // The VR entry is added before the plain image. With isVR "1" the picker holds
                    // [vr_img, img_src]; otherwise it holds only [img_src].
                    val bean = HouseDetailResponse.PicBean()
                    bean.imageUrl = tResource?.data?.vr_img
                    bean.isVR = "1"
                    bean.vrUrl = tResource?.data?.vr_link
                    pickers.add(bean)
                }
                val bean = HouseDetailResponse.PicBean()
                bean.imageUrl = tResource?.data?.img_src
                bean.isVR = "0"
                bean.vrUrl = ""
                pickers.add(bean)
                pickerAdapter.notifyDataSetChanged()

                // 标题
                var typeTv: String = ""
                // Codes 8–11 and 21–22 map to room counts, 12 to "其它" and 31 to "楼层图". Any other
                // code leaves typeTv empty, so the title starts with the hall count. For example,
                // pic_type "9", pic_ting "1" and pic_wei "1" give "2室1厅1卫".
                when (tResource?.data?.pic_type?.toInt()) {
                    8->{
                        typeTv = "1室"
                    }
                    9->{
                        typeTv = "2室"
                    }
                    10->{
                        typeTv = "3室"
                    }
                    11->{
                        typeTv = "4室"
                    }
                    21->{
                        typeTv = "5室"
                    }
                    22->{
                        typeTv = "6室"
                    }
                    12->{
                        typeTv = "其它"
                    }
                    31->{
                        typeTv = "楼层图"
                    }
                }
                tv_apartmentdetail_title.text = "${typeTv}${tResource?.data?.pic_ting}厅${tResource?.data?.pic_wei}卫"
                // 价格
                if (!TextUtils.isEmpty(tResource!!.data?.totalprice) && tResource.data?.totalprice!!.toFloat() != 0f) {
                    // Set only when totalprice is non-empty and non-zero; otherwise the view keeps
                    // its layout text. For example, "320" shows as "320万元/套", with the unit at 10
                    // sp.
                    tv_apartmentdetail_price.text = SpanUtils().append(tResource.data?.totalprice!!).append("万元/套").setFontSize(10, true).create()
                }
                // 面积
                tv_apartmentdetail_area.text = SpanUtils().append("建筑面积：").setForegroundColor(Color.parseColor("#888888")).append("${tResource.data?.pic_area!!}㎡").setForegroundColor(Color.parseColor("#121212")).create()
                // The area text is always written, but the view is hidden when pic_area parses to
                // zero.
                tv_apartmentdetail_area.visibility = if (tResource.data!!.pic_area.toFloat() != 0f) View.VISIBLE else View.GONE
                // 楼层
                tv_apartmentdetail_building.text = if (TextUtils.isEmpty(tResource.data?.pic_hx_building)) "未知" else tResource.data?.pic_hx_building
                // 所属楼盘
                tv_apartmentdetail_name.text = SpanUtils().append("所属楼盘：").setForegroundColor(Color.parseColor("#888888")).append("${tResource.data?.name!!}").setForegroundColor(Color.parseColor("#121212")).create()
                // 描述
                tv_apartmentdetail_content.text = if (TextUtils.isEmpty(tResource.data?.pic_content)) "暂无解析内容" else tResource.data?.pic_content
            }

            // Failures are ignored, so the screen keeps its layout defaults and an empty picker.
            override fun onError(tResource: Resource<HousePicDetailResponse>?) {
            }
        })

        picker_apartmentdetail.setOrientation(DSVOrientation.HORIZONTAL)
        // A minimum scale of 1f keeps side items full size while scrolling. The two elevations are
        // given in dp and converted to pixels.
        picker_apartmentdetail.setItemTransformer(GalleryTransformer.Builder().setMinScale(1f).setElevation(SizeUtils.dp2px(10f), SizeUtils.dp2px(4f)).build())
        picker_apartmentdetail.adapter = pickerAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dark status-bar content is requested before super.onCreate. It pairs with the white
        // color that setStatusBarColor returns.
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun loadData() {
        // Missing extras fall back to -1, which is passed to the view model unchanged.
        vm?.getHousePicDetail(intent.getIntExtra("lp_id", -1), intent.getIntExtra("pic_id", -1))
    }
}
