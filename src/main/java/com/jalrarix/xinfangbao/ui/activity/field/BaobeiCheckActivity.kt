/*
 * Lets the user enter an optional remark or a required failure reason of up to 200 characters and
 * submit an audit decision for one record. The "methodName" intent extra picks the hint, button
 * text, title, whether text is required and which RetrofitImpl call runs, and "cp_id" names the
 * record sent and tagged on the result. initParams injects dependencies and wires the views, the
 * submit click calls click(), and changeColor keeps the button background in step with the text. A
 * successful request closes the loading dialog, posts the response on EventBus and finishes the
 * screen.
 */
package com.jalrarix.xinfangbao.ui.activity.field

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_baobeicheck.*
import org.greenrobot.eventbus.EventBus

class BaobeiCheckActivity : SingleActivity() {
    /**
     * Set by the Dagger injection at the start of initParams; click() dereferences it with !!, so
     * it must not run before injection.
     */
    @Inject
    @JvmField
    var retrofitImpl: RetrofitImpl? = null

    /**
     * Created when the request is subscribed and reset to null by its dismiss listener; the
     * success and error callbacks close it through this field.
     */
    var loadingDialog: NetworkLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun initViews(): Int = R.layout.activity_baobeicheck

    override fun loadData() {}

    /**
     * Injection comes first because every submit path goes through retrofitImpl.
     */
    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        nav_layout.setBackgroundColor(Color.parseColor("#ffffff"))
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow)
        ib_nav_left.setOnClickListener { finish() }

        // The three "Failed" modes ask for a required reason and the pass modes for an optional
        // remark; a missing or unknown methodName leaves the layout's own texts, since equals and
        // == on a null extra are simply false.
        if (intent.getStringExtra("methodName").equals("confirmAuditPass")) {
            tv_baobeicheck_content.hint = "请填写备注内容（可不填）"
            btn_baobeicheck_commit.text = "确认审核通过"
            findViewById<TextView>(R.id.tv_nav_title).text = "报备审核"
        } else if (intent.getStringExtra("methodName").equals("confirmAuditFailed")) {
            tv_baobeicheck_content.hint = "请填写失败原因（必填）"
            btn_baobeicheck_commit.text = "确认审核不通过"
            findViewById<TextView>(R.id.tv_nav_title).text = "报备审核"
        } else if (intent.getStringExtra("methodName").equals("confirmQYFailed")) {
            tv_baobeicheck_content.hint = "请填写失败原因（必填）"
            btn_baobeicheck_commit.text = "确认审核不通过"
            findViewById<TextView>(R.id.tv_nav_title).text = "签约审核"
        } else if (intent.getStringExtra("methodName") == "confirmJYPass") {
            tv_baobeicheck_content.hint = "请填写备注内容（可不填）"
            btn_baobeicheck_commit.text = "确认审核通过"
            findViewById<TextView>(R.id.tv_nav_title).text = "结佣审核"
        } else if (intent.getStringExtra("methodName") == "confirmJYFailed") {
            tv_baobeicheck_content.hint = "请填写失败原因（必填）"
            btn_baobeicheck_commit.text = "确认审核不通过"
            findViewById<TextView>(R.id.tv_nav_title).text = "结佣审核"
        }

        // Runs on every edit, e.g. pasting 205 characters trims the text to 200.
        tv_baobeicheck_content.afterTextChangeEvents().subscribe {
            if (tv_baobeicheck_content.text.toString().length <= 200) {
                tv_baobeicheck_num.text = "${tv_baobeicheck_content.text.toString().length}/200"
            } else {
                // Cap the content at 200 characters; resetting the text updates the counter again
                tv_baobeicheck_content.setText(tv_baobeicheck_content.text.toString().substring(0, 200))
                // Puts the cursor at the end of the trimmed text instead of where setText leaves
                // it.
                tv_baobeicheck_content.setSelection(200)
            }
            // Called on each change so the button background follows whether the field is empty.
            changeColor()
        }
        btn_baobeicheck_commit.setOnClickListener {
            // The disabled background from changeColor is only visual and the button stays
            // clickable; this check is what stops an empty reason in the failure modes.
            if (intent.getStringExtra("methodName").equals("confirmAuditFailed") ||
                intent.getStringExtra("methodName").equals("confirmQYFailed") ||
                intent.getStringExtra("methodName") == "confirmJYFailed") {
                if (TextUtils.isEmpty(tv_baobeicheck_content.text.toString())) {
                    Toast.makeText(this, "请填写失败原因", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }
            click()
        }

        changeColor()
    }

    private fun click() {
        // Every branch passes methodName, cp_id and the current text; an unmatched methodName
        // yields null and nothing is sent.
        val observable = when {
            intent.getStringExtra("methodName") == "confirmAuditPass" -> {
                retrofitImpl!!.confirmAuditPass(intent.getStringExtra("methodName"), intent.getStringExtra("cp_id"), tv_baobeicheck_content.text.toString())
            }
            intent.getStringExtra("methodName") == "confirmAuditFailed" -> {
                retrofitImpl!!.confirmAuditFailed(intent.getStringExtra("methodName"), intent.getStringExtra("cp_id"), tv_baobeicheck_content.text.toString())
            }
            intent.getStringExtra("methodName") == "confirmQYFailed" -> {
                retrofitImpl!!.confirmQYFailed(intent.getStringExtra("methodName"), intent.getStringExtra("cp_id"), tv_baobeicheck_content.text.toString())
            }
            intent.getStringExtra("methodName") == "confirmJYPass" -> {
                retrofitImpl!!.confirmQYFailed(intent.getStringExtra("methodName"), intent.getStringExtra("cp_id"), tv_baobeicheck_content.text.toString())
            }
            intent.getStringExtra("methodName") == "confirmJYFailed" -> {
                retrofitImpl!!.confirmQYFailed(intent.getStringExtra("methodName"), intent.getStringExtra("cp_id"), tv_baobeicheck_content.text.toString())
            }
            else -> {
                null
            }
        }
        // Of the four subscribe arguments, the last runs first, on subscription, to show the
        // dialog; the completion Action does nothing.
        if (observable != null) {
            observable
                    .compose(Retrofit2Utils.background<ZcResponse>())
                    .compose(Retrofit2Utils.withSchedulers<ZcResponse>())
                    .subscribe(Consumer {
                        // Registered before closeWithText so it is in place when the dialog
                        // closes: the response gets cp_id from the intent, is posted for other
                        // screens, and the activity then finishes.
                        loadingDialog?.setDialogDismissListener {
                            it.cp_id = intent.getStringExtra("cp_id")
                            EventBus.getDefault().post(it)
                            finish()
                        }
                        loadingDialog?.closeWithText(it.msg)
                    }, Consumer<Throwable> {
                        it.printStackTrace()
                        // A NetworkException shows its own message and anything else a generic
                        // network-error text; the screen stays open so the user can submit again.
                        when (it) {
                            is NetworkException -> {
                                loadingDialog?.closeWithText(it.message)
                            }
                            else -> {
                                loadingDialog?.closeWithText("网络异常，请稍后再试")
                            }
                        }
                    }, Action {
                    }, Consumer<Disposable> {
                        // Listener clears the field when this dialog is dismissed without a
                        // successful result.
                        loadingDialog = NetworkLoadingDialog.getInstance()
                        loadingDialog?.setDialogDismissListener {
                            loadingDialog = null
                        }
                        // An exception from show is printed and swallowed, so the request
                        // continues even if the dialog cannot appear.
                        try {
                            loadingDialog?.show(this@BaobeiCheckActivity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })
        }
    }

    /**
     * For example, in confirmQYFailed mode an empty field gets shape_btn_disable and one typed
     * character switches to shape_btn_enable; pass modes are always enabled.
     */
    private fun changeColor() {
        if (intent.getStringExtra("methodName").equals("confirmAuditFailed") ||
            intent.getStringExtra("methodName").equals("confirmQYFailed") ||
            intent.getStringExtra("methodName") == "confirmJYFailed") {
            if (!TextUtils.isEmpty(tv_baobeicheck_content.text.toString())) {
                btn_baobeicheck_commit.setBackgroundResource(R.drawable.shape_btn_enable)
            } else {
                btn_baobeicheck_commit.setBackgroundResource(R.drawable.shape_btn_disable)
            }
        } else {
            btn_baobeicheck_commit.setBackgroundResource(R.drawable.shape_btn_enable)
        }
    }
}
