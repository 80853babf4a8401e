/*
 * Lists the agents of one store, fetched page by page for the store id in the intent, and lets the
 * user pick one as the target for an agent's customers. Pull-to-refresh drives paging through page
 * and getTelStoreList, and each load refills or extends the shared beans list that the adapter
 * displays. Picking a row sets the single isChoice flag and updates the commit button's
 * background. The commit button sends the picked agent's jjr_id to setQuit when the intent type is
 * 1009, and to distCust otherwise. Both calls share one loadingDialog, and closing it after
 * success posts EventBus events and leaves the screen.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.Utils
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.google.gson.Gson
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.GetStoreListResponse
import com.jalrarix.xinfangbao.bean.MyPersonResponse
import com.jalrarix.xinfangbao.bean.QuitResponse
import com.jalrarix.xinfangbao.bean.ShareResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.ui.adapter.ShareCustomerAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.NetworkException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class ShareCustomerActivity : SingleActivity() {
    /**
     * Filled by the inject call at the top of initParams. Every request dereferences it with !!,
     * so that call must run before any load or submit.
     */
    @JvmField
    @Inject
    var retrofitImpl: RetrofitImpl? = null
    var adapter: ShareCustomerAdapter? = null

    /**
     * The same list instance is handed to the adapter. Loads clear it and add to it in place and
     * then call notifyDataSetChanged, and each item's isChoice flag holds the current selection.
     */
    val beans by lazy {
        ArrayList<MyPersonResponse>()
    }
    /**
     * Set in the onSubscribe step of a submit and cleared by its dismiss listener. Success and
     * error results close it with a message; if it is already null, no message shows.
     */
    var loadingDialog : NetworkLoadingDialog?= null
    /**
     * A 1-based page number. A top pull resets it to 1 and a bottom pull advances it, so a bottom
     * pull on page 3 requests page 4.
     */
    private var page = 1
    private var pageSize = 20

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun initViews() = R.layout.activity_sharecustomer

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        findViewById<RelativeLayout>(R.id.nav_layout).setBackgroundColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_nav_title).text = "分配客户"
        findViewById<ImageView>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_black_left_arrow)
        findViewById<ImageView>(R.id.ib_nav_left).setOnClickListener {
            finish()
        }

        findViewById<SwipyRefreshLayout>(R.id.swipy_sharecustomer).setColorSchemeResources(R.color.colorAccent)
        findViewById<SwipyRefreshLayout>(R.id.swipy_sharecustomer).setOnRefreshListener { direction ->
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                page = 1
            } else {
                page++
            }
            getTelStoreList()
        }

        findViewById<RecyclerView>(R.id.rv_sharecustomer).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_sharecustomer).layoutManager = LinearLayoutManager(this)
        val decoration = ItemDecorations.vertical(this)
            .type(1, R.drawable.shape_decoration_gray_h_1_14_padding)
            .create()
        findViewById<RecyclerView>(R.id.rv_sharecustomer).addItemDecoration(decoration)
        adapter = ShareCustomerAdapter(beans, this)
        findViewById<RecyclerView>(R.id.rv_sharecustomer).adapter = adapter

        // Reads the jjr_id of every chosen row, and the last one wins. Because changeChoice marks
        // at most one row, at most one id is normally found. An empty id means nothing is picked,
        // and a toast shows instead of a dialog.
        findViewById<Button>(R.id.tv_sharecustomer_commit).setOnClickListener {
            var fpId = ""
            beans.filter {
                it.isChoice
            }.forEach {
                fpId = it.jjr_id
            }
            if (TextUtils.isEmpty(fpId)) {
                Toast.makeText(this, "未选择分配的经纪人", Toast.LENGTH_SHORT).show()
            } else {
                // The type extra picks the flow: 1009 confirms and calls setQuit; any other value,
                // including a missing extra (-1), confirms and calls shareCustomer.
                if (intent.getIntExtra("type", -1) == 1009) {
                    val choiceDialog = ChoiceDialog.getInstanceByChoice("是否确认办理离职？", "确定", "取消")
                    choiceDialog?.setOnDialogPosListener {
                        setQuit(fpId)
                    }
                    choiceDialog?.show(this)
                } else {
                    val choiceDialog = ChoiceDialog.getInstanceByChoice("是否确认分配？", "确定", "取消")
                    choiceDialog?.setOnDialogPosListener {
                        shareCustomer(fpId)
                    }
                    choiceDialog?.show(this)
                }
            }
        }

        // Posted so the refresh indicator is switched on after the view is attached. The first
        // load then runs with page 1.
        findViewById<SwipyRefreshLayout>(R.id.swipy_sharecustomer).post {
            findViewById<SwipyRefreshLayout>(R.id.swipy_sharecustomer).isRefreshing = true
            getTelStoreList()
        }
    }

    /**
     * Left empty because the first load is started from initParams.
     */
    override fun loadData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("CheckResult")
    private fun getTelStoreList() {
        try {
            retrofitImpl!!.getStoreList(
                "getStoreList",
                intent.getStringExtra("ksId"),
                page.toString(),
                pageSize.toString()
            ).subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                if (it != null) {
                    val tmp = Gson().fromJson(it.string(), GetStoreListResponse::class.java)
                    val data = tmp.data
                    // Page 1 replaces the list; later pages append to it, so a bottom pull adds up
                    // to pageSize rows.
                    if (page == 1) {
                        beans.clear()
                    }
                    // The agent named by the jjrId extra is left out, so it can never be picked as
                    // the target.
                    data.filter {
                        it.jjr_id != intent.getStringExtra("jjrId")
                    }.forEach {
                        beans.add(it)
                    }
                    adapter?.notifyDataSetChanged()
                    findViewById<SwipyRefreshLayout>(R.id.swipy_sharecustomer).isRefreshing =
                        false
                    // The empty view is decided only on page 1. A later page that adds nothing
                    // leaves the view as it was.
                    if (page == 1) {
                        if (beans.size > 0) {
                            findViewById<LinearLayout>(R.id.layout_sharecustomer_nodata).visibility =
                                View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.layout_sharecustomer_nodata).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tv_sharecustomer_nodata).text =
                                "没有门店经纪人"
                        }
                    }
                } else {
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
        findViewById<SwipyRefreshLayout>(R.id.swipy_sharecustomer).isRefreshing =
            false
        if (page > 1) {
            page--
        }
        if (beans.size == 0) {
            findViewById<LinearLayout>(R.id.layout_sharecustomer_nodata).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tv_sharecustomer_nodata).text =
                    "没有门店经纪人"
        }
    }

    /**
     * Sets isChoice to true only at position and to false on every other row. For example,
     * position 2 in five rows leaves just row 2 chosen. A position outside 0 until beans.size
     * clears every row. It then refreshes the commit button.
     */
    fun changeChoice(position: Int) {
        for (i in 0..beans.size - 1) {
            beans[i].isChoice = position == i
            adapter?.notifyDataSetChanged()
        }
        changeColor()
    }

    @SuppressLint("CheckResult")
    internal fun shareCustomer(fpId: String) {
        retrofitImpl!!.distCust("distCust",
            intent.getStringExtra("jjrId"),
            fpId
            )
            .compose(Retrofit2Utils.background())
            .compose(Retrofit2Utils.withSchedulers())
            .subscribe({
                loadingDialog
                    ?.setDialogDismissListener {
                        EventBus.getDefault().post(QuitResponse())
                        EventBus.getDefault().post(ShareResponse())
                        finish()
                        loadingDialog = null
                    }
                loadingDialog
                    ?.closeWithText(it.msg)
            }, {
                it.printStackTrace()
                // A NetworkException shows its own message. Any other error shows the fixed
                // network-error text, and the screen stays open so the user can retry.
                if (it is NetworkException) {
                    loadingDialog?.closeWithText(it.message)
                } else {
                    loadingDialog
                        ?.closeWithText("网络异常，请稍后再试")
                }
            }, {

            }, {
                // Runs on subscribe, before the request result arrives. The dialog is stored first
                // so the result callbacks can close it. A show that throws is only logged.
                val dialog = NetworkLoadingDialog.getInstance()
                loadingDialog = dialog
                dialog.setDialogDismissListener {
                    loadingDialog = null
                }
                try {
                    dialog
                        .show(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    @SuppressLint("CheckResult")
    internal fun setQuit(fpId: String) {
        retrofitImpl!!.setQuit("setQuit",
            intent.getStringExtra("jjrId"),
            fpId
        )
            .compose(Retrofit2Utils.emptyBackgroundList())
            .compose(Retrofit2Utils.withSchedulers())
            .subscribe({
                loadingDialog
                    ?.setDialogDismissListener {
                        EventBus.getDefault().post(QuitResponse())
                        val intent = Intent(this, TelPersonListActivity::class.java)
                        // SINGLE_TOP together with CLEAR_TOP reuses an existing
                        // TelPersonListActivity on the back stack and removes the activities above
                        // it, instead of stacking a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        finish()
                        loadingDialog = null
                    }
                loadingDialog
                    ?.closeWithText("经纪人办理离职成功")
            }, {
                it.printStackTrace()
                if (it is NetworkException) {
                    loadingDialog?.closeWithText(it.message)
                } else {
                    loadingDialog
                        ?.closeWithText("网络异常，请稍后再试")
                }
            }, {

            }, {
                val dialog = NetworkLoadingDialog.getInstance()
                loadingDialog = dialog
                dialog.setDialogDismissListener {
                    loadingDialog = null
                }
                try {
                    dialog
                        .show(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * Changes only the button's background, to the enabled look when any row is chosen and the
     * disabled look otherwise. The click handler does its own empty check.
     */
    private fun changeColor() {
        var isEmpty = true
        beans.filter {
            it.isChoice
        }.forEach {
            isEmpty = false
        }
        if (isEmpty) {
            findViewById<Button>(R.id.tv_sharecustomer_commit).setBackgroundResource(R.drawable.shape_btn_disable)
        } else {
            findViewById<Button>(R.id.tv_sharecustomer_commit).setBackgroundResource(R.drawable.shape_btn_enable)
        }
    }
}
