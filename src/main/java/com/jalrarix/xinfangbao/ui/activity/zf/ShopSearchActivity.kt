/*
 * Searches shops by company name as the user types, and opens a chosen shop for editing. Text
 * changes from the search box are throttled and passed to ShopViewModel as a query. Its list
 * LiveData refills the shared beans list and reattaches the adapter. clickJFShop starts a detail
 * request, whose observer launches AddShopActivity. The text subscription is held in disposable
 * until onDestroy.
 */
package com.jalrarix.xinfangbao.ui.activity.zf

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.AddZFShopRequest
import com.jalrarix.xinfangbao.bean.ZFShopResponse
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.ui.adapter.ShopAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.ShopViewModel
import com.jakewharton.rxbinding3.widget.textChanges
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.CenterListActionSheetFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_house_search.*
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ShopSearchActivity : SingleActivity(), Presenter {
    private val vm: ShopViewModel by lazy { ViewModelProviders.of(this).get(ShopViewModel::class.java) }
    /**
     * The adapter wraps this same list instance, so clearing or refilling it changes what the
     * adapter shows.
     */
    private val beans: ArrayList<ZFShopResponse> by lazy { arrayListOf<ZFShopResponse>() }
    private val adapter: ShopAdapter by lazy { ShopAdapter(beans) }
    private var disposable: Disposable? = null

    override fun initViews(): Int {
        return R.layout.activity_house_search
    }

    override fun loadData() {
    }

    override fun initParams() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)

        // throttleLast passes on only the latest change in each 500 ms window, so typing "ab"
        // quickly sends one query for "ab".
        disposable = edit_search_query.textChanges()
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The box's current text is read here rather than the emitted value, and a
                    // query is sent only when it is non-empty.
                    if (edit_search_query.text.toString().length > 0) {
                        vm.getZFShop(edit_search_query.text.toString())
                    } else {
                        // When the box is empty, results are dropped, and reassigning the adapter
                        // makes the list redraw as empty.
                        beans.clear()
                        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                    }
                }
        edit_search_query.hint = "请输入公司名称"

        tv_search_cancel.setOnClickListener { finish() }


        // The safe call means no observer is registered if zfShopResponse is null.
        vm.zfShopResponse?.observe(this, object : BaseObserver2<List<ZFShopResponse>>() {
            override fun onSucess(tResource: Resource<List<ZFShopResponse>>?) {
                // Each result replaces the previous contents entirely; when data is null the list
                // stays empty.
                beans.clear()
                tResource?.data?.apply {
                    beans.addAll(this)
                }
                findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            }

            override fun onError(tResource: Resource<List<ZFShopResponse>>?) {
            }
        })

        vm.zfShopDetailResponse?.observe(this, object : BaseObserver2<AddZFShopRequest>(this) {
            override fun onSucess(tResource: Resource<AddZFShopRequest>?) {
                tResource?.data?.let {
                    // 处理返回逻辑
                    val intent = Intent(this@ShopSearchActivity, AddShopActivity::class.java)
                    // The detail object goes to AddShopActivity under the key "value", and its
                    // result comes back with request code 1018.
                    intent.putExtra("value", it)
                    startActivityForResult(intent, 1018)
                }
            }

            override fun onError(tResource: Resource<AddZFShopRequest>?) {
            }

        })
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so before the base class does its own setup.
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops further throttled text events from reaching the view model after the
        // activity is gone.
        disposable?.dispose()
    }

    override fun clickJFShop(view: View, response: ZFShopResponse) {
        super.clickJFShop(view, response)
        // Picking the single item loads the detail by ks_id. The detail observer then opens
        // AddShopActivity.
        ActionSheetFactory.createCenterListActionSheetFragment(this, "", "", -1,
                "取消", -1, arrayOf("编辑信息"), CenterListActionSheetFragment.OnItemClickListener {
            // 编辑信息
            vm.getZFShopDetail(response.ks_id)
        }, null)
    }
}
