/*
 * Lets the user search companies by name and returns the tapped company to the caller as a
 * Serializable "company" extra with RESULT_OK. Search-field text changes are throttled to one per
 * 500 ms and, when non-empty, passed to the view model's getZFCompany. Results come back through
 * the observed zfCompanyResponse LiveData. The observer and the empty-query branch both refill the
 * shared beans list and reattach the adapter, and the text subscription is disposed in onDestroy.
 */
package com.jalrarix.xinfangbao.ui.activity.zf

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.ZFCompanyResponse
import com.jalrarix.xinfangbao.ui.adapter.ShopAddSearchCompanyAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.CompanyViewModel
import com.jakewharton.rxbinding3.widget.textChanges
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.other.Resource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_house_search.*

import java.io.Serializable
import java.util.concurrent.TimeUnit

class ShopAddSearchCompanyActivity: SingleActivity() {
    /**
     * Shared with the adapter and refilled in place, never replaced, so the adapter always reads
     * the same list instance.
     */
    internal val beans by lazy {
        ArrayList<ZFCompanyResponse>()
    }
    private val adapter by lazy {
        ShopAddSearchCompanyAdapter(beans, object: ShopAddSearchCompanyAdapter.OnItemClickListener {
            override fun OnItemClick(response: ZFCompanyResponse) {
                val intent = Intent()
                intent.putExtra("company", response as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        })
    }
    private val vm by lazy {
        ViewModelProviders.of(this@ShopAddSearchCompanyActivity).get(CompanyViewModel::class.java)
    }
    private var disposable : Disposable? = null

    override fun initParams() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        // throttleLast emits only the latest text in each 500 ms window, so typing "abc" within
        // one window sends a single query for "abc". The branch reads the field's current text,
        // not the emitted value.
        disposable = edit_search_query.textChanges().throttleLast(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<CharSequence> {
            override fun accept(charSequence: CharSequence) {
                if (edit_search_query.text.toString().length>0) {
                    vm.getZFCompany(edit_search_query.text.toString())
                } else {
                    // An empty query empties the list, and reassigning the adapter redraws the
                    // list with no rows.
                    beans.clear()
                    findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                }
            }
        })
        edit_search_query.hint = "请输入公司名称/经服专员"
        tv_search_cancel.setOnClickListener {
            finish()
        }
        // On success the rows are replaced by the returned data, or left empty when data is null.
        // Errors are ignored, so the previous rows stay visible.
        vm.zfCompanyResponse?.observe(this, object: BaseObserver2<List<ZFCompanyResponse>>() {
            override fun onSucess(tResource: Resource<List<ZFCompanyResponse>>?) {
                beans.clear()
                if (tResource?.data!=null) {
                    beans.addAll(tResource.data!!)
                }
                findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            }

            override fun onError(tResource: Resource<List<ZFCompanyResponse>>?) { }
        })
    }

    override fun loadData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it comes before anything the base class does on creation.
        BarUtils.setDark(this)

        super.onCreate(savedInstanceState)
    }

    override fun initViews(): Int {
        return R.layout.activity_house_search
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the text subscription so no more queries are sent after the activity is destroyed.
        disposable?.dispose()
    }
}
