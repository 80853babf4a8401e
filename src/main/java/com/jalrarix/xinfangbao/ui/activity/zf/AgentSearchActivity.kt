package com.jalrarix.xinfangbao.ui.activity.zf

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.ZFAgentResponse
import com.jalrarix.xinfangbao.ui.adapter.AgentAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.AgentViewModel
import com.jakewharton.rxbinding3.widget.textChanges
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.commonutils.RxBus
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.commonlibrary.views.ClearEditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_house_search.*
import java.util.concurrent.TimeUnit

class AgentSearchActivity : SingleActivity() {
    private val vm by lazy {
        ViewModelProviders.of(this).get(AgentViewModel::class.java)
    }
    private val beans by lazy {
        arrayListOf<ZFAgentResponse>()
    }
    private val adapter by lazy {
        AgentAdapter(beans)
    }
    private val disposable by lazy {
        CompositeDisposable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initParams() {
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        findViewById<ClearEditText>(R.id.edit_search_query).textSize = SizeUtils.sp2px(4.5f).toFloat()

        /**
         * 初始化输入框
         */
        disposable.add(
            edit_search_query.textChanges()
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer{
                    // throttleLast emits only the latest change in each 500 ms window, so a burst
                    // of typing sends at most one request per window. The field is read again here
                    // rather than taken from the emitted value, so the query uses the text as it
                    // stands now.
                    if (edit_search_query.text.toString().isNotEmpty()) {
                        vm.getZFAgent("", edit_search_query.text.toString())
                    }
                    else {
                        // Empty input clears the list locally without sending a request.
                        beans.clear()
                        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                    }
                })
        )
        with(edit_search_query) {
            hint = "请输入经纪人姓名/手机/公司名称/中介名称"
        }

        tv_search_cancel.setOnClickListener {
            finish()
        }

        /**
         * 接收经纪人信息
         */
        vm.getZFAgentResponse()?.observe(this, object : BaseObserver2() {
            override fun onSucess(t: Resource<*>?) {
                // The list is cleared first, so a null or empty result leaves an empty list rather
                // than the previous matches.
                beans.clear()
                (t?.getData() as List<ZFAgentResponse>?)?.run {
                    beans.addAll(this)
                }
                findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            }

            override fun onError(t: Resource<*>?) {

            }
        })

        /**
         * 监听事件
         */
        disposable.add(
            RxBus.getDefault().toObservable(ZFAgentResponse::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Any ZFAgentResponse posted on RxBus repeats the search with the current
                    // field text.
                    vm.getZFAgent("", edit_search_query.text.toString())
                }
                .subscribe()
        )
    }

    override fun initViews(): Int = R.layout.activity_house_search

    override fun loadData() {
    }

    override fun setStatusBarColor(): Int = -1

    override fun setStatusBarTranslucent(): Int = 0

    override fun onDestroy() {
        super.onDestroy()
        // Clearing stops the text and RxBus subscriptions, so they no longer touch views after
        // destruction.
        disposable.clear()
    }
}
