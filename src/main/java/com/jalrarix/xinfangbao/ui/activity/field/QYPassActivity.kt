/*
 * Collects signing details for the record named by the "cp_id" intent extra, checks the required
 * ones and submits them through RetrofitImpl.confirmQYPass. initParams wires the navigation bar,
 * two date pickers, a house-number text watcher and the commit button. Each picker confirmation
 * and each house-number edit calls changeColor to restyle the button. On submit, confirmQYPass
 * reads every field and shows a loading dialog when the request is subscribed. On success it posts
 * the response, tagged with cp_id, to EventBus and finishes. The loadingDialog field is shared by
 * those callbacks, and its dismiss listener decides when the result is posted.
 */
package com.jalrarix.xinfangbao.ui.activity.field

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.ZcResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

/**
 * 签约提审页
 */
class QYPassActivity : SingleActivity() {
    /**
     * Filled by the injection in initParams; confirmQYPass dereferences it with !!, so submitting
     * before injection would throw.
     */
    @Inject
    @JvmField
    var retrofitImpl: RetrofitImpl? = null
    /**
     * Holds the dialog of the current request: set on subscription, cleared by its dismiss
     * listener, and checked on success to choose between posting at once or after the dialog
     * closes.
     */
    var loadingDialog: NetworkLoadingDialog? = null
    /**
     * Injection comes first so retrofitImpl is set before any click can reach confirmQYPass.
     */
    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)
        // Opaque white, matching the white status bar below.
        findViewById<RelativeLayout>(R.id.nav_layout).setBackgroundColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_nav_title).setText("签约审核")
        findViewById<ImageView>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_black_left_arrow)
        findViewById<ImageView>(R.id.ib_nav_left).setOnClickListener(View.OnClickListener {
            finish()
        })

        findViewById<TextView>(R.id.tv_qypass_time).setOnClickListener(View.OnClickListener {
            // Opens a date picker whose confirmed value replaces the sign-time text; the cancel
            // listener does nothing, so the previous text stays.
            ActionSheetFactory.createDateRangeActionSheetFragment(
                this@QYPassActivity,
                "",
                "",
                -1,
                "确定",
                -1,
                "取消",
                -1,
                946656000000L,
                1924876800000L,
                false,
                object : ActionSheetFragment.OnOKListener {
                    override fun onOKClick(o: Any?) {
                        // Keeps only the text before the first space, e.g. "2020-05-01 00:00"
                        // becomes "2020-05-01"; a value without a space is kept whole, and a null
                        // value becomes "null".
                        findViewById<TextView>(R.id.tv_qypass_time).setText(o.toString().split(" ")[0])
                        changeColor()
                    }
                }, object : ActionSheetFragment.OnCancelListener {
                    override fun onCancelClick() {
                    }
                })
        })

        // Same picker for the card time; this field is optional at commit, but changeColor is
        // still re-run after a choice.
        findViewById<TextView>(R.id.tv_qypass_cardtime).setOnClickListener(View.OnClickListener {
            ActionSheetFactory.createDateRangeActionSheetFragment(
                this@QYPassActivity,
                "",
                "",
                -1,
                "确定",
                -1,
                "取消",
                -1,
                946656000000L,
                1924876800000L,
                false,
                object : ActionSheetFragment.OnOKListener {
                    override fun onOKClick(o: Any?) {
                        findViewById<TextView>(R.id.tv_qypass_cardtime).setText(o.toString().split(" ")[0])
                        changeColor()
                    }
                }, object : ActionSheetFragment.OnCancelListener {
                    override fun onCancelClick() {
                    }
                })
        })
        // Every edit of the house number re-evaluates the commit button's background.
        findViewById<EditText>(R.id.ed_qypass_housenum).afterTextChangeEvents().subscribe { textViewAfterTextChangeEvent ->
            changeColor()
        }

        // Required fields are checked in order: sign time, house number, then price; the first
        // empty one shows a toast and stops. Card time, receipt number and notes may be empty.
        findViewById<Button>(R.id.btn_qypass_commit).setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_qypass_time).text.toString())) {
                Toast.makeText(this@QYPassActivity, "选择签约时间", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_qypass_housenum).text.toString())) {
                Toast.makeText(this@QYPassActivity, "请输入楼栋房号", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_qypass_price).text.toString())) {
                Toast.makeText(this@QYPassActivity, "请输入房屋总价/元", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            confirmQYPass()
        })
    }

    /**
     * 确认提审
     */
    private fun confirmQYPass() {
        // getStringExtra returns null when the extra is absent, and that null is sent as is.
        val cp_id = intent.getStringExtra("cp_id")
        val sign_time = findViewById<TextView>(R.id.tv_qypass_time).text.toString()
        val house_id = findViewById<EditText>(R.id.ed_qypass_housenum).text.toString()
        val card_time = findViewById<TextView>(R.id.tv_qypass_cardtime).text.toString()
        val receipt_code = findViewById<EditText>(R.id.ed_qypass_receiptnum).text.toString()
        val min_price = findViewById<EditText>(R.id.ed_qypass_price).text.toString()
        val notes = findViewById<EditText>(R.id.tv_qypass_content).text.toString()
        // The four subscribe arguments are onNext, onError, onComplete and onSubscribe;
        // onSubscribe runs first, so the dialog exists before any result or error arrives.
        retrofitImpl!!.confirmQYPass("confirmQYPass", cp_id, sign_time, house_id, card_time, receipt_code, min_price, notes).compose<ZcResponse>(Retrofit2Utils.background<ZcResponse>()).compose(Retrofit2Utils.withSchedulers<ZcResponse>()).subscribe(object : Consumer<ZcResponse> {
            @Throws(Exception::class)
            override fun accept(response: ZcResponse) {
                // This replaces the clearing listener before the dialog is closed. That ordering
                // makes the dismiss triggered by closeWithText post the result and finish. If the
                // dialog was already dismissed, the result is posted and the page finishes directly.
                if (loadingDialog != null) {
                    loadingDialog?.setDialogDismissListener(object : NetworkLoadingDialog.OnDialogDismiss {
                        override fun onDismiss() {
                            response.cp_id = intent.getStringExtra("cp_id")
                            EventBus.getDefault().post(response)
                            finish()
                        }
                    })
                } else {
                    response.cp_id = intent.getStringExtra("cp_id")
                    EventBus.getDefault().post(response)
                    finish()
                }
                loadingDialog?.closeWithText(response.msg)
            }
        }, object : Consumer<Throwable> {
            @Throws(Exception::class)
            override fun accept(e: Throwable) {
                e.printStackTrace()
                // A NetworkException shows its own message, anything else a fixed text; the page
                // stays open either way, so the user can submit again.
                if (e is NetworkException) {
                    loadingDialog?.closeWithText(e.message)
                } else {
                    loadingDialog?.closeWithText("网络异常，请稍后再试")
                }
            }
        }, object : Action {
            // Completion needs no work, because the success consumer already handles posting and
            // finishing.
            @Throws(Exception::class)
            override fun run() {
            }
        }, object : Consumer<Disposable> {
            @Throws(Exception::class)
            override fun accept(disposable: Disposable) {
                // Each subscription creates a new dialog whose dismiss listener clears the field.
                // Until the response arrives, a manual dismiss leaves nothing to close, and the
                // success path then posts the result without the dialog.
                loadingDialog = NetworkLoadingDialog.getInstance()
                if (loadingDialog != null) {
                    loadingDialog?.setDialogDismissListener(object : NetworkLoadingDialog.OnDialogDismiss {
                        override fun onDismiss() {
                            loadingDialog = null
                        }
                    })
                }
                // A failure to show the dialog is only logged, so the request still runs without a
                // visible dialog.
                try {
                    loadingDialog?.show(this@QYPassActivity)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * Only sign time and house number decide the style; price is not checked here, so the commit
     * handler can still reject a button that looks enabled. The background is the only change: the
     * button stays clickable either way.
     */
    fun changeColor() {
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_qypass_time).text.toString()) &&
                !TextUtils.isEmpty(findViewById<EditText>(R.id.ed_qypass_housenum).text.toString())) {
            findViewById<Button>(R.id.btn_qypass_commit).setBackgroundResource(R.drawable.shape_btn_enable)
        } else {
            findViewById<Button>(R.id.btn_qypass_commit).setBackgroundResource(R.drawable.shape_btn_disable)
        }
    }

    /**
     * The dark status-bar setting is applied before the base class's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Layout resource id handed to the base class, which holds every view looked up by
     * findViewById here.
     */
    override fun initViews(): Int {
        return R.layout.activity_qypass
    }

    /**
     * Nothing is fetched on open; all values come from user input and the "cp_id" extra.
     */
    override fun loadData() {

    }

    /**
     * White, matching the navigation bar background set in initParams.
     */
    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }
}
