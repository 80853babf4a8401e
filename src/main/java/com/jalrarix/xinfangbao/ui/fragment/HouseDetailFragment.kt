/*
 * Shows one of three lists for a property project, chosen by the "type" argument (1, 2 or 3), with
 * "lp_id" naming the project. The hosting activity pushes header data in through the public
 * methods. These put a header at index 0 or replace it, then ask the view model for the list.
 * Results come back through LiveData observers registered in initParams. The observers append
 * items, replace the scroll listener that links the list, the swipe layout and the activity's app
 * bar, and move the shared page counter forward only when a page held items.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.DataBean
import com.jalrarix.xinfangbao.bean.DynamicBean
import com.jalrarix.xinfangbao.bean.ProjectDetailResponse
import com.jalrarix.xinfangbao.bean.ProjectNewsResponse
import com.jalrarix.xinfangbao.bean.Tab1TopResponse
import com.jalrarix.xinfangbao.bean.Tab2TopResponse
import com.jalrarix.xinfangbao.ui.activity.detail.HouseDetailActivity
import com.jalrarix.xinfangbao.ui.adapter.HouseDetail1Adapter
import com.jalrarix.xinfangbao.ui.adapter.HouseDetail2Adapter
import com.jalrarix.xinfangbao.ui.adapter.HouseDetail3Adapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.view.SwipyAppBarScrollListener
import com.jalrarix.xinfangbao.viewmodel.HouseDetailViewModel
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.commonlibrary.network.other.Resource
import kotlinx.android.synthetic.main.fragment_housedetail.*

class HouseDetailFragment private constructor() : BaseFragment() {
    companion object {
        /**
         * The constructor is private, so this is the only way to build the fragment here; later
         * code reads both values back from arguments and unwraps lp_id with !!.
         */
        fun initHouseDetailFragment(
            type: Int,
            lp_id: Int): HouseDetailFragment {
            val fragment = HouseDetailFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("lp_id", lp_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Stays null until initParams runs, and every call goes through ?., so a request made before
    // then is silently skipped.
    private var vm: HouseDetailViewModel? = null
    // Mixed list: a Tab1TopResponse header may sit at index 0, then DataBean items; any String
    // entries are dropped when page 1 of dynamics arrives.
    private val beans1 by lazy { arrayListOf<Any>() }
    private val beans2 by lazy { arrayListOf<Any>() }
    private val beans3 by lazy { arrayListOf<ProjectDetailResponse>() }
    private val adapter1 by lazy { HouseDetail1Adapter(beans1) }
    private val adapter2 by lazy { HouseDetail2Adapter(beans2) }
    // Reads lp_id on first use; arguments!! throws if the fragment was built without the factory.
    private val adapter3 by lazy { HouseDetail3Adapter(beans3, arguments!!.getInt("lp_id")) }

    override fun initViews(): Int {
        return R.layout.fragment_housedetail
    }

    override fun initParams() {
        val layoutManager = LinearLayoutManager(context)
        rv_housedetail.layoutManager = layoutManager
        rv_housedetail.setHasFixedSize(true)

        // Any type other than 1, 2 or 3 leaves the list without an adapter; the last listener
        // argument starts as true for types 1 and 2 and false for type 3.
        when (arguments?.getInt("type")) {
            1 -> {
                rv_housedetail.adapter = adapter1
                // 页面刷新(进行显示相关控制)
                rv_housedetail.addOnScrollListener(SwipyAppBarScrollListener(
                    (context as HouseDetailActivity).findViewById<AppBarLayout>(R.id.appbar_housedetail),
                    swipy_housedetail,
                    rv_housedetail,
                    true
                ))
            }
            2 -> {
                rv_housedetail.adapter = adapter2
                // 页面刷新(进行显示相关控制)
                rv_housedetail.addOnScrollListener(SwipyAppBarScrollListener(
                    (context as HouseDetailActivity).findViewById<AppBarLayout>(R.id.appbar_housedetail),
                    swipy_housedetail,
                    rv_housedetail,
                    true
                ))
            }
            3 -> {
                rv_housedetail.adapter = adapter3
                // 页面刷新(进行显示相关控制)
                rv_housedetail.addOnScrollListener(SwipyAppBarScrollListener(
                    (context as HouseDetailActivity).findViewById<AppBarLayout>(R.id.appbar_housedetail),
                    swipy_housedetail,
                    rv_housedetail,
                    false
                ))            }
        }

        // 加载更多监听
        swipy_housedetail.setOnRefreshListener {
            // The spinner is stopped at once because the swipe only acts as a load-more trigger;
            // type 3 has no paging, so nothing is requested for it.
            swipy_housedetail.isRefreshing = false

            if (arguments?.getInt("type") == 1) {
                // The dynamics request takes lp_id as a String, while the news request below takes
                // it as an Int.
                vm?.getDynamicList(arguments?.getInt("lp_id")!!.toString(), page)
            } else if (arguments?.getInt("type") == 2) {
                vm?.getProjectNews(arguments?.getInt("lp_id")!!, page)
            }
        }

        // The view model is created after the swipe listener is set, but before any swipe can
        // fire; the observers are bound to the fragment's lifecycle.
        vm = ViewModelProviders.of(this)[HouseDetailViewModel::class.java]
        vm?.dynamicListResonse?.observe(this, object : BaseObserver2<List<DynamicBean>>() {
            override fun onSucess(tResource: Resource<List<DynamicBean>>?) {
                // Each DynamicBean is wrapped in a DataBean so it can sit in beans1 beside the
                // header.
                val list = arrayListOf<DataBean>()

                tResource?.data?.forEach {
                    val bean = DataBean()
                    bean.setDynamicBean(it)
                    list.add(bean)
                }

                // 如果是第一次加载更多,则移除数据集内原有动态数据
                if (page == 1) {
                    // The strings are collected first; removeAll then drops every entry equal to
                    // one of them, so no String stays in beans1 after page 1.
                    val list = arrayListOf<Any>()
                    beans1
                        .filterIsInstance<String>()
                        .forEach {
                            list.add(it)
                        }
                    beans1.removeAll(list)
                }

                // An empty page changes the display only when it is page 1; page is not advanced,
                // so the next swipe asks for the same page again.
                if (list.size == 0) {
                    if (page == 1) {
                        // 无数据时，则进行显示相关的处理(进行数据不足有底部提示)
                        rv_housedetail.clearOnScrollListeners()
                        rv_housedetail.addOnScrollListener(SwipyAppBarScrollListener(
                            (context as HouseDetailActivity).findViewById<AppBarLayout>(R.id.appbar_housedetail),
                            swipy_housedetail,
                            rv_housedetail,
                            false
                        ))
                        adapter1.updateShowDynamicList(false)
                        adapter1.notifyDataSetChanged()
                    }
                } else if (list.size > 0) {
                    // 有数据时，则进行显示相关的处理(数据足够显示，进行紧跟向上移动压缩操作)
                    rv_housedetail.clearOnScrollListeners()
                    rv_housedetail.addOnScrollListener(SwipyAppBarScrollListener(
                        (context as HouseDetailActivity).findViewById<AppBarLayout>(R.id.appbar_housedetail),
                        swipy_housedetail,
                        rv_housedetail,
                        true
                    ))
                    adapter1.updateShowDynamicList(true)
                    beans1.addAll(list)
                    adapter1.notifyDataSetChanged()

                    // Example: page 1 returns 10 items, so page becomes 2, and the next swipe
                    // requests page 2.
                    ++page
                }
            }

            // A failed first page hides the dynamics section as an empty one would; failures on
            // later pages change nothing, and page stays as it was.
            override fun onError(tResource: Resource<List<DynamicBean>>?) {
                if (page == 1) {
                    // 若获取异常，则进行显示相关的处理(进行数据不足有底部提示)
                    adapter1.updateShowDynamicList(false)
                    adapter1.notifyDataSetChanged()
                }
            }
        })
        vm?.projectNewsResonse?.observe(this, object : BaseObserver2<ProjectNewsResponse>() {
            override fun onSucess(tResource: Resource<ProjectNewsResponse>?) {
                // A null response body or a null list is ignored, with no display change and no
                // page advance.
                val list = tResource?.data?.list

                if (list != null) {
                    // Same rule as the dynamics list: an empty first page switches the listener to
                    // false and hides the section, and an empty later page changes nothing.
                    if (list.size == 0) {
                        if (page == 1) {
                            // 无数据时，则进行显示相关的处理(进行数据不足有底部提示)
                            rv_housedetail.clearOnScrollListeners()
                            rv_housedetail.addOnScrollListener(SwipyAppBarScrollListener(
                                (context as HouseDetailActivity).findViewById<AppBarLayout>(R.id.appbar_housedetail),
                                swipy_housedetail,
                                rv_housedetail,
                                false
                            ))
                            adapter2.updateShowProjectList(false)
                            adapter2.notifyDataSetChanged()
                        }
                    } else if (list.size > 0) {
                        // 有数据时，则进行显示相关的处理(数据足够显示，进行紧跟向上移动压缩操作)
                        rv_housedetail.clearOnScrollListeners()
                        rv_housedetail.addOnScrollListener(SwipyAppBarScrollListener(
                            (context as HouseDetailActivity).findViewById<AppBarLayout>(R.id.appbar_housedetail),
                            swipy_housedetail,
                            rv_housedetail,
                            true
                        ))
                        adapter2.updateShowProjectList(true)
                        beans2.addAll(list)
                        adapter2.notifyDataSetChanged()

                        ++page
                    }
                }
            }

            // Errors for news are ignored, so the list keeps whatever it showed.
            override fun onError(tResource: Resource<ProjectNewsResponse>?) {
            }
        })
        vm?.projectDetailResonse?.observe(this, object : BaseObserver2<ProjectDetailResponse>() {
            override fun onSucess(tResource: Resource<ProjectDetailResponse>?) {
                if (tResource?.data != null) {
                    // Every successful call replaces the entry, so beans3 holds one detail item.
                    beans3.clear()
                    beans3.add(tResource.data!!)
                }
                // The adapter is notified even when data is null, in which case beans3 is left as
                // it was.
                adapter3.notifyDataSetChanged()
            }

            override fun onError(tResource: Resource<ProjectDetailResponse>?) {
            }
        })
    }

    // One counter serves whichever list this fragment shows. It starts at 1, rises only after a
    // non-empty successful page, and is never reset in this file.
    private var page = 1

    /**
     * 添加布局1中的头部部分数据
     */
    fun addTab1Top(response: Tab1TopResponse) {
        // An existing header is replaced; otherwise the header goes in front of the list, then
        // the current page is requested.
        if (beans1.size > 0 && beans1[0] is Tab1TopResponse) {
            updateTab1Top(response)
            return
        }
        // On the first call the header goes in front of the list, and the current page (1 if
        // nothing has loaded yet) of dynamics is requested.
        beans1.add(0, response)
        adapter1.notifyDataSetChanged()

        vm?.getDynamicList(arguments?.getInt("lp_id")!!.toString(), page)
    }

    /**
     * 更新布局1中的头部部分数据
     */
    fun updateTab1Top(response: Tab1TopResponse) {
        // Does nothing when no header is present yet; addTab1Top inserts the first one.
        if (beans1.size > 0 && beans1[0] is Tab1TopResponse) {
            beans1.removeAt(0)
            beans1.add(0, response)
            adapter1.notifyDataSetChanged()
        }
    }

    /**
     * 更新布局2中的头部部分数据
     */
    fun updateTab2Top(response: Tab2TopResponse) {
        // An existing header is replaced; otherwise it is inserted at index 0 and the current page
        // of news is requested.
        if (beans2.size > 0 && beans2[0] is Tab2TopResponse) {
            // An existing header is replaced in place, and no new request is made.
            beans2[0] = response
            adapter2.notifyDataSetChanged()
            return
        }
        beans2.add(0, response)
        adapter2.notifyDataSetChanged()

        vm?.getProjectNews(arguments?.getInt("lp_id")!!, page)
    }

    /**
     * 更新布局3
     */
    fun updateTab3() {
        // Each call fetches the detail again; the observer swaps it in as the single item in
        // beans3.
        vm?.getProjectDetail(arguments?.getInt("lp_id")!!)
    }

    // Left empty: loading is started by the activity through the public methods and by the swipe
    // listener.
    override fun loadData() {
    }
}
