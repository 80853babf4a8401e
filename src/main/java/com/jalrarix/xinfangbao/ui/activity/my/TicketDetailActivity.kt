/*
 * Shows one coupon's details and lets an agent verify (redeem) it through a full-screen popup
 * form. initParams injects retrofitImpl and reads the coupon id from the intent. loadData sends
 * that id with couponDetail and fills the views, or shows the empty-state views on error.
 * Confirming the popup sends couponVerify with the coupon id, the phone numbers and an MD5 of the
 * password. On success it returns RESULT_OK and closes. While the popup is open, a global layout
 * listener on the activity's decor view shows or hides part of the popup as the visible window
 * frame changes, and it is removed when the popup is dismissed.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.GetCouponDetail
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.EmptyResponse

import kotlinx.android.synthetic.main.activity_ticket_detail.*

import javax.inject.Inject

class TicketDetailActivity : SingleActivity() {

    /**
     * Set by each showVerifyDialog call and dismissed after a successful verify.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Null until the inject call in initParams; loadData and verify dereference it with !!.
     */
    @JvmField
    @Inject
    var retrofitImpl: RetrofitImpl? = null

    /**
     * Empty string when the intent has no "coupon_id_key" extra, because of orEmpty in initParams.
     */
    private var couponId = ""


    override fun loadData() {
        retrofitImpl!!.couponDetail("couponDetail", couponId)
            .compose(Retrofit2Utils.background())
            .compose(Retrofit2Utils.withSchedulers())
            .subscribe(object : BaseObserver<GetCouponDetail>(this) {
                override fun onNext(t: GetCouponDetail) {
                    setData(t)
                }

                // BaseObserver's handling runs first, then the empty-state image and message
                // replace the missing detail.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    iv_image_null.visibility = View.VISIBLE
                    tv_text_null.visibility = View.VISIBLE
                    tv_text_null.text = "暂无优惠券详情"
                }
            })
    }

    /**
     * A null result leaves detail_layout in its previous visibility.
     */
    private fun setData(t: GetCouponDetail?) {
        if (t != null) {
            detail_layout.visibility = View.VISIBLE
            tv_block_name.text = t.lp_name
            tv_money.text = t.amount
            tv_ticket.text = t.type
            tv_time.text = t.expire
            tv_condition.text = t.condition
            tv_method.text = t.method
            tv_notice.text = t.notice

            // Only the exact string "1" shows the verify button and adds 85dp of bottom padding to
            // layout; any other value, including null, hides the button and leaves the padding
            // unchanged.
            tv_verify.visibility = if (t.verify == "1") {
                layout.setPadding(0, 0, 0, SizeUtils.dp2px(85f))

                View.VISIBLE
            } else {
                View.GONE
            }

        }
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        initTitle()

        val cId = intent?.getStringExtra("coupon_id_key").orEmpty()
        couponId = cId
    }

    private fun initTitle() {
        pub_title_back.setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.pub_title_text).text = "详情"

        tv_verify.setOnClickListener {
            showVerifyDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setDark(this)
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun initViews(): Int {
        return R.layout.activity_ticket_detail
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }


    /**
     * The password is sent only as its MD5 hash. This observer overrides only onNext, so failures
     * are handled entirely by BaseObserver and the popup stays open.
     */
    private fun verify(agentPhone: String, agentPassword: String, cusPhone: String) {
        retrofitImpl!!.couponVerify(
            "couponVerify",
            couponId,
            cusPhone,
            agentPhone,
            com.jalrarix.xinfangbao.utils.Utils.md5(agentPassword)
        ).compose(Retrofit2Utils.emptyBackgroundList())
            .compose(Retrofit2Utils.withSchedulers())
            .subscribe(object :BaseObserver<EmptyResponse>(this){
                // Dismisses the popup, then hands RESULT_OK back to the caller before finishing.
                override fun onNext(t: EmptyResponse) {
                    popupWindow?.dismiss()

                    ToastUtils.showShort("核销成功")

                    setResult(Activity.RESULT_OK)
                    finish()
                }

            })
    }

    private fun showVerifyDialog() {
        val decorView = window.decorView
        val inflate =
            LayoutInflater.from(this).inflate(com.jalrarix.xinfangbao.R.layout.verify_coupon_layout, null)

        val displayMetrics = DisplayMetrics()
        this@TicketDetailActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Adds the navigation bar height to the screen height, for example 1920 + 126 = 2046. With
        // clipping disabled, the popup can extend past the normal window bounds.
        var height = displayMetrics.heightPixels

        height += com.blankj.utilcode.util.BarUtils.getNavBarHeight()

        popupWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, height)
        popupWindow?.isFocusable = true
        popupWindow?.isClippingEnabled = false
        popupWindow?.showAtLocation(inflate, Gravity.CENTER, 0, 0)

        KeyboardUtils.showSoftInput(this)
        inflate.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            popupWindow?.dismiss()
        }
        inflate.findViewById<TextView>(R.id.tv_confirm_verify).setOnClickListener {
            val agentPhone = inflate.findViewById<EditText>(R.id.et_agent_phone).text.trim().toString()
            val agentPassword = inflate.findViewById<EditText>(R.id.et_agent_password).text.trim().toString()
            val cusPhone = inflate.findViewById<EditText>(R.id.et_customer_phone).text.trim().toString()

            // Fields are trimmed first, so input of only spaces counts as empty and triggers the
            // prompt instead of a request.
            if (!TextUtils.isEmpty(agentPhone) && !TextUtils.isEmpty(agentPassword)
                && !TextUtils.isEmpty(cusPhone)
            ) {
                verify(agentPhone, agentPassword, cusPhone)
            } else {
                ToastUtils.showShort("请输入对应信息")
            }

        }


        // 处理键盘遮挡问题的代码
        var previousKeyboardHeight = -1
        // Runs on every global layout of the activity's decor view for as long as the popup is
        // open.
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                val decorView = window.decorView
                decorView.getWindowVisibleDisplayFrame(rect)

                val displayHeight = rect.bottom - rect.top
                val height = decorView.height
                // Example: decor height 2000 with a visible frame of 0..1200 gives displayHeight
                // 1200 and ratio 0.6, so the popup's layout is shown. A frame of 0..1950 gives
                // ratio 0.975 (> 0.8), so it is hidden.
                val keyboardHeight = height - displayHeight
                if (previousKeyboardHeight != keyboardHeight) {
                    val screenHeight = (displayHeight / height.toDouble()) > 0.8
                    val layout = inflate.findViewById<View>(R.id.layout)
                    layout.visibility = if (screenHeight) View.GONE else View.VISIBLE
                }
                previousKeyboardHeight = height
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Removes the listener on dismiss; otherwise it would keep firing on the activity's
        // layouts and keep a reference to the inflated popup view.
        popupWindow?.setOnDismissListener {
            val decorView = this@TicketDetailActivity.window.decorView
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
