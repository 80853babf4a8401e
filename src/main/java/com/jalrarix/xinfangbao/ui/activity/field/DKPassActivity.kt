/*
 * Drives a screen where the user confirms a viewing, either with a verification code or by
 * choosing a contact date, and always with an arrival date. Two radio buttons act as one group:
 * each swaps which input layout is shown. Every input change calls changeColor, which recomputes
 * the commit button background from the current type, value and arrival date. Both requests share
 * the loadingDialog field: it is created and shown when a request is subscribed and set back to
 * null when the dialog is dismissed. A successful confirmation posts the response, tagged with the
 * cp_id extra, on EventBus and closes the screen once the dialog goes away.
 */
package com.jalrarix.xinfangbao.ui.activity.field

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.ZcResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class DKPassActivity : SingleActivity() {
    /**
     * Filled in by the inject call at the start of initParams, which must run before any click
     * handler that sends a request.
     */
    @Inject
    lateinit var retrofitImpl: RetrofitImpl
    /**
     * Holds the dialog of the request in flight; every use is null-safe, so closing or setting a
     * listener after dismissal does nothing.
     */
    var loadingDialog: NetworkLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 使状态栏文字变成黑色
        BarUtils.setDark(this@DKPassActivity)
        super.onCreate(savedInstanceState)
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        findViewById<RelativeLayout>(R.id.nav_layout).setBackgroundColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_nav_title).text = "带看确认"
        findViewById<ImageView>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_black_left_arrow)
        findViewById<ImageView>(R.id.ib_nav_left).setOnClickListener {
            finish()
        }
        // Clicking the code option unchecks the manual option and shows the code input in place of
        // the contact-time layout. changeColor must run afterwards because the value it checks now
        // comes from the other field.
        findViewById<RadioButton>(R.id.cb_dkpass_bycode).setOnClickListener {
            findViewById<RadioButton>(R.id.cb_dkpass_byartificial).isChecked = false
            findViewById<RelativeLayout>(R.id.layout_dkpass_code).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.layout_dkpass_communitytime).visibility = View.GONE
            changeColor()
        }
        findViewById<RadioButton>(R.id.cb_dkpass_byartificial).setOnClickListener {
            findViewById<RadioButton>(R.id.cb_dkpass_bycode).isChecked = false
            findViewById<RelativeLayout>(R.id.layout_dkpass_code).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layout_dkpass_communitytime).visibility = View.VISIBLE
            changeColor()
            // 隐藏键盘
            KeyboardUtils.hideSoftInput(it)
        }

        // 带看验证类型
        val reportType = intent.getStringExtra("reportType")
        // A missing extra or any value other than "1" hides the code option. performClick runs the
        // manual listener below, so the checked state and visible layout stay in step; for
        // example, a reportType of "2" leaves only the contact-date path.
        if (reportType != "1") {
            findViewById<RadioButton>(R.id.cb_dkpass_bycode).visibility = View.GONE
            findViewById<RadioButton>(R.id.cb_dkpass_byartificial).performClick()
        }

        findViewById<TextView>(R.id.btn_dkpass_check).setOnClickListener {
            // The code is checked here only for being non-empty; checkVerifyCode shows the
            // server's answer in tv_dkpass_check.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_dkpass_check).text.toString())) {
                Toast.makeText(this@DKPassActivity, "请输入验证码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            checkVerifyCode()
        }
        findViewById<TextView>(R.id.btn_dkpass_communitytime).setOnClickListener {
            // On OK, only the text before the first space of the picked value is kept, or the
            // whole string if it has no space, and the button's new text is taken into the enable
            // check.
            ActionSheetFactory.createDateRangeActionSheetFragment(this@DKPassActivity, "", "", -1, "确定", -1, "取消", -1, 946656000000, 1924876800000, false, ActionSheetFragment.OnOKListener {
                findViewById<TextView>(R.id.btn_dkpass_communitytime).text = it.toString().split(" ")[0]
                changeColor()
            }, ActionSheetFragment.OnCancelListener {
                // 取消操作
            })
        }
        findViewById<TextView>(R.id.tv_dkpass_arrivetime).setOnClickListener {
            ActionSheetFactory.createDateRangeActionSheetFragment(this@DKPassActivity, "", "", -1, "确定", -1, "取消", -1, 946656000000, 1924876800000, false, ActionSheetFragment.OnOKListener {
                findViewById<TextView>(R.id.tv_dkpass_arrivetime).text = it.toString().split(" ")[0]
                changeColor()
            }, ActionSheetFragment.OnCancelListener {
                // 取消操作
            })
        }
        findViewById<Button>(R.id.btn_dkpass_commit).setOnClickListener {
            // Type 2 means code and type 1 means manual. comfirmDkPass and changeColor use the
            // same mapping, so all three places must change together.
            val type = if (findViewById<RadioButton>(R.id.cb_dkpass_bycode).isChecked) {
                2
            } else {
                1
            }
            if (type==1) {
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.btn_dkpass_communitytime).text.toString())) {
                    Toast.makeText(this@DKPassActivity, "请选择联系时间", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            } else if (type==2) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.ed_dkpass_check).text.toString())) {
                    Toast.makeText(this@DKPassActivity, "请输入验证码", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            // The arrival date is required for both types and is checked after the type-specific
            // field.
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_dkpass_arrivetime).text.toString())) {
                Toast.makeText(this@DKPassActivity, "请选择到场时间", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            comfirmDkPass()
        }

        // RxBinding emits the field's current state on subscribe as well as after each edit, so
        // changeColor also runs once during setup.
        findViewById<EditText>(R.id.ed_dkpass_check).afterTextChangeEvents()
                .subscribe(object : Consumer<TextViewAfterTextChangeEvent> {
                    override fun accept(t: TextViewAfterTextChangeEvent?) {
                        changeColor()
                    }
                })

    }

    /**
     * 验证verifycode是否有效
     */
    private fun checkVerifyCode() {
        // Sends the cp_id extra and the typed code; on success the server message both closes the
        // dialog and is shown below the input.
        retrofitImpl.checkVerifyCode("checkVerifyCode",
                intent.getStringExtra("cp_id"), findViewById<EditText>(R.id.ed_dkpass_check).text.toString())
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(object : Consumer<EmptyResponse> {
                    override fun accept(t: EmptyResponse?) {
                        loadingDialog?.closeWithText(t?.message)
                        findViewById<TextView>(R.id.tv_dkpass_check).setText(t?.message)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        t?.printStackTrace()
                        // A NetworkException shows its own message; any other error shows a fixed
                        // network-failure text.
                        if (t is NetworkException) {
                            loadingDialog?.closeWithText(t?.message)
                        } else {
                            loadingDialog?.closeWithText("网络异常，请稍后再试")
                        }
                    }
                }, Action {

                }, object : Consumer<Disposable> {
                    override fun accept(t: Disposable?) {
                        // Runs when the request is subscribed: it makes a fresh dialog and resets
                        // the field to null when that dialog is dismissed. A failure to show the
                        // dialog is caught, so the request still goes on.
                        loadingDialog = NetworkLoadingDialog.getInstance()
                        loadingDialog?.setDialogDismissListener(NetworkLoadingDialog.OnDialogDismiss {
                            loadingDialog = null
                        })
                        try {
                            loadingDialog?.show(this@DKPassActivity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * 提交带看确认
     */
    private fun comfirmDkPass() {
        val type = if (findViewById<RadioButton>(R.id.cb_dkpass_bycode).isChecked) {
            2
        } else {
            1
        }
        // The third value is the typed code for type 2 and the contact-date text for type 1, which
        // matches the checks in the commit handler.
        retrofitImpl.confirmDKPass("confirmDKPass",
                intent.getStringExtra("cp_id"), type,
                if (type==2)
                    findViewById<EditText>(R.id.ed_dkpass_check).text.toString()
                else
                    findViewById<TextView>(R.id.btn_dkpass_communitytime).text.toString(),
                findViewById<TextView>(R.id.tv_dkpass_arrivetime).text.toString())
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(object : Consumer<ZcResponse> {
                    override fun accept(t: ZcResponse?) {
                        // This listener replaces the one that resets the field to null. Tagging,
                        // posting and finishing therefore happen only when the dialog is dismissed
                        // after closeWithText below, so the message is visible before the screen
                        // closes.
                        loadingDialog?.setDialogDismissListener(NetworkLoadingDialog.OnDialogDismiss {
                            t?.apply {
                                // The response gets the cp_id from the intent before it is posted,
                                // so subscribers can tell which record was confirmed.
                                cp_id = intent.getStringExtra("cp_id")
                                EventBus.getDefault().post(this)
                                finish()
                            }
                        })
                        loadingDialog?.closeWithText(t?.msg)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        t?.printStackTrace()
                        if (t is NetworkException) {
                            loadingDialog?.closeWithText(t?.message)
                        } else {
                            loadingDialog?.closeWithText("网络异常，请稍后再试")
                        }
                    }
                }, Action {

                }, object : Consumer<Disposable> {
                    override fun accept(t: Disposable?) {
                        loadingDialog = NetworkLoadingDialog.getInstance()
                        loadingDialog?.setDialogDismissListener(NetworkLoadingDialog.OnDialogDismiss {
                            loadingDialog = null
                        })
                        try {
                            loadingDialog?.show(this@DKPassActivity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Changes only the button background; the button stays clickable and the commit handler does
     * the real checks. For example, with the manual type, a contact date "2020-01-01" and an empty
     * arrival date, the disabled shape is used.
     */
    internal fun changeColor() {
        val type = if (findViewById<RadioButton>(R.id.cb_dkpass_bycode).isChecked) {
            2
        } else {
            1
        }
        val value = if (type==2)
            findViewById<EditText>(R.id.ed_dkpass_check).text.toString()
        else
            findViewById<TextView>(R.id.btn_dkpass_communitytime).text.toString()
        val time = findViewById<TextView>(R.id.tv_dkpass_arrivetime).text.toString()
        // Both the type-specific value and the arrival date must be non-empty for the enabled
        // shape.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(time)) {
            findViewById<Button>(R.id.btn_dkpass_commit).setBackgroundResource(R.drawable.shape_btn_enable)
        } else {
            findViewById<Button>(R.id.btn_dkpass_commit).setBackgroundResource(R.drawable.shape_btn_disable)
        }
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    /**
     * 设置状态栏颜色
     *
     * @return 颜色
     */
    override fun setStatusBarColor(): Int {
        // White matches the nav bar background set in initParams, and BarUtils.setDark in onCreate
        // keeps the status bar text readable on it.
        return Color.WHITE
    }

    override fun initViews(): Int {
        return R.layout.activity_dkpass
    }

    /**
     * Left empty because every request on this screen starts from a click.
     */
    override fun loadData() {
    }
}
