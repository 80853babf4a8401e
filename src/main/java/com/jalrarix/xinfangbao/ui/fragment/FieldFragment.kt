/*
 * Shows a paged, pull-to-refresh list of ZcResponse report entries. The list comes from
 * retrofitImpl.getBBListByZC and is filtered by status, lp_id and an optional "key" argument. Row
 * actions in FieldAdapter call back through the FieldOperation methods here. Some open a detail
 * activity with the cp_id; others first ask for confirmation in a ChoiceDialog, then send a
 * request while a NetworkLoadingDialog shows progress. Several request results are posted on
 * EventBus, and this fragment's own subscribers either patch the matching row in beans or reload
 * the first page. The filter comes back from CustomerScreenActivity in onActivityResult, which
 * rebuilds status and lp_id as comma-joined id lists and shows a summary line.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.bean.CustomersLoupanResponse
import com.jalrarix.xinfangbao.bean.ReportBean
import com.jalrarix.xinfangbao.bean.ZcResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerScreenActivity
import com.jalrarix.xinfangbao.ui.activity.field.BaobeiCheckActivity
import com.jalrarix.xinfangbao.ui.activity.field.DKFailedActivity
import com.jalrarix.xinfangbao.ui.activity.field.DKPassActivity
import com.jalrarix.xinfangbao.ui.activity.field.FieldSearchActivity
import com.jalrarix.xinfangbao.ui.activity.field.QYPassActivity
import com.jalrarix.xinfangbao.ui.adapter.FieldAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.NetworkException

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_field.*
import kotlinx.android.synthetic.main.fragment_field.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FieldFragment : BaseFragment(), FieldOperation {

    /**
     * Created in initParams over beans. It stays null until then, which is why every use goes
     * through ?.
     */
    var adapter: FieldAdapter? = null

    /**
     * Shared by all action requests. Each request's onSubscribe callback assigns a new dialog
     * here, and that dialog's dismiss listener sets the field back to null, so the field holds the
     * dialog of whichever request subscribed last.
     */
    var loadingDialog: NetworkLoadingDialog? = null

    /**
     * Filled by the injection at the start of initParams. Every request dereferences it with !!,
     * so no load may run before initParams.
     */
    @Inject
    @JvmField
    var retrofitImpl: RetrofitImpl? = null

    /**
     * Backing list handed by reference to FieldAdapter. loadFieldReports clears it for page 1 and
     * appends otherwise, and the ZcResponse event handler edits its entries in place.
     */
    val beans: ArrayList<ZcResponse> by lazy {
        ArrayList<ZcResponse>()
    }

    /**
     * Number of the next page to request. It is reset to 1 by every reload path and advanced after
     * each successful load, except when page 1 comes back empty.
     */
    var page = 1

    /**
     * Comma-joined status_id list sent as the status filter. "00" is the default that cancel and
     * refresh() restore; the current value is also passed to the filter screen.
     */
    var status = "00"

    /**
     * Comma-joined lp_id list sent as the lp_id filter. "0" is the default that cancel and
     * refresh() restore.
     */
    var lp_id = "0"

    /**
     * Subscription of the current list request. It is disposed before each new list request and in
     * onDestroyView.
     */
    private var listDisposable: Disposable? = null

    /**
     * Layout id handed to BaseFragment, which inflates it before initParams runs.
     */
    override fun initViews(): Int {
        return R.layout.fragment_field
    }

    /**
     * Wires the toolbar, filter chip, swipe layout and list, then starts the first load. It reads
     * view and synthetic views, so it needs the inflated layout.
     */
    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusFragment().inject(this)

        // With no arguments, only the status bar is adjusted against layout_field_root. With
        // arguments, needNav decides whether nav_layout is shown and gives its left button a back
        // arrow.
        if (arguments==null) {
            BarUtils.adjustStatusBar(activity, layout_field_root, Color.WHITE)
        }
        else {
            if (arguments!!.getBoolean("needNav")) {
                view?.nav_layout?.visibility = View.VISIBLE
                view?.ib_nav_left?.setImageResource(R.mipmap.ic_black_left_arrow)
            }
            else {
                view?.nav_layout?.visibility = View.GONE
            }
        }
        // Background, title and filter icon are applied in both branches above.
        view?.nav_layout?.setBackgroundColor(Color.WHITE)
        view?.tv_nav_title?.text = "驻场"
        view?.ib_nav_right?.setImageResource(R.mipmap.ic_customer_filter)
        // Opens the filter screen with the current status, lp_id and kam_id. Its result comes back
        // in onActivityResult under CUSTOMER_REPORT_SCREEN_CODE.
        view?.ib_nav_right?.setOnClickListener {
            val instent = Intent(activity, CustomerScreenActivity::class.java)
            instent.putExtra("status", status)
            instent.putExtra("lp_id", lp_id)
            instent.putExtra("kam_id", AppConfig.getInstance().userInfo.kam_id)
            startActivityForResult(instent, CommonParams.CUSTOMER_REPORT_SCREEN_CODE)
        }
        view?.ib_nav_left?.setOnClickListener {
            activity?.finish()
        }

        // The search icon is built in code and appended to layout_nav_right, with 8dp of left
        // padding to separate it from the filter button.
        val imageView = ImageView(activity)
        imageView.setImageResource(R.mipmap.search_gray)
        imageView.setPadding(SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(0f), 0)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        imageView.layoutParams = layoutParams
        imageView.setOnClickListener {
            val intent = Intent(activity, FieldSearchActivity::class.java)
            startActivity(intent)
        }
        view?.layout_nav_right?.addView(imageView)

        // Cancel on the filter chip resets status and lp_id to their defaults, hides the chip and
        // reloads page 1, the same steps refresh() takes.
        tv_field_cancel.setOnClickListener {
            status = "00"
            lp_id = "0"

            view!!.tv_field_choice.text = ""
            view!!.layout_field_choice.visibility = View.GONE

            page = 1
            // Posting defers turning on the spinner and loading until the view's message queue
            // runs, after the current work on the view.
            view!!.swipy_field.post {
                view!!.swipy_field.isRefreshing = true
                loadFieldReports()
            }
        }

        // BOTH lets a pull from the top reload page 1 and a pull from the bottom fetch the next
        // page.
        view!!.swipy_field.direction = SwipyRefreshLayoutDirection.BOTH
        view!!.swipy_field.setColorSchemeResources(R.color.colorAccent)
        view!!.swipy_field.post {
            view!!.swipy_field.isRefreshing = true
            loadFieldReports()
        }
        // Only TOP resets page. A BOTTOM pull keeps the current page number, so the response is
        // appended to beans.
        view!!.swipy_field.setOnRefreshListener {
            if (it== SwipyRefreshLayoutDirection.TOP) {
                page = 1
            }
            view!!.swipy_field.isRefreshing = true
            loadFieldReports()
        }
        view!!.rv_field.setHasFixedSize(true)
        view!!.rv_field.layoutManager = LinearLayoutManager(activity)
        // Passing this as the FieldOperation routes row button taps to the override methods below.
        adapter = FieldAdapter(activity!!, beans, this)
        view!!.rv_field.adapter = adapter

        // Registration is paired with the unregister in onDestroyView, so events only arrive while
        // a view exists for the handlers to touch.
        EventBus.getDefault().register(this)
    }

    /**
     * The list subscription is disposed first so its callbacks cannot reach the view after it is
     * destroyed.
     */
    override fun onDestroyView() {
        listDisposable?.dispose()
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
    
    /**
     * Empty: loading is started from initParams instead.
     */
    override fun loadData() {

    }

    companion object {
        // needNav:是否需要顶部导航
        fun getInstance(key:String, needNav:Boolean):FieldFragment {
            val instance = FieldFragment()
            val bundle = Bundle()
            bundle.putString("key", key)
            bundle.putBoolean("needNav", needNav)
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Requests one page with the current key, status, lp_id and page, then merges the result into
     * beans and updates the no-data view and spinner.
     */
    internal fun loadFieldReports() {
        // With no arguments the key is an empty string. With arguments but no "key" entry,
        // getString yields null.
        val key: String? = if (arguments==null) "" else arguments?.getString("key")

        // Disposing the previous request stops a slower, older page from clearing or appending to
        // beans after a newer one.
        listDisposable?.dispose()
        listDisposable = retrofitImpl!!.getBBListByZC("getBBListByZC", key, status, lp_id, page)
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(
                        Consumer {
                            // Page 1 replaces the list; later pages are appended to what is
                            // already shown.
                            if (page==1) {
                                beans.clear()
                            }
                            beans.addAll(it)
                            adapter?.notifyDataSetChanged()

                            view!!.swipy_field.isRefreshing = false
                            // Only an empty first page shows the no-data view. Any other success
                            // advances page; for example, 10 rows on page 1 set page to 2, and an
                            // empty page 2 still sets it to 3.
                            if (page==1 && it.size==0) {
                                view!!.layout_field_nodata.visibility = View.VISIBLE
                            }
                            else {
                                view!!.layout_field_nodata.visibility = View.GONE
                                page++
                            }
                        },
                        Consumer {
                            it.printStackTrace()
                            view!!.swipy_field.isRefreshing = false
                            if (page==1) {
                                view!!.layout_field_nodata.visibility = View.VISIBLE
                            }
                        },
                        Action {

                        },
                        Consumer{
                        }
                )
    }

    // 确认已查看
    override fun confirmReview(cp_id: String) {
        // The request runs only when the dialog's positive button is pressed. Failures of show are
        // swallowed, so the tap then has no effect.
        val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否确认已查看该条报备信息", "确定", "取消")
        instanceByChoice.setOnDialogPosListener {
            confirmReviewRequest(cp_id)
        }
        try {
            instanceByChoice.show(activity)
        }
        catch (e:Exception) {

        }
    }

    /**
     * The four callbacks run in this order: the last one (onSubscribe) opens the loading dialog
     * before the call, then success or error closes it.
     */
    private fun confirmReviewRequest(cp_id: String) {
        retrofitImpl!!.confirmReview("confirmReview", cp_id)
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(
                        Consumer {
                            // The listener is set before closeWithText, so the event is posted
                            // only when the dialog goes away. The posted object gets this cp_id
                            // and msgConfirm "1", so a cp_id-matching subscriber such as
                            // onEventMainThread(ZcResponse) can find the row.
                            loadingDialog?.setDialogDismissListener({
                                it.cp_id = cp_id
                                it.msgConfirm = "1"
                                EventBus.getDefault().post(it)
                                loadingDialog = null
                            })
                            // Closes the dialog showing the server's msg text.
                            loadingDialog?.closeWithText(it.msg)
                        },
                        Consumer {
                            it.printStackTrace()
                            // A NetworkException's own message is shown; any other error shows a
                            // fixed network-error text.
                            if (it is NetworkException) {
                                loadingDialog?.closeWithText(it.message)
                            }
                            else {
                                loadingDialog?.closeWithText("网络异常，请稍后再试")
                            }
                        },
                        Action {
                                   
                        },
                        Consumer {
                            // Creates the dialog before the request starts. Its default dismiss
                            // listener only clears the field, and the success callback replaces
                            // that listener with the one that posts the event.
                            loadingDialog = NetworkLoadingDialog.getInstance()
                            loadingDialog?.setDialogDismissListener({
                                loadingDialog = null
                            })
                            try {
                                loadingDialog?.show(activity)
                            }
                            catch (e:Exception) {
                                e.printStackTrace()
                            }
                        }
                )
    }

    // 确认初审成功
    override fun confirmAuditPass(cp_id: String) {
        // BaobeiCheckActivity serves several actions. The methodName extra tells it which one to
        // run: confirmAuditPass, confirmAuditFailed, confirmQYFailed, confirmJYPass or
        // confirmJYFailed.
        val intent = Intent(activity, BaobeiCheckActivity::class.java)
        intent.putExtra("methodName", "confirmAuditPass")
        intent.putExtra("cp_id", cp_id)
        startActivity(intent)
    }

    // 确认初审失败
    override fun confirmAuditFailed(cp_id: String) {
        val intent = Intent(activity, BaobeiCheckActivity::class.java)
        intent.putExtra("methodName", "confirmAuditFailed")
        intent.putExtra("cp_id", cp_id)
        startActivity(intent)
    }

    // 发起带看流程
    override fun startDaikan(cp_id: String) {
        // Same confirm-then-request pattern as confirmReview, but it ends in startDaikanRequest.
        val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否发起带看", "确定", "取消")
        instanceByChoice.setOnDialogPosListener {
            startDaikanRequest(cp_id)
        }
        try {
            instanceByChoice.show(activity)
        }
        catch (e:Exception) {

        }
    }

    /**
     * Same dialog flow as confirmReviewRequest. Only cp_id is stamped on the posted object;
     * msgConfirm is not set.
     */
    private fun startDaikanRequest(cp_id: String) {
        retrofitImpl!!.startDaikan("startDaikan", cp_id)
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(
                        Consumer {
                            loadingDialog?.setDialogDismissListener({
                                it.cp_id = cp_id
                                EventBus.getDefault().post(it)
                                loadingDialog = null
                            })
                            loadingDialog?.closeWithText(it.msg)
                        },
                        Consumer {
                            it.printStackTrace()
                            if (it is NetworkException) {
                                loadingDialog?.closeWithText(it.message)
                            }
                            else {
                                loadingDialog?.closeWithText("网络异常，请稍后再试")
                            }
                        },
                        Action {

                        },
                        Consumer {
                            loadingDialog = NetworkLoadingDialog.getInstance()
                            loadingDialog?.setDialogDismissListener({
                                loadingDialog = null
                            })
                            try {
                                loadingDialog?.show(activity)
                            }
                            catch (e:Exception) {
                                e.printStackTrace()
                            }
                        }
                )
    }

    // 重发验证码
    override fun sendVercode(cp_id: String, h_id: String, c_id: String) {
        // Resending needs all three ids; they are passed through unchanged to the request.
        val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否重新发送短信验证码", "确定", "取消")
        instanceByChoice.setOnDialogPosListener {
            sendVercodeRequest(cp_id, h_id, c_id)
        }
        try {
            instanceByChoice.show(activity)
        }
        catch (e:Exception) {

        }
    }

    /**
     * Success only closes the dialog with the server message. Nothing is posted, so no row in the
     * list changes.
     */
    private fun sendVercodeRequest(cp_id: String, h_id: String, c_id: String) {
        retrofitImpl!!.sendVercode("sendVercode", cp_id, h_id, c_id)
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(
                        Consumer {
                            loadingDialog?.closeWithText(it.msg)
                        },
                        Consumer {
                            it.printStackTrace()
                            if (it is NetworkException) {
                                loadingDialog?.closeWithText(it.message)
                            }
                            else {
                                loadingDialog?.closeWithText("网络异常，请稍后再试")
                            }
                        },
                        Action {

                        },
                        Consumer {
                            loadingDialog = NetworkLoadingDialog.getInstance()
                            loadingDialog?.setDialogDismissListener({
                                loadingDialog = null
                            })
                            try {
                                loadingDialog?.show(activity)
                            }
                            catch (e:Exception) {
                                e.printStackTrace()
                            }
                        }
                )
    }

    // 确认带看通过
    override fun confirmDKPass(cp_id: String, reportType:String) {
        // reportType is forwarded along with cp_id to DKPassActivity.
        val intent = Intent(activity, DKPassActivity::class.java)
        intent.putExtra("cp_id", cp_id)
        intent.putExtra("reportType", reportType)
        startActivity(intent)
    }

    // 确认带看失败
    override fun confirmDKFailed(cp_id: String) {
        // Only cp_id is passed to DKFailedActivity.
        val intent = Intent(activity, DKFailedActivity::class.java)
        intent.putExtra("cp_id", cp_id)
        startActivity(intent)
    }

    // 点击签约
    override fun startQianyue(cp_id: String) {
        // Same confirm-then-request pattern, ending in startQianyueRequest.
        val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否发起申请签约审核", "确定", "取消")
        instanceByChoice.setOnDialogPosListener {
            startQianyueRequest(cp_id)
        }
        try {
            instanceByChoice.show(activity)
        }
        catch (e:Exception) {

        }
    }

    /**
     * Same dialog and event flow as startDaikanRequest, posting the result with cp_id once the
     * dialog closes. Unlike the other request methods, it is public.
     */
    fun startQianyueRequest(cp_id: String) {
        retrofitImpl!!.startQianyue("startQianyue", cp_id)
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(
                        Consumer {
                            loadingDialog?.setDialogDismissListener({
                                it.cp_id = cp_id
                                EventBus.getDefault().post(it)
                                loadingDialog = null
                            })
                            loadingDialog?.closeWithText(it.msg)
                        },
                        Consumer {
                            it.printStackTrace()
                            if (it is NetworkException) {
                                loadingDialog?.closeWithText(it.message)
                            }
                            else {
                                loadingDialog?.closeWithText("网络异常，请稍后再试")
                            }
                        },
                        Action {

                        },
                        Consumer {
                            loadingDialog = NetworkLoadingDialog.getInstance()
                            loadingDialog?.setDialogDismissListener({
                                loadingDialog = null
                            })
                            try {
                                loadingDialog?.show(activity)
                            }
                            catch (e:Exception) {
                                e.printStackTrace()
                            }
                        }
                )
    }

    // 签约通过
    override fun confirmQYPass(cp_id: String) {
        // QYPassActivity receives only cp_id.
        val intent = Intent(activity, QYPassActivity::class.java)
        intent.putExtra("cp_id", cp_id)
        startActivity(intent)
    }

    // 签约失败
    override fun confirmQYFailed(cp_id: String) {
        val intent = Intent(activity, BaobeiCheckActivity::class.java)
        intent.putExtra("methodName", "confirmQYFailed")
        intent.putExtra("cp_id", cp_id)
        startActivity(intent)
    }

    // 点击结佣
    override fun startJieyong(cp_id: String) {
        // Same confirm-then-request pattern, ending in startJieyongRequest.
        val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否发起结佣签约", "确定", "取消")
        instanceByChoice.setOnDialogPosListener {
            startJieyongRequest(cp_id)
        }
        try {
            instanceByChoice.show(activity)
        }
        catch (e:Exception) {

        }
    }

    /**
     * Same dialog and event flow as startDaikanRequest, for the startJieyong call.
     */
    private fun startJieyongRequest(cp_id: String) {
        retrofitImpl!!.startJieyong("startJieyong", cp_id)
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(
                        Consumer {
                            loadingDialog?.setDialogDismissListener({
                                it.cp_id = cp_id
                                EventBus.getDefault().post(it)
                                loadingDialog = null
                            })
                            loadingDialog?.closeWithText(it.msg)
                        },
                        Consumer {
                            it.printStackTrace()
                            if (it is NetworkException) {
                                loadingDialog?.closeWithText(it.message)
                            }
                            else {
                                loadingDialog?.closeWithText("网络异常，请稍后再试")
                            }
                        },
                        Action {

                        },
                        Consumer {
                            loadingDialog = NetworkLoadingDialog.getInstance()
                            loadingDialog?.setDialogDismissListener({
                                loadingDialog = null
                            })
                            try {
                                loadingDialog?.show(activity)
                            }
                            catch (e:Exception) {
                                e.printStackTrace()
                            }
                        }
                )
    }

    // 结佣通过、与结佣失败
    override fun confirmJYPass(cp_id: String) {
        // Both JY handlers open BaobeiCheckActivity, differing only in the methodName extra.
        val intent = Intent(activity, BaobeiCheckActivity::class.java)
        intent.putExtra("methodName", "confirmJYPass")
        intent.putExtra("cp_id", cp_id)
        startActivity(intent)
    }

    override fun confirmJYFailed(cp_id: String) {
        val intent = Intent(activity, BaobeiCheckActivity::class.java)
        intent.putExtra("methodName", "confirmJYFailed")
        intent.putExtra("cp_id", cp_id)
        startActivity(intent)
    }

    /**
     * Runs on the main thread, so it can safely touch beans and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(response: ZcResponse) {
        // Scans the whole list, and every entry with a matching cp_id is updated and redrawn. When
        // beans is empty, 0..-1 is an empty range and nothing runs.
        for (position in 0..beans.size - 1) {
            val entity = beans[position]
            if (entity.cp_id==response.cp_id) {
                // 确认已查看
                entity.msgConfirm = response.msgConfirm
                // Only these status fields and nowDesc are copied; all other fields of the entry
                // keep their loaded values.
                entity.confirm = response.confirm
                entity.confirm_method = response.confirm_method
                entity.shPass = response.shPass
                entity.shPass_method = response.shPass_method
                entity.shFailed = response.shFailed
                entity.shFailed_method = response.shFailed_method
                // 当前描述
                entity.nowDesc = response.nowDesc
                adapter?.notifyItemChanged(position)
            }
        }
    }

    // 报备信息变更--刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(response: ReportBean) {
        reload()
    }

    /**
     * Unlike refresh(), this keeps status and lp_id.
     */
    private fun reload() {
        page = 1
        view!!.swipy_field.post {
            view!!.swipy_field.isRefreshing = true
            loadFieldReports()
        }
    }

    /**
     * Resets the filter to its defaults, hides the chip and reloads page 1.
     */
    fun refresh() {
        status = "00"
        lp_id = "0"

        view!!.tv_field_choice.text = ""
        view!!.layout_field_choice.visibility = View.GONE

        page = 1
        view!!.swipy_field.post {
            view!!.swipy_field.isRefreshing = true
            loadFieldReports()
        }
    }

    /**
     * Handles only the filter screen's result and only when it returns RESULT_OK; other results
     * just go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==CommonParams.CUSTOMER_REPORT_SCREEN_CODE && resultCode==Activity.RESULT_OK) {
            val statusChoosed: ArrayList<CustomersLoupanResponse.BaoBeiStatusEntity>? = data!!.getSerializableExtra("statusChoosed") as ArrayList<CustomersLoupanResponse.BaoBeiStatusEntity>
            val loupanChoosed: ArrayList<CustomersLoupanResponse.LouPanInfoEntity>? = data.getSerializableExtra("loupanChoosed") as ArrayList<CustomersLoupanResponse.LouPanInfoEntity>

            // Joins the chosen ids with commas, with no trailing comma; for example, ids 3 and 5
            // give "3,5".
            val statusBuilder = StringBuilder()
            for (index in 0..statusChoosed!!.size - 1) {
                if (index==statusChoosed.size-1) {
                    statusBuilder.append(statusChoosed[index].status_id)
                }
                else {
                    statusBuilder.append(statusChoosed[index].status_id).append(",")
                }
            }
            status = statusBuilder.toString()
            val loupanBuilder = StringBuilder()
            for (index in 0..loupanChoosed!!.size - 1) {
                if (index==loupanChoosed.size-1) {
                    loupanBuilder.append(loupanChoosed[index].lp_id)
                }
                else {
                    loupanBuilder.append(loupanChoosed[index].lp_id).append(",")
                }
            }
            lp_id = loupanBuilder.toString()

            // Joins the status names with "/" and cuts the trailing slash, so A and B give "A/B".
            // A comma is appended unless the text is exactly "全部", which becomes empty and so is
            // left out of the summary.
            var statusResult = ""
            val statusResultBuilder = StringBuilder()
            for (index in 0..statusChoosed!!.size - 1) {
                val statusBean = statusChoosed[index]
                statusResultBuilder.append(statusBean.status_name).append("/")
            }
            statusResult += statusResultBuilder.toString()
            statusResult = statusResult.substring(0, statusResultBuilder.toString().length-1)
            if (statusResult!="全部") {
                statusResult += ","
            }
            else {
                statusResult = ""
            }

            // Built the same way as the status text, but no comma is appended. A lone "全部" also
            // becomes empty.
            var loupanResult = ""
            val loupanResultBuilder = StringBuilder()
            for (index in 0..loupanChoosed!!.size - 1) {
                val loupanBean = loupanChoosed[index]
                loupanResultBuilder.append(loupanBean.lp_name).append("/")
            }
            loupanResult += loupanResultBuilder.toString()
            loupanResult = loupanResult.substring(0, loupanResultBuilder.toString().length-1)
            if (loupanResult=="全部") {
                loupanResult = ""
            }

            // For example, "A/B," plus "X" gives "A/B,X". If both parts are empty, the chip is
            // hidden. Visibility is decided before the trailing comma is removed, so "A/B," with
            // an empty second part still shows "已选：A/B".
            var mResult = "$statusResult$loupanResult"
            if (mResult.length==0) {
                view!!.layout_field_choice.visibility = View.GONE
            }
            else {
                view!!.layout_field_choice.visibility = View.VISIBLE
            }
            if (mResult.endsWith(",")) {
                mResult = mResult.substring(0, mResult.length - 1)
            }
            view!!.tv_field_choice.text = "已选："+mResult

            // The new filter is applied starting from page 1.
            page = 1
            view!!.swipy_field.post {
                view!!.swipy_field.isRefreshing = true
                loadFieldReports()
            }
        }
    }

}
