/*
 * Shows a paged list of new houses that can be narrowed by area, type, labels and flags. The
 * extras passed to fastOpen are read in tabDeal to preselect one filter before initFilter wires
 * the three filter tabs. Each tab opens a FilterManager popup built from AppConfig lists, and
 * onOkClick sends the confirmed choice to doFilter or noLimit, which update mHouseFilterData and
 * the tab's look before reloading. loadData sends the mHouseFilterData fields and the paging state
 * to homeApiImpl, and showData turns the results into adapter holders. mCurrentFilter records
 * which popup is open, and the four selection lists remember confirmed items so a reopened popup
 * can show them.
 */
package com.jalrarix.xinfangbao.ui.activity.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.BaseAppActivity
import com.jalrarix.xinfangbao.bean.HouseInfoModel
import com.jalrarix.xinfangbao.bean.TagModel
import com.jalrarix.xinfangbao.impl.HomeApiImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.jalrarix.xinfangbao.ui.activity.home.holder.HouseInfoDataHolder
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel
import com.jalrarix.xinfangbao.ui.activity.home.model.HouseFilterData
import com.jalrarix.xinfangbao.utils.FilterManager
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.network.Retrofit2Utils

import javax.inject.Inject

/**
 * Implements FilterManager.OnFilterLister so the filter popups can report their OK and reset
 * clicks back to this activity.
 */
class NewHouseListActivity : BaseAppActivity(), FilterManager.OnFilterLister {
    /**
     * Filled by the inject call at the start of initParams; loadData dereferences it with !!, so
     * it must not run before that injection.
     */
    @JvmField
    @Inject
    var homeApiImpl: HomeApiImpl? = null
    /**
     * Holds one comma-joined id string per criterion, and null means the criterion is not applied.
     * It is created in initParams before tabDeal writes to it.
     */
    private lateinit var mHouseFilterData: HouseFilterData

    /**
     * One popup per filter tab; each reference is set back to null when its popup is dismissed, so
     * a non-null value normally means that tab's popup is alive.
     */
    var popupWindow1: PopupWindow? = null
    var popupWindow2: PopupWindow? = null
    var popupWindow3: PopupWindow? = null
    /**
     * "0" means no popup is open; "1" to "3" name the tab whose popup is showing. A click on the
     * tab named here closes its popup instead of reopening it.
     */
    var mCurrentFilter = "0"

