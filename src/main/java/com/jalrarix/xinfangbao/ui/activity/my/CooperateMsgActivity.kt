/*
 * Collects a name, phone number, note and a man/woman choice, and sends them as a cooperation
 * application. The submit button stays disabled until all three text fields hold non-blank text.
 * initParams injects retrofitImpl, wires the radio buttons, subscribes checkSubmit to each field's
 * text changes and hooks the submit button to submit. submit reads the fields again and posts them
 * through retrofitImpl. On a response it shows a dialog whose confirm button closes the screen.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.jakewharton.rxbinding3.widget.textChanges
import com.lanberen.commonlibrary.baseact.BaseActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.EmptyResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import org.jetbrains.anko.backgroundResource

/**
 * 合作留言
 */
class CooperateMsgActivity: BaseActivity() {
    /**
     * Set by the inject call at the start of initParams; submit needs that to have run before the
     * button is pressed.
     */
    @Inject
    lateinit var retrofitImpl: RetrofitImpl

    /**
     * Holds only the subscription from the latest addTextChange call; onDestroy disposes it.
     */
    private var disposable: Disposable?=null

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun initViews(): Int {
        return R.layout.activity_cooperate_msg
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)
        initTitle()
        // Each branch clears the other button itself, so at most one of rb_man and rb_woman stays
        // checked.
        findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { group, checkedId ->
            when(checkedId) {
                R.id.rb_man -> {
                    findViewById<RadioButton>(R.id.rb_woman).isChecked = false
                }
                R.id.rb_woman -> {
                    findViewById<RadioButton>(R.id.rb_man).isChecked = false
                }
            }
        }
        // Each call subscribes checkSubmit to one field. textChanges emits the current text on
        // subscribe, so the button state is set right away, not only after the first edit.
        addTextChange(findViewById(R.id.et_name))
        addTextChange(findViewById(R.id.et_phone))
        addTextChange(findViewById(R.id.et_note))

        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            submit()
        }
    }

    private fun initTitle() {
        findViewById<ImageView>(R.id.pub_title_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.pub_title_text).text = "合作留言"
    }

    override fun loadData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setDark(this)
    }

    private fun addTextChange(editText: EditText) {
        // Runs checkSubmit on the main thread for every text change of editText, including the
        // initial value emitted on subscription.
        disposable = editText.textChanges().observeOn(AndroidSchedulers.mainThread()).subscribe {
            checkSubmit()
        }
    }

    /**
     * 检测提交按钮状态
     */
    private fun checkSubmit() {
        // Fields are checked in the order name, phone, note. The first one that is blank after
        // trimming (so "   " counts as blank) disables the button, shows the disabled image and
        // returns.
        val name = findViewById<EditText>(R.id.et_name).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            findViewById<TextView>(R.id.tv_submit).isEnabled = false
            findViewById<TextView>(R.id.tv_submit).backgroundResource = R.mipmap.ic_submit_btn_disable
            return
        }
        val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            findViewById<TextView>(R.id.tv_submit).isEnabled = false
            findViewById<TextView>(R.id.tv_submit).backgroundResource = R.mipmap.ic_submit_btn_disable
            return
        }
        val note = findViewById<EditText>(R.id.et_note).text.toString().trim()
        if (TextUtils.isEmpty(note)) {
            findViewById<TextView>(R.id.tv_submit).isEnabled = false
            findViewById<TextView>(R.id.tv_submit).backgroundResource = R.mipmap.ic_submit_btn_disable
            return
        }
        // Reached only when all three trimmed fields are non-empty.
        findViewById<TextView>(R.id.tv_submit).isEnabled = true
        findViewById<TextView>(R.id.tv_submit).backgroundResource = R.mipmap.ic_submit_btn_enable
    }

    private fun submit() {
        val name = findViewById<EditText>(R.id.et_name).text.toString().trim()
        val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        val note = findViewById<EditText>(R.id.et_note).text.toString().trim()
        // Sex is "1" when rb_man is checked and "2" otherwise, including when neither button is
        // checked.
        val sex = if (findViewById<RadioButton>(R.id.rb_man).isChecked) {
            "1"
        } else {
            "2"
        }
        // The first argument is the fixed string "cooperationApply". The values are passed as
        // name, sex, phone, note, not in the order they were read above.
        retrofitImpl.cooperationApply("cooperationApply", name, sex, phone, note)
            .compose(Retrofit2Utils.emptyBackgroundList())
            .compose(Retrofit2Utils.withSchedulers())
            .subscribe(object : BaseObserver<EmptyResponse>(this@CooperateMsgActivity) {
                override fun onNext(t: EmptyResponse) {
                    // The dialog shows the server's message, and its confirm button closes this
                    // activity.
                    ChoiceDialog.getInstanceByTextCommit(t.message, "确定").apply {
                        setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                            override fun onPos() {
                                this@CooperateMsgActivity.finish()
                            }
                        })
                        show(this@CooperateMsgActivity)
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the stored text-change subscription when the screen is destroyed.
        disposable?.dispose()
        disposable = null
    }
}
