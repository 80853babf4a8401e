/*
 * Search screen for houses: it lists past search inputs in the base class's recycler list and
 * hands queries to a SearchFragment placed in the fl_search container. History is read as JSON
 * from one SPUtils key into mSearchHistory, and reloadInput rebuilds the list rows from it after
 * each load or search. Typing non-blank text shows the fragment and blank text hides it; the
 * keyboard search action or a tapped history row runs startSearch. Rows report back through
 * onItemClick, where position 0 means a history entry and -1 means clear all.
 */
package com.jalrarix.xinfangbao.ui.activity.home

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.BaseAppActivity
import com.jalrarix.xinfangbao.ui.activity.home.fragment.SearchFragment
import com.jalrarix.xinfangbao.ui.activity.home.holder.SearchHistory
import com.jalrarix.xinfangbao.ui.activity.home.holder.SearchHistoryClear
import com.jalrarix.xinfangbao.ui.activity.home.holder.SearchHistoryHint
import com.jalrarix.xinfangbao.ui.activity.home.model.SearchHistoryData
import com.jalrarix.xinfangbao.view.recyclerview.listener.RecycleViewCallBack
import com.lanberen.commonlibrary.views.ClearEditText

class HouseSearchActivity : BaseAppActivity(), RecycleViewCallBack<String> {
    private lateinit var mFragment: SearchFragment
    private var mSearchHistory: SearchHistoryData? = null

    override fun initParams() {
        initRefreshRecyclerView()
        // Empties the base class's empty-state text; reloadInput only toggles its visibility with
        // showNullText.
        mContentNull.setText("")
        findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener { finish() }
        findViewById<ClearEditText>(R.id.edit_search_query).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startSearch()
                // Returning true consumes the search action; any other action returns false and
                // gets default handling.
                return@setOnEditorActionListener true;
            }
            return@setOnEditorActionListener false
        }
        // History is loaded before mFragment exists; reloadInput does not touch the fragment, so
        // this order is safe to keep.
        loadLocalSearchHistory()
        mFragment = SearchFragment().apply {
            init(findViewById<ClearEditText>(R.id.edit_search_query))
            // Inside apply, this is the new fragment; the commit runs asynchronously on the main
            // thread.
            supportFragmentManager.beginTransaction().add(R.id.fl_search, this).commit()
        }
        findViewById<ClearEditText>(R.id.edit_search_query).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val content = s.toString()
                // The predicate drops spaces and control characters from both ends, so input of
                // only spaces, such as "   ", becomes empty and hides the fragment.
                val trim = content.trim({ it <= ' ' })
                if (!TextUtils.isEmpty(trim)) {
                    mFragment.showFragment(true)
                } else {
                    mFragment.showFragment(false)
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        // Posted so it runs on a later main-thread message, after the fragment transaction queued
        // by the commit above.
        findViewById<ClearEditText>(R.id.edit_search_query).post {
            mFragment.showFragment(false)
        }
    }

    private fun startSearch() {
        // Blank input does nothing: no keyboard change, no history entry, no search.
        val s = findViewById<ClearEditText>(R.id.edit_search_query).text.toString().trim()
        if (!TextUtils.isEmpty(s)) {
            KeyboardUtils.hideSoftInput(findViewById<ClearEditText>(R.id.edit_search_query))
            // mSearchHistory is non-null here once loadLocalSearchHistory has run in initParams.
            mSearchHistory?.addInput(s)
            mFragment.startSearch(s)
            // Rebuilds the rows so the input just added by addInput appears in the list.
            reloadInput()
        }
    }

    private fun loadLocalSearchHistory() {
        // An absent key returns the empty default and skips parsing.
        val jsonStr = SPUtils.getInstance().getString("search_history_house_data", "")
        if (!TextUtils.isEmpty(jsonStr)) {
            mSearchHistory = Gson().fromJson(jsonStr, SearchHistoryData::class.java)
        }
        // Covers both a missing key and Gson returning null, so mSearchHistory is never left null.
        if (null == mSearchHistory) {
            mSearchHistory = SearchHistoryData()
        }
        reloadInput()
    }

    private fun reloadInput() {
        // Relies on loadLocalSearchHistory having set mSearchHistory.
        val size = mSearchHistory!!.input.size
        if (size <= 0) {
            // A null holder list clears the rows while the empty-state text is shown.
            mAdapter.dataHolders = null
            showNullText(true)
        } else {
            showNullText(false)
            // Rows are a hint header, one SearchHistory per input in stored order, then the clear
            // row; two saved inputs give four rows.
            val dataList = ArrayList<Any>()
            dataList.add(SearchHistoryHint())
            for (inputStr in mSearchHistory!!.input) {
                dataList.add(SearchHistory(inputStr, this))
            }
            val searchHistoryClear = SearchHistoryClear()
            searchHistoryClear.callBack = this
            dataList.add(searchHistoryClear)
            mAdapter.dataHolders = dataList
        }
    }

    override fun onItemClick(position: Int, bean: String?) {
        // position is a code, not a row index: 0 reruns the tapped text as a search, -1 clears the
        // history, any other value is ignored.
        if (position == 0) {
            findViewById<ClearEditText>(R.id.edit_search_query).setText(bean)
            // bean must be non-null for position 0; the cursor is placed after the last character.
            findViewById<ClearEditText>(R.id.edit_search_query).setSelection(bean!!.length)
            startSearch()
        } else if (position == -1) {
            // Removing the key and nulling the field makes loadLocalSearchHistory fall back to a
            // new SearchHistoryData and show the empty state.
            SPUtils.getInstance().remove("search_history_house_data")
            mSearchHistory = null
            loadLocalSearchHistory()
        }
    }

    override fun initViews(): Int = R.layout.activity_house_search

    override fun setStatusBarColor(): Int = -1

    companion object {

        fun open(context: Context) {
            context.startActivity(Intent(context, HouseSearchActivity::class.java))
        }
    }
}
