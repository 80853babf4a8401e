/*
 * Loads hot-news guides one page at a time and shows each as an InfoHolder row. The base
 * fragment's hooks give the layout, set up the list with refresh from both ends, and fetch the
 * page numbered mPageIndex. Page 1 replaces the adapter's rows and later pages append. A tap on a
 * row builds the guide's web address and opens it in the web activity.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.BaseAppFragment
import com.jalrarix.xinfangbao.bean.FGJResponseList
import com.jalrarix.xinfangbao.bean.GetGuideRequest
import com.jalrarix.xinfangbao.bean.GetGuideResponse
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.dynamic.holder.InfoHolder
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity
import com.jalrarix.xinfangbao.utils.LocationUtils
import com.lanberen.commonlibrary.network.Retrofit2Helper
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The hot news tab (热门资讯): the guides the server lists for activities and policies
 * (newstype F000, F020), ten a page, pulled to refresh or for more. A tap opens the guide's page,
 * from which it can be shared.
 */
class InfoFragment : BaseAppFragment(), InfoHolder.OnItemClickListener {

    /**
     * Retrofit interface for the guide list: all four values go as query parameters to index.php,
     * with method naming the server call.
     */
    private interface GuideApi {
        @GET("index.php")
        fun getGuideList(@Query("method") method: String, @Query("page") page: String,
                         @Query("pagesize") pageSize: String, @Query("newstype") newsType: String): Observable<FGJResponseList<GetGuideResponse>>
    }

    override fun initViews(): Int {
        return R.layout.fragment_info
    }

    override fun initParams() {
        initRefreshRecyclerView()
        // BOTH lets a pull from either end of the list start a refresh.
        initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH)
    }

    override fun loadData() {
        // The request bean only holds the values, which are then passed one by one as query
        // parameters; newstype sends both types in one comma-joined value.
        val request = GetGuideRequest().apply {
            page = mPageIndex.toString()
            pagesize = "10"
            newstype = "F020,F000"
        }
        // backgroundList turns the FGJResponseList answer into the plain list that the first
        // Consumer takes.
        Retrofit2Helper.getInstance(CommonParams.getUrl(Utils.getApp())).baseRetrofit
                .create(GuideApi::class.java)
                .getGuideList("getGuideList", request.page, request.pagesize, request.newstype)
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer<List<GetGuideResponse>> { list ->
                    val holders = list.map { InfoHolder(it, this) }
                    // Page 1 replaces the list; later pages are added after it.
                    if (mPageIndex == 1) mAdapter.setDataHolders(holders) else mAdapter.addDataHolder(holders)
                    // The empty view shows only when the adapter holds no rows after this page;
                    // for example, an empty first page shows it, but an empty later page keeps the
                    // rows already loaded and keeps it hidden.
                    mContentNull?.visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.GONE
                    mRefresh?.isRefreshing = false
                }, Consumer {
                    // On failure the spinner still stops so another pull can be tried; the rows
                    // and the empty view stay as they were.
                    mRefresh?.isRefreshing = false
                    it.printStackTrace()
                })
    }

    override fun onItemClick(itemView: View, position: Int, data: GetGuideResponse) {
        val intent = Intent(itemView.context, MyX5WebActivity::class.java)
        // The address is built from the city that LocationUtils reads and the guide's id, and the
        // whole guide also goes along as new_data.
        intent.putExtra("url", "http://m.agency.example/" + LocationUtils.readCity().city + "/fgj/" + data.id + ".html")
        intent.putExtra("is_new", true)
        intent.putExtra("new_data", data)
        startActivity(intent)
    }
}
