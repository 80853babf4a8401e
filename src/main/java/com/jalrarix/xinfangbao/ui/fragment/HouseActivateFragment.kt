/*
 * Shows one tab's paged list of houses, narrowed by four filter groups, with an edit mode for
 * batch operations and a per-item action sheet for editing, status changes, tags, price cuts and
 * sharing. Data flows from loadData to the block list request, whose observer always calls
 * onRefreshList, then getHouseList builds a request from the filter lists and the observers write
 * results into houseList and the adapter. The field optionType links each status request to the
 * shared observer that updates the list afterwards. RxBus events sync edit mode, list refreshes
 * and the all-select state. onCreate must run before initParams, because the tag builders read
 * house and the arguments it sets.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.rent.beans.HouseModelRequest
import com.jalrarix.rent.beans.HouseModelResponse
import com.jalrarix.rent.beans.HouseOptionRequest
import com.jalrarix.rent.beans.HouseOptionResponse
import com.jalrarix.rent.beans.TagOptionResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ChoiceModel
import com.jalrarix.xinfangbao.bean.EmptyRequest
import com.jalrarix.xinfangbao.bean.GetBlockResponse
import com.jalrarix.xinfangbao.bean.HouseModel
import com.jalrarix.xinfangbao.bean.TagModel
import com.jalrarix.xinfangbao.bean.UpdateModel
import com.jalrarix.xinfangbao.bean.config.House
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.qqapi.SendQQUtils
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel
import com.jalrarix.xinfangbao.ui.activity.house.ReleaseRentActivity
import com.jalrarix.xinfangbao.ui.activity.house.ReleaseSaleActivity
import com.jalrarix.xinfangbao.ui.activity.house.SecondHouseDetailActivity
import com.jalrarix.xinfangbao.ui.activity.house.SecondHousePosterActivity
import com.jalrarix.xinfangbao.ui.adapter.HouseActivateAdapter
import com.jalrarix.xinfangbao.ui.adapter.MoreChoiceAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.utils.FilterManager
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.view.PriceSeekBar
import com.jalrarix.xinfangbao.viewmodel.HouseViewModel
import com.jalrarix.xinfangbao.wxapi.SendWeixin
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.commonlibrary.commonutils.RxBus
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.commonlibrary.network.OKHttpHelper
import com.lanberen.commonlibrary.network.OKHttpUtils
import com.lanberen.commonlibrary.network.other.AllInfoListResponse
import com.lanberen.commonlibrary.network.other.AllInfoResponse
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.commonlibrary.params.InitParams
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_house_activate.*

import java.io.File

/**
 * A simple [Fragment] subclass.
 */
class HouseActivateFragment : BaseFragment(), HouseActivateAdapter.OnClickListener, FilterManager.OnFilterLister {

    /**
     * Rows shown by the adapter: replaced when page 1 loads, appended to for later pages, and
     * copied and reassigned after status operations.
     */
    private var houseList : MutableList<HouseModel>? = null
    /**
     * Last value of the all-select checkbox; rows from later pages start with this checked state
     * so load-more stays consistent with "select all".
     */
    private var isAllSelected: Boolean = false
    private lateinit var adapter: HouseActivateAdapter
    /**
     * Marks which filter popup is open; dismissPop and the filter handlers reset it to "0", which
     * no branch of dismissOtherPop matches.
     */
    internal var mCurrentFilter = "0"
    internal var popupWindow1: PopupWindow? = null
    internal var popupWindow2: PopupWindow? = null
    internal var popupWindow3: PopupWindow? = null
    internal var popupWindow4: PopupWindow? = null
    /**
     * "sell" selects the sale request fields, sale config tags and sale release screen; any other
     * value takes the rent branches.
     */
    private var tabParam: String = ""
    /**
     * "1" selects the valid block list, the share row, and refresh/invalid actions in the edit
     * sheet; other values select the novalid blocks and delete/activate.
     */
    private var stateParam: String = ""
    private var labelParam: String = ""
    private var labelList : ArrayList<FilterModel>? = null
    private var extendList: ArrayList<FilterModel>? = null
    private var blockIdList: ArrayList<FilterModel>? = null
    private var houseTypeList: ArrayList<FilterModel>? = null
    private var roomTypeList: ArrayList<FilterModel>? = null
    private var priceList: ArrayList<FilterModel>? = null
    private var areaList: ArrayList<FilterModel>? = null
    private lateinit var viewModel: HouseViewModel
    /**
     * One-based page; top refresh resets it to 1, bottom refresh adds 1, and a failed load takes
     * the increment back.
     */
    private var mPage = 1
    /**
     * Page size sent with each list request.
     */
    private var mPageNum = 10
    //当前房源操作类型
    private var optionType: String? = null
    /**
     * Config tag definitions read in onCreate; every tag builder except getBlockTag depends on it.
     */
    private lateinit var house: House
    /**
     * Block filter options from the last non-empty block response; an empty or missing response
     * keeps the earlier value.
     */
    private var blockTagModel: TagModel? = null
    private var progressDialog: NetworkLoadingDialog? = null
    /**
     * Local image for the pending share, set before sendShareMsg posts the message that reads its
     * path.
     */
    internal var shareFile: File? = null
    /**
     * Runs on the looper of the thread that builds the fragment, so a share started from a
     * download callback is handled on that thread. msg.what is the share position, 0 or 1, from
     * doShare.
     */
    private val handler = Handler(Handler.Callback { msg ->
        progressDialog?.close()
        val houseModel = msg.obj as HouseModel
        // Position 0 uses the block name, a newline and the summary from getShareContent as the
        // extra text; position 1 uses only the block name.
        var content = if (msg.what == 0) "${houseModel.blockshowname}\n" + getShareContent(houseModel) else houseModel.blockshowname
        SendWeixin.sendWeixinLocalPic(context, getShareContent(houseModel), houseModel.shareUrl, content, shareFile?.path, msg.what == 0)
    })
    /**
     * Subscription to UpdateModel events; disposed in onDestroy.
     */
    private var editDisposable: Disposable? = null

