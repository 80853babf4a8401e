/*
 * Shows a paged list of brokerage records, where pulling from the top reloads from the first page
 * and pulling from the bottom loads the next one. initParams injects retrofitImpl, wires the
 * refresh listener and binds the adapter to the shared beans list. loadData sets up the navigation
 * bar and starts the first request. getMyBrokerage asks for the current page and, on success,
 * either replaces or appends the rows and then advances page. It relies on retrofitImpl having
 * been injected first.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.BrokerageResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.ui.adapter.MyBrokerageAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.Retrofit2Utils

import kotlinx.android.synthetic.main.activity_commonlist.*

import javax.inject.Inject

class MyBrokerageActivity : SingleActivity() {
    /**
     * Next page number to request; a top pull resets it to 1 and each successful response
     * increments it, so after pages 1 and 2 have loaded it holds 3.
     */
    var page=1

    /**
     * The adapter uses this list as its backing list, so it is changed in place and then followed
     * by notifyDataSetChanged rather than being replaced.
     */
    val beans:ArrayList<BrokerageResponse> by lazy {
        ArrayList<BrokerageResponse>()
    }

    var adapter:MyBrokerageAdapter?=null

    @Inject
    @JvmField
    var retrofitImpl: RetrofitImpl?=null

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initViews(): Int {
        return R.layout.activity_commonlist
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        // BOTH enables both gestures: a top pull resets page to 1 before fetching, while a bottom
        // pull keeps the current page and so fetches the next one.
        swipy_commonlist.direction= SwipyRefreshLayoutDirection.BOTH
        swipy_commonlist.setColorSchemeResources(R.color.colorAccent)
        swipy_commonlist.setOnRefreshListener(object:SwipyRefreshLayout.OnRefreshListener{
            override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
                when(direction) {
                    SwipyRefreshLayoutDirection.TOP-> {
                        page=1
                    }
                    else -> {}
                }
                getMyBrokerage()
            }
        })

        rv_commonlist.setHasFixedSize(true)
        rv_commonlist.layoutManager=LinearLayoutManager(this)
        adapter= MyBrokerageAdapter(this, beans)
        rv_commonlist.adapter=adapter
    }

    override fun loadData() {
        nav_layout.setBackgroundColor(Color.WHITE)
        tv_nav_title.text="佣金"
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow)
        ib_nav_left.setOnClickListener {
            finish()
        }

        // post queues the spinner and the first request on the view's message queue instead of
        // running them inside loadData.
        swipy_commonlist.post {
            swipy_commonlist.isRefreshing=true
            getMyBrokerage()
        }
    }

    fun getMyBrokerage() {
        // Requests 15 records per page under the "myBrokerage" key; the !! throws if injection in
        // initParams has not happened yet.
        retrofitImpl!!.myBrokerage("myBrokerage", page, 15)
            .compose(Retrofit2Utils.backgroundList<BrokerageResponse>())
            .compose(Retrofit2Utils.withSchedulers<List<BrokerageResponse>>())
            .subscribe({
                swipy_commonlist.isRefreshing=false

                // An empty first page shows the empty state and clears stale rows. An empty later
                // page falls through to the append path, adds nothing and still increments page.
                if (it.size==0 && page==1) {
                    tv_commonlist_nodata.text="没有佣金记录"
                    layout_commonlist_nodata.visibility= View.VISIBLE
                    beans.clear()
                    adapter?.notifyDataSetChanged()
                    return@subscribe
                } else {
                    layout_commonlist_nodata.visibility= View.GONE
                }

                // a first page replaces the old records instead of being appended to them
                if (page==1) {
                    beans?.clear()
                }
                beans?.addAll(it)
                adapter?.notifyDataSetChanged()

                // Incremented only on success, so a failed request retries the same page on the
                // next pull.
                page++
            }, {
                it.printStackTrace()
                swipy_commonlist.isRefreshing=false
                // Failure leaves beans untouched; only a failed first page shows the "no records"
                // message.
                if (page==1) {
                    tv_commonlist_nodata.text="没有佣金记录"
                    layout_commonlist_nodata.visibility= View.VISIBLE
                }
            }, {

            }, {

            })
    }
}
