/*
 * Shows a paged list of reported customers and links to the related customer screens. refresh
 * resets the page counter to 1 and asks CustomerListViewModel for a page with the current filters.
 * The observer on baobeiListResonse fills the shared beans list that CustomerAdapter draws, and
 * then advances the page. Adapter callbacks open detail screens, or run a customer action through
 * the view model, sometimes after a confirmation dialog. A successful action posts a ReportBean on
 * EventBus, which this fragment receives in order to refresh. initParams must run before any
 * request, since until vm exists every vm?. call does nothing.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.BaobeiResultResponse
import com.jalrarix.xinfangbao.bean.CustomersLoupanResponse
import com.jalrarix.xinfangbao.bean.ReportBean
import com.jalrarix.xinfangbao.bean.ReportCustomersResponse
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerAddActivity
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiDetailActivity
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiQuickActivity
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiQuickRecomendActivity
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerDetailActivity
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerScreenActivity
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerSearchActivity
import com.jalrarix.xinfangbao.ui.activity.customer.MyCustomerListActivity
import com.jalrarix.xinfangbao.ui.activity.customer.ReportListActivity
import com.jalrarix.xinfangbao.ui.activity.customer.ReportLoupanListActivity
import com.jalrarix.xinfangbao.ui.activity.field.FieldActivity
import com.jalrarix.xinfangbao.ui.adapter.CustomerAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.CustomerListViewModel
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.network.other.Resource

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_customers.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomersFragment : BaseFragment(){

    /**
     * Created in initParams; null before that, so earlier loadData or refresh calls send no
     * request.
     */
    var vm : CustomerListViewModel? = null
    /**
     * The single list the adapter shows: a first-page result replaces its contents, and later
     * pages are appended.
     */
    val beans by lazy { arrayListOf<ReportCustomersResponse>() }
    val adapter by lazy { CustomerAdapter(beans, object : CustomerAdapter.IOperate {
        // Opens the loupan list with from "1" for this customer; a RESULT_OK return refreshes the
        // whole list.
        override fun choiceLoupan(cmId: String?) {
            val intent = Intent(context, ReportLoupanListActivity::class.java)
            intent.putExtra("from", "1")
            intent.putExtra("cm_id", cmId)
            startActivityForResult(intent, CommonParams.Report_Loupan_List)
        }

        override fun baobeiDetail(cpId: String?) {
            val intent = Intent(context, CustomerBaobeiDetailActivity::class.java)
            intent.putExtra("cp_id", cpId)
            startActivityForResult(intent, CommonParams.BAOBEI_DETAIL)
        }

        override fun customerDetail(cmId: String?) {
            val intent = Intent(context, CustomerDetailActivity::class.java)
            intent.putExtra("cm_id", cmId)
            startActivityForResult(intent, CommonParams.CUSTOMER_DETAIL)
        }

        // response is one customer group, position picks an entry in response.customer, and
        // positionFather is passed to the view model unchanged. Nothing happens when the entry has
        // no action method or no cp_id.
        override fun operate(response: ReportCustomersResponse, position: Int, positionFather: Int) {
            if (response.customer[position].project_action_method==null) {
                return
            }
            if (response.customer[position].cp_id==null) {
                return
            }

            // Runs on confirm with exactly the same call as the no-dialog branch, so confirming
            // and direct actions behave the same after the dialog.
            val pos = object : ChoiceDialog.OnDialogPos {
                override fun onPos() {
                    vm?.customerOperate(response.customer[position].project_action_method, response.customer[position].cp_id, "", response.cm_id, positionFather)
                }
            }

            when {
                // Branches are tested in order and the first substring match wins, so an action
                // text containing both 带看 and 结佣 gets the 带看 dialog.
                response.customer[position].project_action.contains("带看") -> {//带看
                    val instanceByChoice = ChoiceDialog.getInstanceByChoice(resources.getString(R.string.customer_daikan), "确定", "取消")
                    instanceByChoice.setOnDialogPosListener(pos)
                    // Showing the dialog needs the host context to be an AppCompatActivity.
                    instanceByChoice.show(context as AppCompatActivity)
                }
                response.customer[position].project_action.contains("结佣") -> {//结佣
                    val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否确定发起结佣申请", "确认", "取消")
                    instanceByChoice.setOnDialogPosListener(pos)
                    instanceByChoice.show(context as AppCompatActivity)
                }
                response.customer[position].project_action.contains("审核") -> {//审核
                    val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否发起申请签约审核", "确认", "取消")
                    instanceByChoice.setOnDialogPosListener(pos)
                    instanceByChoice.show(context as AppCompatActivity)
                }
                else -> {
                    // Any action text without one of the three keywords runs at once, with no
                    // confirmation.
                    vm?.customerOperate(response.customer[position].project_action_method, response.customer[position].cp_id, "", response.cm_id, positionFather)
                }
            }
        }
    }) }
    /**
     * Number of the next page to request; it is set back to 1 for a fresh load and raised by one
     * after each successful load.
     */
    private var page = 1
    /**
     * Comma-joined status ids and lp_id values chosen on the screen filter; both stay empty until
     * a filter result arrives and are sent with every list request.
     */
    private var status = ""
    private var lp_id = ""

    /**
     * The first load goes through refresh, so it always starts at page 1.
     */
    override fun loadData() {
        refresh()
    }

    @SuppressLint("SetTextI18n")
    override fun initParams() {
        tv_customers_title.text = "客户"

        tv_customers_nav_left.text = "驻场"
        tv_customers_nav_left.setOnClickListener {
            val intent = Intent(activity, FieldActivity::class.java)
            startActivity(intent)
        }
        // The 驻场 entry is shown only when user info exists and u_type is "5"; openField can change
        // this later.
        tv_customers_nav_left.visibility = if (AppConfig.getInstance().userInfo!=null && AppConfig.getInstance().userInfo.u_type=="5") {
            View.VISIBLE
        } else {
            View.GONE
        }

        tv_empty_nodata.text = "暂无报备信息"

        rv_customer.setHasFixedSize(true)
        rv_customer.layoutManager = LinearLayoutManager(context)
        rv_customer.adapter = adapter

        layout_customers_my.setOnClickListener {
            val intent = Intent(context, MyCustomerListActivity::class.java)
            startActivityForResult(intent, CommonParams.CUSTOMER_LIST_MY_CUSTOMER)
        }
        layout_customers_mybb.setOnClickListener {
            val intent = Intent(context, ReportListActivity::class.java)
            startActivityForResult(intent, CommonParams.CUSTOMER_LIST_MY_BAOBEI)
        }
        layout_customers_add.setOnClickListener {
            startActivity(Intent(context, CustomerAddActivity::class.java))
        }
        layout_customers_fastbb.setOnClickListener {
            val intent = Intent(context, CustomerBaobeiQuickActivity::class.java)
            startActivityForResult(intent, CommonParams.CUSTOMER_BAOBEI_QUICK_CUSTOMER)
        }
        ib_customers_search.setOnClickListener {
            val intent = Intent(context, CustomerSearchActivity::class.java)
            intent.putExtra("type", "")
            startActivityForResult(intent, 1013)
        }
        ib_customers_choice.setOnClickListener {
            val intent = Intent(context, CustomerScreenActivity::class.java)
            intent.putExtra("status", status)
            intent.putExtra("lp_id", lp_id)
            startActivityForResult(intent, CommonParams.CUSTOMER_REPORT_SCREEN_CODE)
        }
        // A top pull sets page to 1 so the result replaces the list. A bottom pull sends the
        // current page, already raised by the last success: after the first page loads, page is 2
        // and "2" is requested.
        swipe_customer.setOnRefreshListener {
            if (it==SwipyRefreshLayoutDirection.TOP) {
                page = 1
            }
            vm?.getBaoBeiList("baoBeiListLine", lp_id, status, "", "" + page)
        }

        // The observers below are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed.
        vm = ViewModelProviders.of(this).get(CustomerListViewModel::class.java)
        vm?.baobeiListResonse?.observe(viewLifecycleOwner, object : BaseObserver2<List<ReportCustomersResponse>>() {
            // page is not raised on failure, so a retry asks for the same page; the empty view
            // appears only when the first page fails.
            override fun onError(tResource: Resource<List<ReportCustomersResponse>>?) {
                swipe_customer.isRefreshing = false
                if (page==1) {
                    layout_empty_nodata.visibility = View.VISIBLE
                }
            }

            // Example: a top refresh with page 1 returning 10 items clears beans, adds 10 and
            // leaves page at 2. A bottom load returning 5 more then gives 15 items and page 3.
            override fun onSucess(tResource: Resource<List<ReportCustomersResponse>>?) {
                swipe_customer.isRefreshing = false
                if (tResource != null) {
                    if (page==1) {
                        beans.clear()
                    }
                    beans.addAll(tResource.data!!)
                    adapter.notifyDataSetChanged()
                    // The empty placeholder is shown only for an empty first page; a later empty
                    // page leaves the existing rows visible.
                    if (page==1 && beans.size==0) {
                        layout_empty_nodata.visibility = View.VISIBLE
                    } else {
                        layout_empty_nodata.visibility = View.GONE
                    }
                    page++
                }
            }
        })
        vm?.baobeiResultResonse?.observe(viewLifecycleOwner, object : BaseObserver2<BaobeiResultResponse>() {
            override fun onError(tResource: Resource<BaobeiResultResponse>?) {
            }

            // A successful action broadcasts ReportBean; this fragment's own subscriber catches it
            // and reloads from page 1, so the changed row is refetched.
            override fun onSucess(tResource: Resource<BaobeiResultResponse>?) {
                EventBus.getDefault().post(ReportBean())
            }
        })

        // Paired with unregister in onDestroyView, so events are delivered only while the view
        // exists.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root layout for the status bar after the view exists.
        BarUtils.adjustStatusBar(context as Activity, layout_customers_root, -1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun initViews(): Int {
        return R.layout.fragment_customers
    }

    /**
     * Routes results from the screens this fragment started by request code; cancelled results
     * change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any of these screens returning RESULT_OK means the data may have changed, so the list
        // reloads from page 1.
        if ((1013==requestCode ||
                        CommonParams.CUSTOMER_DETAIL==requestCode ||
                        CommonParams.BAOBEI_DETAIL==requestCode ||
                        CommonParams.Report_Loupan_List==requestCode ||
                        CommonParams.CUSTOMER_LIST_MY_BAOBEI==requestCode ||
                        CommonParams.CUSTOMER_LIST_MY_CUSTOMER==requestCode ||
                        CommonParams.CUSTOMER_BAOBEI_QUICK_CUSTOMER_RECOMMEND==requestCode) &&
                resultCode==Activity.RESULT_OK) {
            refresh()
            return
        }
        // The quick report screen returns a customer, and its extras are forwarded to the
        // recommend screen. That screen's RESULT_OK falls into the refresh branch above.
        if (CommonParams.CUSTOMER_BAOBEI_QUICK_CUSTOMER==requestCode && resultCode==Activity.RESULT_OK) {
            val intent = Intent(context, CustomerBaobeiQuickRecomendActivity::class.java)
            intent.putExtra("fastReportCustomer", data!!.getSerializableExtra("fastReportCustomer"))
            intent.putExtra("cm_name", data.getStringExtra("cm_name"))
            intent.putExtra("cm_phone", data.getStringExtra("cm_phone"))
            intent.putExtra("cm_sex", data.getStringExtra("cm_sex"))
            intent.putExtra("cm_photo_url", data.getStringExtra("cm_photo_url"))
            startActivityForResult(intent, CommonParams.CUSTOMER_BAOBEI_QUICK_CUSTOMER_RECOMMEND)
            return
        }
        if (CommonParams.CUSTOMER_REPORT_SCREEN_CODE==requestCode && resultCode==Activity.RESULT_OK) {
            // The filter screen returns the chosen status and loupan entries as serialized lists.
            val statusTemp = data!!.getSerializableExtra("statusChoosed") as ArrayList<CustomersLoupanResponse.BaoBeiStatusEntity>
            val lp_idTemp = data.getSerializableExtra("loupanChoosed") as ArrayList<CustomersLoupanResponse.LouPanInfoEntity>

            val builderStatus = StringBuilder()
            // Joins the ids with commas and no trailing comma: ids 3 and 5 give "3,5". An empty
            // list gives an empty string because the range 0..-1 is empty.
            for (i in 0..statusTemp.size-1) {
                if (i==statusTemp.size-1) {
                    builderStatus.append(statusTemp[i].status_id)
                } else {
                    builderStatus.append(statusTemp[i].status_id)
                    builderStatus.append(",")
                }
            }
            status = builderStatus.toString()

            val builderLpId = StringBuilder()
            for (i in 0..lp_idTemp.size-1) {
                if (i==lp_idTemp.size-1) {
                    builderLpId.append(lp_idTemp[i].lp_id)
                } else {
                    builderLpId.append(lp_idTemp[i].lp_id)
                    builderLpId.append(",")
                }
            }
            lp_id = builderLpId.toString()

            // The filter marker is hidden only when the joined values are exactly "00" and "0";
            // any other selection shows it.
            if (status=="00" && lp_id=="0") {
                iv_customers_haschoice.visibility = View.GONE
            } else {
                iv_customers_haschoice.visibility = View.VISIBLE
            }

            // Scrolls to the top before reloading so the new first page is not shown from a stale
            // scroll position.
            rv_customer.scrollToPosition(0)
            refresh()
        }
    }

    /**
     * Lets the host switch the 驻场 entry on or off, overriding the u_type check made in initParams.
     */
    fun openField(isOpen: Boolean) {
        tv_customers_nav_left.visibility = if (isOpen) View.VISIBLE else View.GONE
    }

    /**
     * Reloads with the saved filters; the success handler clears beans because page is 1.
     */
    fun refresh() {
        page = 1
        vm?.getBaoBeiList("baoBeiListLine", lp_id, status, "", "" + page)
    }

    /**
     * Delivered on the main thread so the reload and the later UI updates run there; every
     * ReportBean triggers a refresh, including ones this fragment posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(response: ReportBean) {
        refresh()
    }
}
