/*
 * Shows one property listing's detail page, keyed by the lp_id extra, and reacts to results from
 * HouseDetailViewModel. initParams registers one observer per view-model stream, then wires the
 * nav bar, picture picker, image-count and favourite controls. loadData requests the details.
 * Click handlers first set shared state (openType, choicePic, isFav), then fire a request, and the
 * matching observer reads that state to decide what to show. Coupon responses build or refresh a
 * bottom sheet held in customView and fragment, and EventBus sign-in events refresh part of the
 * page and replay a pending poster or share click.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.jalrarix.xinfangbao.bean.NewhousePicResponse
import com.jalrarix.xinfangbao.bean.ProjectCouponResponse
import com.jalrarix.xinfangbao.bean.ShareModel
import com.jalrarix.xinfangbao.bean.SignInResponse
import com.jalrarix.xinfangbao.bean.Tab1TopResponse
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.customer.ChooseCustomerListActivity
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity
import com.jalrarix.xinfangbao.ui.adapter.HouseDetailPickerAdapter
import com.jalrarix.xinfangbao.ui.fragment.HouseDetailFragment
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.utils.LocationUtils
import com.jalrarix.xinfangbao.view.GalleryTransformer
import com.jalrarix.xinfangbao.viewmodel.HouseDetailViewModel
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HouseDetailActivity : SingleActivity() {
    companion object {
        /**
         * Puts the id under "lp_id", the key that lp_id reads lazily; an activity started without
         * this extra gets -1.
         */
        fun jumpToHouseDetail(context: Context, lpId: Int) {
            val intent = Intent(context, HouseDetailActivity::class.java)
            intent.putExtra("lp_id", lpId)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until initParams assigns it, and every call uses ?., so any request made before
     * that is silently skipped.
     */
    internal var vm: HouseDetailViewModel? = null
    /**
     * fragments and titles are matched by index: HouseDetailFragmentAdapter takes its count from
     * fragments and reads titles at the same position, so titles must be at least as long.
     */
    internal val fragments: ArrayList<Fragment> by lazy { ArrayList<Fragment>() }
    internal val titles: ArrayList<String> by lazy { ArrayList<String>() }
    internal val pickers: ArrayList<HouseDetailResponse.PicBean> by lazy { ArrayList<HouseDetailResponse.PicBean>() }
    internal val pickerAdapter by lazy(PickerAdapterProvider(this))
    /**
     * Read on first access, not in the constructor, because the intent is only usable once the
     * activity has been created.
     */
    internal val lp_id: Int by lazy { intent.getIntExtra("lp_id", -1) }
    /**
     * "0" means not a favourite and any other value means a favourite, matching the icon checks
     * below; it decides which value the favourite click sends.
     */
    var isFav = "0"
    /**
     * Captured once at construction and compared with the city code of each later sign-in event.
     */
    private val oldCity = LocationUtils.readCity().city
    var houseDetailResponse:HouseDetailResponse? = null
    /**
     * A pending action that the sign-in event handler replays by clicking the matching view;
     * nothing in this class clears it.
     */
    var afterSignIn: AfterSignIn? = null
    /**
     * Tells the picture-list observer which screen to open; it is reset to NULL after every
     * successful delivery.
     */
    var openType:OpenType = OpenType.NULL
    /**
     * p_id of the tapped photo; it must be non-null whenever openType is PIC, since the picture
     * observer dereferences it with !!.
     */
    var choicePic:String? = null
    /**
     * customView is non-null only while a coupon sheet built by couponClick has not been
     * dismissed, and the dismiss listener sets it back to null.
     */
    var customView:View? = null
    var fragment:CustomActionSheetFragment? = null

    override fun loadData() {
        // The result arrives through houseDetailResonse, which initParams observes with
        // HouseDetailObserver.
        vm?.getHouseDetail(lp_id)
    }

    override fun initParams() {
        vm = ViewModelProviders.of(this).get(HouseDetailViewModel::class.java)
        vm?.houseDetailResonse?.observe(this, HouseDetailObserver(this))
        // After sign-in, only the first tab's summary and the favourite icon are refreshed from
        // the new data, not the whole page.
        vm?.houseDetailSignInResonse?.observe(this, object : BaseObserver2<HouseDetailResponse>() {
            override fun onSucess(tResource: Resource<HouseDetailResponse>?) {
                if (tResource != null && tResource.data != null) {
                    val data = tResource.data!!
                    run {
                        // Copies the sign-in-dependent fields into a Tab1TopResponse and passes it
                        // to fragments[0], so fragments must already hold a HouseDetailFragment at
                        // index 0.
                        val tab1TopResponse = Tab1TopResponse()
                        tab1TopResponse.baobei = data.baobei
                        tab1TopResponse.daikan = data.daikan
                        tab1TopResponse.lp_cooperate = data.lp_cooperate
                        tab1TopResponse.yjBean = data.lp_yj
                        tab1TopResponse.lp_chinfo = data.lp_chinfo
                        tab1TopResponse.cooper_end = data.cooper_end
                        tab1TopResponse.lp_brokers = data.lp_brokers
                        tab1TopResponse.lp_customers = data.lp_customers
                        tab1TopResponse.newsTotal = data.newsTotal
                        (fragments.get(0) as HouseDetailFragment).updateTab1Top(tab1TopResponse)
                    }
                    if (data.lp_fav != "0") {
                        findViewById<ImageView>(R.id.iv_housedetail_collect).setImageResource(R.mipmap.ic_nav_collected)
                    } else {
                        findViewById<ImageView>(R.id.iv_housedetail_collect).setImageResource(R.mipmap.ic_nav_collect)
                    }
                    // Syncs the local flag with the server so the next favourite click sends the
                    // opposite of the server's state.
                    isFav = data.lp_fav
                }
            }

            override fun onError(tResource: Resource<HouseDetailResponse>?) {

            }
        })
        vm?.newhousePicResonse?.observe(this, object : BaseObserver2<List<NewhousePicResponse>>(this) {
            @SuppressLint("WrongConstant")
            override fun onSucess(tResource: Resource<List<NewhousePicResponse>>?) {
                if (tResource?.data != null) {
                    val list = tResource?.data!!
                    val list_alum = ArrayList<NewhousePicResponse>()
                    // Entries with a_is_vr == "1" are dropped, so both the preview and the album
                    // screens only receive the non-VR albums.
                    list.filter {
                        it.a_is_vr != "1"
                    }.forEach {
                        list_alum.add(it)
                    }
                    // openType starts as NULL, so a delivery before any click has set it
                    // opens neither screen.
                    if (openType == HouseDetailActivity.OpenType.PIC) {
                        // Counts photos across all albums in order until the tapped p_id is found,
                        // so position is 1-based and is passed as position-1. Example: albums of 3
                        // and 2 photos with the tap on the second photo of album two gives 3+2=5,
                        // index 4. With no match, the count covers every photo and the index
                        // points at the last one.
                        var position = 0
                        kotlin.run loop@{
                            list_alum.forEach {
                                it.a_photos.forEach {
                                    position++
                                    if (it.p_id == choicePic!!) {
                                        // Returning to the loop label exits the run block and
                                        // stops both nested forEach loops at once.
                                        return@loop
                                    }
                                }
                            }
                        }
                        val intent = Intent(this@HouseDetailActivity, HouseDetailImagePreviewActivity::class.java)
                        intent.putExtra("NewhousePicList", list_alum as Serializable)
                        intent.putExtra("position", position-1)
                        intent.putExtra("finalImageUrl", choicePic!!)
                        startActivity(intent)
                    } else if (openType == HouseDetailActivity.OpenType.COUNT) {
                        val intent = Intent(this@HouseDetailActivity, HouseDetailAlumnActivity::class.java)
                        intent.putExtra("NewhousePicList", list_alum as Serializable)
                        startActivity(intent)
                    }
                    // Cleared so a later delivery on this stream does not reopen a screen without
                    // a new click.
                    openType = OpenType.NULL
                }
            }

            override fun onError(tResource: Resource<List<NewhousePicResponse>>?) {

            }
        })
        vm?.projectCouponResonse?.observe(this, object : BaseObserver2<List<ProjectCouponResponse>>(this) {
            override fun onSucess(tResource: Resource<List<ProjectCouponResponse>>?) {
                // Data is dereferenced with !!, so this handler requires a non-null list on
                // success.
                val size = tResource!!.data!!.size
                if (size > 0) {
                    couponClick(tResource!!.data!!)
                } else {
                    // An empty list hides the coupon entry row and closes any sheet still open.
                    val layout_housedetail_couponname = findViewById<RelativeLayout>(R.id.layout_housedetail_couponname)
                    layout_housedetail_couponname.visibility = View.GONE
                    // A non-null customView means a sheet was built and not yet dismissed, so only
                    // then is there something to close.
                    if (customView != null) {
                        fragment?.dismiss()
                    }
                }
            }

            override fun onError(tResource: Resource<List<ProjectCouponResponse>>?) {

            }
        })
        vm?.getCouponResponse?.observe(this, object : BaseObserver2<EmptyResponse>(this) {
            override fun onSucess(tResource: Resource<EmptyResponse>?) {
                val data = tResource?.data
                val message = data?.message
                ToastUtils.showShort(message)
                // Refetches the coupon list after a claim, so the projectCouponResonse observer
                // rebuilds the open sheet with updated statuses.
                vm?.getProjectCoupon(lp_id)
            }

            override fun onError(tResource: Resource<EmptyResponse>?) {

            }
        })
        vm?.handleFaverResponse?.observe(this, object : BaseObserver2<EmptyResponse>(this) {
            override fun onSucess(tResource: Resource<EmptyResponse>?) {
                val data = tResource?.data
                val message = data?.message
                ToastUtils.showShort(message)
                // The flag is flipped locally rather than read from the response, e.g. "0" becomes
                // "1", and the icon then follows the new value.
                isFav = if (isFav == "0") "1" else "0"
                if (isFav != "0") {
                    findViewById<ImageView>(R.id.iv_housedetail_collect).setImageResource(R.mipmap.ic_nav_collected)
                }
                else {
                    findViewById<ImageView>(R.id.iv_housedetail_collect).setImageResource(R.mipmap.ic_nav_collect)
                }
            }

            override fun onError(tResource: Resource<EmptyResponse>?) {

            }
        })
        vm?.sharePointResponse?.observe(this, EmptyDetailObserver())
        val tv_nav_title = findViewById<TextView>(R.id.tv_nav_title)
        tv_nav_title.text = "楼盘详情"
        val rl_nav_layout = findViewById<RelativeLayout>(R.id.nav_layout)
        rl_nav_layout.setBackgroundColor(Color.WHITE)
        val ib_nav_left = findViewById<ImageButton>(R.id.ib_nav_left)
        ib_nav_left.setImageResource(R.mipmap.ic_arrow_black_left)
        ib_nav_left.setOnClickListener {
            finish()
        }
        val ib_nav_right = findViewById<ImageButton>(R.id.ib_nav_right)
        ib_nav_right.setImageResource(R.mipmap.ic_share)
        ib_nav_right.setOnClickListener(ShareClickListener(this))
        val picker_housedetail = findViewById<DiscreteScrollView>(R.id.picker_housedetail)
        picker_housedetail.setOrientation(DSVOrientation.HORIZONTAL)
        // SizeUtils.dp2px converts the dp values to pixels, so the elevation and overlap scale
        // with screen density.
        picker_housedetail.setItemTransformer(
                GalleryTransformer
                .Builder()
                .setMinScale(1.0f)
                .setElevation(SizeUtils.dp2px(10f), SizeUtils.dp2px(4f))
                .setOverlapDistance(SizeUtils.dp2px(-2f))
                .build())
        findViewById<DiscreteScrollView>(R.id.picker_housedetail).adapter = pickerAdapter
        val tv_housedetail_imagecount = findViewById<TextView>(R.id.tv_housedetail_imagecount)
        tv_housedetail_imagecount.setOnClickListener {
            // openType is set before the request so that the picture observer opens the album
            // screen when the list arrives.
            openType = OpenType.COUNT
            vm?.getNewhousePic(lp_id)
        }
        val layout_housedetail_collect = findViewById<LinearLayout>(R.id.layout_housedetail_collect)
        layout_housedetail_collect.setOnClickListener {
            // With no signed-in user, the sign-in screen opens with a bottom-in animation and no
            // favourite request is sent.
            if (AppConfig.getInstance().userInfo == null) {
                startActivity(Intent(this@HouseDetailActivity, SignInActivity::class.java))
                overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
                return@setOnClickListener
            }
            // Sends the opposite of the current flag; isFav itself changes only when
            // handleFaverResponse reports success.
            vm?.handleFaver(lp_id.toString(), if (isFav == "0") "1" else "0")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The coupon list is refetched only for a RESULT_OK return from one of the two
        // coupon-related request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CommonParams.REQUEST_LOGIN_FROM_COUPON_KEY || requestCode == CommonParams.COUPON) {
                // 刷新数据
                vm?.getProjectCoupon(lp_id)
            }
        }
    }

    public override fun initViews(): Int {
        return R.layout.activity_housedetail
    }

    public override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    public override fun setStatusBarTranslucent(): Int {
        return 0
    }

    /**
     * Pages come straight from the activity's fragments and titles lists, so both must be filled
     * before this adapter is attached.
     */
    inner class HouseDetailFragmentAdapter(val manager: FragmentManager) : FragmentPagerAdapter(manager) {
        public override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        public override fun getCount(): Int {
            return fragments.size
        }

        public override fun getPageTitle(position: Int): String {
            return titles[position]
        }
    }

    /**
     * Replaces the tab's view with a plain TextView. applyDimension with COMPLEX_UNIT_PX returns
     * 16 unchanged, so the text ends up at 16sp in #121212. The tab must be non-null because of
     * the !!.
     */
    internal fun highLightTab(tab: TabLayout.Tab?) {
        val textView = TextView(this)
        textView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                16f, resources.displayMetrics
        )
        )
        textView.setTextColor(Color.parseColor("#121212"))
        textView.text = tab!!.text
        tab.customView = textView
    }

    /**
     * The first element's type decides the layout for the whole list. An open sheet's view is
     * reused and its rows are cleared, so a refetch replaces the rows instead of adding to them. A
     * new sheet fragment is created only when the view was freshly inflated.
     */
    private fun couponClick(responseBeans: List<ProjectCouponResponse>) {
        val type = responseBeans[0].type
        var isNew = false
        if (customView == null) {
            customView = LayoutInflater.from(this).inflate(R.layout.view_housedetail_coupon, null, false)
            isNew = true
        }
        val layout_housedetail_coupon = customView!!.findViewById<LinearLayout>(R.id.layout_housedetail_coupon)
        layout_housedetail_coupon.removeAllViews()
        val iv_housedetail_coupon_close = customView!!.findViewById<ImageView>(R.id.iv_housedetail_coupon_close)
        iv_housedetail_coupon_close.setOnClickListener {
            fragment?.dismiss()
        }
        val tv_housedetail_coupon_title = customView!!.findViewById<TextView>(R.id.tv_housedetail_coupon_title)
        // Type "1" lists every coupon as a claimable row. Any other type shows a single activity
        // panel filled only from the first element.
        if (type == "1") {
            tv_housedetail_coupon_title.text = "领券"
            val scroll_housedetail_coupon = customView!!.findViewById<ScrollView>(R.id.scroll_housedetail_coupon)
            if (responseBeans.size > 2) {
                // With more than two coupons the scroll area gets a fixed 247dp height at full
                // width (-1 is MATCH_PARENT); with two or fewer it keeps the layout's own size.
                scroll_housedetail_coupon.layoutParams = LinearLayout.LayoutParams(-1, SizeUtils.dp2px(247f))
            }
            for (projectCouponResponse in responseBeans) {
                val inflate = LayoutInflater.from(this).inflate(R.layout.adapter_housedetail_coupon, null, false)
                val tv_housedetail_coupon_amount = inflate.findViewById<TextView>(R.id.tv_housedetail_coupon_amount)
                tv_housedetail_coupon_amount.setText(SpanUtils().append("¥").append(projectCouponResponse.amount).setFontSize(20, true).create())
                val tv_housedetail_coupon_name = inflate.findViewById<TextView>(R.id.tv_housedetail_coupon_name)
                tv_housedetail_coupon_name.text = projectCouponResponse.lpname
                val tv_housedetail_coupon_grade = inflate.findViewById<TextView>(R.id.tv_housedetail_coupon_grade)
                tv_housedetail_coupon_grade.text = projectCouponResponse.grade
                val tv_housedetail_coupon_state = inflate.findViewById<TextView>(R.id.tv_housedetail_coupon_state)
                // Each row gets its own listeners bound to that coupon and to the row container,
                // both for the whole row and for the state label.
                inflate.findViewById<LinearLayout>(R.id.layout_item).setOnClickListener(
                                CouponDetailClickListener(projectCouponResponse, this, layout_housedetail_coupon))
                tv_housedetail_coupon_state.setOnClickListener(
                                CouponActionClickListener(projectCouponResponse, this, layout_housedetail_coupon))
                // Status "1" or "3" labels the button as claimable and "2" as ready to use; any
                // other status keeps the layout's default text.
                if (projectCouponResponse.status == "1" || projectCouponResponse.status == "3") {
                    tv_housedetail_coupon_state.text = "领取"
                } else if (projectCouponResponse.status == "2") {
                    tv_housedetail_coupon_state.text = "去使用"
                }
                val tv_housedetail_coupon_time = inflate.findViewById<TextView>(R.id.tv_housedetail_coupon_time)
                tv_housedetail_coupon_time.text = "有效期" + projectCouponResponse.expire
                layout_housedetail_coupon.addView(inflate)
            }
        } else {
            tv_housedetail_coupon_title.text = "活动详情"
            val inflate = LayoutInflater.from(this).inflate(R.layout.adapter_housedetail_coupontext, null, false)
            val tv_housedetail_coupon_amounttext_time = inflate.findViewById<TextView>(R.id.tv_housedetail_coupon_amounttext_time)
            tv_housedetail_coupon_amounttext_time.text = responseBeans[0].activity_time
            val tv_housedetail_coupon_amounttext_content = inflate.findViewById<TextView>(R.id.tv_housedetail_coupon_amounttext_content)
            tv_housedetail_coupon_amounttext_content.text = responseBeans[0].activity_info
            layout_housedetail_coupon.addView(inflate)
        }
        if (isNew) {
            // The dismiss listener clears customView so the next coupon response inflates a new
            // view and creates a new fragment; the fragment field keeps pointing at the old one
            // until then.
            fragment = ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "", -1, "", -1, false, customView!!, null, null)
            fragment?.setOnDismissListener(object : ActionSheetFragment.OnDismissListener {
                override fun dismiss() {
                    customView = null
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(signInResponse: SignInResponse) {
        // On a sign-in in the same city, the sign-in-dependent data is refetched and any pending
        // afterSignIn action is replayed by clicking its view. A different city closes the page.
        if (oldCity == signInResponse.u_cityCode) {
            vm?.getHouseDetailSignIn(lp_id)
            if (afterSignIn != null) {
                when (afterSignIn) {
                    AfterSignIn.POSTER->findViewById<LinearLayout>(R.id.layout_housedetail_poster).performClick()
                    AfterSignIn.SHARE->findViewById<ImageButton>(R.id.ib_nav_right).performClick()
                    else -> {}
                }
            }
        } else {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(shareModel: ShareModel) {
        // Each ShareModel event reports a share for this listing with type "2".
        vm?.addSharePoint("2", lp_id.toString())
    }

    enum class AfterSignIn {
        POSTER,
        SHARE
    }

    enum class OpenType {
        COUNT,
        PIC,
        NULL
    }

    internal fun houseBb(report: String, report_type: Int) {
        // Without a signed-in user the method does nothing. A u_type of "4" is always refused.
        // Otherwise a u_state of "4" is required before reporting, and without it the user is
        // offered the shop-binding screen.
        val userInfo = AppConfig.getInstance().userInfo
        if (userInfo != null) {
            val u_type = userInfo!!.u_type
            if (u_type == "4") {
                ChoiceDialog.getInstanceByTextCommit("您的身份为驻场，无法报备该楼盘", "确定").show(this)
            } else if (userInfo!!.u_state == "4") {
                // report.contains(u_type) is a substring test. For example, report "1,3" with
                // u_type "3" passes and opens the customer chooser for a result under
                // HOUSE_DETAIL_BAOBEI.
                if (report.contains(u_type) == true) {
                    val intent = Intent(this, ChooseCustomerListActivity::class.java)
                    // Here lp_id is passed as a String, unlike the Int extra used by
                    // jumpToHouseDetail.
                    intent.putExtra("lp_id", "" + lp_id)
                    intent.putExtra("report_type", report_type)
                    startActivityForResult(intent, CommonParams.HOUSE_DETAIL_BAOBEI)
                } else {
                    // u_type "2" and "3" get their own labels in the refusal message, and any
                    // other value keeps the default label.
                    var identity = "经纪人"
                    when (u_type) {
                        "2" -> identity = "非经纪人"
                        "3" -> identity = "自由经纪人"
                    }
                    ChoiceDialog.getInstanceByTextCommit("您的身份为$identity，无法报备该楼盘", "确定").show(this)
                }
            } else {
                val dialog = ChoiceDialog.getInstanceByChoice("绑定门店认证通过后才能报备客户", "立即绑定", "取消")
                dialog.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                    override fun onPos() {
                        this@HouseDetailActivity.startActivity(Intent(this@HouseDetailActivity, BindShopActivity::class.java))
                    }
                })
                dialog.show(this)
            }
        }
    }
}