    /**
     * Fetches only the block list; both branches of its observer call onRefreshList, so each load
     * also reloads page 1 of the houses.
     */
    override fun loadData() {
        viewModel.getBlockList(EmptyRequest())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getString with a default returns "" when a key is missing or holds null, as
            // newInstance does for a null label.
            tabParam = it.getString(TAB_PARAM, "")
            stateParam = it.getString(STATE_PARAM, "")
            labelParam = it.getString(LABEL_PARAM, "")
        }
        // Must be set before initSelector calls getTags.
        house = CommonParams.configResponse.house
    }

    private fun getHouseList() {
        // Posted to the swipe layout so the refresh indicator and request start after the view's
        // pending layout work.
        swipe_index.post {
            swipe_index.isRefreshing = true
            val request = HouseModelRequest()
            request.tab = tabParam
            // Sale and rent use separate fields for price and label filters; the other filters
            // share fields.
            if (tabParam == "sell") { //售房
                request.price = HouseUtils.getTagId(priceList)
                request.labelType = HouseUtils.getTagId(labelList)
            } else { //租房
                request.rentprice = HouseUtils.getTagId(priceList)
                request.rentlabelType = HouseUtils.getTagId(labelList)
            }
            //通用
            request.extendtype = HouseUtils.getTagId(extendList)
            request.blockid = HouseUtils.getTagId(blockIdList)
            request.buildarea = HouseUtils.getTagId(areaList)
            // The state from the arguments is sent as-is, so this fragment lists only houses in
            // that state.
            request.esta = stateParam
            request.infotype = HouseUtils.getTagId(houseTypeList)
            request.roomtype = HouseUtils.getTagId(roomTypeList)
            // The request sends page and page size as strings, e.g. page 3 with size 10 becomes
            // "3" and "10".
            request.pageNum = mPageNum.toString()
            request.page = mPage.toString()
            viewModel.getHouseList(request)
        }
    }

    /**
     * Builds filters and the list before the ViewModel is created; neither step uses viewModel.
     * Then it registers one observer per response stream and the RxBus subscription.
     */
    override fun initParams() {
        initSelector()
        initView()
        viewModel = ViewModelProviders.of(this).get(HouseViewModel::class.java)
        viewModel.houseModelResponse?.observe(this, object : BaseObserver2<HouseModelResponse>() {
            override fun onError(tResource: Resource<HouseModelResponse>?) {
                swipe_index.isRefreshing = false
                // A failed load-more undoes the increment from the bottom refresh, so the next
                // attempt asks for the same page again.
                if (mPage > 1) {
                    mPage--
                }
                LogUtils.dTag(TAG, "get-house_list error:${tResource?.exception?.message}")
            }

            override fun onSucess(tResource: Resource<HouseModelResponse>?) {
                swipe_index.isRefreshing = false
                val data = tResource?.data?.data
                setData(data)
            }
        })
        // The block response holds separate sale and rent lists, each split into valid and novalid
        // entries; tabParam and stateParam pick one of four.
        viewModel.blockResponse?.observe(this, object : BaseObserver2<GetBlockResponse>() {
            override fun onError(tResource: Resource<GetBlockResponse>?) {
                LogUtils.dTag(TAG, "get-block_list error:${tResource?.exception?.message}")
                onRefreshList()
            }

            override fun onSucess(tResource: Resource<GetBlockResponse>?) {
                var valids: List<Tag_val>? = null

                if (tabParam == "sell") {
                    valids = if (stateParam == "1") {
                        tResource?.data?.sellBlock?.valid
                    } else {
                        tResource?.data?.sellBlock?.novalid
                    }
                } else {
                    valids = if (stateParam == "1") {
                        tResource?.data?.rentBlock?.valid
                    } else {
                        tResource?.data?.rentBlock?.novalid
                    }
                }
                // The tag model is replaced only when the chosen list is non-empty; otherwise
                // getBlockTag falls back to an empty "blockid" tag.
                if (valids != null && valids.isNotEmpty()) {
                    blockTagModel = getTagModel("blockid", "选择小区", valids)
                }
                // The house list reloads whether or not block options arrived.
                onRefreshList()
            }
        })
        // A single observer serves activate, delete, invalid and refresh; it tells them apart only
        // through optionType, set in doHouseOption.
        viewModel.houseOptionResponse?.observe(this, object : BaseObserver2<AllInfoListResponse<HouseOptionResponse>>(context as AppCompatActivity) {
            override fun onSucess(tResource: Resource<AllInfoListResponse<HouseOptionResponse>>?) {
                ToastUtils.showShort(tResource?.data?.message)
                updateHomeData()
                // Asks other screens to refresh via REFRESH_HOME_DATA, then updates this list
                // locally from the returned ids without a new request.
                doOptionResponse(tResource?.data?.data)
            }

            override fun onError(tResource: Resource<AllInfoListResponse<HouseOptionResponse>>?) {
                LogUtils.dTag(TAG, "house-option error:${tResource?.exception?.message}")
            }
        })
        // After adding or cancelling a tag, the home data is refreshed and page 1 is fetched again
        // so the tag state shows.
        viewModel.addTagResponse?.observe(this, object : BaseObserver2<AllInfoResponse<TagOptionResponse>>(context as AppCompatActivity) {
            override fun onSucess(tResource: Resource<AllInfoResponse<TagOptionResponse>>?) {
                ToastUtils.showShort(tResource?.data?.message)
                updateHomeData()
                onRefreshList()
            }

            override fun onError(tResource: Resource<AllInfoResponse<TagOptionResponse>>?) {

            }
        })
        viewModel.cancelTagResponse?.observe(this, object : BaseObserver2<AllInfoResponse<TagOptionResponse>>(context as AppCompatActivity) {
            override fun onSucess(tResource: Resource<AllInfoResponse<TagOptionResponse>>?) {
                ToastUtils.showShort(tResource?.data?.message)
                updateHomeData()
                onRefreshList()
            }

            override fun onError(tResource: Resource<AllInfoResponse<TagOptionResponse>>?) {

            }
        })
        // Uses a fixed success text if the response has no message.
        viewModel.changePriceResponse?.observe(this, object : BaseObserver2<AllInfoResponse<EmptyResponse>>(context as AppCompatActivity) {
            override fun onSucess(tResource: Resource<AllInfoResponse<EmptyResponse>>?) {
                ToastUtils.showShort(tResource?.data?.message ?: "调价成功")
                updateHomeData()
                onRefreshList()
            }

            override fun onError(tResource: Resource<AllInfoResponse<EmptyResponse>>?) {

            }
        })
        // Events are observed on the main thread, since every branch touches views.
        editDisposable = RxBus.getDefault().toObservable(UpdateModel::class.java).observeOn(AndroidSchedulers.mainThread()).doOnNext { updateModel ->
            when (updateModel.type) {
                UpdateModel.UpdateType.UPDATE_HOUSE_EDIT -> { //编辑按钮处理
                    onEditPressed(updateModel.isShow)
                }
                UpdateModel.UpdateType.REFRESH_HOUSE_LIST -> { //刷新房源列表
                    onRefreshList()
                }
                // The all-select listener in showEditSheet posts this type, so this subscription
                // reacts to that change too.
                UpdateModel.UpdateType.UPDATE_EDIT_SHEET_STATE -> { //改变全选按钮的状态
                    checkBottomBtnState()
                }
                else ->{}
            }
        }.subscribe()
    }

    /**
     * Works on a copy of houseList and then swaps it in. Each returned id hits at most the first
     * matching row, and breaking right after a removal keeps the index loop from running past the
     * shortened list.
     */
    private fun doOptionResponse(data: List<HouseOptionResponse>?) {
        val list = mutableListOf<HouseModel>()
        houseList?.forEach {
            list.add(it)
        }
        // An unknown or null optionType leaves the copy unchanged, but the adapter and empty state
        // are still refreshed.
        when (optionType) {
            "active", "delete", "invalid" -> { //激活、删除、失效
                data?.forEach { houseOptionResponse ->
                    for (i in 0 until list.size) {
                        if (houseOptionResponse.id == list[i].id) {
                            list.remove(list[i])
                            break
                        }
                    }
                }
            }
            "refresh" -> {
                data?.forEach { houseOptionResponse ->
                    for (i in 0 until list.size) {
                        if (houseOptionResponse.id == list[i].id) {
                            // A refreshed house stays listed but is unchecked, so it drops out of
                            // the current selection.
                            list[i].isChecked = false//刷新也设置成false
                            break
                        }
                    }
                }
            }
        }
        this.houseList = list
        adapter.list = this.houseList
        adapter.notifyDataSetChanged()
        showNullUI()
        // Button states are rechecked only in edit mode, since the bottom bar is hidden otherwise.
        if (bottom_layout.visibility == View.VISIBLE) {
            checkBottomBtnState()
        }
    }

    /**
     * Posts REFRESH_HOME_DATA on the bus so subscribers can reload; this fragment's own
     * subscription has no branch for that type.
     */
    private fun updateHomeData() {
        val updateModel = UpdateModel().apply {
            type = UpdateModel.UpdateType.REFRESH_HOME_DATA
        }
        RxBus.getDefault().post(updateModel)
    }

    /**
     * With no rows chosen, it also unchecks all-select; if the box was checked, its listener then
     * clears every row and sets isAllSelected to false.
     */
    private fun checkBottomBtnState() {
        if (adapter.getChooseHouse().size > 0) {
            bottom_layout.findViewById<TextView>(R.id.tv_delete).isEnabled = true
            bottom_layout.findViewById<TextView>(R.id.tv_invalid).isEnabled = true
        } else {
            bottom_layout.findViewById<CheckBox>(R.id.cb_all_select).isChecked = false
            bottom_layout.findViewById<TextView>(R.id.tv_delete).isEnabled = false
            bottom_layout.findViewById<TextView>(R.id.tv_invalid).isEnabled = false
        }
    }

    /**
     * Pulling at the bottom loads the next page and pulling at the top reloads page 1; both go
     * through getHouseList with the updated mPage.
     */
    private fun initView() {
        swipe_index.direction = SwipyRefreshLayoutDirection.BOTH
        swipe_index.setOnRefreshListener { direction ->
            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                mPage++
                getHouseList()
            } else {
                mPage = 1
                getHouseList()
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.setHasFixedSize(true)
        houseList = mutableListOf()
        // The adapter starts outside edit mode; onEditPressed switches it later.
        adapter = HouseActivateAdapter(tabParam, houseList, false, this)
        recycler_view.adapter = adapter
    }

    /**
     * Page 1 replaces the list, even with null, which showNullUI then shows as empty. Later pages
     * append, and an empty later page only shows a toast, so the list stays as it was.
     */
    private fun setData(data: MutableList<HouseModel>?) {
        // Matching each new row to isAllSelected lets rows loaded in "select all" mode arrive
        // checked.
        data?.forEach { houseModel ->
            houseModel.isChecked = isAllSelected //设置默认选择状态和全选一致
        }
        if (mPage > 1) {
            if (data != null && data.isNotEmpty()) {
                houseList?.addAll(data)
            } else {
                ToastUtils.showLong("暂无更多房源")
            }
        } else {
            this.houseList = data
        }
        adapter.list = this.houseList
        adapter.notifyDataSetChanged()
        showNullUI()
        //保证第一次请求和刷新都是滑动到顶部
        if (mPage == 1) {
            recycler_view.smoothScrollToPosition(0)
        }
    }

    /**
     * Toggles the empty view and posts UPDATE_EDIT_STATE with isShow true only when rows exist.
     * With rows, isEdit repeats the current bottom bar state, so onEditPressed keeps edit mode as
     * it was.
     */
    private fun showNullUI() {
        val updateModel = UpdateModel().apply {
            type = UpdateModel.UpdateType.UPDATE_EDIT_STATE
        }
        no_data_layout.visibility = if (houseList?.isNotEmpty() == true) {
            updateModel.isShow = true
            updateModel.isEdit = bottom_layout.visibility == View.VISIBLE
            View.GONE
        } else {
            updateModel.isShow = false
            View.VISIBLE
        }
        onEditPressed(updateModel.isEdit)
        RxBus.getDefault().post(updateModel)
    }

    /**
     * Returns early on an empty selection. If any chosen house has is_cpt "1", the message
     * switches to the "extend" variant; isMultiOption picks the batch or single text. The request
     * is sent only after confirming.
     */
    override fun onInvalid(view: View, houseModels: ArrayList<HouseModel>, isMultiOption: Boolean) {
        if (houseModels.size <= 0) {
            return
        }
        var cpt = false
        // Stops at the first is_cpt "1"; e.g. values "0","1","0" give cpt true after the second
        // item.
        for (i in 0 until houseModels.size) {
            if (houseModels[i].is_cpt == "1") {
                cpt = true
                break
            } else {
                cpt = false
            }
        }
        val message = if (isMultiOption) {
            if (cpt) {
                getString(R.string.batch_invalid_extend_house)
            } else {
                getString(R.string.batch_invalid_house)
            }
        } else {
            if (cpt) {
                getString(R.string.invalid_extend_house)
            } else {
                getString(R.string.invalid_house)
            }
        }
        val instanceByChoice = ChoiceDialog.getInstanceByChoice(message, "确定", "取消")
        instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
            override fun onPos() {
                doHouseOption("invalid", houseModels)
            }
        })
        instanceByChoice.show(activity)
    }

    /**
     * Same confirm-then-send flow as onInvalid, without the is_cpt check; confirming sends the
     * "active" operation.
     */
    override fun onActivate(view: View, houseModels: ArrayList<HouseModel>, isMultiOption: Boolean) {
        if (houseModels.size <= 0) {
            return
        }
        val message = if (isMultiOption) {
            getString(R.string.batch_activate_house)
        } else {
            getString(R.string.activate_house)
        }
        val instanceByChoice = ChoiceDialog.getInstanceByChoice(message, "确定", "取消")
        instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
            override fun onPos() {
                doHouseOption("active", houseModels)
            }
        })
        instanceByChoice.show(activity)
    }

    /**
     * Mirrors onInvalid: the is_cpt and batch flags choose among four messages, and confirming
     * sends "delete".
     */
    private fun onDelete(view: View, houseModels: ArrayList<HouseModel>, isMultiOption: Boolean) {
        if (houseModels.size <= 0) {
            return
        }
        var cpt = false
        for (i in 0 until houseModels.size) {
            if (houseModels[i].is_cpt == "1") {
                cpt = true
                break
            } else {
                cpt = false
            }
        }
        val message = if (isMultiOption) {
            if (cpt) {
                getString(R.string.batch_delete_extend_house)
            } else {
                getString(R.string.batch_delete_house)
            }
        } else {
            if (cpt) {
                getString(R.string.delete_extend_house)
            } else {
                getString(R.string.delete_house)
            }
        }
        val instanceByChoice = ChoiceDialog.getInstanceByChoice(message, "确定", "取消")
        instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
            override fun onPos() {
                doHouseOption("delete", houseModels)
            }
        })
        instanceByChoice.show(activity)
    }

    /**
     * Opens the sale or rent release screen for this house with its request code; results are
     * handled outside this file.
     */
    override fun onEdit(view: View, houseModel: HouseModel) {
        if (tabParam == "sell") {
            ReleaseSaleActivity.startForResult(requireContext(), houseModel, CommonParams.REQUEST_CODE_FOR_RELEASE_SELL)
        } else {
            ReleaseRentActivity.startForResult(requireContext(), houseModel, CommonParams.REQUEST_CODE_FOR_RELEASE_RENT)
        }
    }

    /**
     * Runs the refresh right away, without a confirm dialog.
     */
    private fun onRefresh(view: View, houseModels: ArrayList<HouseModel>) {
        doHouseOption("refresh", houseModels)
    }

    override fun onMoreOperation(view: View, houseModel: HouseModel) {
        showMoreDialog(view, houseModel)
    }

    /**
     * 激活、刷新、失效、删除
     */
    private fun doHouseOption(type: String?, houseModels: ArrayList<HouseModel>) {
        optionType = type
        val ids = getOptionIds(houseModels)
        // An empty id string sends nothing; optionType is still updated before that check.
        if (!TextUtils.isEmpty(ids)) {
            val request = HouseOptionRequest()
            request.tab = tabParam
            request.type = type ?: ""
            request.ids = ids!!
            viewModel.houseOption(request)
        }
    }

    /**
     * Joins ids with commas and cuts off the last one; e.g. ids 12 and 34 build "12,34,", the last
     * comma is at index 5, and substring(0, 5) gives "12,34".
     */
    private fun getOptionIds(houseModels: ArrayList<HouseModel>): String? {
        if (houseModels.isEmpty()) {
            return ""
        }
        val buffer = StringBuilder()
        houseModels.forEach { houseModel ->
            buffer.append(houseModel.id)
            buffer.append(",")
        }
        val ids = buffer.toString()
        val lastIndexOf = buffer.lastIndexOf(",")
        return ids.substring(0, lastIndexOf)
    }

    /**
     * Opens the detail screen with request code 110 for this tab and house id.
     */
    override fun onItemClick(view: View, houseModel: HouseModel) {
        SecondHouseDetailActivity.startForResult(requireContext(), tabParam, houseModel.id, 110)
    }



    /**
     * ********************** showMoreDialog ********************
     */
    private fun showMoreDialog(view: View, houseModel: HouseModel) {
        //更多操作自定义控件
        val contentView = LayoutInflater.from(view.context)
                .inflate(R.layout.more_choice_sheet_layout, null, false)
        //ActionSheet创建
        val customActionSheetFragment = ActionSheetFactory.createCustomActionSheetFragment(context as FragmentActivity,
                "", "", -1, "", -1,
                "", -1, true, contentView,
                {}, {})
        contentView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        // The share row shows only when stateParam is "1"; the menu items come from HouseUtils
        // based on tab, state and house.
        contentView.findViewById<LinearLayout>(R.id.share_layout).visibility = if (stateParam == "1") View.VISIBLE else View.GONE
        // Each choice closes the sheet first, then runs its action for the same house.
        contentView.findViewById<RecyclerView>(R.id.recycler_view).adapter = MoreChoiceAdapter(HouseUtils.getMenuItems(tabParam, stateParam, houseModel), object : MoreChoiceAdapter.OnChoiceListener {
            override fun choice(choice: ChoiceModel, position: Int) {
                customActionSheetFragment.dismiss()
                doMoreChoice(choice, houseModel)
            }
        })
        contentView.findViewById<RecyclerView>(R.id.recycler_view_share).layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        // The share menu passes only the position to doShare, so the order of
        // HouseUtils.getShareMenu must match doShare's branches.
        contentView.findViewById<RecyclerView>(R.id.recycler_view_share).adapter = MoreChoiceAdapter(HouseUtils.getShareMenu(), object : MoreChoiceAdapter.OnChoiceListener {
            override fun choice(choice: ChoiceModel, position: Int) {
                customActionSheetFragment.dismiss()
                doShare(houseModel, position)
            }
        })
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            customActionSheetFragment.dismiss()
        }
    }

    /**
     * Positions 0 and 1 go through the image download path; 2 shares the remote image path
     * directly; 3 opens the poster screen; 4 copies the share URL. Other positions do nothing.
     */
    private fun doShare(houseModel: HouseModel, position: Int) {
        when {
            (position == 0 || position == 1) -> getShareImage(houseModel, position)
            position == 2 -> SendQQUtils.shareQQ(context, houseModel.imagePath, houseModel.blockshowname, getShareContent(houseModel), houseModel.shareUrl, false)
            position == 3 -> SecondHousePosterActivity.start(requireContext(), houseModel)
            position == 4 -> {
                copyUrl(houseModel.shareUrl)
                ToastUtils.showLong(R.string.house_url_is_already_copy)
            }
        }
    }

    /**
     * Maps choice ids to actions; single-item actions wrap the house in a one-element list, so the
     * batch code paths are reused. Unknown ids are ignored.
     */
    private fun doMoreChoice(choice: ChoiceModel, houseModel: HouseModel) {
        when(choice.choiceId) {
            "edit" -> onEdit(requireView(), houseModel)
            "active" -> onActivate(requireView(), arrayListOf(houseModel), false)
            "refresh" -> onRefresh(requireView(), arrayListOf(houseModel))
            "delete" -> onDelete(requireView(), arrayListOf(houseModel), false)
            "invalid" -> onInvalid(requireView(), arrayListOf(houseModel), false)
            "price_set" -> priceAdjustment(houseModel)
            "push_tag" -> {
                // istag "1" means the tag is set, so the dialog offers to cancel it; any other
                // value offers to add it. Both responses reload page 1.
                if (houseModel.istag == "1") {
                    val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否取消急推标签", "确定", "取消")
                    instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                        override fun onPos() {
                            viewModel.cancelTag(houseModel.id, tabParam)
                        }
                    })
                    instanceByChoice.show(context as FragmentActivity)
                } else {
                    val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否设置急推标签", "确定", "取消")
                    instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                        override fun onPos() {
                            viewModel.addTag(houseModel.id, tabParam)
                        }
                    })
                    instanceByChoice.show(context as FragmentActivity)
                }
            }
        }
    }

    /**
     * Shows the current price, updates the hint text as the bar moves, and sends the chosen value
     * only on confirm; closing the sheet sends nothing.
     */
    private fun priceAdjustment(houseModel: HouseModel) {
        //自定义内容
        val contentView = LayoutInflater.from(requireView().context).inflate(R.layout.price_range_layout, null, false)
        //ActionSheet底部弹出框创建
        val customActionSheetFragment = ActionSheetFactory.createCustomActionSheetFragment(context as FragmentActivity,
                "", "", -1, "", -1,
                "", -1, true, contentView,
                {}, {})
        contentView.findViewById<TextView>(R.id.tv_price).text = houseModel.price_num
        contentView.findViewById<PriceSeekBar>(R.id.range_price).setOnSeekBarChangeListener(object : PriceSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: PriceSeekBar?, progress: Int, fromUser: Boolean) {
                // Progress 0 shows the restore hint; any other value shows the reduction amount,
                // e.g. 5 gives "下调5".
                if (progress == 0) {
                    contentView.findViewById<TextView>(R.id.tv_price_prompt).text = "恢复原价格"
                } else {
                    contentView.findViewById<TextView>(R.id.tv_price_prompt).text = "下调${progress}"
                }
            }
            override fun onStartTrackingTouch(seekBar: PriceSeekBar?) {}
            override fun onStopTrackingTouch(seekBar: PriceSeekBar?) {}
        })
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            customActionSheetFragment.dismiss()
        }
        contentView.findViewById<TextView>(R.id.tv_ensure).setOnClickListener {
            customActionSheetFragment.dismiss()
            val value = contentView.findViewById<PriceSeekBar>(R.id.range_price).progress
            // The progress is sent as its number, so 5 is sent as "5", and 0 restores the original
            // price.
            viewModel.changePrice(houseModel.id, value.toString())
        }
    }

    /**
     * Puts the URL on the system clipboard as plain text with no label.
     */
    private fun copyUrl(shareUrl: String?) {
        val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText(null, shareUrl)
        clipboardManager.setPrimaryClip(clipData)
    }

    /**
     * ********************** 微信朋友圈、微信好友分享 ********************
     */

    private fun getShareContent(houseModel: HouseModel): String? {
        // Builds a summary joined by "|"; e.g. for one of the three listed types with room "A",
        // area "B", floor "C" and an empty price, it builds "A|B|C|" and the trailing "|" is then
        // removed to give "A|B|C".
        val content = StringBuilder()
        // Room type is only included for the three listed info types.
        if ((houseModel.infoType == "住宅" || houseModel.infoType == "公寓" || houseModel.infoType == "别墅") && !TextUtils.isEmpty(houseModel.roomType)) {
            content.append(houseModel.roomType + "|")
        }
        if (!TextUtils.isEmpty(houseModel.buildarea)) {
            content.append(houseModel.buildarea + "|")
        }
        if (houseModel.infoType != "车库车位") { //车库车位不显示楼层信息
            if (!TextUtils.isEmpty(houseModel.buildingfloor)) {
                content.append(houseModel.buildingfloor + "|")
            }
        }
        if (!TextUtils.isEmpty(houseModel.price)) {
            content.append(houseModel.price)
        }
        var shareContent = content.toString()
        // Removes a trailing separator that an empty price would leave.
        if (shareContent.endsWith("|")) {
            shareContent = shareContent.substring(0, shareContent.length - 1)
        }
        return shareContent
    }

    /**
     * Caches by file name under InitParams.IMAGE_PATH and downloads only when that file is
     * missing; either way the share goes through sendShareMsg.
     */
    private fun getShareImage(houseModel: HouseModel, what: Int) {
        //图片分享
        val imagePath = houseModel.imagePath
        var shareImagePath: String
        // A query string is removed before taking the name; e.g. "a/b/pic.jpg?x=1" becomes
        // "a/b/pic.jpg" and then the file "pic.jpg".
        val file = if (imagePath.contains("?")) {
            val index = imagePath.indexOf("?")
            shareImagePath = imagePath.substring(0, index)
            File(InitParams.IMAGE_PATH + File.separator + shareImagePath.substring(shareImagePath.lastIndexOf("/")+1))
        } else {
            File(InitParams.IMAGE_PATH + File.separator + imagePath.substring(imagePath.lastIndexOf("/")+1))
        }
        if (file.exists()) {
            shareFile = file
            sendShareMsg(houseModel, what)
        } else {
            // The loading dialog is closed by the handler on success or by onError here.
            progressDialog = NetworkLoadingDialog.getInstance()
            progressDialog?.show(context as AppCompatActivity)
            OKHttpHelper.getInstance().okHttpUtils.asyncDownload(imagePath, InitParams.IMAGE_PATH, object : OKHttpUtils.RequestListener {
                override fun onStart() {}

                override fun onSuccess(string: String?) {
                    // The downloaded file's path comes from the callback string, so the share uses
                    // the file actually written.
                    shareFile = File(string)
                    sendShareMsg(houseModel, what)
                }

                override fun onError() {
                    progressDialog?.close()
                }
            }, null)
        }
    }

    /**
     * Wraps the house and share position in a Message so the handler callback runs the share.
     */
    internal fun sendShareMsg(houseModel: HouseModel, what: Int) {
        val message = Message()
        message.what = what
        message.obj = houseModel
        handler.sendMessage(message)
    }
    /****************** 构造标签****************/
    internal fun getTags(): TagModel {
        // Builds the label filter from sale or rent config; filter_tag_val carries the current
        // selection so the popup can show it, and type "1" routes its result to the label and
        // extend lists.
        val tagModel = if (tabParam == "sell") { //售房
            val labelType = house.labelType
            getTagModel(labelType.tag_key, labelType.tag_name, labelType.tag_val)
        } else { //租房
            val rentLabelType = house.rentlabelType
            getTagModel(rentLabelType.tag_key, rentLabelType.tag_name, rentLabelType.tag_val)
        }
        tagModel.filter_tag_val = labelList
        tagModel.filter_type = "1"
        return tagModel
    }

    /**
     * 扩展筛选项，无可选项时返回null
     */
    internal fun getExtendTag(): TagModel? {
        // Same as getTags but for extend options; with no options it returns null, so the caller
        // gets no second group.
        val tagModel = if (tabParam == "sell") {
            val extendtype = CommonParams.configResponse.house.extendtype
            getTagModel(extendtype.tag_key, extendtype.tag_name, extendtype.tag_val)
        } else {
            val extendtype = CommonParams.configResponse.house.rentextendtype
            getTagModel(extendtype.tag_key, extendtype.tag_name, extendtype.tag_val)
        }
        // Filters are built only after tag_val was set from config by getTagModel.
        if (tagModel.tag_val == null || tagModel.tag_val!!.size == 0) {
            return null
        }
        tagModel.filter_tag_val = extendList
        tagModel.filter_type = "1"
        return tagModel
    }


    /**
     * Falls back to an empty "blockid" tag with no options when no block response has filled it;
     * type "2" routes the result to blockIdList.
     */
    internal fun getBlockTag(): TagModel? {
        if (blockTagModel == null) {
            blockTagModel = TagModel()
            blockTagModel!!.tag_key = "blockid"
            blockTagModel!!.tag_name = "选择小区"
        }
        blockTagModel!!.filter_tag_val = blockIdList
        blockTagModel!!.filter_type = "2"
        return blockTagModel
    }

    /**
     * Info type filter from shared config; type "3" writes the result to houseTypeList.
     */
    internal fun getInfoTypeTag(): TagModel? {
        val infotype = house.infotype
        val tagModel = getTagModel(infotype.tag_key, infotype.tag_name, infotype.tag_val)
        tagModel.filter_tag_val = houseTypeList
        tagModel.filter_type = "3"
        return tagModel
    }

    /**
     * Room type, price and area all use type "4"; doFilter and noLimit treat these three as one
     * popup's three groups.
     */
    internal fun getRoomTypeTag(): TagModel? {
        val roomType = house.roomtype
        val tagModel = getTagModel(roomType.tag_key, roomType.tag_name, roomType.tag_val)
        tagModel.filter_tag_val = roomTypeList
        tagModel.filter_type = "4"
        return tagModel
    }

    /**
     * Price options come from sale or rent config depending on the tab.
     */
    internal fun getPriceTag(): TagModel? {
        val tagModel = if (tabParam == "sell") {
            val price = house.price
            getTagModel(price.tag_key, price.tag_name, price.tag_val)
        } else {
            val rentPrice = house.rentprice
            getTagModel(rentPrice.tag_key, rentPrice.tag_name, rentPrice.tag_val)
        }
        tagModel.filter_tag_val = priceList
        tagModel.filter_type = "4"
        return tagModel
    }

    internal fun getBuildAreaTag(): TagModel? {
        val buildSize = house.buildarea
        val tagModel = getTagModel(buildSize.tag_key, buildSize.tag_name, buildSize.tag_val)
        tagModel.filter_tag_val = areaList
        tagModel.filter_type = "4"
        return tagModel
    }

    /**
     * Converts config entries into FilterModels keyed by tag_id as a string; initSelector compares
     * labelParam against these keys.
     */
    private fun getTagModel(tagKey: String, tagName: String, tagValues: List<Tag_val>): TagModel {
        val filterTagVal = ArrayList<FilterModel>()
        tagValues.forEach {
            val model = FilterModel()
            model.key = it.tag_id.toString()
            model.value = it.tag_name
            filterTagVal.add(model)
        }
        return TagModel().apply {
            this.tag_key = tagKey
            this.tag_name = tagName
            this.tag_val = filterTagVal
        }
    }

    /**
     * *********************** 筛选处理部分 ******************************
     */

    override fun onResetClick(view: View) {

    }

    /**
     * Turning edit mode off unchecks all-select and every row, so no selection survives into the
     * next edit session.
     */
    private fun onEditPressed(isEdit: Boolean) {
        if (isEdit) {
            bottom_layout.visibility = View.VISIBLE
            showEditSheet()
        } else {
            cb_all_select.isChecked = false
            houseList?.forEach { houseModel ->
                houseModel.isChecked = false
            }
            bottom_layout.visibility = View.GONE
        }
        adapter.isEdit = isEdit
        adapter.notifyDataSetChanged()
    }
    /**
     * Always restarts at page 1, so filters and operations never append to an old page.
     */
    private fun onRefreshList() {
        mPage = 1
        getHouseList()
    }

    /**
     * 全选、
     * 失效、删除
     */
    private fun showEditSheet() {
        // Sets button states first, then wires the listeners; the listeners are set again each
        // time edit mode turns on.
        checkBottomBtnState()
        // Applies the checkbox state to all loaded rows and stores it in isAllSelected so later
        // pages match.
        bottom_layout.findViewById<CheckBox>(R.id.cb_all_select).setOnCheckedChangeListener { _, isChecked ->
            houseList?.forEach {
                it.isChecked = isChecked
            }
            isAllSelected = isChecked
            adapter.list = houseList
            adapter.notifyDataSetChanged()
            val updateModel = UpdateModel()
            updateModel.type = UpdateModel.UpdateType.UPDATE_EDIT_SHEET_STATE
            RxBus.getDefault().post(updateModel)
        }
        val instance = AppConfig.getInstance()
        val userInfo = instance.getUserInfo()
        val cityCode = userInfo.getU_cityCode()
        // The label and the click branch below must agree: state "1" gives refresh except for city
        // "nj" with sale, which gives delete; other states give delete.
        bottom_layout.findViewById<TextView>(R.id.tv_delete).text = (if (stateParam == "1") {
            if (cityCode == "nj" && tabParam == "sell") { //南京售房只有删除
                "删除"
            } else {
                "刷新"
            }
        } else {
            "删除"
        })
        bottom_layout.findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            val chooseHouse = adapter.getChooseHouse()
            if (chooseHouse == null || chooseHouse.isEmpty()) {
                return@setOnClickListener
            }
            // Delete goes through the confirm dialog; refresh is sent right away.
            if (stateParam == "1") {
                if (cityCode == "nj") {
                    if (tabParam == "sell") {
                        onDelete(it, chooseHouse, true)
                    } else {
                        doHouseOption("refresh", chooseHouse)
                    }
                } else {
                    doHouseOption("refresh", chooseHouse)
                }
            } else {
                onDelete(it, chooseHouse, true)
            }
        }
        bottom_layout.findViewById<TextView>(R.id.tv_invalid).text = if (stateParam == "1") "失效" else "激活"
        // There is no empty check here, but onInvalid and onActivate return early on an empty
        // list.
        bottom_layout.findViewById<TextView>(R.id.tv_invalid).setOnClickListener {
            val chooseHouse = adapter.getChooseHouse()
            if (stateParam == "1") {
                onInvalid(bottom_layout, chooseHouse, true)
            } else {
                onActivate(bottom_layout, chooseHouse, true)
            }
        }
    }
    /**
     * 弹出选择框确定操作处理
     */
    override fun onOkClick(view: View, filter1: TagModel, filter2: TagModel?, filter3: TagModel?) {
        // A group counts as chosen only with a non-null, non-empty list; a missing second or third
        // group counts as not chosen.
        val isFilter = if (filter1.filter_tag_val != null && filter1.filter_tag_val!!.size > 0) true else false
        val isFilter2 = if (filter2 != null) {
            if (filter2.filter_tag_val != null && filter2.filter_tag_val!!.size > 0) {
                true
            } else {
                false
            }
        } else {
            false
        }
        val isFilter3 = if (filter3 != null) {
            if (filter3.filter_tag_val != null && filter3.filter_tag_val!!.size > 0) {
                true
            } else {
                false
            }
        } else {
            false
        }
        // If nothing is chosen in any group, that popup's filters are cleared instead of set.
        if (!isFilter && !isFilter2 && !isFilter3) { //都没有选择
            noLimit(filter1.filter_type)
        } else {
            doFilter(filter1.filter_type, filter1.filter_tag_val, filter2?.filter_tag_val, filter3?.filter_tag_val)
        }
    }

    /**
     * 选择处理
     * @param filterType
     * @param chooseFilter1
     * @param chooseFilter2
     * @param chooseFilter3
     */
    private fun doFilter(filterType: String?, chooseFilter1: ArrayList<FilterModel>?, chooseFilter2: ArrayList<FilterModel>?, chooseFilter3: ArrayList<FilterModel>?) {
        // Stores the chosen lists for the popup's type and marks its header as selected. For types
        // "1" and "4", a null second or third group replaces the earlier list with null.
        when (filterType) {
            "1" -> {
                setSelectedState(tv_choose1, iv_choose1)
                this.labelList = chooseFilter1
                this.extendList = chooseFilter2
            }

            "2" -> {
                setSelectedState(tv_choose2, iv_choose2)
                this.blockIdList = chooseFilter1
            }

            "3" -> {
                setSelectedState(tv_choose3, iv_choose3)
                this.houseTypeList = chooseFilter1
            }

            "4" -> {
                setSelectedState(tv_choose4, iv_choose4)
                this.roomTypeList = chooseFilter1
                this.priceList = chooseFilter2
                this.areaList = chooseFilter3
            }
        }
        // The popup counts as closed, then page 1 reloads with the new filters.
        mCurrentFilter = "0"
        onRefreshList()
    }


    /**
     * 无限制
     * @param filterType
     */
    private fun noLimit(filterType: String?) {
        // Clears the stored lists in place instead of replacing them, and resets that popup's
        // header to normal.
        when (filterType) {
            "1" -> {
                setNormalState(tv_choose1, iv_choose1)
                labelList?.clear()
                extendList?.clear()
            }

            "2" -> {
                setNormalState(tv_choose2, iv_choose2)
                blockIdList?.clear()
            }

            "3" -> {
                setNormalState(tv_choose3, iv_choose3)
                houseTypeList?.clear()
            }

            "4" -> {
                setNormalState(tv_choose4, iv_choose4)
                roomTypeList?.clear()
                priceList?.clear()
                areaList?.clear()
            }
        }
        mCurrentFilter = "0"
        onRefreshList()
    }


    private fun setNormalState(tvChoose: TextView, iv: ImageView) {
        tvChoose.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_common_404040))
        iv.setImageResource(R.mipmap.ic_filter_arrow_down)
    }

    private fun setSelectedState(tvChoose: TextView, iv: ImageView) {
        tvChoose.setTextColor(ContextCompat.getColor(requireContext(), R.color.bule_009dff))
        iv.setImageResource(R.mipmap.ic_filter_arrow_bottom_blue)
    }

    /**
     * 设置弹框打开状态和统一处理
     * @param tvChoose
     * @param iv
     */
    internal fun setPopOpenState(tvChoose: TextView, iv: ImageView) {
        // Open style: blue text and up arrow, unlike setSelectedState's down arrow.
        tvChoose.setTextColor(ContextCompat.getColor(requireContext(), R.color.bule_009dff))
        iv.setImageResource(R.mipmap.ic_filter_arrow_top_blue)
    }

    /**
     * 设置弹框关闭状态和统一处理
     * @param filterType
     */
    internal fun setPopCloseState(filterType: String?) {
        // When a popup closes, its header shows selected if any of its stored lists has items and
        // normal otherwise; e.g. for type "4", a price selection alone keeps it blue.
        when (filterType) {
            "1" -> {
                if (isFilter(labelList) || isFilter(extendList)) { //有选择
                    setSelectedState(tv_choose1, iv_choose1)
                } else {
                    setNormalState(tv_choose1, iv_choose1)
                }
            }

            "2" -> {
                if (isFilter(blockIdList)) { //有选择
                    setSelectedState(tv_choose2, iv_choose2)
                } else {
                    setNormalState(tv_choose2, iv_choose2)
                }
            }
            "3" -> {
                if (isFilter(houseTypeList)) { //有选择
                    setSelectedState(tv_choose3, iv_choose3)
                } else {
                    setNormalState(tv_choose3, iv_choose3)
                }
            }
            "4" -> {
                if (isFilter(roomTypeList) || isFilter(priceList) || isFilter(areaList)) { //有选择
                    setSelectedState(tv_choose4, iv_choose4)
                } else {
                    setNormalState(tv_choose4, iv_choose4)
                }
            }
        }
    }

    /**
     * 判断是否有选择
     */
    private fun isFilter(filterList: ArrayList<FilterModel>?): Boolean {
        if (filterList != null && filterList.size > 0) {
            return true
        }
        return false
    }

    /**
     * 初始化筛选项
     */
    private fun initSelector() {
        // A label from the arguments is preselected by matching keys; no match leaves an empty
        // list and the header stays normal.
        if (!TextUtils.isEmpty(labelParam)) {
            labelList = ArrayList()
            val tagModel = getTags()
            tagModel.tag_val?.forEach {
                if (it.key.equals(labelParam)) {
                    labelList!!.add(it)
                }
            }
            if (labelList!!.isNotEmpty()) { //选中
                setSelectedState(tv_choose1, iv_choose1)
            }
        }
        // Each header gets its own listener built with this fragment; requireView means this must
        // run after the layout from initViews exists.
        requireView().findViewById<LinearLayout>(R.id.layout_choose1).setOnClickListener(FilterOneClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.layout_choose2).setOnClickListener(FilterTwoClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.layout_choose3).setOnClickListener(FilterThreeClickListener(this))
        requireView().findViewById<LinearLayout>(R.id.layout_choose4).setOnClickListener(FilterFourClickListener(this))
    }

    /**
     * Closes only the popup that mCurrentFilter marks and drops its reference.
     */
    internal fun dismissOtherPop() {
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

            "4" -> {
                dismissPop(popupWindow4)
                popupWindow4 = null
            }
        }
    }
    /**
     * Resets mCurrentFilter only when a popup was really showing.
     */
    internal fun dismissPop(popupWindow: PopupWindow?) {
        if (popupWindow != null && popupWindow.isShowing) {
            popupWindow.dismiss()
            mCurrentFilter = "0"
        }
    }

    /**
     * Showing the fragment again reloads blocks and then houses; hiding closes all four popups.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadData()
        } else {
            dismissPop(popupWindow1)
            dismissPop(popupWindow2)
            dismissPop(popupWindow3)
            dismissPop(popupWindow4)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the bus subscription so events stop reaching a destroyed fragment.
        editDisposable?.dispose()
        editDisposable = null
    }

    /**
     * Layout id that the base fragment inflates.
     */
    override fun initViews(): Int {
        return R.layout.fragment_house_activate
    }

    companion object {
        /**
         * Bundle keys shared by newInstance and onCreate.
         */
        private const val TAB_PARAM = "param1"
        private const val STATE_PARAM = "param2"
        private const val LABEL_PARAM = "param3"
        private const val TAG = "HouseActivateFragment"

        /**
         *
         * @param tab  售房：sell
         * @param state 在售：1
         * @param label 标签
         * @return A new instance of fragment HouseActivateFragment.
         */
        @JvmStatic
        fun newInstance(tab: String, state: String, label: String?) =
                HouseActivateFragment().apply {
                    // The tab ("sell" for sale), state ("1" for on sale) and optional label are
                    // read back in onCreate.
                    arguments = Bundle().apply {
                        putString(TAB_PARAM, tab)
                        putString(STATE_PARAM, state)
                        putString(LABEL_PARAM, label)
                    }
                }
    }
}
