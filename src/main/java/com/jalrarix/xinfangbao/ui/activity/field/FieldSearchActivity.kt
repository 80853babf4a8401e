/*
 * A search screen that keeps up to ten past queries under the ACache key "FieldSearchActivity" and
 * shows them as tappable rows, newest on top. loadData builds the rows from the cached list, then
 * wires the search key, the clear, cancel and hide-keyboard clicks. Submitting a query or tapping
 * a row hides the history panel, shows the result container and fills it with a FieldFragment for
 * that query. The list `fields` and the history layout's children share one order, with index 0
 * the newest, so trimming one trims the other.
 */
package com.jalrarix.xinfangbao.ui.activity.field

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.ui.fragment.FieldFragment
import com.jalrarix.xinfangbao.utils.ACache
import com.lanberen.commonlibrary.commonutils.BarUtils
import kotlinx.android.synthetic.main.activity_fieldsearch.*
import org.jetbrains.anko.textColor

/**
 * 搜索页，带搜索历史
 */
class FieldSearchActivity: SingleActivity() {
    //历史搜索记录
    private val fields: ArrayList<String> by lazy {
        // Read once, on first use. The cast expects the cached object to be an ArrayList of
        // strings, and with nothing stored the history starts empty.
        if (ACache.get(this@FieldSearchActivity).getAsObject("FieldSearchActivity")!=null)
            ACache.get(this@FieldSearchActivity).getAsObject("FieldSearchActivity") as ArrayList<String>
        else
            arrayListOf()
    }
    //分页
    var page = 1
    override fun initViews(): Int {
        return R.layout.activity_fieldsearch
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun initParams() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun loadData() {
        if (fields.isEmpty()) {
            tv_fieldsearch_clear.visibility = View.GONE
        }
        else {
            tv_fieldsearch_clear.visibility = View.VISIBLE
        }
        // 每条记录都插入到最上方，倒序添加使最新的记录显示在最上方
        fields.asReversed().forEach {
            addView(it)
        }
        tv_fieldsearch_clear.setOnClickListener {
            // The cache entry, the list and the rows are all cleared together, so they stay in
            // step.
            ACache.get(this@FieldSearchActivity).remove("FieldSearchActivity")
            fields.clear()
            layout_fieldsearch_history.removeAllViews()
            tv_fieldsearch_clear.visibility = View.GONE
        }
        edit_fieldsearch_query.setOnEditorActionListener { v, actionId, event ->
            if (actionId==EditorInfo.IME_ACTION_SEARCH) {
                // An empty query falls through to the final false, so nothing is loaded.
                if (TextUtils.isEmpty(edit_fieldsearch_query.text.toString())) {
                } else {
                    // A repeated query is neither moved to the top nor saved again. Only its
                    // results are loaded.
                    if (fields.contains(edit_fieldsearch_query.text.toString())) {
                        tv_fieldsearch_clear.visibility = View.VISIBLE
                        layout_fieldsearch.visibility = View.GONE
                        layout_fieldsearch_result.visibility = View.VISIBLE
                        //加载数据
                        loadFragment(edit_fieldsearch_query.text.toString())
                        return@setOnEditorActionListener false
                    }
                    // At exactly ten entries the oldest (last) entry and the bottom row are
                    // dropped first. For example, with 10 stored a new query removes index 9 and
                    // is added at index 0, which leaves 10.
                    if (fields.size==10) fields.removeAt(fields.size-1).also { layout_fieldsearch_history.removeViewAt(layout_fieldsearch_history.childCount-1) }
                    fields.add(0, edit_fieldsearch_query.text.toString())
                    // The whole list is saved again after each new query.
                    ACache.get(this@FieldSearchActivity).put("FieldSearchActivity", fields)
                    addView(edit_fieldsearch_query.text.toString())
                    tv_fieldsearch_clear.visibility = View.VISIBLE
                    layout_fieldsearch.visibility = View.GONE
                    layout_fieldsearch_result.visibility = View.VISIBLE
                    //加载数据
                    loadFragment(edit_fieldsearch_query.text.toString())
                }
            }
            false
        }
        tv_fieldsearch_cancel.setOnClickListener { onBackPressed() }
        //点击键盘隐藏
        layout_fieldsearch_cancel.setOnClickListener {
            KeyboardUtils.hideSoftInput(it)
        }
    }

    private fun addView(string: String) {
        // Each row is inserted at index 0, so loadData's reversed pass puts the oldest row in
        // first and leaves it at the bottom.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin = SizeUtils.dp2px(10f)
        params.topMargin = SizeUtils.dp2px(10f)
        params.bottomMargin = SizeUtils.dp2px(10f)
        val textView = TextView(this@FieldSearchActivity)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.textColor = ContextCompat.getColor(this@FieldSearchActivity, R.color.text_common_666666)
        textView.text = string
        textView.setOnClickListener {
            layout_fieldsearch.visibility = View.GONE
            layout_fieldsearch_result.visibility = View.VISIBLE
            //加载数据
            edit_fieldsearch_query.setText(string)
            loadFragment(string)
        }
        layout_fieldsearch_history.addView(textView, 0, params)
    }

    private fun loadFragment(string: String) {
        KeyboardUtils.hideSoftInput(edit_fieldsearch_query)
        // Each search replaces the previous result fragment. commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.layout_fieldsearch_result, FieldFragment.getInstance(string, false), "FieldSearchActivity").commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(edit_fieldsearch_query)
        super.onBackPressed()
    }
}
