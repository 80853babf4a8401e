/*
 * Runs a house keyword search. Text typed into the search box is debounced by 500 ms; a blank
 * query clears the list and shows the history fragment, and any other query becomes a
 * SearchRequest sent to SearchViewModel. Results come back through the observed searchResponse
 * LiveData into the adapter, and showNull switches between the list and the empty-state view. A
 * result chosen from the adapter or posted on RxBus goes through choice(), which records it in the
 * history for the current tab and returns it to the caller. Both Rx subscriptions are kept in
 * fields so onDestroy can dispose them.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.SearchRequest
import com.jalrarix.xinfangbao.bean.SearchResultModel
import com.jalrarix.xinfangbao.databinding.ActivitySecondHouseSearchBinding
import com.jalrarix.xinfangbao.ui.adapter.HouseSearchAdapter
import com.jalrarix.xinfangbao.ui.fragment.SearchHistoryFragment
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.viewmodel.SearchViewModel
import com.jakewharton.rxbinding3.widget.textChanges
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.commonutils.RxBus
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_second_house_search.*
import java.util.concurrent.TimeUnit

class SecondHouseSearchActivity : BaseDataBindingActivity<ActivitySecondHouseSearchBinding?>(), HouseSearchAdapter.OnChoiceListener {
    private lateinit var viewModel: SearchViewModel
    private var responses: List<SearchResultModel>? = null
    private lateinit var adapter: HouseSearchAdapter
    private var disposable: Disposable? = null
    private var searchDisposable: Disposable? = null
    private var tab = ""
    private var infoType = ""

    private lateinit var mFragment: SearchHistoryFragment

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    override fun initViews(): Int {
        return R.layout.activity_second_house_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initParams() {
        // Both extras are required: the !! assertions throw if the launching Intent omits either
        // key.
        tab = intent.getStringExtra("house_release_type_key")!!
        infoType = intent.getStringExtra("house_info_type_key")!!
        viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        // The observe call runs only when searchResponse is non-null. Each success replaces the
        // whole adapter list; errors are ignored and leave the current list in place.
        viewModel.searchResponse?.observe(this, object : BaseObserver2<MutableList<SearchResultModel>>() {
            override fun onSucess(tResource: Resource<MutableList<SearchResultModel>>?) {
                responses = tResource?.data as List<SearchResultModel>?
                adapter!!.list = responses
                adapter!!.notifyDataSetChanged()
                showNull()
            }

            override fun onError(tResource: Resource<MutableList<SearchResultModel>>?) {}
        })
        // Cancel closes the screen without calling setResult, so the caller gets no result data.
        tv_search_cancel.setOnClickListener { view: View? ->
            KeyboardUtils.hideSoftInput(et_search)
            finish()
        }
        rv_search.layoutManager = LinearLayoutManager(this)
        rv_search.setHasFixedSize(true)
        // At this point responses is still null, so the list starts out empty. Passing this as the
        // listener routes taps on adapter items to choice().
        adapter = HouseSearchAdapter(responses, this)
        rv_search.adapter = adapter
        // mFragment is only assigned further down, at the end of initParams. The debounce puts the
        // first emission (textChanges emits the current text on subscribe) on a 500 ms delay, so
        // it arrives after mFragment is set.
        searchDisposable = et_search.textChanges()
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { charSequence: CharSequence? ->
                    val key = charSequence.toString().trim { it <= ' ' }       //搜索词
                    // The trim treats every character at or below ' ' as whitespace. For example,
                    // "  \t" trims to "" and shows the history instead of running a search.
                    if (TextUtils.isEmpty(key)) {
                        responses = ArrayList()
                        adapter!!.list = responses
                        adapter!!.notifyDataSetChanged()
                        mFragment.showFragment(true)
                    } else {
                        val request = SearchRequest()
                        request.keyword = key
                        request.tab = (tab)
                        request.infotype = (infoType)
                        viewModel.search(request)
                        mFragment.showFragment(false)
                    }
                })
        // A SearchResultModel posted on RxBus from anywhere is handled exactly like a tap on a
        // list item.
        disposable = RxBus.getDefault().toObservable(SearchResultModel::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { choice(it) }
                .subscribe()
        mFragment = SearchHistoryFragment()
        // Search history is stored per tab. It is passed to the fragment as arguments under the
        // keys it reads.
        val searchHistoryFromSp = HouseUtils.getSearchHistory(this, tab!!)
        mFragment.arguments = Bundle().apply {
            putParcelableArrayList("house_search_list_key", searchHistoryFromSp)
            putString("tab_key", tab)
        }
        supportFragmentManager.beginTransaction().add(R.id.container, mFragment).commit()
    }

    /**
     * Choosing a result fills the box with the result's name, adds the result to the history,
     * closes the keyboard, returns the result under the "data" extra and finishes.
     */
    override fun choice(result: SearchResultModel) {
        et_search.setText(result.name)
        //更新搜索历史记录
        HouseUtils.addSearchResult(this, result, tab!!)
        KeyboardUtils.hideSoftInput(et_search)
        setResult(Activity.RESULT_OK, Intent().apply {
            // The cast requires SearchResultModel to implement Parcelable; otherwise this line
            // throws a ClassCastException.
            putExtra("data", result as android.os.Parcelable)
        })
        finish()
    }

    /**
     * The list is shown only for a non-null, non-empty result; both null and empty show the
     * no-data text.
     */
    private fun showNull() {
        if (responses != null && !responses!!.isEmpty()) {
            tv_no_data.visibility = View.GONE
            rv_search.visibility = View.VISIBLE
        } else {
            tv_no_data.visibility = View.VISIBLE
            rv_search.visibility = View.GONE
        }
    }

    override fun loadData() {}
    /**
     * Disposing both subscriptions stops debounced searches and RxBus events from reaching views
     * after the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
        if (searchDisposable != null) {
            searchDisposable!!.dispose()
            searchDisposable = null
        }
    }
}
