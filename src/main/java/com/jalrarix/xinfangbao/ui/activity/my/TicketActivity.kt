/*
 * Lists the user's coupons of one type, page by page, in a refresh layout that can be pulled from
 * either end. Pulling from the top resets pageIndex to 1 and replaces the list, while other
 * directions increment it and append the next page. The pageIndex and list fields are shared
 * between the refresh listener, the loadData callbacks and the adapter, and pageIndex is stepped
 * back whenever a later page returns nothing or fails. Tapping a coupon opens TicketDetailActivity
 * for a result, and RESULT_OK reloads from page 1.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.GetMyCouponResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.jalrarix.xinfangbao.ui.adapter.TicketAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.Retrofit2Utils

import kotlinx.android.synthetic.main.activity_ticket.*

import javax.inject.Inject

class TicketActivity : SingleActivity(), TicketAdapter.OnClickListener {
    @JvmField @Inject var retrofitImpl: RetrofitImpl? = null

    private lateinit var adapter: TicketAdapter
    private lateinit var list: ArrayList<GetMyCouponResponse>

    /**
     * One-based page number sent with each request; it is changed before loadData runs, so
     * callbacks read the page that was requested.
     */
    private var pageIndex = 1
    /**
     * Set from the "coupon_type_key" extra in initParams and sent with every request; "1" also
     * chooses the title text and whether the right title button is shown.
     */
    private var couponType = "1"

    override fun loadData() {
        // Only shows the spinner; each callback below is responsible for hiding it again.
        swipe_refresh_layout.post {
            swipe_refresh_layout.isRefreshing = true
        }

        retrofitImpl!!.getMyCoupon("getMyCoupon", pageIndex.toString(), couponType)
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(object : BaseObserver<List<GetMyCouponResponse>>() {
                    override fun onNext(t: List<GetMyCouponResponse>) {
                        swipe_refresh_layout.isRefreshing = false
                        // Page 1 replaces list with the response itself and updates the empty
                        // view, while later pages append to the existing list.
                        if (pageIndex == 1) {
                            list = t as ArrayList<GetMyCouponResponse>
                            showNullUI()
                        } else {
                            // An empty later page undoes the increment, so pulling up from page 2
                            // and getting nothing leaves pageIndex at 2, and the adapter is not
                            // touched.
                            if (t.isEmpty()) {
                                ToastUtils.showShort("没有更多数据")
                                pageIndex--
                                return
                            }
                            list.addAll(t)
                        }
                        // Reassigned on each call because a page 1 load swaps in a new list object
                        // that the adapter would not otherwise see.
                        adapter.list = list
                        adapter.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        swipe_refresh_layout.isRefreshing = false
                        // Rolls back the increment made by a bottom pull; page 1 is never lowered
                        // below 1.
                        if (pageIndex > 1) pageIndex--
                    }
                })
    }

    private fun showNullUI() {
        if (list.size == 0) {
            swipe_refresh_layout.visibility = View.GONE
            iv_image_null.visibility = View.VISIBLE
            tv_text_null.visibility = View.VISIBLE
            tv_text_null.text = "暂无优惠券信息"
        } else {
            swipe_refresh_layout.visibility = View.VISIBLE
            iv_image_null.visibility = View.GONE
            tv_text_null.visibility = View.GONE
        }
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)
        // A missing extra falls back to "1", the same as the field's initial value.
        couponType = intent?.getStringExtra("coupon_type_key") ?: "1"
        initTitle()

        // BOTH enables pulls from the top and from the bottom; the listener below tells them apart
        // by direction.
        swipe_refresh_layout.direction = SwipyRefreshLayoutDirection.BOTH
        recycler_view.layoutManager = LinearLayoutManager(this)

        list = arrayListOf()
        adapter = TicketAdapter(list, this)
        recycler_view.adapter = adapter

        //下拉刷新
        swipe_refresh_layout.setOnRefreshListener { diections ->
            when {
                // Only TOP restarts from page 1; every other direction requests the next page.
                diections == SwipyRefreshLayoutDirection.TOP -> {
                    pageIndex = 1
                    loadData()
                }
                else -> {
                    ++pageIndex
                    loadData()
                }
            }
        }
    }

    private fun initTitle() {
        findViewById<ImageView>(R.id.iv_title_back).setOnClickListener { finish() }

        // Type "1" gets one title and shows the right button; any other type gets the second
        // title.
        findViewById<TextView>(R.id.title_tv_name).text = if(couponType == "1") "奖券" else "无效券"

        if(couponType == "1") {
            findViewById<TextView>(R.id.title_tv_right).visibility = View.VISIBLE
            findViewById<TextView>(R.id.title_tv_right).text = "无效券"
        }

        // The listener is attached whatever the button's visibility, and each tap opens another
        // TicketActivity with type "2" on top of this one.
        findViewById<TextView>(R.id.title_tv_right).setOnClickListener {
            val intent = Intent(this, TicketActivity::class.java)
            intent.putExtra("coupon_type_key", "2")
            startActivity(intent)
        }
    }

    override fun onItemClick(view: View, position: Int, bean: GetMyCouponResponse) {
        val intent = Intent(this, TicketDetailActivity::class.java)
        intent.putExtra("coupon_id_key", bean.couponId)
        // 1013 is the request code that onActivityResult checks before reloading.
        startActivityForResult(intent, 1013)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a RESULT_OK from the detail screen, the list scrolls to the top and reloads from
        // page 1, so the first page replaces the whole list.
        if (resultCode == Activity.RESULT_OK && requestCode == 1013) {
            pageIndex = 1
            recycler_view.smoothScrollToPosition(0)
            loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setDark(this)
    }

    override fun initViews(): Int {
        return R.layout.activity_ticket
    }

    override fun setStatusBarColor(): Int {
        return 1
    }

    override fun setStatusBarTranslucent(): Int {
        return -1
    }
}
