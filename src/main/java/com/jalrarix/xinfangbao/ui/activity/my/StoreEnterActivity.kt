/*
 * Store application form with four text fields and a gender radio pair. The submit button is
 * enabled only while every field holds non-blank text. initParams first injects retrofitImpl
 * through the app component, then wires the listeners, so the injection is in place before submit
 * can run. Submitting sends the trimmed values through storeApply. On success, a dialog shows the
 * server message, and its confirm button finishes the activity. The text-change subscriptions are
 * gathered in one container and disposed in onDestroy.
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
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class StoreEnterActivity : BaseActivity() {

    /**
     * Assigned by the inject call in initParams. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var retrofitImpl: RetrofitImpl

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Each addTextChange call overwrites this, so it holds only the last field's subscription. All
     * four are also held in textDisposables.
     */
    private var disposable: Disposable? = null

    /**
     * Holds one subscription per watched field, so onDestroy can release them all in a single
     * call.
     */
    private val textDisposables = CompositeDisposable()

    override fun initViews(): Int {
        return R.layout.activity_store_enter
    }

    override fun loadData() {

    }

    /**
     * Injection comes first because the submit click handler wired below calls retrofitImpl.
     */
    override fun initParams() {
        (Utils.getApp() as FGJApp)
            .appComponent
            .plusAct()
            .inject(this)

        initTitle()

        // Checking either button explicitly unchecks the other.
        findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_man -> {
                        findViewById<RadioButton>(R.id.rb_woman).isChecked = false
                    }
                    R.id.rb_woman -> {
                        findViewById<RadioButton>(R.id.rb_man).isChecked = false
                    }
                }
            }
        // RxBinding's textChanges emits the current text on subscribe. checkSubmit therefore also
        // runs during setup, so the button starts disabled while the fields are empty.
        addTextChange(findViewById(R.id.et_company))
        addTextChange(findViewById(R.id.et_address))
        addTextChange(findViewById(R.id.et_name))
        addTextChange(findViewById(R.id.et_phone))

        findViewById<TextView>(R.id.tv_submit).setOnClickListener { submit() }
    }

    private fun initTitle() {
        findViewById<ImageView>(R.id.pub_title_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.pub_title_text).text = "门店入驻"
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setDark(this)
    }

    private fun addTextChange(editText: EditText) {
        disposable = editText.textChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { checkSubmit() }
            .also { textDisposables.add(it) }
    }

    /**
     * Values are trimmed before the emptiness test, so whitespace-only input counts as empty. For
     * example, a phone field holding "   " keeps the button disabled.
     */
    private fun checkSubmit() {
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_company).text.toString().trim())
            && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_address).text.toString().trim())
            && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_name).text.toString().trim())
            && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString().trim())
        ) {
            findViewById<TextView>(R.id.tv_submit).isEnabled = true
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.mipmap.ic_submit_btn_enable)
        } else {
            findViewById<TextView>(R.id.tv_submit).isEnabled = false
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.mipmap.ic_submit_btn_disable)
        }
    }

    private fun submit() {
        val companyName = findViewById<EditText>(R.id.et_company).text.toString().trim()
        val address = findViewById<EditText>(R.id.et_address).text.toString().trim()
        val linkman = findViewById<EditText>(R.id.et_name).text.toString().trim()
        val linktel = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        // Sends "1" only when rb_man is checked, otherwise "2", which includes the case where
        // neither button is checked.
        val sex = if (findViewById<RadioButton>(R.id.rb_man).isChecked) "1" else "2"

        // The leading "storeApply" string is passed as the first argument, ahead of the form
        // values, in this fixed order.
        retrofitImpl
            .storeApply(
                "storeApply",
                companyName,
                address,
                linkman,
                sex,
                linktel
            )
            .compose(Retrofit2Utils.emptyBackgroundList())
            .compose(Retrofit2Utils.withSchedulers())
            .subscribe(object : BaseObserver<EmptyResponse>(this@StoreEnterActivity) {
                // Only the dialog's confirm action finishes the activity.
                override fun onNext(data: EmptyResponse) {
                    val dialog = ChoiceDialog.getInstanceByTextCommit(data.message, "确定")
                    dialog.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                        override fun onPos() {
                            finish()
                        }
                    })
                    dialog.show(this@StoreEnterActivity)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes every text-change subscription and drops the reference.
        textDisposables.dispose()
        // This subscription was already disposed through textDisposables, so disposing it again
        // has no further effect. The line mainly clears the field.
        disposable?.dispose()
        disposable = null
    }
}