    override fun initViews(): Int {
        return R.layout.activity_new_house_list
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Applies the preselection from the launch extras. Filter type "1" puts houseType into the
     * type criterion and highlights tab 2. Filter type "2" either switches to recent-project mode
     * (houseType "1") or puts houseType into the label criterion and highlights tab 3.
     */
    private fun tabDeal() {
        val filterType = intent.getStringExtra(HOUSE_FILTER_TYPE)
        val houseType = intent.getStringExtra(HOUSE_TYPE)
        val houseTypeName = intent.getStringExtra(HOUSE_TYPE_NAME)

        // If either extra is missing, the list opens with no preselected filter.
        if (filterType.isNullOrEmpty() || houseType.isNullOrEmpty()) return
        when (filterType) {
            "1" -> {
                // houseType "0" leaves the type criterion unrestricted.
                if (houseType == "0") return
                mHouseFilterData.type = houseType
                val filterModel = FilterModel().apply {
                    key = houseType
                    value = houseTypeName
                    isSelected = true
                }
                // Seeding the selection list lets the popup show this item as already chosen, and
                // lets setPopCloseState keep tab 2 highlighted after a popup closes.
                channelList = arrayListOf(filterModel)
                val findViewById: TextView = findViewById(R.id.tv_filter_2)
                val imageView = findViewById<ImageView>(R.id.iv_filter_2)
                setSelectedState(findViewById, imageView)
            }
            "2" -> {
                if (houseType == "1") {
                    // Only flags the mode; initParams reads new_baobei afterwards to pick the
                    // request method, and no label criterion is set.
                    new_baobei = "1"
                    return
                }
                mHouseFilterData.label = houseType
                val filterModel = FilterModel().apply {
                    key = houseType
                    value = houseTypeName
                    isSelected = true
                }
                labelList = arrayListOf(filterModel)
                val findViewById: TextView = findViewById(R.id.tv_filter_3)
                val imageView = findViewById<ImageView>(R.id.iv_filter_3)
                setSelectedState(findViewById, imageView)
            }
        }
    }

    /**
     * Items the user has confirmed per tab, handed to the popups as filter_tag_val. Each stays
     * null until tabDeal or doFilter assigns it.
     */
    private var labelList: ArrayList<FilterModel>? = null
    private var distList: ArrayList<FilterModel>? = null
    private var channelList: ArrayList<FilterModel>? = null
    private var flagList: ArrayList<FilterModel>? = null

    /**
     * Set to "1" only by tabDeal; any other value keeps the normal paged search.
     */
    private var new_baobei: String = ""

    companion object {

        private const val HOUSE_FILTER_TYPE: String = "house_filter_type"
        private const val HOUSE_TYPE: String = "houseType"
        private const val HOUSE_TYPE_NAME: String = "houseTypeName"
        /**
         * Passing null for filterType or houseType opens the list without any preselected filter.
         */
        fun fastOpen(context: Context, filterType: String?, houseType: String?, houseTypeName: String?) {
            val intent = Intent(context, NewHouseListActivity::class.java)
            intent.putExtra(HOUSE_FILTER_TYPE, filterType)
            intent.putExtra(HOUSE_TYPE, houseType)
            intent.putExtra(HOUSE_TYPE_NAME, houseTypeName)
            context.startActivity(intent)
        }
    }

    /**
     * The order matters: injection first, then mHouseFilterData, then tabDeal, which both writes
     * filter values and decides new_baobei, and only then the choice of method, page size and
     * refresh direction.
     */
    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)
        mHouseFilterData = HouseFilterData()
        val direction: SwipyRefreshLayoutDirection

