/*
 * Shows a paged list of agency shops, with an add button, a search entry and an edit action for
 * each row. The ShopViewModel fetch results reach the zfShopResponse observer, which replaces or
 * extends the beans list shared with ShopAdapter. It then refreshes the adapter, toggles the empty
 * view and advances page. Picking the single action-sheet item on a row fetches that shop's
 * detail, whose observer opens AddShopActivity with it. An OK result from that screen, whether
 * adding or editing, reloads from page 1.
 */
package com.jalrarix.xinfangbao.ui.activity.zf

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.AddZFShopRequest
import com.jalrarix.xinfangbao.bean.ZFShopResponse
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.adapter.ShopAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.ShopViewModel
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.CenterListActionSheetFragment
import kotlinx.android.synthetic.main.activity_company.*

/**
 * 中介门店
 */
class ShopActivity : SingleActivity(), Presenter {

    // Backing list handed to the adapter by reference and changed in place, so
    // notifyDataSetChanged sees every clear and append.
    private val beans by lazy { arrayListOf<ZFShopResponse>() }
    private val adapter by lazy { ShopAdapter(beans) }
    private val vm by lazy { ViewModelProviders.of(this).get(ShopViewModel::class.java) }
    // Page number of the next request: after page 1 loads successfully it holds 2.
    private var page = 1

    override fun initViews(): Int {
        return R.layout.activity_company
    }

    override fun loadData() {
        vm.getZFShop(page, "")
    }

    override fun initParams() {
        findViewById<ImageButton>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_arrow_black_left)
        findViewById<ImageButton>(R.id.ib_nav_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_nav_title).text = "中介门店"
        findViewById<ImageButton>(R.id.ib_nav_right).setImageResource(R.mipmap.add)
        // Started for a result so that onActivityResult can reload the list once a shop is saved.
        findViewById<ImageButton>(R.id.ib_nav_right).setOnClickListener { startActivityForResult(Intent(this@ShopActivity, AddShopActivity::class.java), CommonParams.RESULT_AddShop) }
        // 搜索
        val view = ImageView(this)
        view.setImageResource(R.mipmap.search_gray)
        view.setPadding(SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(0f), 0)
        view.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.setOnClickListener {
            startActivity(Intent(this@ShopActivity, ShopSearchActivity::class.java))
        }
        // Appended at runtime to the right-hand nav container, beside the add button set up above.
        findViewById<LinearLayout>(R.id.layout_nav_right).addView(view)

        rv_zfcompanylist.layoutManager = LinearLayoutManager(this)

        rv_zfcompanylist.setHasFixedSize(true)

        rv_zfcompanylist.adapter = adapter

        findViewById<TextView>(R.id.tv_empty_nodata).text = "暂无中介门店信息"

        swipy_zfcompanylist.setOnRefreshListener { direction ->
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                // Only a top pull resets paging; a bottom pull reuses page, which after a success
                // already points at the following page.
                page = 1
            }
            vm.getZFShop(page, "")
        }

        vm.zfShopResponse?.observe(this, object : BaseObserver2<List<ZFShopResponse>>() {
            override fun onSucess(tResource: Resource<List<ZFShopResponse>>?) {
                swipy_zfcompanylist.isRefreshing = false
                // Page 1 replaces the list, so a refresh doesn't duplicate rows; later pages
                // append.
                if (page == 1) {
                    beans.clear()
                }
                tResource?.data?.run {
                    beans.addAll(this)
                }
                adapter.notifyDataSetChanged()
                // The empty view shows only when the first page came back empty; an empty later
                // page keeps the earlier rows visible.
                if (page == 1 && beans.size == 0) {
                    findViewById<LinearLayout>(R.id.layout_empty_nodata).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.layout_empty_nodata).visibility = View.GONE
                }
                // Advances even when data is null or empty, so another bottom pull asks for the
                // page after that one.
                page++
            }

            override fun onError(tResource: Resource<List<ZFShopResponse>>?) {
                swipy_zfcompanylist.isRefreshing = false
                // A failed first load shows the empty view; a failed later page leaves the rows
                // and page unchanged, so the next pull retries the same page.
                if (page == 1) {
                    findViewById<LinearLayout>(R.id.layout_empty_nodata).visibility = View.VISIBLE
                }
            }

        })

        vm.zfShopDetailResponse?.observe(this, object : BaseObserver2<AddZFShopRequest>(this) {
            override fun onSucess(tResource: Resource<AddZFShopRequest>?) {
                // The detail object is passed on only when data is present; a null result opens
                // nothing.
                tResource?.data?.run {
                    // Passes the fetched detail under "value" and starts the screen with request
                    // code 1020, as adding does, so the list reloads after an edit too.
                    val intent = Intent(this@ShopActivity, AddShopActivity::class.java)
                    intent.putExtra("value", this)
                    startActivityForResult(intent, CommonParams.RESULT_AddShop)
                }
            }

            override fun onError(tResource: Resource<AddZFShopRequest>?) {
            }
        })
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    override fun setStatusBarColor(): Int {
        return android.graphics.Color.WHITE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CommonParams.RESULT_AddShop) {
            if (resultCode == Activity.RESULT_OK) {
                // Restarting at page 1 makes the success observer clear the list before the fresh
                // rows are added.
                page = 1
                vm.getZFShop(page, "")
            }
        }
    }

    override fun clickJFShop(view: View, response: ZFShopResponse) {
        super.clickJFShop(view, response)
        // The sheet has one item, so onItemClick ignores its index and always starts the edit
        // flow.
        ActionSheetFactory.createCenterListActionSheetFragment(
                this,
                "",
                "",
                Color.WHITE,
                "取消",
                Color.WHITE,
                arrayOf("编辑信息"),
                object : CenterListActionSheetFragment.OnItemClickListener {
                    override fun onItemClick(i: Int) {
                        // The detail arrives through the zfShopDetailResponse observer set up in
                        // initParams, which then opens the edit screen.
                        vm.getZFShopDetail(response.ks_id)
                    }

                },
                null
        )
    }
}
