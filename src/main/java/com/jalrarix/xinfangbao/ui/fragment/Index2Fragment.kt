/*
 * Builds a home screen from one NewHouseListResponse. The response is fetched through
 * IndexFragmentViewModel and rendered as a vertical stack of sections inside layout_index_root: a
 * banner carousel, a category row, a headline marquee, a special-topic row, a recommendation row
 * and a tabbed house list. Data flows from loadData or pull-to-refresh into refresh, then into the
 * view model, then through the newHouseListResonse observer into refreshData. refreshData clears
 * the stack and calls sort, which builds each section in the order of its sort value. The banner,
 * marquee and recommend row are kept in fields so lifecycle callbacks and the favourite-change
 * reload can reach them after they are built. Click handlers that open another screen first clear
 * lastPositionSwitch on the host, which they cast to IndexActivity.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.bigkoo.convenientbanner.listener.OnPageChangeListener
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.gongwen.marqueen.MarqueeFactory
import com.gongwen.marqueen.MarqueeView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.NewHouseListResponse
import com.jalrarix.xinfangbao.impl.X5WebAppInterface
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.detail.HouseDetailActivity
import com.jalrarix.xinfangbao.ui.activity.dynamic.InfoDynamicActivity
import com.jalrarix.xinfangbao.ui.activity.home.HouseSearchActivity
import com.jalrarix.xinfangbao.ui.activity.home.SelectCityActivity
import com.jalrarix.xinfangbao.ui.activity.index.IndexActivity
import com.jalrarix.xinfangbao.ui.activity.my.FavouriteActivity
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity
import com.jalrarix.xinfangbao.ui.adapter.IndexHouseAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.utils.LocationUtils
import com.jalrarix.xinfangbao.viewmodel.IndexFragmentViewModel
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.commonlibrary.views.FullyLinearLayoutManager
import com.lanberen.commonlibrary.views.InsideSwipyRefreshLayout
import com.lanberen.commonlibrary.web.params.InitParams
import com.lanberen.imagelibrary.commonutils.Utils

import kotlinx.android.synthetic.main.fragment_index2.*

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class Index2Fragment:BaseFragment() {
    /**
     * Created in initParams. It is null before that, so every call goes through ?. and does
     * nothing until initParams has run.
     */
    private var vm:IndexFragmentViewModel?=null

    /**
     * Holds the current banner so onResume and onPause can start and stop its auto-scroll. It is
     * null until initBanner runs and is reset to null on every refreshData.
     */
    private var cbTemp:ConvenientBanner<Uri>?=null
    /**
     * Holds the current recommendation row, set by initRecommend. The favResonse observer uses it
     * to rebuild only that row without reloading the whole page.
     */
    private var layoutIndexRecommendTemp:LinearLayout?=null
    /**
     * Holds the current headline marquee for onResume and onPause. It stays null when the response
     * has no headlines, because initNews returns before creating it.
     */
    private var marqueeViewTemp:MarqueeView<LinearLayout, String>?=null
    override fun loadData() {
        // Posting to swipy_index delays the work until the view is attached, so the spinner can be
        // shown before the first request goes out.
        swipy_index.post {
            swipy_index.isRefreshing = true
            refresh()
        }
    }

    override fun initParams() {
        vm = ViewModelProviders.of(this).get(IndexFragmentViewModel::class.java)
        // On error, only the spinner is stopped and the old sections stay on screen. On success,
        // only a non-null payload reaches refreshData, which is where the spinner is stopped.
        vm?.newHouseListResonse?.observe(this, object:BaseObserver2<NewHouseListResponse>(){
            override fun onError(tResource: Resource<NewHouseListResponse>?) {
                swipy_index.isRefreshing = false
            }

            override fun onSucess(tResource: Resource<NewHouseListResponse>?) {
                tResource?.data?.let {
                    refreshData(it)
                }
            }
        })
        // Fired after refreshRecommendByFavChange. It replaces the cards in the stored
        // recommendation row with the new smart_recommend items.
        vm?.favResonse?.observe(this, object:BaseObserver2<NewHouseListResponse>(){
            override fun onSucess(tResource: Resource<NewHouseListResponse>?) {
                tResource?.data?.let {
                    (layoutIndexRecommendTemp?.parent as HorizontalScrollView?)?.scrollTo(0, 0)
                    layoutIndexRecommendTemp?.run {
                        removeAllViews()
                        refreshRecommend(this, it.smart_recommend.items)
                    }
                }
            }

            // A failed favourite reload is ignored, and the row keeps its previous cards.
            override fun onError(tResource: Resource<NewHouseListResponse>?) {

            }
        })
        // A pull in either direction triggers the same full reload.
        swipy_index.setOnRefreshListener(object : SwipyRefreshLayout.OnRefreshListener {
            override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
                refresh()
            }
        })
        tv_index_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (context as IndexActivity).lastPositionSwitch = ""
                // context!! requires the fragment to be attached when the tap happens.
                HouseSearchActivity.open(context!!)
            }
        })
        tv_index_city.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The city picker opens only while AppConfig has no userInfo. When a user is
                // stored, the tap does nothing.
                if (AppConfig.getInstance().userInfo == null) {
                    (context as IndexActivity).lastPositionSwitch = ""

                    val intent = Intent(context, SelectCityActivity::class.java)
                    // Tells SelectCityActivity which caller it came from. The value 2 is passed as
                    // is.
                    intent.putExtra("type", 2)
                    startActivity(intent)
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        if(cbTemp!=null) {
            cbTemp!!.startTurning()
        }
        if(marqueeViewTemp!=null) {
            marqueeViewTemp!!.startFlipping()
        }
    }

    override fun onPause() {
        super.onPause()
        if(cbTemp!=null) {
            cbTemp!!.stopTurning()
        }
        if(marqueeViewTemp!=null){
            marqueeViewTemp!!.stopFlipping()
        }
    }

    fun refresh() {
        swipy_index.isRefreshing = true
        // The city label is re-read from LocationUtils on every refresh, so a city stored
        // elsewhere appears on the next reload.
        tv_index_city.text = LocationUtils.readCity().city_name
        vm?.getNewHouseList()
    }

    fun refreshData(response: NewHouseListResponse) {
        // Stopping the spinner here, before rebuilding, means a rebuild that throws still leaves
        // the spinner off.
        swipy_index.isRefreshing = false
        // The old banner and marquee are stopped and dropped before their views are removed.
        // sort() then builds new ones and stores them in the fields above.
        if (cbTemp != null) {
            cbTemp!!.stopTurning()
        }
        if(marqueeViewTemp!=null){
            marqueeViewTemp!!.stopFlipping()
        }
        cbTemp = null
        marqueeViewTemp = null
        // Every section view is discarded. Nothing from the previous response survives apart from
        // the recommend field, which initRecommend overwrites if the new response includes that
        // section.
        layout_index_root.removeAllViews()
        sort(response)
        //滚动到顶部
        (layout_index_root.parent as NestedScrollView).scrollTo(0, 0)
    }

    /**
     * Inflates the banner section and appends it at the current end of the stack. The append
     * position is what makes the order chosen by sort take effect.
     */
    private fun initBanner(response: NewHouseListResponse) {
        val banner = LayoutInflater.from(context)
                .inflate(R.layout.view_index_banner, null, false)
        layout_index_root.addView(banner)
        // Copies the items into an ArrayList because refreshBanner requires that type. The copy
        // also shares positions with the page list, so a click position indexes straight into it.
        val datas = ArrayList<NewHouseListResponse.BannerBean.ItemsBean>()
        for(bean in response.banner.items) {
            datas.add(bean)
        }
        val cb = banner.findViewById<ConvenientBanner<Uri>>(R.id.cb_index)
        cbTemp = cb
        refreshBanner(cb, datas)
    }

    private fun refreshBanner(
            cb: ConvenientBanner<Uri>,
            banners: ArrayList<NewHouseListResponse.BannerBean.ItemsBean>
    ) {
        // Builds one Uri per banner in the same order, so page N shows banners[N].img_url.
        val httpUrls = ArrayList<Uri>()
        for (bean in banners) {
            httpUrls.add(Uri.parse(bean.img_url))
        }
        cb.setPages(object : CBViewHolderCreator {
            override fun createHolder(itemView: View): Holder<*> {
                return object : Holder<Uri>(itemView) {
                    // 由父类构造方法赋值，不能带初始值
                    private lateinit var imageView: SimpleDraweeView

                    override fun initView(itemView: View) {
                        imageView = itemView as SimpleDraweeView
                    }

                    override fun updateUI(data: Uri) {
                        imageView.setImageURI(data)
                    }
                }
            }

            override fun getLayoutId() = R.layout.adapter_index_banner
        }, httpUrls)
        cb.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                (context as IndexActivity).lastPositionSwitch = ""

                val banner = banners[position]
                // type is a numeric string. Type 0 opens banners[position].url in the web
                // activity. Type 1 parses that same url as an integer house id, and toInt throws
                // NumberFormatException if it is not one. Any other type does nothing.
                if (banner.type.toInt() == 0) {
                    val intent = Intent(context, MyX5WebActivity::class.java)
                    // These are the same four extras used by the category and special-topic links:
                    // a script interface name, an X5WebAppInterface instance, the url, and the
                    // go-back flag.
                    intent.putExtra("IWebAppName", "house365js")
                    intent.putExtra("IWebApp", X5WebAppInterface())
                    intent.putExtra("url", banners[position].url)
                    intent.putExtra(InitParams.NEED_GOBACK, true)
                    context!!.startActivity(intent)
                } else if (banner.type.toInt() == 1) {
                    //楼盘详情
                    HouseDetailActivity.jumpToHouseDetail(context!!, banners[position].url.toInt())
                }
            }
        })
        // Page-change events are received but not acted on.
        cb.setOnPageChangeListener(object : OnPageChangeListener {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {

            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {

            }

            override fun onPageSelected(index: Int) {

            }
        })
        // Looping is enabled only with two or more pages. For example, 1 banner does not wrap,
        // while 3 banners cycle 0, 1, 2, 0.
        cb.setCanLoop(banners.size > 1)
        // Posted so turning starts after the banner has been laid out with its pages.
        cb.post {
            cb.startTurning()
        }
    }

    /**
     * 初始化楼盘类型
     *
     * @param response
     */
    private fun initType(response: NewHouseListResponse) {
        // Inflates one cell per lp_cate item into a single row, then appends the row to the stack
        // after all cells are added.
        val type = LayoutInflater.from(context)
                .inflate(R.layout.view_index_type, null, false)
        val type_layout = type.findViewById<LinearLayout>(R.id.layout_index_type)
        for (category in response.lp_cate.items) {
            val adapter = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_index_type, null, false)
            val tv_index_type_isnew = adapter.findViewById<ImageView>(R.id.iv_index_type_isnew)
            // Only the exact string "0" hides the new badge. Any other value, including an empty
            // string, shows it.
            tv_index_type_isnew.setVisibility(if (category.isNew == "0") View.GONE else View.VISIBLE)
            val tv_index_type_logo = adapter.findViewById<SimpleDraweeView>(R.id.tv_index_type_logo)
            // Icons are requested at 40dp by 40dp, converted to pixels for the current screen
            // density.
            Utils.loadFresco(
                    category.icon,
                    SizeUtils.dp2px(40f),
                    SizeUtils.dp2px(40f),
                    tv_index_type_logo
            )
            val tv_index_type_name = adapter.findViewById<TextView>(R.id.tv_index_type_name)
            tv_index_type_name.text = category.name
            // Every cell has weight 1, so the cells split the row width equally. For example, 5
            // categories give each cell a fifth of the width.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.weight = 1f
            type_layout.addView(adapter, params)
            // Each cell opens its own category.url in the web activity, using the same extras as
            // the banner's type 0.
            adapter.setOnClickListener {
                (context as IndexActivity).lastPositionSwitch = ""

                val intent = Intent(context, MyX5WebActivity::class.java)
                intent.putExtra("IWebAppName", "house365js")
                intent.putExtra("IWebApp", X5WebAppInterface())
                intent.putExtra("url", category.url)
                intent.putExtra(InitParams.NEED_GOBACK, true)
                startActivity(intent)
            }
        }
        layout_index_root.addView(type)
    }

    /**
     * 初始化资讯动态
     *
     * @param response
     */
    private fun initNews(response: NewHouseListResponse) {
        // With no headlines, the whole news section is skipped, so marqueeViewTemp stays null.
        if (response.news_dynamic.items.size == 0) return
        // Appended only after the empty check above, so a response with no headlines leaves no
        // news block.
        val news = LayoutInflater.from(context)
                .inflate(R.layout.view_index_news, null, false)
        layout_index_root.addView(news)
        val lists = ArrayList<String>()
        // Headlines are packed two per marquee line, joined by "$". An odd list is doubled before
        // pairing so no headline is left alone. For example, [A,B,C] becomes [A,B,C,A,B,C] and
        // yields "A$B", "C$A", "B$C". An even list [A,B,C,D] yields "A$B", "C$D".
        if (response.news_dynamic.items.size % 2 != 0) {
            val list = ArrayList<String>()
            for (i in 0..1) {
                for (s in response.news_dynamic.items) {
                    list.add(s)
                }
            }
            for (i in 0 until list.size / 2) {
                lists.add(list[2 * i] + "$" + list[2 * i + 1])
            }
        } else {
            for (i in 0 until response.news_dynamic.items.size / 2) {
                lists.add(response.news_dynamic.items[2 * i] + "$" + response.news_dynamic.items[2 * i + 1])
            }
        }
        val marqueeView = news.findViewById<MarqueeView<LinearLayout, String>>(R.id.marquee_index)
        marqueeViewTemp = marqueeView
        // The subcate object is passed along only so the click handler can choose which
        // InfoDynamicActivity tab to open.
        refreshMarquee(marqueeView, lists, response.news_dynamic.subcate)
    }

    private fun refreshMarquee(
            marqueeView: MarqueeView<LinearLayout, String>,
            beans: ArrayList<String>,
            subcate: NewHouseListResponse.NewsDynamicBean.Subcate
    ) {
        // Each item view shows the two halves of one packed line. They come from splitting on "$",
        // taking piece 0 for the first text view and piece 1 for the second.
        val factory = object : MarqueeFactory<LinearLayout, String>(context) {
            override fun generateMarqueeItemView(data: String?): LinearLayout {
                val mView = LayoutInflater.from(context)
                        .inflate(R.layout.project_item, null) as LinearLayout
                val tv1 = mView.findViewById<TextView>(R.id.tv_notice_item_1)
                val tv2 = mView.findViewById<TextView>(R.id.tv_notice_item_2)
                val s = data?.split("\\$".toRegex())?.get(0)
                // An empty first half removes tv1 entirely with GONE.
                if (TextUtils.isEmpty(s)) {
                    tv1.visibility = View.GONE
                } else {
                    tv1.visibility = View.VISIBLE
                    tv1.text = s
                }
                val s2 = data?.split("\\$".toRegex())?.get(1)
                // An empty second half uses INVISIBLE rather than GONE, so tv2 still takes up its
                // space and the item height stays the same.
                if (TextUtils.isEmpty(s2)) tv2.visibility = View.INVISIBLE else {
                    tv2.visibility = View.VISIBLE
                    tv2.text = s2
                }
                return mView
            }
        }
        factory.setData(beans)
        marqueeView.setMarqueeFactory(factory)
        // Lines change every 3000 ms.
        marqueeView.flipInterval = 3000
        marqueeView.setOnItemClickListener(object :
                com.gongwen.marqueen.util.OnItemClickListener<LinearLayout, String> {
            override fun onItemClickListener(mView: LinearLayout?, data: String?, position: Int) {
                (context as IndexActivity).lastPositionSwitch = ""

                val intent = Intent(context, InfoDynamicActivity::class.java)
                // Chooses the value from which subcategories exist. Both news and dynamic present
                // gives "2", news missing gives "1", and only dynamic missing gives "0". The
                // clicked line itself is not passed on.
                intent.putExtra(
                        "type",
                        if (subcate.news != null && subcate.dynamic != null) "2" else if (subcate.news == null) "1" else "0"
                )
                context?.run {
                    startActivity(intent)
                }
            }
        })
        // Starts flipping at once. onPause stops it, and onResume restarts it through
        // marqueeViewTemp.
        marqueeView.startFlipping()
    }

    /**
     * 初始化特色专题
     *
     * @param response
     */
    private fun initSpecial(response: NewHouseListResponse) {
        // Appends the special-topic block, then fills its horizontal row in order of each item's
        // sort value.
        val special = LayoutInflater.from(context)
                .inflate(R.layout.view_index_special, null, false)
        layout_index_root.addView(special)
        val special_layout = special.findViewById<LinearLayout>(R.id.layout_index_special)
        refreshSpecial(special_layout, response.special_cate.items)
    }

    private fun refreshSpecial(
            hs:
            LinearLayout,
            beans: List<NewHouseListResponse.SpecialCateBean.ItemsBeanXX>
    ) {
        // Sorts the response's own list in place, ascending by the integer value of sort. For
        // example, sorts "3", "1", "2" give the order 1, 2, 3. Every sort must parse as an Int, or
        // toInt throws.
        Collections.sort(beans, Comparator<NewHouseListResponse.SpecialCateBean.ItemsBeanXX> { o1, o2 ->
            o1.sort.toInt() - o2.sort.toInt()
        })
        for (special in beans) {
            val params =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            val it = LayoutInflater.from(context)
                    .inflate(R.layout.view_index_special_item, null, false)
            val tv_index_special_name = it.findViewById<TextView>(R.id.tv_index_special_name)
            tv_index_special_name.text = special.name
            val tv_index_special_info = it.findViewById<TextView>(R.id.tv_index_special_info)
            tv_index_special_info.text = special.info
            val iv_index_special_bg = it.findViewById<SimpleDraweeView>(R.id.iv_index_special_bg)
            // Background images are requested at 108dp by 62dp.
            Utils.loadFresco(
                    special.img_url,
                    SizeUtils.dp2px(108f),
                    SizeUtils.dp2px(62f),
                    iv_index_special_bg
            )
            hs.addView(it, params)
            // Each card opens its own special.url in the web activity, with the same extras as the
            // other web links.
            it.setOnClickListener {
                (context as IndexActivity).lastPositionSwitch = ""

                val intent = Intent(context, MyX5WebActivity::class.java)
                intent.putExtra("IWebAppName", "house365js")
                intent.putExtra("IWebApp", X5WebAppInterface())
                intent.putExtra("url", special.url)
                intent.putExtra(InitParams.NEED_GOBACK, true)
                startActivity(intent)
            }
        }
    }

    /**
     * 初始化智能推荐
     *
     * @param response
     */
    private fun initRecommend(response: NewHouseListResponse) {
        // Builds the recommendation block. Its settings link leads to sign-in or to favourites,
        // and its row is filled from smart_recommend.
        val recommend = LayoutInflater.from(context)
                .inflate(R.layout.view_index_recommend, null, false)
        layout_index_root.addView(recommend)
        recommend.findViewById<TextView>(R.id.tv_index_recommend_setting)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        (context as IndexActivity).lastPositionSwitch = ""

                        // An empty userId counts as signed out. The link then goes through
                        // sign-in, using request 1016, instead of opening favourites directly.
                        if (TextUtils.isEmpty(AppConfig.getInstance().userId)) {
                            val intent = Intent(context, SignInActivity::class.java)
                            // Request 1016 means sign-in. A successful sign-in opens favourites
                            // with RESULT_FAV, and a successful RESULT_FAV reloads the recommend
                            // row. See onActivityResult.
                            startActivityForResult(intent, 1016)
                            (context as Activity).overridePendingTransition(
                                    R.anim.activity_bottom_in,
                                    R.anim.activity_anim_no
                            )
                        } else {
                            val intent = Intent(context, FavouriteActivity::class.java)
                            // A signed-in user goes straight to favourites. An OK result there
                            // reloads the row through onActivityResult.
                            startActivityForResult(intent, CommonParams.RESULT_FAV)
                        }
                    }
                })
        val layout_index_recommend = recommend
                .findViewById<LinearLayout>(R.id.layout_index_recommend)
        refreshRecommend(layout_index_recommend, response.smart_recommend.items)
        // Stored after the row is filled, so the favResonse observer always rebuilds the row that
        // is currently on screen.
        layoutIndexRecommendTemp = layout_index_recommend
    }

    /**
     * Asks the view model for a new favourites-based list. The result arrives asynchronously in
     * the favResonse observer registered in initParams, not as a return value.
     */
    fun refreshRecommendByFavChange(){
        vm?.refreshFavHouseList()
    }

    /**
     * Appends one card per house to the given row without clearing it. The favResonse path calls
     * removeAllViews first, while initRecommend starts from an empty inflated layout.
     */
    private fun refreshRecommend(
            hs:
            LinearLayout,
            beans: List<NewHouseListResponse.SmartRecommendBean.ItemsBeanXXX>
    ) {
        for (house in beans) {
            val params =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // A 14dp right margin separates the cards.
            params.setMargins(0, 0, SizeUtils.dp2px(14f), 0)
            val tiem = LayoutInflater.from(context)
                    .inflate(R.layout.view_index_recommend_item, null, false)
            val iv_house_recommend_image =
                    tiem.findViewById<SimpleDraweeView>(R.id.iv_house_recommend_image)
            Utils.loadFresco(
                    house.lp_thumb,
                    SizeUtils.dp2px(113f),
                    SizeUtils.dp2px(113f),
                    iv_house_recommend_image
            )
            val tv_house_recommend_name =
                    tiem.findViewById<TextView>(R.id.tv_house_recommend_name)
            tv_house_recommend_name.text = house.lp_name
            val tv_house_recommend_price =
                    tiem.findViewById<TextView>(R.id.tv_house_recommend_price)
            // With an empty lp_price.value, the card shows lp_price.key as plain text. Otherwise
            // it shows value followed by values at 8dp. For example, value "120" and values "万/套"
            // render "120" with a small "万/套" after it.
            if (house.lp_price.value.isEmpty()) {
                tv_house_recommend_price.text = house.lp_price.key
            } else {
                tv_house_recommend_price.text =
                        SpanUtils().append(house.lp_price.value)
                                .append(house.lp_price.values).setFontSize(8, true)
                                .create()
            }
            val iv_house_recommend_dist =
                    tiem.findViewById<TextView>(R.id.iv_house_recommend_dist)
            iv_house_recommend_dist.text = house.lp_dist
            val iv_house_recommend_tag =
                    tiem.findViewById<TextView>(R.id.iv_house_recommend_tag)
            // An empty hot_tag hides the label completely. Otherwise the label takes the tag text
            // and a rounded background in hot_tag_color.
            if (house.hot_tag.isEmpty()) {
                iv_house_recommend_tag.visibility = View.GONE
            } else {
                iv_house_recommend_tag.visibility = View.VISIBLE
                iv_house_recommend_tag.text = house.hot_tag
                iv_house_recommend_tag.background = tagColor(house.hot_tag_color)
            }
            // The tap parses lp_id as an integer house id, and toInt throws if it is not numeric.
            tiem.setOnClickListener {
                (context as IndexActivity).lastPositionSwitch = ""

                HouseDetailActivity.jumpToHouseDetail(context!!, house.lp_id.toInt())
            }
            hs.addView(tiem, params)
        }
    }

    /**
     * 初始化大家关注的楼盘
     *
     * @param response
     */
    private fun initHouse(response: NewHouseListResponse) {
        val house = LayoutInflater.from(context)
                .inflate(R.layout.view_index_house, null, false)
        layout_index_root.addView(house)
        refreshHouse(house, response.select_recommend)
    }

    /**
     * Sets up three tabs, each with its own indicator view and its own subcategory list. A tab
     * click shows only its own indicator and replaces the list's adapter.
     */
    private fun refreshHouse(view: View, beans: NewHouseListResponse.SelectRecommendBean) {
        val viewIndexHouseOrder1 = view.findViewById<View>(R.id.view_index_house_order1)
        val viewIndexHouseOrder2 = view.findViewById<View>(R.id.view_index_house_order2)
        val viewIndexHouseOrder3 = view.findViewById<View>(R.id.view_index_house_order3)

        val rvIndexHouse = view.findViewById<RecyclerView>(R.id.rv_index_house)
        // With nested scrolling off, the list does not take part in nested scrolling itself, and
        // scrolling is left to the enclosing NestedScrollView. The fully-measuring layout manager
        // lets the list be measured inside that scroll view.
        rvIndexHouse.layoutManager = FullyLinearLayoutManager(context)
        rvIndexHouse.isNestedScrollingEnabled = false
        rvIndexHouse.setHasFixedSize(true)
        val layoutIndexHouseOrder1 = view.findViewById<RelativeLayout>(R.id.layout_index_house_order1)
        layoutIndexHouseOrder1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewIndexHouseOrder1.visibility = View.VISIBLE
                viewIndexHouseOrder2.visibility = View.INVISIBLE
                viewIndexHouseOrder3.visibility = View.INVISIBLE
                refreshHouseData(
                        rvIndexHouse,
                        beans.subcate.select_recommend_multi.items
                )
            }
        })
        val layoutIndexHouseOrder2 = view.findViewById<RelativeLayout>(R.id.layout_index_house_order2)
        layoutIndexHouseOrder2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewIndexHouseOrder2.visibility = View.VISIBLE
                viewIndexHouseOrder1.visibility = View.INVISIBLE
                viewIndexHouseOrder3.visibility = View.INVISIBLE
                refreshHouseData(
                        rvIndexHouse,
                        beans.subcate.select_recommend_last.items
                )
            }
        })
        val layoutIndexHouseOrder3 = view.findViewById<RelativeLayout>(R.id.layout_index_house_order3)
        layoutIndexHouseOrder3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewIndexHouseOrder3.visibility = View.VISIBLE
                viewIndexHouseOrder1.visibility = View.INVISIBLE
                viewIndexHouseOrder2.visibility = View.INVISIBLE
                refreshHouseData(
                        rvIndexHouse,
                        beans.subcate.select_recommend_hot.items
                )
            }
        })
        //移除不存在的tab
        if (beans.subcate.select_recommend_multi == null) layoutIndexHouseOrder1.visibility = View.GONE
        // Tabs whose subcategory is null are removed from the row.
        if (beans.subcate.select_recommend_last == null) layoutIndexHouseOrder2.visibility = View.GONE
        if (beans.subcate.select_recommend_hot == null) layoutIndexHouseOrder3.visibility =  View.GONE
        // The initial list is the first subcategory that exists, in the order multi, last, hot. If
        // all three are null, no adapter is set and the list stays empty. The indicator views keep
        // whatever visibility the layout gives them.
        if (beans.subcate.select_recommend_multi != null) {
            refreshHouseData(rvIndexHouse, beans.subcate.select_recommend_multi.items)
        } else if (beans.subcate.select_recommend_last != null) {
            refreshHouseData(rvIndexHouse, beans.subcate.select_recommend_last.items)
        } else if (beans.subcate.select_recommend_hot != null) {
            refreshHouseData(rvIndexHouse, beans.subcate.select_recommend_hot.items)
        }
    }

    /**
     * Each tab switch builds a new IndexHouseAdapter instead of updating the existing one.
     */
    fun refreshHouseData(
            recyclerView: RecyclerView,
            beans: List<NewHouseListResponse.SelectRecommendBean.SubcateBean.ItemsBeanXXXX>
    ) {
        recyclerView.adapter = IndexHouseAdapter(beans)
    }

    /**
     * 缓存每个部分的排序，sort需从小到大排序
     *
     * @param temp
     */
    private fun sort(temp: NewHouseListResponse) {
        // Maps each present section's id to its sort string and collects the sort values as
        // integers. Sections whose field is null are skipped.
        val map = HashMap<String, String>()
        val sort = ArrayList<Int>()
        if (temp.banner != null) {
            // The map is keyed by the id string, so two sections with the same id keep only the
            // one put last.
            map[temp.banner.id] = temp.banner.sort
            sort.add(temp.banner.sort.toInt())
        }
        if (temp.lp_cate != null) {
            map[temp.lp_cate.id] = temp.lp_cate.sort
            sort.add(temp.lp_cate.sort.toInt())
        }
        if (temp.news_dynamic != null) {
            map[temp.news_dynamic.id] = temp.news_dynamic.sort
            sort.add(temp.news_dynamic.sort.toInt())
        }
        if (temp.special_cate != null) {
            map[temp.special_cate.id] = temp.special_cate.sort
            sort.add(temp.special_cate.sort.toInt())
        }
        if (temp.smart_recommend != null) {
            map[temp.smart_recommend.id] = temp.smart_recommend.sort
            sort.add(temp.smart_recommend.sort.toInt())
        }
        if (temp.select_recommend != null) {
            map[temp.select_recommend.id] = temp.select_recommend.sort
            sort.add(temp.select_recommend.sort.toInt())
        }
        // Ascending order. For example, banner (id "1", sort "3"), lp_cate (id "2", sort "1") and
        // news_dynamic (id "3", sort "3") give [1,3,3].
        sort.sortWith(Comparator { o1, o2 -> o1 - o2 })
        // distinct gives [1,3] in that example, so each sort value is visited once. The inner loop
        // then builds every section with that value: first id "2", then ids "1" and "3" in the
        // HashMap's iteration order.
        for (index in sort.distinct()) {
            for ((key, value) in map) {
                if (value.toInt() == index) {
                    // Dispatch goes by the id string, not by which response field supplied the
                    // entry. Ids other than "1" to "6" build nothing.
                    when (key) {
                        "1" -> initBanner(temp)
                        "2" -> initType(temp)
                        "3" -> initNews(temp)
                        "4" -> initSpecial(temp)
                        "5" -> initRecommend(temp)
                        "6" -> initHouse(temp)
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a rectangle with 1dp corners filled with the given color. Color.parseColor accepts
     * forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for any string it
     * cannot parse.
     */
    private fun tagColor(color: String): GradientDrawable {
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.cornerRadius = SizeUtils.dp2px(1f).toFloat()
        background.setColor(
                Color.parseColor(color)
        )
        return background
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for both requests. Cancelling sign-in or
        // favourites therefore changes nothing.
        if(resultCode== Activity.RESULT_OK) {
            //登录成功后进入关注设置，关注设置返回后刷新推荐楼盘
            when(requestCode) {
                1016-> {
                    startActivityForResult(Intent(context, FavouriteActivity::class.java), CommonParams.RESULT_FAV)
                }
                CommonParams.RESULT_FAV-> {
                    refreshRecommendByFavChange()
                }
            }
        }
    }

    /**
     * Supplies fragment_index2, the layout whose synthetic view properties (swipy_index,
     * layout_index_root, tv_index_city, tv_index_search) the rest of the class reads directly.
     */
    override fun initViews()= R.layout.fragment_index2
}
