/*
 * Lets the user edit a free-text property description and returns it to the calling screen. The
 * starting text arrives as the "desc" intent extra. A text-change stream keeps a character counter
 * and the confirm label's enabled state in step with the trimmed input. Confirming returns the
 * trimmed text under the same "desc" key with RESULT_OK, and the subscription is disposed in
 * onDestroy.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.KeyboardUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.databinding.ActivityHouseDescBinding
import com.jakewharton.rxbinding3.widget.textChanges
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.commonutils.BarUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class HouseDescActivity : BaseDataBindingActivity<ActivityHouseDescBinding>() {
    /**
     * Assigned only in initTitle, so until then the stream's safe calls on it do nothing.
     */
    private var tvEnsure: TextView? = null//头部右侧直接文字

    private var disposable: Disposable? = null    //订阅

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initViews(): Int {
        return R.layout.activity_house_desc
    }

    override fun initParams() {
        //特色描述
        disposable = findViewById<EditText>(R.id.et_feature)!!.textChanges()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Counts trimmed characters: "  ab " gives 2 and shows "2/200", while blank input
                // shows "0/200" and disables confirming.
                var num = 0
                if (TextUtils.isEmpty(it.toString().trim())) {
                    tvEnsure?.isEnabled = false
                    tvEnsure?.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue_disable))
                } else {
                    tvEnsure?.isEnabled = true
                    tvEnsure?.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff))
                    num = it.toString().trim().length
                }
                findViewById<TextView>(R.id.tv_num).text = "$num/200"
            }

        // Runs after subscribing, so both the initial value and the text restored from the extra
        // pass through the counter, but both are emitted before tvEnsure is assigned.
        initTitle()
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        val desc = intent?.getStringExtra("desc")
        findViewById<EditText>(R.id.et_feature).setText(desc)
        // Elvis binds before the comparison, so a null extra counts as length 0; a 250-character
        // description puts the caret at 200, otherwise it goes to the end.
        if (desc?.length ?: 0 > 200) {
            findViewById<EditText>(R.id.et_feature).setSelection(200)
        } else {
            findViewById<EditText>(R.id.et_feature).setSelection(desc?.length ?: 0)
        }


        findViewById<ImageButton>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_arrow_black_left)

        findViewById<ImageButton>(R.id.ib_nav_left).setOnClickListener {
            KeyboardUtils.hideSoftInput(it)
            finish()
        }
        findViewById<TextView>(R.id.tv_nav_title).setText(R.string.house_desc)
        findViewById<TextView>(R.id.tv_nav_title).setTextColor(ContextCompat.getColor(this, R.color.text_common_333333))
        tvEnsure = findViewById(R.id.tv_nav_right)
        tvEnsure?.setText(R.string.ensure)

        tvEnsure?.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff))
        tvEnsure?.setOnClickListener {
            KeyboardUtils.hideSoftInput(it)
            val intent = Intent()
            intent.putExtra("desc", findViewById<EditText>(R.id.et_feature).text.toString().trim())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the text-change subscription so it no longer touches this activity's views after
        // destruction.
        disposable?.dispose()
        disposable = null
    }

    override fun loadData() {

    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }
}