        findViewById<View>(R.id.pub_title_back).setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_index_search).setOnClickListener {
            HouseSearchActivity.open(this)
            return@setOnClickListener
        }

        tabDeal()
        initFilter()

        super.initRefreshRecyclerView()

        // "getRecentProject" only loads a single page, so only pull-down refresh is offered
        if (new_baobei == "1") {
            mPageSize = 10
            method = "getRecentProject"
            direction = SwipyRefreshLayoutDirection.TOP
        } else {
            method = "getSearchProject"
            mPageSize = 20
            direction = SwipyRefreshLayoutDirection.BOTH
        }
        super.initSwipeRefreshLayout(direction)
    }

    private var method: String = ""
    /**
     * The method name goes into the same getSearchProject call, so one request path serves both
     * the recent and the search mode. The spinner is posted so it shows even if the refresh layout
     * has not been laid out yet.
     */
    override fun loadData() {
        mRefresh.post { mRefresh.isRefreshing = true }
        homeApiImpl!!.getSearchProject(method, mPageIndex, mPageSize, null, mHouseFilterData.area, mHouseFilterData.type, mHouseFilterData.flag, mHouseFilterData.label)
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(object : BaseObserver<List<HouseInfoModel>>() {
                    override fun onNext(t: List<HouseInfoModel>) {
                        showData(t)
                    }

                    // Success hides the spinner inside showData, so only the error path needs to
                    // hide it here.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mRefresh.post { mRefresh.isRefreshing = false }
                    }
                })
    }

    /**
     * On page 1 the adapter contents are replaced, and later pages are appended. Example: with
     * mPageIndex 2 and 20 results, 20 holders are added below the current ones. An empty result
     * shows the empty view only on the first page; an empty later page leaves the list as it is.
     */
    fun showData(data: List<HouseInfoModel>) {
        mRefresh.post { mRefresh.isRefreshing = false }

        if (data.isEmpty()) {
            if (mPageIndex <= 1) {
                showNullUi(true)
            }
        } else {
            showNullUi(false)
            val mDataHolders = mutableListOf<HouseInfoDataHolder>()
            for (houseInfoModel in data) {
                val houseInfoDataHolder = HouseInfoDataHolder(houseInfoModel)
                mDataHolders.add(houseInfoDataHolder)
            }
            if (mPageIndex == 1) mAdapter.setDataHolders(mDataHolders)
            else mAdapter.addDataHolder(mDataHolders)
        }
    }

    /**
     * Each tab acts as a toggle. A click on the open tab dismisses its popup. A click on another
     * tab first closes whichever popup is open, shows this tab's arrow pointing up and opens its
     * popup. The dismiss listener then restores the tab's look from the saved selection and resets
     * mCurrentFilter.
     */
    private fun initFilter() {
        findViewById<LinearLayout>(R.id.mb_filter_1).setOnClickListener { view ->
            if (mCurrentFilter == "1") {
                dismissPop(popupWindow1)
                popupWindow1 = null
            } else {
                dismissOtherPop()
                val textView = findViewById<TextView>(R.id.tv_filter_1)
                val imageView = findViewById<ImageView>(R.id.iv_filter_1)
                setPopOpenState(textView, imageView)
                popupWindow1 = FilterManager.showFilterPop(this, view, getDistData(), this)
                popupWindow1?.setOnDismissListener {
                    setPopCloseState("1")
                    popupWindow1 = null
                    mCurrentFilter = "0"
                }
                // Set after the popup is created; the dismiss listener puts it back to "0" however
                // the popup gets closed.
                mCurrentFilter = "1"
            }
        }

        findViewById<LinearLayout>(R.id.mb_filter_2).setOnClickListener { view ->
            if (mCurrentFilter == "2") {
                dismissPop(popupWindow2)
                popupWindow2 = null
            } else {
                dismissOtherPop()
                val textView = findViewById<TextView>(R.id.tv_filter_2)
                val imageView = findViewById<ImageView>(R.id.iv_filter_2)
                setPopOpenState(textView, imageView)

                popupWindow2 = FilterManager.showFilterPop(this, view, getChannelData(), this)
                popupWindow2?.setOnDismissListener {
                    setPopCloseState("2")
                    popupWindow2 = null
                    mCurrentFilter = "0"
                }
                mCurrentFilter = "2"
            }
        }

        findViewById<LinearLayout>(R.id.mb_filter_3).setOnClickListener { view ->
            if (mCurrentFilter == "3") {
                dismissPop(popupWindow3)
            } else {
                dismissOtherPop()

                val textView = findViewById<TextView>(R.id.tv_filter_3)
                val imageView = findViewById<ImageView>(R.id.iv_filter_3)
                setPopOpenState(textView, imageView)
                // Tab 3 shows two groups in one popup, labels and flags, which onOkClick later
                // receives as filter1 and filter2.
                popupWindow3 = FilterManager.showFilterPop(this, view, getLabelData(), getFlagData(), this)
                popupWindow3?.setOnDismissListener {
                    setPopCloseState("3")
                    popupWindow3 = null
                    mCurrentFilter = "0"
                }
                mCurrentFilter = "3"
            }
        }
    }

    /**
     * tag_val lists every area from AppConfig, all unselected, while filter_tag_val passes the
     * activity's saved selection so the popup can mark the chosen items. filter_type "1" is what
     * later routes onOkClick to the area branch.
     */
    fun getDistData(): TagModel {
        val distlist = arrayListOf<FilterModel>()

        val appConfig = AppConfig.getInstance()
        val config = appConfig.config
        config.dist.forEach {
            FilterModel().apply {
                isSelected = false
                key = it.dist_id
                value = it.dist_name
                distlist.add(this)
            }
        }
        return TagModel().apply {
            tag_key = "1"
            tag_name = "所属区域"
            tag_val = distlist
            filter_tag_val = distList
            filter_type = "1"
        }
    }

    /**
     * The local channelList shadows the field of the same name; the qualified reference below is
     * what passes the saved selection instead of the fresh option list.
     */
    fun getChannelData(): TagModel {
        val channelList = arrayListOf<FilterModel>()
        val appConfig = AppConfig.getInstance()
        val config = appConfig.config
        config.channel.forEach {
            FilterModel().apply {
                isSelected = false
                key = it.channel_id
                value = it.channel_name
                channelList.add(this)
            }
        }
        return TagModel().apply {
            tag_key = "2"
            tag_name = "所属类型"
            tag_val = channelList
            filter_tag_val = this@NewHouseListActivity.channelList
            filter_type = "2"
        }
    }

    /**
     * Both this and getFlagData use filter_type "3", so a confirm from either group lands in the
     * tab 3 branches.
     */
    fun getLabelData(): TagModel {
        val labelList = arrayListOf<FilterModel>()
        val appConfig = AppConfig.getInstance()
        val config = appConfig.config
        config.specialCate.forEach {
            FilterModel().apply {
                isSelected = false
                key = it.id
                value = it.name
                labelList.add(this)
            }
        }
        return TagModel().apply {
            tag_key = "3"
            tag_name = "特色标签"
            tag_val = labelList
            filter_tag_val = this@NewHouseListActivity.labelList
            filter_type = "3"
        }
    }

    /**
     * Built from config.flag; its saved selection is flagList, which doFilter fills from the
     * popup's second group.
     */
    fun getFlagData(): TagModel {
        val flagList = arrayListOf<FilterModel>()

        val appConfig = AppConfig.getInstance()
        val config = appConfig.config
        config.flag.forEach {
            FilterModel().apply {
                isSelected = false
                key = it.tag_id
                value = it.tag_name
                flagList.add(this)
            }
        }
        return TagModel().apply {
            tag_key = "3"
            tag_name = "楼盘卖点"
            tag_val = flagList
            filter_tag_val = this@NewHouseListActivity.flagList
            filter_type = "3"
        }
    }

    /**
     * Does nothing for a null or hidden popup. Dismissing also fires the popup's dismiss listener,
     * which updates the tab look and clears that popup's reference.
     */
    fun dismissPop(popupWindow: PopupWindow?) {
        if (popupWindow != null && popupWindow.isShowing) {
            popupWindow.dismiss()
            mCurrentFilter = "0"
        }
    }

    /**
     * Closes the popup named by mCurrentFilter so that at most one filter popup is open when the
     * caller shows a new one.
     */
    fun dismissOtherPop() {
        when (mCurrentFilter) {
            "1" -> {
                dismissPop(popupWindow1)
                popupWindow1 = null
            }
            "2" -> {
                dismissPop(popupWindow2)
                popupWindow2 = null
            }
            "3" -> {
                dismissPop(popupWindow3)
                popupWindow3 = null
            }
        }
    }

    /**
     * A criterion counts as chosen when its filter_tag_val has at least one item. Example: on tab
     * 3 with no labels and two flags, selected1 is false but selected2 is true, so doFilter runs.
     * With nothing chosen in any group, noLimit clears the criterion.
     */
    override fun onOkClick(view: View, filter1: TagModel, filter2: TagModel?, filter3: TagModel?) {
        val selected1 = (filter1.filter_tag_val?.size ?: 0) > 0
        val selected2 = (filter2?.filter_tag_val?.size ?: 0) > 0

        if (!selected1 && !selected2) {
            noLimit(filter1.filter_type)
        } else {
            doFilter(filter1.filter_type, filter1.filter_tag_val, filter2?.filter_tag_val)
        }
    }

    override fun onResetClick(view: View) {
    }

    /**
     * Saves the confirmed lists, turns them into comma-joined ids for the request, marks the tab
     * as filtered and then reloads from the top.
     */
    private fun doFilter(filterType: String?, data1: ArrayList<FilterModel>?, data2: ArrayList<FilterModel>?) {
        when (filterType) {
            "1" -> {
                val findViewById: TextView = findViewById(R.id.tv_filter_1)
                val imageView = findViewById<ImageView>(R.id.iv_filter_1)
                setSelectedState(findViewById, imageView)
                distList = data1
                mHouseFilterData.area = getIds(distList)
            }
            "2" -> {
                val findViewById: TextView = findViewById(R.id.tv_filter_2)
                val imageView = findViewById<ImageView>(R.id.iv_filter_2)
                setSelectedState(findViewById, imageView)
                channelList = data1
                mHouseFilterData.type = getIds(channelList)
            }
            "3" -> {
                val findViewById: TextView = findViewById(R.id.tv_filter_3)
                val imageView = findViewById<ImageView>(R.id.iv_filter_3)
                setSelectedState(findViewById, imageView)
                labelList = data1
                flagList = data2
                mHouseFilterData.label = getIds(labelList)
                mHouseFilterData.flag = getIds(flagList)
            }
        }
        mCurrentFilter = "0"

        onRefreshTop()
    }

    /**
     * Clears the saved lists in place rather than nulling them, so isFilter reports false
     * afterwards, and nulls the request fields so the criterion is dropped.
     */
    private fun noLimit(filterType: String?) {
        when (filterType) {
            "1" -> {
                val findViewById: TextView = findViewById(R.id.tv_filter_1)
                val imageView = findViewById<ImageView>(R.id.iv_filter_1)
                setNormalState(findViewById, imageView)
                distList?.clear()
                mHouseFilterData.area = null
            }
            "2" -> {
                val findViewById: TextView = findViewById(R.id.tv_filter_2)
                val imageView = findViewById<ImageView>(R.id.iv_filter_2)
                setNormalState(findViewById, imageView)
                channelList?.clear()
                mHouseFilterData.type = null
            }
            "3" -> {
                val findViewById: TextView = findViewById(R.id.tv_filter_3)
                val imageView = findViewById<ImageView>(R.id.iv_filter_3)
                setNormalState(findViewById, imageView)
                flagList?.clear()
                labelList?.clear()
                mHouseFilterData.flag = null
                mHouseFilterData.label = null
            }
        }
        mCurrentFilter = "0"
        onRefreshTop()
    }

    /**
     * Three looks are used: normal (grey text, down arrow), selected (primary text, blue down
     * arrow) and open (primary text, blue up arrow).
     */
    private fun setNormalState(textView: TextView, icon: ImageView) {
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_common_666666))
        icon.setImageResource(R.mipmap.ic_filter_arrow_down)
    }

    private fun setSelectedState(textView: TextView, icon: ImageView) {
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        icon.setImageResource(R.mipmap.ic_filter_arrow_bottom_blue)
    }

    fun setPopOpenState(textView: TextView, icon: ImageView) {
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        icon.setImageResource(R.mipmap.ic_filter_arrow_top_blue)
    }

    /**
     * Called when a popup closes. The tab stays highlighted only while its saved list holds items;
     * tab 3 stays highlighted if either labels or flags are chosen.
     */
    fun setPopCloseState(filterType: String?) {
        when (filterType) {
            "1" -> {
                val findViewById: TextView = findViewById(R.id.tv_filter_1)
                val imageView = findViewById<ImageView>(R.id.iv_filter_1)
                if (isFilter(distList))
                    setSelectedState(findViewById, imageView)
                else
                    setNormalState(findViewById, imageView)
            }
            "2" -> {
                val findViewById: TextView = findViewById(R.id.tv_filter_2)
                val imageView = findViewById<ImageView>(R.id.iv_filter_2)
                if (isFilter(channelList))
                    setSelectedState(findViewById, imageView)
                else
                    setNormalState(findViewById, imageView)
            }
            "3" -> {
                val findViewById: TextView = findViewById(R.id.tv_filter_3)
                val imageView = findViewById<ImageView>(R.id.iv_filter_3)
                if (isFilter(flagList) || isFilter(labelList))
                    setSelectedState(findViewById, imageView)
                else
                    setNormalState(findViewById, imageView)
            }
        }
    }

    /**
     * True only for a non-null list with at least one item.
     */
    private fun isFilter(list: ArrayList<FilterModel>?): Boolean {
        return list != null && list.size > 0
    }

    /**
     * Joins the keys with commas and cuts the trailing comma; keys "3" and "7" give "3,7," and
     * then "3,7". A null or empty list gives null, which leaves the criterion out of the request.
     */
    private fun getIds(filterModels: ArrayList<FilterModel>?): String? {
        if (null != filterModels && filterModels.size > 0) {
            val ids = StringBuilder()
            for (i in filterModels) {
                ids.append(i.key).append(",")
            }
            val result = ids.lastIndexOf(",")
            return ids.toString().substring(0, result)
        }
        return null
    }
}
