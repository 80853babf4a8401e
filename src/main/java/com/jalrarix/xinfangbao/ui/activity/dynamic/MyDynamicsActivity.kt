/*
 * Lists the current user's own dynamics in pages of 10, with swipe refresh. loadData requests the
 * page held in page for the user's kam_id. It replaces the list when page is 1, appends otherwise,
 * and advances page only after a non-empty result. A top swipe resets page to 1 before reloading,
 * while other directions load the next page. The adapter shares the beans list, so changes to it
 * followed by notifyDataSetChanged redraw the list. A DynamicBean event with refresh_type 3
 * removes the matching item by id.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.bean.DynamicBean
import com.jalrarix.xinfangbao.bean.MyDynamicListResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.adapter.MyDynamicsAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.baseact.BaseActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.Retrofit2Utils
import kotlinx.android.synthetic.main.activity_mydynamics.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class MyDynamicsActivity : BaseActivity() {

    @Inject
    lateinit var retrofitImpl: RetrofitImpl

    /**
     * The adapter holds this same instance, so the list must be changed in place and never
     * reassigned.
     */
    val beans:ArrayList<MyDynamicListResponse> by lazy {
        arrayListOf<MyDynamicListResponse>()
    }
    val adapter:MyDynamicsAdapter by lazy {
        MyDynamicsAdapter(beans)
    }
    /**
     * This is the 1-based index of the next page to request.
     */
    var page = 1

    override fun loadData() {
        retrofitImpl.getMyDynamicList("getMyDynamicList", AppConfig.getInstance().userInfo.kam_id, page, 10)
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe( {
                    swipy_mydanamics.isRefreshing = false
                    // An empty first page clears any old rows and shows the empty-state layout.
                    if (it.size == 0 && page == 1) {
                        beans.clear()
                        adapter.notifyDataSetChanged()
                        layout_mydanamics_null.visibility = View.VISIBLE
                    } else {
                        if (page == 1) {
                            beans.clear()
                        }
                        beans.addAll(it)
                        adapter.notifyDataSetChanged()
                        layout_mydanamics_null.visibility = View.GONE
                        // For example, if page 2 returns 10 items, they are appended and page
                        // moves to 3. An empty later page leaves page unchanged, so the next
                        // bottom swipe asks for that page again.
                        page++
                    }
                }, {
                    swipy_mydanamics.isRefreshing = false
                    // A failure on a later page keeps the loaded items and leaves page unchanged.
                    if (page == 1) {
                        beans.clear()
                        adapter.notifyDataSetChanged()
                        layout_mydanamics_null.visibility = View.VISIBLE
                    }
                },{

                },{

                })
    }

    /**
     * retrofitImpl is lateinit and is set only by the injection on the next line, so that
     * injection must run before any loadData call.
     */
    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        ib_nav_left.setOnClickListener {
            finish()
        }
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow)
        findViewById<TextView>(R.id.tv_nav_title).text = "我的"
        rv_mydanamics.setHasFixedSize(true)
        rv_mydanamics.layoutManager = LinearLayoutManager(this)
        rv_mydanamics.adapter = adapter
        // Any direction other than TOP keeps the current page value, so the request continues from
        // where the list stopped.
        swipy_mydanamics.setOnRefreshListener { direction ->
            when (direction) {
                SwipyRefreshLayoutDirection.TOP -> {
                    page = 1
                }
                else -> {}
            }
            loadData()
        }
    }
    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setDark(this)
        // Registration is paired with the unregister call in onDestroy, so this activity stops
        // receiving events once it is gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initViews(): Int {
        return R.layout.activity_mydynamics
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: DynamicBean){
        when(bean.refresh_type){
            3->{
                // iterate over a snapshot so removing from beans does not break the loop
                beans.toList().forEachIndexed { ii, i ->
                    if(bean.id==i.id){
                        beans.removeAt(ii)
                        adapter.notifyDataSetChanged()
                    }
                    // The empty-state layout appears as soon as the last item has been removed.
                    if(beans.size==0){
                        layout_mydanamics_null.visibility=View.VISIBLE
                    }
                }
            }
        }
    }
}
