/*
 * Shows a paged list of stores for the district passed in the "dist" extra, grouped under letter
 * headers, and hands a picked store on to BindShopActivity. initParams sets up the nav bar, a
 * two-way swipe refresh and a scroll listener that keeps a sticky letter header aligned, and
 * loadData starts the first fetch. getStoreDists fills the shared beans list, which the adapter
 * also reads, and page tracks the next page to request.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.bean.DistResponse
import com.jalrarix.xinfangbao.bean.StoreResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.adapter.ChoiceStoreAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.baseact.BaseActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.Retrofit2Utils

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_choicestore.*

class ChoiceStoreActivity : BaseActivity() {


    @Inject
    @JvmField
    var retrofitImpl: RetrofitImpl? = null

    @BindView(R.id.nav_layout)
    lateinit var nav_layout: RelativeLayout
    @BindView(R.id.ib_nav_left)
    lateinit var ib_nav_left: ImageButton
    @BindView(R.id.tv_nav_title)
    lateinit var tv_nav_title: TextView
    @BindView(R.id.ib_nav_right)
    lateinit var ib_nav_right: ImageButton

    var adapter: ChoiceStoreAdapter? = null

    // The adapter gets this same list, so clearing it or adding to it and then calling
    // notifyDataSetChanged updates the screen. It mixes letter strings with StoresBean rows.
    val beans by lazy { ArrayList<Any>() }

    // The next page to request. A top pull resets it to 1, and each successful load adds one.
    var page = 1

    override fun initViews(): Int {
        return R.layout.activity_choicestore
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)
        // This must run before the nav fields below are used, because they are lateinit and only
        // get set by this bind.
        ButterKnife.bind(this)

        nav_layout.setBackgroundColor(Color.WHITE)
        tv_nav_title.text = "选择门店"
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow)
        ib_nav_left.setOnClickListener { finish() }
        ib_nav_right.setImageResource(R.mipmap.img_search)
        ib_nav_right.setOnClickListener {
            val intent = Intent(this@ChoiceStoreActivity, SearchStoreActivity::class.java)
            // This needs the "dist" extra. The non-null cast fails if it is missing.
            intent.putExtra("dist", this@ChoiceStoreActivity.intent.getSerializableExtra("dist") as DistResponse)
            startActivityForResult(intent, CommonParams.RESULT_SEARCH)
        }

        // BOTH lets a pull down reload from page 1 and a pull up load the next page.
        swipy_choicestore.direction = SwipyRefreshLayoutDirection.BOTH
        val manager = LinearLayoutManager(this@ChoiceStoreActivity)
        rv_choicestore.setHasFixedSize(true)
        rv_choicestore.layoutManager = manager
        val pool = RecyclerView.RecycledViewPool()
        // Keeps up to 20 spare views of view type 0 for reuse.
        pool.setMaxRecycledViews(0, 20)
        rv_choicestore.setRecycledViewPool(pool)
        adapter = ChoiceStoreAdapter(this@ChoiceStoreActivity, beans, intent.getSerializableExtra("dist") as DistResponse)
        rv_choicestore.adapter = adapter
        // Keeps the sticky letter header in sync with the list; item tags are "type,letter"
        rv_choicestore.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemView = recyclerView.getChildAt(0)
                if (firstVisibleItemView != null) {
                    // Whatever row sits at the top decides the sticky text, so the header names
                    // the group being scrolled.
                    val letter = firstVisibleItemView.tag.toString().split(",")[1]
                    tv_choicestore_sticky.text = letter
                }

                // Looks for the row just below the sticky header's bottom edge, at its horizontal
                // centre.
                val letterView = recyclerView.findChildViewUnder(tv_choicestore_sticky.measuredWidth / 2f, (tv_choicestore_sticky.measuredHeight + 1).toFloat())
                if (letterView != null && letterView.tag != null) {
                    val typeview = letterView.tag
                    // For example, with a 40px header and that row's top at 25, the offset is -15,
                    // so the header is pushed up 15px as the next group arrives.
                    val offset = letterView.top - tv_choicestore_sticky.measuredHeight
                    // Only a row whose tag type is 0 pushes the header. Any other row type leaves
                    // it at rest.
                    if (typeview.toString().split(",")[0].toInt() == 0) {
                        if (letterView.top > 0) {
                            tv_choicestore_sticky.translationY = offset.toFloat()
                        } else {
                            tv_choicestore_sticky.translationY = 0f
                        }
                    } else {
                        tv_choicestore_sticky.translationY = 0f
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        swipy_choicestore.setColorSchemeResources(R.color.colorAccent)
        // A top pull resets page to 1, so the result replaces the list. A bottom pull keeps page
        // as it is, so the result is appended.
        swipy_choicestore.setOnRefreshListener { direction ->
            if (direction == SwipyRefreshLayoutDirection.TOP) {
                page = 1
            }
            getStoreDists()
        }
    }

    override fun loadData() {
        // Posting puts the first fetch on the view's queue instead of running it inside loadData.
        swipy_choicestore.post { this.getStoreDists() }
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate, so it runs ahead of the base class's setup.
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    private fun getStoreDists() {
        // Requests up to 30 stores per page for the district's d_id, with page as the page number.
        retrofitImpl!!.getStoreByDist("getNewStoreByDist", (intent.getSerializableExtra("dist") as DistResponse).d_id, 30, page)
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer<List<StoreResponse>> { list ->
                    swipy_choicestore.isRefreshing = false
                    // Page 1 means a fresh load, so earlier rows are dropped first.
                    if (page == 1) {
                        beans.clear()
                    }
                    for (response in list) {
                        val letters = response.initial
                        // A header is added only when the letter differs from the last store's
                        // letter. If page 1 ends with a "B" store and page 2 starts with "B", no
                        // second "B" header is added. If the list is empty or ends in a header,
                        // the letter is always added.
                        if (beans.size > 0 && beans[beans.size - 1] is StoreResponse.StoresBean) {
                            val bean = beans[beans.size - 1] as StoreResponse.StoresBean
                            if (bean.letters != response.initial) {
                                beans.add(letters)
                            }
                        } else {
                            beans.add(letters)
                        }
                        for (stores in response.stores) {
                            // Each store is stamped with its letter so that the check above works
                            // on the next page.
                            stores.letters = letters
                            beans.add(stores)
                        }
                    }
                    adapter?.notifyDataSetChanged()
                    // This only runs on success, so a failed load leaves page as it is and the
                    // next pull asks for the same page again.
                    page++
                }, Consumer<Throwable> { throwable ->
                    swipy_choicestore.isRefreshing = false
                    // On failure the spinner stops and the list stays unchanged.
                    throwable.printStackTrace()
                }, Action { }, Consumer<Disposable> { })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked. Any child returning RESULT_OK leads to BindShopActivity.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val intent = Intent(this@ChoiceStoreActivity, BindShopActivity::class.java)
                intent.putExtra("from", 4)
                // This is null if the returned data has no "store" entry.
                intent.putExtra("store", data?.extras?.getSerializable("store"))
                // If BindShopActivity is already in the task, the activities above it are finished
                // and that instance gets this intent through onNewIntent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
        }
    }
}
