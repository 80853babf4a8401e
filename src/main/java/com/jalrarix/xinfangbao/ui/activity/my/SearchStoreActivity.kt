/*
 * Searches stores by text in pages of 30, limited to one district when a DistResponse arrives as
 * the "dist" intent extra. A keyboard search starts at page 1, pull-from-top reloads page 1 and
 * pull-from-bottom fetches the next page, all through getStoreDists. Results build up in beans, a
 * list the adapter holds directly. Only one request is live at a time: each new one disposes the
 * last, and onDestroy disposes the current one.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.bean.DistResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.ui.adapter.ChoiceStoreAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.baseact.BaseActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.Retrofit2Utils

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_searchstore.*

import java.util.ArrayList

import javax.inject.Inject

class SearchStoreActivity: BaseActivity() {

    @Inject
    lateinit var retrofitImpl: RetrofitImpl

    /**
     * The adapter keeps this same list object, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    val beans by lazy {
        ArrayList<Any>()
    }

    /**
     * Page counting starts at 1. It goes back to 1 on a new search or a top refresh, goes up on a
     * bottom refresh, and goes down again when a later page fails.
     */
    var page = 1

    var adapter: ChoiceStoreAdapter? = null

    /**
     * Holds the in-flight request and is disposed before every new request and when the activity
     * is destroyed.
     */
    var disposable: Disposable? = null

    /**
     * Recorded when a request subscribes, so swipe refreshes page through the last query that was
     * sent, not whatever the edit box currently holds.
     */
    var lastSearchText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun initViews(): Int {
        return R.layout.activity_searchstore
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        tv_search_cancel.setOnClickListener {
            KeyboardUtils.hideSoftInput(it)
            finish()
        }

        // For example, once page 2 has loaded, a bottom swipe requests page 3 with lastSearchText.
        swipy_searchstore.setOnRefreshListener {
            if (it==SwipyRefreshLayoutDirection.TOP) {
                this.page = 1
            } else if (it==SwipyRefreshLayoutDirection.BOTTOM) {
                this.page ++
            }
            getStoreDists(lastSearchText)
        }

        // The search action is consumed by returning true. An empty query clears the list without
        // making a request, and any other action returns false so default handling still happens.
        edit_search_query.setOnEditorActionListener { textView,  i, keyEvent ->
            if (i==EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(edit_search_query.text.toString())) {
                    this.page = 1
                    getStoreDists(edit_search_query.text.toString())
                } else {
                    beans.clear()
                    adapter?.notifyDataSetChanged()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        var layoutManager = LinearLayoutManager(this@SearchStoreActivity)
        rv_searchstore.setHasFixedSize(true)
        rv_searchstore.layoutManager = layoutManager
        var pool = RecyclerView.RecycledViewPool()
        // Keeps up to 20 recycled views of view type 0.
        pool.setMaxRecycledViews(0, 20)
        rv_searchstore.setRecycledViewPool(pool)
        adapter = ChoiceStoreAdapter(this@SearchStoreActivity, beans, null)
        rv_searchstore.adapter = adapter

        // Delays showing the keyboard by 300 ms so the edit box is laid out first.
        edit_search_query.postDelayed({
            KeyboardUtils.showSoftInput(edit_search_query)
        }, 300)
    }

    override fun loadData() {

    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    private fun getStoreDists(searchText: String) {
        // Disposing first stops a stale response from clearing or appending to the list after a
        // newer search has started.
        disposable?.dispose()
        (if (intent.getSerializableExtra("dist")!=null) {
            retrofitImpl.getStoreByDist("getNewStoreByDist", (intent.getSerializableExtra("dist") as DistResponse).d_id, searchText, 30, page)
                    .compose(Retrofit2Utils.backgroundList())
        } else {
            retrofitImpl.getStore("getNewStoreByDist", searchText, 30, page)
                    .compose(Retrofit2Utils.backgroundList())
        })
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe({
                    swipy_searchstore.isRefreshing = false
                    // Page 1 replaces the list, while later pages append the stores of every bean
                    // in the response.
                    if (page==1) {
                        beans.clear()
                    }
                    for (storeResponseBean in it) {
                        beans.addAll(storeResponseBean.stores)
                    }
                    adapter?.notifyDataSetChanged()
                    // The empty view appears only for a first page with no results and a non-empty
                    // query. Any later page hides it.
                    if (beans.size==0&&!TextUtils.isEmpty(searchText)&&page==1) {
                        // 无数据
                        layout_searchstore_nodata.visibility = View.VISIBLE
                    } else {
                        layout_searchstore_nodata.visibility = View.GONE
                    }
                }, {
                    swipy_searchstore.isRefreshing = false
                    it.printStackTrace()
                    // Rolling the page back makes the next bottom swipe retry the same page: if
                    // page 3 fails, page becomes 2, and the next swipe asks for 3 again.
                    if (page>1) {
                        page --
                    }
                    if (beans.size==0&&!TextUtils.isEmpty(searchText)) {
                        // 无数据
                        layout_searchstore_nodata.visibility = View.VISIBLE
                    }
                }, {

                }, {
                    // Runs when the request subscribes, before any result arrives, so the
                    // disposable and lastSearchText are already set while loading.
                    disposable = it
                    KeyboardUtils.hideSoftInput(edit_search_query)
                    lastSearchText = searchText
                })
    }
}
