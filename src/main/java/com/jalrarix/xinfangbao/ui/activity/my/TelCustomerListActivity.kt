/*
 * Shows a paged list of MyCustomerResponse groups for the "jjrId" extra, flattened into one mixed
 * list for TelCustomerListAdapter: each group row is followed by up to three of its customers and
 * a footer marker. realBeans keeps the unflattened groups so showCustomers and hideCustomers can
 * insert or remove the customers past the third and swap the footer between show and hide markers.
 * page is shared by refresh, load-more and ShareResponse events: 1 means replace, and each success
 * advances it. The top-right menu leads to checkShare and checkQuite, which share loadingDialog,
 * and checkQuite can go on to setQuit.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.Utils
import com.github.magiepooh.recycleritemdecoration.ItemDecorations
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.MyCustomerHideResponse
import com.jalrarix.xinfangbao.bean.MyCustomerNothingResponse
import com.jalrarix.xinfangbao.bean.MyCustomerResponse
import com.jalrarix.xinfangbao.bean.MyCustomerShowResponse
import com.jalrarix.xinfangbao.bean.QuitResponse
import com.jalrarix.xinfangbao.bean.ShareResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.ui.adapter.TelCustomerListAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

import io.reactivex.functions.Consumer

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TelCustomerListActivity : SingleActivity() {

    /**
     * Filled by the inject call in initParams, so it is null until then; every request
     * dereferences it with !!.
     */
    @JvmField
    @Inject
    var retrofitImpl: RetrofitImpl? = null
    /**
     * Flattened display list, passed by reference to the adapter, so every mutation here must be
     * followed by a notify call. It holds MyCustomerResponse rows, their customer entries and
     * MyCustomerShow/Hide/NothingResponse footers.
     */
    val beans by lazy { arrayListOf<Any>() }
    /**
     * Groups as received across all loaded pages, with their full customer lists; used only to
     * find the customers that the flattened list leaves out.
     */
    private val realBeans by lazy { arrayListOf<MyCustomerResponse>() }
    var adapter: TelCustomerListAdapter? = null
    /**
     * Next page to request; when it is 1 the response replaces both lists instead of appending.
     */
    var page = 1

    /**
     * Set in each request's subscribe callback and nulled by the dismiss listener, so the ?. calls
     * skip a dialog that is already gone.
     */
    var loadingDialog: NetworkLoadingDialog? = null

    override fun initViews(): Int {
        return R.layout.activity_commonlist
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    /**
     * The post runs after the refresh view is attached, so the spinner is set before the first
     * request for page 1 starts.
     */
    override fun loadData() {
        findViewById<SwipyRefreshLayout>(R.id.swipy_commonlist).post {
            findViewById<SwipyRefreshLayout>(R.id.swipy_commonlist).isRefreshing = true
            getTelStoreList()
        }
    }

    /**
     * Injection comes first because retrofitImpl is needed by every request started from this
     * screen.
     */
    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        findViewById<RelativeLayout>(R.id.nav_layout).setBackgroundColor(Color.WHITE)
        // title
        findViewById<TextView>(R.id.tv_nav_title).text = intent.getStringExtra("jjrName")
        findViewById<ImageView>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_black_left_arrow)
        findViewById<ImageView>(R.id.ib_nav_left).setOnClickListener { finish() }
        // right
        findViewById<ImageView>(R.id.ib_nav_right).setImageResource(R.mipmap.ic_more)
        findViewById<ImageView>(R.id.ib_nav_right).setOnClickListener {
            choiceOper()
        }
        // 设置刷新控件
        findViewById<SwipyRefreshLayout>(R.id.swipy_commonlist).direction = SwipyRefreshLayoutDirection.BOTH
        // Pulling from either edge fires the same listener with the direction it came from.
        findViewById<SwipyRefreshLayout>(R.id.swipy_commonlist).setColorSchemeResources(R.color.colorAccent)
        // 刷新监听
        findViewById<SwipyRefreshLayout>(R.id.swipy_commonlist).setOnRefreshListener {
            // A top pull resets to page 1 so the list is replaced; a bottom pull keeps page and
            // appends the next page.
            if (it==SwipyRefreshLayoutDirection.TOP) {
                page = 1
            }
            getTelStoreList()
        }
        findViewById<RecyclerView>(R.id.rv_commonlist).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_commonlist).layoutManager = LinearLayoutManager(this)
        // 设置分隔符
        val dividerItemDecoration = ItemDecorations.vertical(this)
            .type(TelCustomerListAdapter.CUSTOMER, R.drawable.shape_decoration_gray_h_1_14_padding)
            .type(TelCustomerListAdapter.SHOW, R.drawable.shape_decoration_gray_h_10_padding)
            .type(TelCustomerListAdapter.HIDE, R.drawable.shape_decoration_gray_h_10_padding)
            .type(TelCustomerListAdapter.NOTHING, R.drawable.shape_decoration_gray_h_10_padding)
            .create()
        // Each view type gets its own divider: a thin padded line after customer entries and a
        // taller gap after footers, so groups stand apart.
        findViewById<RecyclerView>(R.id.rv_commonlist).addItemDecoration(dividerItemDecoration)
        // The adapter shares the same beans instance that getTelStoreList and the expand/collapse
        // methods mutate.
        adapter = TelCustomerListAdapter(beans, this)
        findViewById<RecyclerView>(R.id.rv_commonlist).adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Loads one page and flattens it. For example, a group with 5 customers adds its row,
     * customers 0 to 2 and a MyCustomerShowResponse carrying its cm_id (5 items); a group with 2
     * customers adds its row, both customers and a MyCustomerNothingResponse (4 items).
     */
    private fun getTelStoreList() {
        retrofitImpl!!.getAllCustomerList("getBaoBeiList", intent.getStringExtra("jjrId"), page)
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers<List<MyCustomerResponse>>())
                .subscribe(Consumer {
                    // Clearing both lists on page 1 is what makes refresh and ShareResponse reload
                    // replace rather than append.
                    if (page==1) {
                        beans.clear()
                        realBeans.clear()
                    }
                    // 一级列表
                    it.forEach {
                        beans.add(it)
                        // Only the first three customers go into the display list; the rest stay
                        // in realBeans until expanded.
                        it.customer.forEachIndexed { index, subit ->
                            if (index<3) {
                                beans.add(subit)
                            }
                        }
                        // The show marker appears only when customers were left out, which
                        // showCustomers relies on.
                        if (it.customer.size>3) {
                            beans.add(MyCustomerShowResponse().apply {
                                cm_id = it.cm_id
                            })
                        } else {
                            beans.add(MyCustomerNothingResponse())
                        }
                    }
                    // Same order as the group rows in beans, with all customers kept.
                    realBeans.addAll(it)

                    findViewById<SwipyRefreshLayout>(R.id.swipy_commonlist).isRefreshing = false
                    // A full refresh is used because the list may have been replaced or appended.
                    adapter?.notifyDataSetChanged()

                    // 数据为空
                    if (page==1&&it.size==0) {
                        // The empty state appears only for an empty first page; an empty later
                        // page hides it and leaves the loaded rows.
                        findViewById<LinearLayout>(R.id.layout_commonlist_nodata).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_commonlist_nodata).text = "没有客户报备记录"
                    } else {
                        findViewById<LinearLayout>(R.id.layout_commonlist_nodata).visibility = View.GONE
                    }
                    // Advanced even when the page was empty, so the next bottom pull asks for the
                    // page after it.
                    page++
                }, {
                    // page is not advanced, so a retry requests the same page; beans is left as it
                    // was.
                    it.printStackTrace()

                    findViewById<SwipyRefreshLayout>(R.id.swipy_commonlist).isRefreshing = false

                    if (page==1) {
                        findViewById<LinearLayout>(R.id.layout_commonlist_nodata).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_commonlist_nodata).text = "没有客户报备记录"
                    }
                }, {

                }, {

                })
    }

    /**
     * Expands group cmId. position is the slot after the group row's three visible customers,
     * where its footer sits. Example: row at index 4 with 6 customers gives position 8; customers
     * 3, 4 and 5 go to 8, 9 and 10, pushing the footer to 11 (8+6-3), which becomes a
     * MyCustomerHideResponse. Assumes the group is shown collapsed with more than three customers.
     */
    fun showCustomers(cmId: String) {
        // 找到在当前数组中的位置
        var position = 0
        for (i in 0 until beans.size) {
            if (beans[i] is MyCustomerResponse) {
                val bean = beans[i] as MyCustomerResponse
                if (bean.cm_id==cmId) {
                    // Fixed offset of 3 matches the three customers getTelStoreList shows per
                    // group.
                    position = i+1+3
                }
            }
        }
        // 找到要插入的数据
        var changeCount = 0
        for (i in 0 until realBeans.size) {
            val bean = realBeans[i]
            if (bean.cm_id==cmId) {
                // Full customer count, taken from realBeans because beans holds only the first
                // three.
                changeCount = bean.customer.size
                for (i in 0 until bean.customer.size) {
                    if (i>=3) {
                        // Inserting at position+i-3 keeps the added customers in their original
                        // order.
                        beans.add(position+i-3, bean.customer[i])
                    }
                }
            }
        }
        // 刷新insert范围
        adapter?.notifyItemRangeInserted(position, changeCount-3)
        // 设置cm_id 控制关闭
        val hidePosition = position+changeCount-3
        // hidePosition is where the old footer ended up after the inserts; it is replaced in place
        // so only one item changes.
        beans.removeAt(hidePosition)
        beans.add(hidePosition, MyCustomerHideResponse().apply {
            cm_id = cmId
        })
        adapter?.notifyItemChanged(hidePosition)
    }

    /**
     * Collapses group cmId, the inverse of showCustomers, and assumes the group is expanded so its
     * footer sits at row index+1+customer count. Example: row at 4 with 6 customers: footer 11
     * becomes a show marker, then three entries are removed at index 8, leaving the footer at 8.
     */
    fun hideCustomers(cmId: String) {
        // 找到在当前数组中的位置
        var showPosition = 0
        var removePosition = 0
        var customerCount = 0
        for (i in 0 until beans.size) {
            if (beans[i] is MyCustomerResponse) {
                val bean = beans[i] as MyCustomerResponse
                if (bean.cm_id==cmId) {
                    showPosition = i+1+bean.customer.size
                    customerCount = bean.customer.size
                    removePosition = i+1+3
                }
            }
        }
        // 将收起项替换为展开项
        beans.removeAt(showPosition)
        // The footer swap is done before the removals so showPosition still points at it.
        beans.add(showPosition, MyCustomerShowResponse().apply {
            cm_id = cmId
        })
        adapter?.notifyItemChanged(showPosition)
        // 删除前三个之后的客户
        customerCount-=3
        // Each removal shifts the next customer into the same index, so removing at removePosition
        // repeatedly deletes a contiguous run.
        for (i in 0 until customerCount) {
            beans.removeAt(removePosition)
        }
        adapter?.notifyItemRangeRemoved(removePosition, customerCount)
    }

    /**
     * Builds an action sheet from a custom three-button view; the factory's own title, button and
     * listener arguments are left empty, so only the view's buttons act.
     */
    private fun choiceOper() {
        val view = LayoutInflater.from(this).inflate(R.layout.view_actionsheet_button_3, null, false)
        val fragment = ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "", -1, "", -1, true, view, ActionSheetFragment.OnOKListener {
        }, ActionSheetFragment.OnCancelListener {
        })

        val pop_three_choice1 = view.findViewById<View>(R.id.pop_three_choice1) as TextView
        pop_three_choice1.text = "分配客户"
        pop_three_choice1.setOnClickListener {
            fragment.dismiss()
            // The request is started on a Handler 600 ms after the sheet is dismissed, not in the
            // click itself.
            Handler().postDelayed({
                checkShare()
            }, 600)
        }
        val pop_three_choice2 = view.findViewById<View>(R.id.pop_three_choice2) as TextView
        pop_three_choice2.text = "办理离职"
        pop_three_choice2.setOnClickListener {
            fragment.dismiss()
            Handler().postDelayed({
                checkQuite()
            }, 600)
        }
        val pop_three_cancel = view.findViewById<View>(R.id.pop_three_cancel) as TextView
        pop_three_cancel.text = "取消"
        pop_three_cancel.setOnClickListener {
            fragment.dismiss()
        }
    }

    /**
     * Re-fetches page 1 only to check that the list is non-empty; beans and page are left
     * untouched. If it is non-empty, it opens ShareCustomerActivity with type 1008 and both ids.
     */
    fun checkShare() {
        retrofitImpl!!.getAllCustomerList("getBaoBeiList", intent.getStringExtra("jjrId"), 1)
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers<List<MyCustomerResponse>>())
                .subscribe(Consumer {
                    if (it.isNotEmpty()) {
                        val intent = Intent(this, ShareCustomerActivity::class.java)
                        intent.putExtra("type", 1008)
                        intent.putExtra("jjrId", this.intent.getStringExtra("jjrId"))
                        intent.putExtra("ksId", this.intent.getStringExtra("ksId"))
                        startActivity(intent)

                        loadingDialog?.close()
                    } else {
                        loadingDialog?.closeWithText("经纪人名下无可分配客户")
                    }
                }, {
                    it.printStackTrace()
                    if (it is NetworkException) {
                        loadingDialog?.closeWithText(it.message)
                    } else {
                        loadingDialog?.closeWithText("网络异常，请稍后再试")
                    }
                }, {

                }, {
                    // The fourth subscribe callback runs on subscription, before any result, so
                    // the dialog exists when the success or error callbacks close it.
                    loadingDialog = NetworkLoadingDialog.getInstance()
                    loadingDialog?.setDialogDismissListener(NetworkLoadingDialog.OnDialogDismiss {
                        loadingDialog = null
                    })
                    // A failure to show the dialog is only logged; the request carries on.
                    try {
                        loadingDialog?.show(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
    }

    /**
     * Runs the "getSetQuitInfo" check. Success asks for confirmation, whose positive button calls
     * setQuit. A NetworkException with result 0 shows its message; any other result offers
     * ShareCustomerActivity with type 1009; other errors show a generic text.
     */
    fun checkQuite() {
        retrofitImpl!!.setQuit("getSetQuitInfo", intent.getStringExtra("jjrId"), "")
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer {
                    val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否确认办理离职", "确定", "取消")
                    instanceByChoice?.setOnDialogPosListener(ChoiceDialog.OnDialogPos {
                        setQuit()
                    })
                    try {
                        instanceByChoice?.show(this)
                    } catch (e: Exception) {
                    }

                    // The loading dialog is closed after the confirmation dialog is shown.
                    loadingDialog?.close()
                }, {
                    it.printStackTrace()
                    if (it is NetworkException) {
                        // The exception's result code selects between showing the server message
                        // and offering the share screen.
                        if (it.result==0) {
                            loadingDialog?.closeWithText(it.message!!)
                        } else {
                            val instanceByChoice = ChoiceDialog.getInstanceByChoice("经纪人名下有客户信息，需分配至其他经纪人后才可办理", "分配客户", "取消")
                            instanceByChoice?.setOnDialogPosListener(ChoiceDialog.OnDialogPos {
                                val intent = Intent(this, ShareCustomerActivity::class.java)
                                intent.putExtra("type", 1009)
                                intent.putExtra("jjrId", this.intent.getStringExtra("jjrId"))
                                intent.putExtra("ksId", this.intent.getStringExtra("ksId"))
                                startActivity(intent)
                            })
                            try {
                                instanceByChoice?.show(this)
                            } catch (e: Exception) {
                            }

                            loadingDialog?.close()
                        }
                    } else {
                        loadingDialog?.closeWithText("网络异常，请稍后再试")
                    }
                }, {

                }, {
                    loadingDialog = NetworkLoadingDialog.getInstance()
                    loadingDialog?.setDialogDismissListener(NetworkLoadingDialog.OnDialogDismiss {
                        loadingDialog = null
                    })
                    try {
                        loadingDialog?.show(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
    }

    fun setQuit() {
        // Sends the "setQuit" action. On success the dismiss listener is replaced, so closing the
        // message dialog posts QuitResponse and returns to TelPersonListActivity; CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance and clears what sits above it, and finish also
        // ends this screen.
        retrofitImpl!!.setQuit("setQuit", intent.getStringExtra("jjrId"), "")
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer {
                    loadingDialog?.setDialogDismissListener(NetworkLoadingDialog.OnDialogDismiss {
                        EventBus.getDefault().post(QuitResponse())
                        val intent = Intent(this, TelPersonListActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                        finish()
                        loadingDialog = null
                    })
                    // Navigation is left to the dismiss listener set above instead of running
                    // here.
                    loadingDialog?.closeWithText(it.message)
                }, {
                    it.printStackTrace()
                    if (it is NetworkException) {
                        loadingDialog?.closeWithText(it.message)
                    } else {
                        loadingDialog?.closeWithText("网络异常，请稍后再试")
                    }
                }, {

                }, {
                    loadingDialog = NetworkLoadingDialog.getInstance()
                    loadingDialog?.setDialogDismissListener(NetworkLoadingDialog.OnDialogDismiss {
                        loadingDialog = null
                    })
                    try {
                        loadingDialog?.show(this)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
    }

    /**
     * Delivered on the main thread, since it touches views; a ShareResponse reloads the list from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(response: ShareResponse) {
        page = 1
        getTelStoreList()
    }
}
