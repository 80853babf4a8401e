/*
 * Shows a pull-to-refresh list of collected HouseInfoModel entries, fetched 15 per page, and lets
 * the user remove entries from it. initParams injects dependencies and wires the swipe layout,
 * RecyclerView and adapter. loadData starts the first fetch. getMyCollection then replaces or
 * appends rows and advances the shared page counter. The adapter's callback calls
 * removeCollection, which sends a remove request and drops the row only when its loading dialog is
 * dismissed.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.HouseInfoModel
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.ui.adapter.CollectionAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.NetworkException
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_commonlist.*

class CollectionActivity : SingleActivity() {

    @Inject
    @JvmField
    var retrofitImpl: RetrofitImpl? = null

    // Backs the adapter and is changed in place, so notify calls are enough to refresh the list.
    val beans by lazy { ArrayList<HouseInfoModel>() }
    var adapter: CollectionAdapter? = null

    // Next page to request. A value of 1 means the next successful response replaces the list
    // instead of appending to it.
    var page = 1
    // Created when a remove request is subscribed and set back to null on dismissal. The safe
    // calls do nothing while it is null.
    var loadingDialog: NetworkLoadingDialog? = null

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        nav_layout.setBackgroundColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_nav_title).text = "收藏"
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow)
        ib_nav_left.setOnClickListener {
            finish()
        }
        // A pull from the top resets to page 1 and reloads. A pull from the bottom requests the
        // current page value as the next page.
        swipy_commonlist.direction = SwipyRefreshLayoutDirection.BOTH
        swipy_commonlist.setColorSchemeResources(R.color.colorAccent)
        swipy_commonlist.setOnRefreshListener {
            if (it == SwipyRefreshLayoutDirection.TOP) {
                page = 1
            }
            getMyCollection()
        }
        rv_commonlist.setHasFixedSize(true)
        rv_commonlist.layoutManager = LinearLayoutManager(this)
        // The adapter reports the removed item's id and row position.
        adapter = CollectionAdapter(beans, this) { h_id: String, position: Int -> removeCollection(h_id, position) }
        rv_commonlist.adapter = adapter
    }

    override fun loadData() {
        // Posting defers the work until the view is attached, so the refresh spinner can show
        // before the first fetch.
        swipy_commonlist.post {
            swipy_commonlist.isRefreshing = true
            getMyCollection()
        }
    }

    private fun getMyCollection() {
        retrofitImpl!!.myCollection("myCollection", page, 15).compose(Retrofit2Utils.backgroundList()).compose(Retrofit2Utils.withSchedulers())
            .subscribe(Consumer {
                swipy_commonlist.isRefreshing = false
                // For example, the first load fills 15 rows and sets page to 2. A bottom pull then
                // appends the next page and sets page to 3.
                if (page == 1) {
                    beans.clear()
                }
                beans += it
                adapter?.notifyDataSetChanged()

                if (page == 1 && beans.size == 0) {
                    tv_commonlist_nodata.text = "暂无收藏楼盘"
                    layout_commonlist_nodata.visibility = View.VISIBLE
                } else {
                    layout_commonlist_nodata.visibility = View.GONE
                }
                // Advances even when the page came back empty.
                page++
            }, Consumer {
                // On failure the page is left unchanged, so a retry asks for the same page. The
                // empty-state view shows only if nothing is loaded.
                it.printStackTrace()
                swipy_commonlist.isRefreshing = false
                if (page == 1 && beans.size == 0) {
                    tv_commonlist_nodata.text = "暂无收藏楼盘"
                    layout_commonlist_nodata.visibility = View.VISIBLE
                }
            }, Action {
            }, Consumer {
            })
    }

    private fun removeCollection(h_id: String, position: Int) {
        retrofitImpl!!.removeCollection("handleFaver", h_id, 0).compose(Retrofit2Utils.emptyBackgroundList())
            .compose(Retrofit2Utils.withSchedulers())
            .subscribe(Consumer {
                // Row removal waits until the dialog closes with the server message, so the list
                // changes after the user sees the result.
                loadingDialog?.setDialogDismissListener(object : NetworkLoadingDialog.OnDialogDismiss {
                    override fun onDismiss() {
                        beans.removeAt(position)
                        adapter?.notifyItemRemoved(position)

                        if (beans.size == 0) {
                            tv_commonlist_nodata.text = "暂无收藏楼盘"
                            layout_commonlist_nodata.visibility = View.VISIBLE
                        }
                        loadingDialog = null
                    }
                })
                loadingDialog?.closeWithText(it.message)
            }, Consumer {
                it.printStackTrace()
                // A NetworkException's own message is shown; any other error gets a generic
                // network message.
                if (it is NetworkException) {
                    loadingDialog?.closeWithText(it.message)
                } else {
                    loadingDialog?.closeWithText("网络异常，请稍后再试")
                }
            }, Action {
            }, Consumer {
                // This fourth consumer runs on subscribe, before the request, so the dialog exists
                // when either result arrives.
                loadingDialog = NetworkLoadingDialog.getInstance()
                loadingDialog?.setDialogDismissListener(object : NetworkLoadingDialog.OnDialogDismiss {
                    override fun onDismiss() {
                        loadingDialog = null
                    }
                })
                try {
                    loadingDialog?.show(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    override fun initViews(): Int {
        return R.layout.activity_commonlist
    }

    override fun setStatusBarColor() = Color.WHITE

    override fun setStatusBarTranslucent() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The dark status bar style is applied before the base onCreate runs.
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }
}
