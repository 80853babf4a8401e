/*
 * Lets the user pick one building project from a list fetched over the network and returns the
 * choice to the calling activity. After injection, the list comes from retrofitImpl through two
 * Retrofit2Utils transformers, and the result fills `beans`, which the adapter shares. If the list
 * is empty or the call fails, a placeholder layout is shown instead. Picking a row, or tapping the
 * add button, goes through choice, which sets RESULT_OK and closes the screen. The subscription is
 * kept so that onDestroy can cancel it.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.bean.AttachmentReponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.adapter.AttachmentAdapter
import com.lanberen.commonlibrary.baseact.BaseActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.Retrofit2Utils

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.io.Serializable

import javax.inject.Inject

class AttachmentActivity : BaseActivity() {
    private var listDisposable: Disposable? = null
    @Inject
    lateinit var retrofitImpl: RetrofitImpl
    /**
     * Backing list shared by reference with the adapter: items added here show up only after
     * notifyDataSetChanged.
     */
    val beans by lazy {
        arrayListOf<AttachmentReponse>()
    }
    /**
     * Built on first use, so the intent's "lp_id" extra is read when the RecyclerView is bound,
     * not when the activity is constructed.
     */
    val adapter by lazy {
        AttachmentAdapter(beans, intent.getStringExtra("lp_id"))
    }

    override fun loadData() {
        val userInfo = AppConfig.getInstance().userInfo
        // retrofitImpl is a lateinit field and must already be injected, as initParams does.
        // Otherwise reading it throws UninitializedPropertyAccessException.
        retrofitImpl.getLouPanListByManager("getLouPanListByManager", userInfo.kam_id)
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer<List<AttachmentReponse>> {
                    // An empty result and a failed request both show the same placeholder layout,
                    // so the user cannot tell them apart.
                    if (it.size == 0) {
                        findViewById<LinearLayout>(R.id.layout_add_attachment_null).visibility = View.VISIBLE
                    } else {
                        beans.addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                }, Consumer<Throwable> {
                    findViewById<LinearLayout>(R.id.layout_add_attachment_null).visibility = View.VISIBLE
                }, Action {

                }, Consumer<Disposable> {
                    // Receives the Disposable when the subscription starts, so onDestroy can
                    // cancel a request that is still running.
                    listDisposable = it
                })
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)
        findViewById<ImageButton>(R.id.ib_nav_left).setOnClickListener {
            finish()
        }
        findViewById<ImageButton>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_black_left_arrow)
        findViewById<TextView>(R.id.tv_nav_title).text = "选择楼盘"
        findViewById<RecyclerView>(R.id.rv_attachment).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_attachment).layoutManager = LinearLayoutManager(this@AttachmentActivity)
        findViewById<RecyclerView>(R.id.rv_attachment).adapter = adapter
        findViewById<TextView>(R.id.tv_add_attachment).setOnClickListener {
            // A null argument returns RESULT_OK with no "attachmentReponse" extra, so the caller
            // gets success with nothing attached.
            choice(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setDark(this)
    }

    override fun onDestroy() {
        // Disposing stops the callbacks from touching this activity's views after it is destroyed.
        // The safe call covers the case where no subscription has started.
        listDisposable?.dispose()
        super.onDestroy()
    }

    fun choice(attachmentReponse: AttachmentReponse?) {
        val intent = Intent()
        if (attachmentReponse != null) {
            // Stored as Serializable, so the receiver must read it back with getSerializableExtra
            // and cast it to AttachmentReponse.
            intent.putExtra("attachmentReponse", attachmentReponse as Serializable)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initViews(): Int {
        return R.layout.activity_attachment
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }
}
