/*
 * Shows a paged list of point records for one points type, which newInstance stores in the
 * arguments. onCreate reads that type and injects retrofitImpl. loadData then requests the page
 * named by mPageIndex, posts the current point total on EventBus and wraps each record in a
 * MyPointsAdapter for mAdapter. When the first page has nothing or fails, the empty view is shown
 * instead.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.BaseAppFragment
import com.jalrarix.xinfangbao.bean.GetMyPointResponse
import com.jalrarix.xinfangbao.bean.MyPointsBean
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.jalrarix.xinfangbao.ui.adapter.MyPointsAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.network.Retrofit2Utils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * Use the [MyPointsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MyPointsFragment : BaseAppFragment() {
    /**
     * Points type sent with every request; it stays 0 when the fragment has no arguments.
     */
    private var type: Int = 0

    @JvmField
    @Inject
    var retrofitImpl: RetrofitImpl? = null

    /**
     * loadData dereferences retrofitImpl with !!, so this injection must run before any load or
     * that call throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            type = arguments!!.getInt(ARG_TYPE)
        }
        (Utils.getApp() as FGJApp).appComponent.plusFragment().inject(this)
    }

    override fun initViews(): Int {
        return R.layout.fragment_my_points
    }

    override fun initParams() {
        // Sets up both the list and the refresh layout; BOTH enables the refresh gesture at both
        // ends of the list.
        super.initRefreshRecyclerView()
        super.initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH)
    }

    override fun loadData() {
        // The spinner is changed through post, so the change is queued on the view rather than
        // applied during this call.
        mRefresh?.post {
            mRefresh?.isRefreshing = true
        }
        // The page index and the type are sent as strings, so page 2 of type 1 becomes "2" and
        // "1".
        retrofitImpl!!.getMyPoint("getMyPoint", mPageIndex.toString(), type.toString())
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(object : BaseObserver<GetMyPointResponse>() {
                    override fun onNext(data: GetMyPointResponse) {
                        // The total is posted before the list check, so subscribers receive it
                        // even when this page has no records.
                        EventBus.getDefault().post(data.cur_point)
                        mRefresh?.post {
                            mRefresh?.isRefreshing = false
                        }
                        // A null or empty result on page 1 or below shows the empty view; on a
                        // later page the rows stay and only a short toast appears.
                        if (data.point_flow == null || data.point_flow!!.isEmpty()) {
                            if (mPageIndex <= 1) {
                                showNullUi(true)
                            } else {
                                ToastUtils.showShort("没有更多数据")
                            }
                        } else {
                            showNullUi(false)
                            val datas: MutableList<MyPointsAdapter> = arrayListOf<MyPointsAdapter>()
                            for (record: MyPointsBean in data.point_flow!!) {
                                datas.add(MyPointsAdapter(record))
                            }
                            // Page 1 is passed to setDataHolders, and every other page is passed
                            // to addDataHolder.
                            if (mPageIndex == 1) {
                                mAdapter?.setDataHolders(datas)
                            } else {
                                mAdapter?.addDataHolder(datas)
                            }
                        }
                    }

                    // A failure hides the spinner but shows the empty view only for the first
                    // page, so rows already loaded stay visible when a later page fails.
                    override fun onError(e: Throwable) {
                        mRefresh?.post {
                            mRefresh?.isRefreshing = false
                        }
                        if (mPageIndex <= 1) {
                            showNullUi(true)
                        }
                    }
                })
    }

    companion object {
        /**
         * Key shared by newInstance and onCreate.
         */
        private const val ARG_TYPE = "param1"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param type Points type.
         * @return A new instance of fragment MyPointsFragment.
         */
        fun newInstance(type: Int) =
                MyPointsFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_TYPE, type)
                    }
                }
    }
}
