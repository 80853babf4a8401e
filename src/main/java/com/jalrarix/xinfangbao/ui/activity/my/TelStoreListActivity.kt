/*
 * Shows the current user's store contact list in a pull-to-refresh RecyclerView. initParams
 * injects dependencies, sets up the title bar and list, then starts the first load.
 * getTelStoreList fetches companies for the stored user's u_kcpId and refills the shared beans
 * list. The same list instance backs TelStoreListAdapter, so each load mutates it in place and
 * then notifies the adapter.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.Utils
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.github.magiepooh.recycleritemdecoration.VerticalItemDecoration
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.adapter.TelStoreListAdapter
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.Retrofit2Utils

import kotlinx.android.synthetic.main.activity_commonlist.*

import javax.inject.Inject

class TelStoreListActivity : SingleActivity() {
    /**
     * Stays null until the inject call in initParams runs, and getTelStoreList dereferences it
     * with !!, so no load may start before injection.
     */
    @JvmField @Inject var retrofitImpl: RetrofitImpl? = null

    /**
     * The adapter holds this same list instance, so it must only be cleared and refilled, never
     * reassigned.
     */
    val beans: ArrayList<Any> by lazy { ArrayList<Any>() }
    var adapter: TelStoreListAdapter? = null

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        nav_layout.setBackgroundColor(Color.WHITE)
        tv_nav_title.text = "通讯录"
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow)
        ib_nav_left.setOnClickListener { finish() }

        swipy_commonlist.setColorSchemeResources(R.color.colorAccent)
        swipy_commonlist.setOnRefreshListener { getTelStoreList() }

        rv_commonlist.setHasFixedSize(true)
        rv_commonlist.layoutManager = LinearLayoutManager(this)
        // The divider drawable is registered only for the TelStoreListAdapter.ITEM view type, so
        // rows of other types get no divider.
        val decoration: VerticalItemDecoration = ItemDecorations.vertical(this).type(TelStoreListAdapter.ITEM, R.drawable.shape_decoration_gray_h_1_14_padding).create()
        rv_commonlist.addItemDecoration(decoration)
        adapter = TelStoreListAdapter(beans, this)
        rv_commonlist.adapter = adapter

        // Deferred through post so the spinner and the first request start after the view is
        // queued for layout; later loads come only from pulling the refresh layout.
        swipy_commonlist.post {
            swipy_commonlist.isRefreshing = true
            getTelStoreList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    private fun getTelStoreList() {
        val userInfo = AppConfig.getInstance().userInfo
        retrofitImpl!!.getCompanyList("getCompanyList", userInfo.u_kcpId)
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe({
                    // Replacing the contents rather than the list keeps the adapter's reference
                    // valid.
                    beans.clear()
                    beans.addAll(it)

                    // When there are results, one extra String element is appended after them, so
                    // 3 companies give 4 adapter items; with no results nothing is appended and
                    // the no-data text is shown.
                    if (beans.size > 0) {
                        beans.add("")
                        layout_commonlist_nodata.visibility = View.GONE
                    } else {
                        layout_commonlist_nodata.visibility = View.VISIBLE
                        tv_commonlist_nodata.text = "没有门店"
                    }

                    adapter?.notifyDataSetChanged()
                    swipy_commonlist.isRefreshing = false
                }, { throwable ->
                    throwable.printStackTrace()
                    // On failure, beans and the adapter are left unchanged, so rows from an
                    // earlier successful load stay under the no-data message.
                    layout_commonlist_nodata.visibility = View.VISIBLE
                    tv_commonlist_nodata.text = "没有门店"
                    swipy_commonlist.isRefreshing = false
                }, {}, {})
    }

    override fun initViews(): Int {
        return R.layout.activity_commonlist
    }

    override fun loadData() {
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }
}
