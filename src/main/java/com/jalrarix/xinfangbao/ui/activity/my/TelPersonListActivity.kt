/*
 * Shows a paged list of store agents for the store whose id comes in the "ksId" intent extra, with
 * a permission-guarded call action. initParams injects the Retrofit wrapper, wires the swipe
 * layout and the adapter, and then starts the first load. Each pull sets page, and getTelStoreList
 * fetches that page off the main thread. The results then rebuild or extend beans, which the
 * adapter shares. An EventBus QuitResponse event reloads the list from the first page.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.gson.Gson
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.GetStoreListResponse
import com.jalrarix.xinfangbao.bean.QuitResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.ui.adapter.TelPersonListAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.permission.annotation.NeedPermission
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_commonlist.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 通讯录
 */
class TelPersonListActivity : SingleActivity() {

    /**
     * Filled by the inject call in initParams, so getTelStoreList, which dereferences it with !!,
     * must not run before that.
     */
    @JvmField
    @Inject
    var retrofitImpl: RetrofitImpl? = null

    /**
     * Holds the response rows followed by exactly one trailing "" entry whenever rows are present;
     * the adapter reads this same list object.
     */
    val beans by lazy {
        arrayListOf<Any>()
    }

    /**
     * Page numbers start at 1; the refresh direction moves this value, and endLoadWithoutRows
     * steps it back after a failed later page.
     */
    private var page = 1
    private var pageSize = 20
    var adapter: TelPersonListAdapter? = null

    @NeedPermission(permissions = [Manifest.permission.CALL_PHONE],
            deniedDesp = "请授予拨打电话权限")
    /**
     * Runs only through the CALL_PHONE permission annotation; deniedDesp is the text shown when
     * the permission is refused.
     */
    fun callPhone(phone: String) {
        com.jalrarix.xinfangbao.utils.Utils.callCustomer(this@TelPersonListActivity, phone)
    }

    /**
     * Empty, so a refusal leaves the screen unchanged.
     */
    @PermissionDenied(permissions = arrayOf(Manifest.permission.CALL_PHONE))
    fun permissionDenied() {

    }

    override fun initViews(): Int {
        return R.layout.activity_commonlist
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this@TelPersonListActivity)
        nav_layout.setBackgroundColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_nav_title).text = "通讯录"
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow)
        ib_nav_left.setOnClickListener {
            finish()
        }
        swipy_commonlist.setColorSchemeResources(R.color.colorAccent)
        // A top pull always restarts at page 1, while a bottom pull asks for the next page, for
        // example from 2 to 3.
        swipy_commonlist.setOnRefreshListener { direction ->
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                page = 1
            } else {
                page += 1
            }
            getTelStoreList()
        }
        rv_commonlist.setHasFixedSize(true)
        rv_commonlist.layoutManager = LinearLayoutManager(this)
        val decoration = ItemDecorations.vertical(this)
                .type(TelPersonListAdapter.ITEM, R.drawable.shape_decoration_gray_h_1_14_padding)
                .create()
        rv_commonlist.addItemDecoration(decoration)
        // The adapter gets the same beans instance, so notifyDataSetChanged in getTelStoreList
        // shows every edit made there.
        adapter = TelPersonListAdapter(beans, this, intent.getStringExtra("ksId"), "0")
        rv_commonlist.adapter = adapter
        // Queued with post so the spinner and the first load start after initParams returns and
        // the view is ready.
        swipy_commonlist.post {
            swipy_commonlist.isRefreshing = true
            getTelStoreList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    fun getTelStoreList() {
        try {
            // The request runs on the io scheduler, and its result comes back on the main thread
            // because the handlers change views.
            retrofitImpl!!.getStoreList("getStoreList", intent.getStringExtra("ksId"), page.toString(), pageSize.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it != null) {
                    // The raw body is read as a string and parsed with Gson, not converted by
                    // Retrofit.
                    val getStoreListResponse = Gson().fromJson<GetStoreListResponse>(it.string(), GetStoreListResponse::class.java)
                    val list = getStoreListResponse.data
                    if (list.isNotEmpty()) {
                        // Page 1 replaces the list. For example, 20 rows give 21 entries, counting
                        // the trailing "".
                        if (page == 1) {
                            beans.clear()
                            beans.addAll(list)
                            beans.add("")
                            layout_commonlist_nodata.visibility = View.GONE
                        } else {
                            // A later page drops the old trailing "", appends its rows and adds ""
                            // again. A 5-row page 2 after 20 rows gives 26 entries.
                            beans.removeAt(beans.size - 1)
                            beans.addAll(list)
                            beans.add("")
                        }
                        // Passes the server total to the adapter along with the rows.
                        adapter?.let {
                            adapter?.total = getStoreListResponse.total
                        }
                    } else {
                        // An empty first page clears the list and shows the no-data view; an empty
                        // later page only shows a toast.
                        if (page == 1) {
                            beans.clear()
                            layout_commonlist_nodata.visibility = View.VISIBLE
                            tv_commonlist_nodata.text = "没有门店经纪人"
                        } else {
                            ToastUtils.showShort("暂无更多数据")
                        }
                    }
                    // The spinner stops before the adapter is told the data changed.
                    swipy_commonlist.isRefreshing = false
                    adapter?.let { adapter?.notifyDataSetChanged() }
                } else {
                    // A null body is handled the same way as a failed request.
                    endLoadWithoutRows()
                }
            }, {
                it.printStackTrace()
                endLoadWithoutRows()
            })
        } catch (e: Exception) {
            e.printStackTrace()
            endLoadWithoutRows()
        }
    }

    /**
     * A load that brought no rows stops the spinner and steps a later page back, so the next pull
     * asks for it again; the empty view shows only if nothing is listed yet.
     */
    private fun endLoadWithoutRows() {
        swipy_commonlist.isRefreshing = false
        if (page > 1) {
            page--
        }
        if (beans.size == 0) {
            layout_commonlist_nodata.visibility = View.VISIBLE
            tv_commonlist_nodata.text = "没有门店经纪人"
        }
    }

    /**
     * Reloads from the first page, which replaces the list (a later page would be appended to it again).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainTHread(quitResponse: QuitResponse) {
        page = 1
        getTelStoreList()
    }

    /**
     * Left empty; the first load starts from initParams instead.
     */
    override fun loadData() {

    }

    /**
     * White status bar, matching the white nav_layout background set in initParams.
     */
    override fun setStatusBarColor() = Color.WHITE

    override fun setStatusBarTranslucent() = 0

}
