/*
 * Lets the user choose one of three failure reasons, with free text of up to 200 characters
 * required for reason 3, and sends them with the `cp_id` intent extra through `RetrofitImpl`.
 * Clicking a row sets `errorType` and swaps the check icons. `changeColor` then recolours the
 * commit button, using the same condition the commit click uses to decide whether to send. While
 * the request runs a `NetworkLoadingDialog` is shown. On success its dismissal finishes the screen
 * and posts the response on EventBus; on failure it closes with an error text and the screen stays
 * open.
 */
package com.jalrarix.xinfangbao.ui.activity.field

import android.annotation.SuppressLint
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

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_dkfailed.*

import org.greenrobot.eventbus.EventBus

import javax.inject.Inject

class DKFailedActivity : SingleActivity() {
    /**
     * Filled by the `inject(this)` call in `initParams`. `confirmDKFailed` asserts it is non-null,
     * so it must not run before injection.
     */
    @Inject @JvmField var retrofitImpl: RetrofitImpl? = null

    /**
     * A value of -1 means no reason is chosen yet. The row clicks set 1, 2 or 3, and only 3
     * requires typed text.
     */
    private var errorType = -1
    /**
     * Assigned when the request is subscribed and set back to null by whichever dismiss listener
     * is active. A non-null value means the dialog from the latest request has not been dismissed
     * yet.
     */
    var loadingDialog : NetworkLoadingDialog? = null

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initViews(): Int {
        return R.layout.activity_dkfailed
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        nav_layout.setBackgroundColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_nav_title).text = "带看确认"
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow)
        ib_nav_left.setOnClickListener {
            finish()
        }
        layout_dkfailed_1.setOnClickListener {
            iv_dkfailed_1.setImageResource(R.mipmap.ic_show_checked)
            iv_dkfailed_2.setImageResource(R.mipmap.ic_show_unchecked)
            iv_dkfailed_3.setImageResource(R.mipmap.ic_show_unchecked)

            errorType = 1

            changeColor()
        }
        layout_dkfailed_2.setOnClickListener {
            iv_dkfailed_1.setImageResource(R.mipmap.ic_show_unchecked)
            iv_dkfailed_2.setImageResource(R.mipmap.ic_show_checked)
            iv_dkfailed_3.setImageResource(R.mipmap.ic_show_unchecked)

            errorType = 2

            changeColor()
        }
        layout_dkfailed_3.setOnClickListener {
            iv_dkfailed_1.setImageResource(R.mipmap.ic_show_unchecked)
            iv_dkfailed_2.setImageResource(R.mipmap.ic_show_unchecked)
            iv_dkfailed_3.setImageResource(R.mipmap.ic_show_checked)

            errorType = 3

            changeColor()
        }
        btn_dkfailed_commit.setOnClickListener {
            // Sends for reason 1 or 2 whatever the text, and for reason 3 only when the text is
            // non-empty. For example, reason 3 with an empty box falls through to the last branch
            // and shows the fill-in toast.
            if((errorType==3 && !TextUtils.isEmpty(tv_dkfailed_content.text.toString())) || (errorType==1 || errorType==2)) {
                confirmDKFailed()
            } else if(errorType==-1) {
                Toast.makeText(this, "请选择失败原因", Toast.LENGTH_SHORT).show()
            } else if(errorType==3 && TextUtils.isEmpty(tv_dkfailed_content.text.toString())) {
                Toast.makeText(this, "请填写失败原因", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
        }
        // Runs on every text change, including the `setText` below, so an over-long paste passes
        // through here twice.
        tv_dkfailed_content.afterTextChangeEvents().subscribe {
            if(tv_dkfailed_content.text.toString().length<=200) {
                tv_dkfailed_num.text = "${tv_dkfailed_content.text.toString().length}/200"
            } else {
                // Text past 200 characters is cut to the first 200 and the cursor is moved to the
                // end. That `setText` fires this subscriber again, and the second pass updates the
                // counter. For example, pasting 250 characters leaves 200 and shows "200/200".
                tv_dkfailed_content.setText(tv_dkfailed_content.text.toString().substring(0, 200))
                tv_dkfailed_content.setSelection(200)
            }

            changeColor()
        }
    }

    /**
     * Repeats the commit handler's condition, so the enabled look appears only when a click would
     * actually send.
     */
    private fun changeColor() {
        if((errorType==3 && !TextUtils.isEmpty(tv_dkfailed_content.text.toString())) || (errorType==1 || errorType==2)) {
            btn_dkfailed_commit.setBackgroundResource(R.drawable.shape_btn_enable)
        } else {
            btn_dkfailed_commit.setBackgroundResource(R.drawable.shape_btn_disable)
        }
    }

    override fun loadData() {
    }

    @SuppressLint("CheckResult")
    private fun confirmDKFailed() {
        // Sends the tag string, the `cp_id` from the launching intent, the typed text (sent even
        // for reasons 1 and 2) and `errorType`.
        retrofitImpl!!.confirmDKFailed("confirmDKFailed",
                intent.getStringExtra("cp_id"),
                tv_dkfailed_content.text.toString(),
                errorType
        ).compose(Retrofit2Utils.background()).compose(Retrofit2Utils.withSchedulers()).subscribe(Consumer<ZcResponse> {
            // 带看确认成功
            if(loadingDialog != null) {
                // On success, this replaces the listener set at subscribe time. Dismissing the
                // dialog then finishes the screen and posts the response, tagged with its cp_id, on
                // EventBus.
                loadingDialog?.setDialogDismissListener(object : NetworkLoadingDialog.OnDialogDismiss {
                    override fun onDismiss() {
                        finish()
                        // Runs after `finish()`; `cp_id` is copied from the intent onto the
                        // response before it is posted, so receivers get the record's id along
                        // with the response.
                        EventBus.getDefault().post(it.apply { cp_id = intent.getStringExtra("cp_id") })

                        loadingDialog = null
                    }
                })
            }
            // Closing fires whichever dismiss listener is set, so the success listener above is
            // what finishes the screen.
            loadingDialog?.close()
        }, Consumer { throwable: Throwable ->
            throwable.printStackTrace()
            // A `NetworkException` shows its own message; any other error shows a fixed generic
            // text. Either way the activity stays open.
            if(throwable is NetworkException) {
                if(loadingDialog!=null) {
                    loadingDialog?.closeWithText(throwable.message)
                }
            } else {
                if(loadingDialog!=null) {
                    loadingDialog?.closeWithText("网络异常，请稍后再试")
                }
            }
        }, Action { }, Consumer<Disposable> {
            // Runs when the request is subscribed. This listener only clears the field, so after a
            // failure the screen stays open and the user can submit again.
            loadingDialog = NetworkLoadingDialog.getInstance()
            loadingDialog?.setDialogDismissListener(object : NetworkLoadingDialog.OnDialogDismiss {
                override fun onDismiss() {
                    loadingDialog = null
                }
            })
            // A failure to show the dialog is printed and swallowed, and the request still goes
            // ahead.
            try {
                loadingDialog?.show(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }
}
