/*
 * Lists stores for the user to choose from and offers a search screen for finding one. initParams
 * injects retrofitImpl, creates the beans list and hands it to a ChoiceDistAdapter, and loadData
 * fetches stores through retrofitImpl, appending results to beans and then refreshing the adapter.
 * A result from the search screen is forwarded to BindShopActivity with the chosen store.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.bean.DistResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.adapter.ChoiceDistAdapter
import com.lanberen.commonlibrary.baseact.BaseActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.Retrofit2Utils

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

class ChoiceDistActivity : BaseActivity() {
    @Inject
    @JvmField
    var retrofitImpl: RetrofitImpl? = null
    var adapter: ChoiceDistAdapter? = null
    var beans: ArrayList<DistResponse>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() = R.layout.activity_choicedist

    /**
     * Injection has to come first: retrofitImpl stays null until then and getStoreDists
     * dereferences it with !!.
     */
    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        // Must exist before the adapter is built below, which takes it through beans!!.
        this.beans = ArrayList()
        findViewById<RelativeLayout>(R.id.nav_layout).setBackgroundColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_nav_title).text = "选择门店"
        findViewById<ImageView>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_black_left_arrow);
        findViewById<ImageView>(R.id.ib_nav_left).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.ib_nav_right).setImageResource(R.mipmap.img_search);
        findViewById<ImageView>(R.id.ib_nav_right).setOnClickListener {
            // 搜索门店
            startActivityForResult(Intent(this, SearchStoreActivity::class.java), CommonParams.RESULT_SEARCH)
        }

        with(findViewById<RecyclerView>(R.id.rv_choicedist)){
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ChoiceDistActivity)
            // Inside with, a bare adapter names the RecyclerView property, so the activity field
            // is set through the qualified this to keep a handle for later notifyDataSetChanged
            // calls.
            adapter = ChoiceDistAdapter(beans!!, this@ChoiceDistActivity).apply {
                this@ChoiceDistActivity.adapter = this
            }
        }
    }

    override fun setStatusBarTranslucent() = 0

    override fun setStatusBarColor() = Color.WHITE

    override fun loadData() {
        getStoreDists()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK is handled whatever the request code; if data is null the store extra is
        // null. CLEAR_TOP with SINGLE_TOP reuses an existing BindShopActivity in the task instead
        // of stacking a new one.
        if (resultCode == Activity.RESULT_OK) {
            startActivity(Intent(this, BindShopActivity::class.java).apply {
                putExtra("from", 4)
                putExtra("store", data?.extras?.getSerializable("store"))
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
        }
    }

    /**
     * 获取门店列表
     */
    @SuppressLint("CheckResult")
    private fun getStoreDists() {
        // Both Retrofit2Utils transformers are applied before subscribing. Each successful list is
        // appended with addAll, so a repeated load adds to the entries already there; on error the
        // list is left as it was and the error is only printed.
        retrofitImpl!!.getStoreDists("getStoreDists")
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer {
                    beans?.addAll(it)
                    adapter?.notifyDataSetChanged()
                }, Consumer {
                    it.printStackTrace()
                }, Action { }, Consumer { })
    }
}
