/*
 * Loads home data through HomeViewModel and builds the home screen from it: a single publish entry
 * when there is one tab, a grid of management shortcuts, and a list of recent sell or rent
 * listings switched by two header tabs. Listing actions from HouseActivateAdapter callbacks and
 * the more-options sheet pass through confirmation dialogs to doHouseOption or to tag and price
 * calls on the view model, and each success observer reloads the home data. tabParam is the shared
 * state that picks the adapter mode, the request tab and the release activity. Sharing first
 * resolves a local image into shareFile, then posts a Message to handler, which sends it.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.rent.beans.HouseOptionRequest
import com.jalrarix.rent.beans.HouseOptionResponse
import com.jalrarix.rent.beans.TagOptionResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ChoiceModel
import com.jalrarix.xinfangbao.bean.HomeResponse
import com.jalrarix.xinfangbao.bean.HouseModel
import com.jalrarix.xinfangbao.bean.UpdateModel
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.qqapi.SendQQUtils
import com.jalrarix.xinfangbao.ui.activity.house.HouseManageActivity
import com.jalrarix.xinfangbao.ui.activity.house.ReleaseRentActivity
import com.jalrarix.xinfangbao.ui.activity.house.ReleaseSaleActivity
import com.jalrarix.xinfangbao.ui.activity.house.SecondHouseDetailActivity
import com.jalrarix.xinfangbao.ui.activity.house.SecondHousePosterActivity
import com.jalrarix.xinfangbao.ui.activity.house.UsageSurveyActivity
import com.jalrarix.xinfangbao.ui.adapter.HomeTabbarAdapter
import com.jalrarix.xinfangbao.ui.adapter.HouseActivateAdapter
import com.jalrarix.xinfangbao.ui.adapter.MoreChoiceAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.utils.Utils
import com.jalrarix.xinfangbao.view.PriceSeekBar
import com.jalrarix.xinfangbao.viewmodel.HomeViewModel
import com.jalrarix.xinfangbao.wxapi.SendWeixin
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.commonutils.RxBus
import com.lanberen.commonlibrary.commonutils.mainThread
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.commonlibrary.network.OKHttpHelper
import com.lanberen.commonlibrary.network.OKHttpUtils
import com.lanberen.commonlibrary.network.other.AllInfoListResponse
import com.lanberen.commonlibrary.network.other.AllInfoResponse
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.commonlibrary.params.InitParams
import com.lanberen.commonlibrary.views.FullyLinearLayoutManager
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment
import com.lanberen.nimlibrary.util.OtherUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.choose_release_type.view.*
import kotlinx.android.synthetic.main.fragment_zsb.view.*
import kotlinx.android.synthetic.main.more_choice_sheet_layout.view.*
import kotlinx.android.synthetic.main.price_range_layout.view.*
import kotlinx.android.synthetic.main.price_range_layout.view.iv_close
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Implementing HouseActivateAdapter.OnClickListener lets setNewPublishHouse pass this fragment to
 * the adapter, so item clicks, edits, invalidation, activation and more-options taps all come back
 * to the methods below.
 */
class ZSBFragment: BaseFragment(), HouseActivateAdapter.OnClickListener {

    /**
     * Created on first access and scoped to this fragment by ViewModelProviders.of(this), so
     * loadData and every observer in initParams share one HomeViewModel instance.
     */
    val vm by lazy {
        ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }

    /**
     * Holds the RxBus subscription made in initParams so that onDestroy can dispose it.
     */
    private var houseDisposable: Disposable? = null//房源更新订阅
    private var progressDialog: NetworkLoadingDialog? = null//加载框
    /**
     * Holds "sell" or "rent". The default of "sell" makes the first home load select the sell tab
     * when sell data exists. The header tab listeners update it before they rebuild the list
     * adapter.
     */
    private var tabParam = "sell"//出售或者出租的类型
    /**
     * Set by getShareImage just before sendShareMsg. It becomes null when the download fails, and
     * the handler then passes a null path to SendWeixin.
     */
    private var shareFile: File? = null//用户分享图片
    /**
     * Records which type the user asked to publish. The checkPublishResponse observer reads it to
     * choose the release activity once the server check succeeds.
     */
    private var tab: String? = null
    /**
     * Taken from the single tab of the home response and shown as the house count in the release
     * type popup.
     */
    private var publish_num = 0//可发布的房源数量

    override fun initViews() = R.layout.fragment_zsb

    /**
     * Only starts the request. The result arrives through the homeDataResonse observer registered
     * in initParams. Pull-to-refresh, every action result observer and refresh() all reload
     * through this method.
     */
    override fun loadData() {
        vm.getHomeData()
    }

    override fun initParams() {
        // A pull in either direction reloads the data. The spinner is cleared in both the success
        // and the error branch of the home data observer.
        requireView().swipy_home.setOnRefreshListener(object : SwipyRefreshLayout.OnRefreshListener {
            override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
                loadData()
            }
        })

        // The success branch rebuilds the whole screen from the response. The !! on data throws a
        // NullPointerException if a success resource arrives without data.
        vm.homeDataResonse?.observe(this, object : BaseObserver2<HomeResponse>() {
            override fun onSucess(tResource: Resource<HomeResponse>?) {
                tResource?.data!!.let { data ->
                    //只有一个tab时显示单个发布入口
                    if (data.tab.size == 1) {
                        requireView().one_picker_home.visibility = View.VISIBLE
                        // The callback records tab and calls checkPublish directly for "sell" or
                        // "rent". Any other type opens the chooseReleaseType popup, anchored on
                        // the tapped view, so the user can pick one.
                        HomeTabbarAdapter.updateData(view.findViewById<View>(R.id.one_picker_home), data.tab[0], object : HomeTabbarAdapter.ReleaseType{
                            override fun chooseReleaseType(view: View, type: String) {
                                when(type) {
                                    "sell"-> {
                                        tab = "sell"
                                        vm.checkPublish("sell")
                                    }
                                    "rent"-> {
                                        tab = "rent"
                                        vm.checkPublish("rent")
                                    }
                                    else->{
                                        chooseReleaseType(view)
                                    }
                                }
                            }
                        })
                        if (!(data.tab[0].type == "rent" && data.tab[0].type == "sell")) {
                            // This is the count later shown in the popup that chooseReleaseType
                            // opens.
                            publish_num = data.tab[0].publish_num
                        }
                    }

                    // Clearing the grid first keeps repeated loads (refresh, or a reload after an
                    // action) from appending a second set of shortcuts.
                    requireView().grid_home_tab3.removeAllViews()

                    // The sell and rent managers check data.tab at click time, and "sellAndRent"
                    // enables both. For example, with tabs of only "rent", the sell shortcut shows
                    // a toast and the rent shortcut opens HouseManageActivity with "rent".
                    val items = listOf(IconBean("res:///${R.mipmap.ic_home_sell_manage}", "出售管理", View.OnClickListener {
                        val types = ArrayList<String?>()
                        data.tab.forEach { types.add(it.type) }
                        val isSaleActivited = types.contains("sell") || types.contains("sellAndRent")
                        if (!isSaleActivited) {
                            ToastUtils.showShort("暂未开通出售业务")
                        } else {
                            HouseManageActivity.start(requireContext(), "sell")
                        }
                    }), IconBean("res:///${R.mipmap.ic_home_rent_manage}", "出租管理", View.OnClickListener {
                        val types = ArrayList<String?>()
                        data.tab.forEach { types.add(it.type) }
                        val isRentActivited = types.contains("rent")|| types.contains("sellAndRent")
                        if (!isRentActivited) {
                            ToastUtils.showShort("暂未开通出租业务")
                        } else {
                            HouseManageActivity.start(requireContext(), "rent")
                        }
                    }), IconBean("res:///${R.mipmap.ic_home_usage_survey}", "使用概况", View.OnClickListener {
                        startActivity(Intent(context, UsageSurveyActivity::class.java))
                    }))

                    for (i in items.indices) {
                        val itemView = LayoutInflater.from(context).inflate(R.layout.view_home_item, null, false)
                        OtherUtils.loadFresco(
                            items[i].icon,
                            SizeUtils.dp2px(48f),
                            SizeUtils.dp2px(48f),
                            itemView.findViewById<SimpleDraweeView>(R.id.iv_home_tab)
                        )
                        itemView.findViewById<TextView>(R.id.tv_home_tab).text = items[i].title
                        itemView.findViewById<RelativeLayout>(R.id.layout_home_tab).setOnClickListener(items[i].listener)
                        //每行4个，左右各留17dp
                        val params = GridLayout.LayoutParams()
                        params.height = SizeUtils.dp2px(80f)
                        // On a 1080px-wide screen at density 3, 17dp is 51px, so the width is
                        // (1080 - 102) / 4 = 244px after integer division.
                        params.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(17f) * 2) / 4
                        requireView().grid_home_tab3.addView(itemView, params)
                    }

                    // A null list counts as empty through the elvis fallback, so a missing field
                    // and an empty array behave the same.
                    val isEmptySell = data.sell?.isEmpty()?:true
                    val isEmptyRent = data.rent?.isEmpty()?:true

                    // When both lists are empty, the whole section is hidden and the visibility of
                    // layout_sell and layout_rent is left as it was.
                    requireView().layout_new_publish.visibility = if (isEmptySell && isEmptyRent) View.GONE else View.VISIBLE
                    if (!isEmptySell || !isEmptyRent) {
                        if (isEmptySell) {
                            requireView().layout_sell.visibility = View.GONE
                            requireView().layout_rent.visibility = View.VISIBLE
                        } else if (isEmptyRent) {
                            requireView().layout_rent.visibility = View.GONE
                            requireView().layout_sell.visibility = View.VISIBLE
                        } else {
                            requireView().layout_sell.visibility = View.VISIBLE
                            requireView().layout_rent.visibility = View.VISIBLE
                        }
                    }

                    //设置布局管理器
                    requireView().rv_home.layoutManager =
                        FullyLinearLayoutManager(context)
                    //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
                    requireView().rv_home.isNestedScrollingEnabled = false
                    requireView().rv_home.setHasFixedSize(true)

                    // These listeners capture this response's data, so each reload replaces them
                    // with listeners bound to the fresh lists. The underline indicator only moves
                    // when the other list has content. With one list there is one visible tab and
                    // no switch.
                    requireView().layout_sell.setOnClickListener {
                        tabParam = "sell"
                        if (!isEmptyRent) {
                            requireView().view_index_sell.visibility = View.VISIBLE
                            requireView().view_index_rent.visibility = View.INVISIBLE
                        }
                        setNewPublishHouse(data.sell)
                    }
                    requireView().layout_rent.setOnClickListener {
                        tabParam = "rent"
                        if (!isEmptySell) {
                            requireView().view_index_rent.visibility = View.VISIBLE
                            requireView().view_index_sell.visibility = View.INVISIBLE
                        }
                        setNewPublishHouse(data.rent)
                    }
                    // Sell is selected when tabParam is "sell" and sell has data, or when rent is
                    // empty. Otherwise rent is selected. Example: tabParam "sell", sell empty,
                    // rent non-empty gives rent. If both are empty, sell is clicked and the
                    // adapter gets an empty or null list.
                    if ((tabParam == "sell" && !isEmptySell) || (isEmptyRent)) {
                        requireView().layout_sell.performClick()
                    } else {
                        requireView().layout_rent.performClick()
                    }

                    // The spinner stops only after the grid, the tabs and the list are rebuilt.
                    requireView().swipy_home.isRefreshing = false
                }
            }

            override fun onError(tResource: Resource<HomeResponse>?) {
                requireView().swipy_home.isRefreshing = false
            }
        })

        // Serves doHouseOption for invalid, active, delete and refresh. On success it shows the
        // server message and reloads so the list reflects the change. The error branch does
        // nothing here.
        vm.houseOptionResponse?.observe(this, object : BaseObserver2<AllInfoListResponse<HouseOptionResponse>>(context as AppCompatActivity) {
            override fun onSucess(tResource: Resource<AllInfoListResponse<HouseOptionResponse>>?) {
                ToastUtils.showShort(tResource?.data?.message)
                loadData()
            }

            override fun onError(tResource: Resource<AllInfoListResponse<HouseOptionResponse>>?) {

            }

        })

        // Result of vm.addTag from the push_tag choice. Same pattern: show the message, then
        // reload.
        vm.addTagResponse?.observe(this, object : BaseObserver2<AllInfoResponse<TagOptionResponse>>(context as AppCompatActivity) {
            override fun onSucess(tResource: Resource<AllInfoResponse<TagOptionResponse>>?) {
                ToastUtils.showShort(tResource?.data?.message)
                loadData()
            }

            override fun onError(tResource: Resource<AllInfoResponse<TagOptionResponse>>?) {

            }

        })

        // Result of vm.cancelTag from the push_tag choice, handled like the add-tag result.
        vm.cancelTagResponse?.observe(this, object : BaseObserver2<AllInfoResponse<TagOptionResponse>>(context as AppCompatActivity) {
            override fun onSucess(tResource: Resource<AllInfoResponse<TagOptionResponse>>?) {
                ToastUtils.showShort(tResource?.data?.message)
                loadData()
            }

            override fun onError(tResource: Resource<AllInfoResponse<TagOptionResponse>>?) {

            }

        })

        // Result of vm.changePrice from the price sheet. A fixed text is used when the response
        // carries no message.
        vm.changePriceResponse?.observe(this, object : BaseObserver2<AllInfoResponse<EmptyResponse>>(context as AppCompatActivity) {
            override fun onSucess(tResource: Resource<AllInfoResponse<EmptyResponse>>?) {
                ToastUtils.showShort(tResource?.data?.message?:"调价成功")
                loadData()
            }

            override fun onError(tResource: Resource<AllInfoResponse<EmptyResponse>>?) {

            }

        })

        // Only a successful check opens a release screen, with a null model so the activity starts
        // a new listing. When the check fails, nothing opens.
        vm.checkPublishResponse?.observe(this, object : BaseObserver2<EmptyResponse>(context as AppCompatActivity) {
            override fun onSucess(tResource: Resource<EmptyResponse>?) {
                // A null tab means no publish was requested. Values other than "sell" and "rent"
                // are ignored.
                tab?.let {
                    when(it) {
                        "sell" -> {
                            ReleaseSaleActivity.startForResult(requireContext(), null, CommonParams.REQUEST_CODE_FOR_RELEASE_SELL)
                        }
                        "rent" -> {
                            ReleaseRentActivity.startForResult(requireContext(), null, CommonParams.REQUEST_CODE_FOR_RELEASE_RENT)
                        }
                    }
                }
            }

            override fun onError(tResource: Resource<EmptyResponse>?) {

            }

        })

        //监听数据更新
        houseDisposable = RxBus.getDefault().toObservable(UpdateModel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(object : Consumer<UpdateModel> {
                // Events are delivered on the main thread through observeOn. REFRESH_HOME_DATA
                // shows the spinner and reloads. The view?. calls skip the spinner when the
                // fragment has no view, but the request is still made. Other event types are
                // ignored.
                override fun accept(t: UpdateModel) {
                    when(t.type) {
                        UpdateModel.UpdateType.REFRESH_HOME_DATA-> {
                            view?.swipy_home?.isRefreshing = true
                            vm.getHomeData()
                        }
                        else -> {}
                    }
                }

            })
            .subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adjusts the status bar for the root layout. This casts the host context to Activity, so
        // the fragment must be attached to one.
        BarUtils.adjustStatusBar(
            context as Activity,
            requireView().layout_zsb_root,
            -1
        )
    }

    /**
     * Receives the Message built by sendShareMsg. It closes the loading dialog, then shares. For
     * what 0, the description is the block name plus getShareContent and the final flag is true.
     * Any other what sends only the block name with the flag false. The send result becomes the
     * handled flag.
     */
    private val handler = Handler(object : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            progressDialog?.close()
            val houseModel = message.obj as HouseModel
            val description = if (message.what == 0) {
                houseModel.blockshowname + "\n" + getShareContent(houseModel)
            } else {
                houseModel.blockshowname
            }
            return SendWeixin.sendWeixinLocalPic(
                context,
                getShareContent(houseModel),
                houseModel.shareUrl,
                description,
                shareFile?.path,
                message.what == 0
            )
        }

    })

    @SuppressLint("WrongConstant")
    internal fun chooseReleaseType(view: View) {
        val relaseTypeView = LayoutInflater.from(context).inflate(R.layout.choose_release_type, null)
        val popupWindow =  PopupWindow(relaseTypeView, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
        popupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_release_type_bg))
        // With clipping disabled, the popup window may extend past the screen bounds, so its
        // full-screen size is not cut to the visible area.
        popupWindow.isClippingEnabled = false
        //设置背景透明
        setBackgroundAlpha(0.8f)
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0)

        val currentTime = TimeUtils.getNowMills()
        relaseTypeView.tv_day.text = TimeUtils.getNowString(SimpleDateFormat("dd", Locale.CHINA))
        relaseTypeView.tv_date.text = TimeUtils.getNowString(SimpleDateFormat("MM/yyyy", Locale.CHINA))
        relaseTypeView.tv_week.text = Utils.getChineseWeek(currentTime)
        relaseTypeView.tv_house_number.text = publish_num.toString()//可发布的房源条数

        relaseTypeView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            popupWindow.dismiss()
        }

        relaseTypeView.tv_sale.setOnClickListener {
            tab = "sell"
            vm.checkPublish("sell")
            popupWindow.dismiss()
        }

        relaseTypeView.tv_rental.setOnClickListener {
            tab = "rent"
            vm.checkPublish("rent")
            popupWindow.dismiss()
        }

        // Every dismissal path (close button, type choice, or the window dismissing itself)
        // restores full alpha here.
        popupWindow.setOnDismissListener {
            setBackgroundAlpha(1.0f)
        }
    }

    /**
     * Writes the alpha into the host window's attributes and adds FLAG_DIM_BEHIND. It is called
     * with 0.8 before the popup shows and with 1.0 on dismiss.
     */
    private fun setBackgroundAlpha(bgAlpha: Float) {
        var lp = (context as Activity).window.attributes
        lp.alpha = bgAlpha
        (context as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        (context as Activity).window.attributes = lp
    }

    /**
     * 设置最新发布列表
     */
    internal fun setNewPublishHouse(houses: List<HouseModel>?) {
        // A new adapter is built on each call using the current tabParam, so callers must set
        // tabParam first, as the header tab listeners do.
        val adapter = HouseActivateAdapter(tabParam, houses, false, this, false)
        requireView().rv_home.adapter = adapter
    }

    /**
     * 进入房源详情页
     */
    override fun onItemClick(view: View, houseModel: HouseModel) {
        // Opens the detail screen for the current tab with request code 110.
        SecondHouseDetailActivity.startForResult(requireContext(), tabParam, houseModel.id, 110)
    }

    /**
     * 房源下架
     */
    override fun onInvalid(view: View, houseModels: ArrayList<HouseModel>, isMultiOption: Boolean) {
        // 房源下架
        if (houseModels.size <= 0) {
            // An empty selection shows no dialog.
            return
        }
        // One listing with is_cpt "1" is enough to switch the dialog to the extended-house
        // wording, so the loop stops at the first match.
        var is_cpt = false
        for (i in 0 until houseModels.size) {
            if (houseModels[i].is_cpt == "1") {
                is_cpt = true
                break
            }
        }
        // Four titles are possible: batch or single, each with or without the extended-house
        // wording.
        val title = if (isMultiOption) {
            if (is_cpt)
                getString(R.string.batch_invalid_extend_house)
            else
                getString(R.string.batch_invalid_house)
        } else {
            if (is_cpt)
                getString(R.string.invalid_extend_house)
            else
                getString(R.string.invalid_house)
        }

        val instanceByChoice = ChoiceDialog.getInstanceByChoice(title, "确定", "取消")
        instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos{
            override fun onPos() {
                // The request is only made after the user confirms.
                doHouseOption("invalid", houseModels)
            }
        })
        instanceByChoice.show(activity)
    }

    /**
     * 房源刷活（重新激活）
     */
    override fun onActivate(view: View, houseModels: ArrayList<HouseModel>, isMultiOption: Boolean) {
        // 房源刷活（重新激活）
        if (houseModels.size <= 0) {
            // An empty selection shows no dialog. Activation has no extended-house wording, so
            // only batch or single decides the title.
            return
        }
        val title = if (isMultiOption) {
            getString(R.string.batch_activate_house)
        } else {
            getString(R.string.activate_house)
        }

        val instanceByChoice = ChoiceDialog.getInstanceByChoice(title, "确定", "取消")
        instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos{
            override fun onPos() {
                doHouseOption("active", houseModels)
            }
        })
        instanceByChoice.show(activity)
    }

    /**
     * 房源编辑
     */
    override fun onEdit(view: View, houseModel: HouseModel) {
        // 房源修改
        if (tabParam == "sell") {
            // Passing the model opens the release screen for editing. The checkPublish path passes
            // null for a new listing. The request code depends on tabParam.
            ReleaseSaleActivity.startForResult(requireContext(), houseModel, CommonParams.REQUEST_CODE_FOR_RELEASE_SELL)
        } else {
            ReleaseRentActivity.startForResult(requireContext(), houseModel, CommonParams.REQUEST_CODE_FOR_RELEASE_RENT)
        }
    }

    /**
     * 房源更多操作
     */
    override fun onMoreOperation(view: View, houseModel: HouseModel) {
        showMoreDialog(view, houseModel)
    }

    /**
     * does the house option
     * @param type
     * @param houseModels
     * params： IDs, Tab：sell or rent, Type：invalid, active, delete or refresh
     */
    private fun doHouseOption(type: String, houseModels: ArrayList<HouseModel>) {
        // Uses the tabParam as it is at confirm time. An empty id string skips the request. The
        // result reaches the houseOptionResponse observer, which reloads.
        val optionIds = getOptionIds(houseModels)
        if (!TextUtils.isEmpty(optionIds)) {
            val request = HouseOptionRequest()
            request.tab = tabParam
            request.type = type
            request.ids = optionIds
            vm.houseOption(request)
        }
    }

    /**
     * Joins the ids with commas and drops the trailing comma. Example: ids 12 and 34 build
     * "12,34,", lastIndexOf gives 5, and the result is "12,34". An empty list returns "" before
     * substring runs, which doHouseOption treats as nothing to do.
     */
    private fun getOptionIds(houseModels: ArrayList<HouseModel>): String {
        if (houseModels.isEmpty()) {
            return ""
        }
        val optionId = StringBuilder()
        // map is used only for its side effect of appending. The list it returns is discarded.
        houseModels.map {
            optionId.append(it.id)
            optionId.append(",")
        }
        val optionIdStr = optionId.toString()
        return optionIdStr.substring(0, optionId.lastIndexOf(","))
    }

    private fun showMoreDialog(view: View, houseModel: HouseModel) {
        // Builds a bottom sheet with two horizontal rows: house actions from getMenuItems for the
        // current tab, and share targets. The OK and cancel listeners are empty. The sheet closes
        // through tv_cancel or a choice in either row.
        val sheet = LayoutInflater.from(view.context).inflate(
            R.layout.more_choice_sheet_layout, null, false
        )
        val customActionSheetFragment = ActionSheetFactory.createCustomActionSheetFragment(context as FragmentActivity
            , "", "", -1, "", -1, "", -1, true, sheet,
            object : ActionSheetFragment.OnOKListener {
                override fun onOKClick(`object`: Any?) {
                }
            }, object : ActionSheetFragment.OnCancelListener {
                override fun onCancelClick() {
                }
            })

        sheet.recycler_view.layoutManager = LinearLayoutManager(
            view.context,
            LinearLayoutManager.HORIZONTAL, false
        )
        sheet.share_layout.visibility = View.VISIBLE//分享组件

        sheet.recycler_view.adapter = MoreChoiceAdapter(
            HouseUtils.getMenuItems(tabParam, "1", houseModel),
            object : MoreChoiceAdapter.OnChoiceListener {
                override fun choice(choice: ChoiceModel, position: Int) {
                    // The sheet is dismissed before acting, so any confirmation dialog or popup
                    // that follows shows on its own.
                    customActionSheetFragment.dismiss()
                    doMoreChoice(tabParam, choice, houseModel)
                }
            })

        sheet.recycler_view_share.layoutManager = LinearLayoutManager(
            view.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        //分享组件
        sheet.recycler_view_share.adapter = MoreChoiceAdapter(
            HouseUtils.getShareMenu(),
            object :
                MoreChoiceAdapter.OnChoiceListener {
                override fun choice(choice: ChoiceModel, position: Int) {
                    customActionSheetFragment.dismiss()
                    // The position in the share menu, not a choice id, decides the share target in
                    // doShare, so the order returned by getShareMenu must match the cases there.
                    doShare(houseModel, position)
                }
            })

        sheet.tv_cancel.setOnClickListener {
            customActionSheetFragment.dismiss()
        }
    }

    private fun doShare(houseModel: HouseModel, position: Int) {
        // Positions 0 and 1 go through getShareImage, because the local image file must exist
        // before the handler sends. QQ gets the remote image path directly. Positions outside 0 to
        // 4 do nothing.
        when (position) {
            0, 1 -> {//微信分享
                getShareImage(houseModel, position)
            }
            2 -> {//QQ分享
                SendQQUtils.shareQQ(
                    context, houseModel.imagePath, houseModel.blockshowname,
                    getShareContent(houseModel), houseModel.shareUrl, false
                )
            }
            3 -> //房源海报
                SecondHousePosterActivity.start(requireContext(), houseModel)
            4 -> {//复制链接
                copyUrl(houseModel.shareUrl)
                ToastUtils.showLong(R.string.house_url_is_already_copy)
            }
        }
    }

    /**
     * Dispatches on choiceId and reuses the adapter callbacks with the fragment's own view. Ids
     * not listed are ignored. The tabParam parameter shadows the field with the same value passed
     * from showMoreDialog.
     */
    private fun doMoreChoice(tabParam: String, choice: ChoiceModel, houseModel: HouseModel) {
        //更多内容的弹窗时间
        when (choice.choiceId) {
            "price_set" -> priceAdjustment(houseModel)//调价
            "active" -> onActivate(view, arrayListOf(houseModel), false)//刷活
            "delete" -> onDelete(arrayListOf(houseModel))//删除
            "edit" -> onEdit(view, houseModel)//编辑
            "refresh" -> onRefresh(arrayListOf(houseModel))//刷新
            "push_tag"->{//设置或取消急推标签
                // When istag is "1", the tag is set, so the dialog offers to cancel it. Any other
                // value offers to add it. Each result reloads through its observer.
                if (houseModel.istag == "1") {
                    val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否取消急推标签", "确定", "取消")
                    instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos{
                        override fun onPos() {
                            vm.cancelTag(houseModel.id, tabParam!!)
                        }
                    })
                    instanceByChoice.show(context as FragmentActivity)
                } else {
                    val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否设置急推标签", "确定", "取消")
                    instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos{
                        override fun onPos() {
                            vm.addTag(houseModel.id, tabParam!!)
                        }
                    })
                    instanceByChoice.show(context as FragmentActivity)
                }
            }
            "invalid" -> onInvalid(view, arrayListOf(houseModel), false)//下架
        }
    }

    /**
     * Mirrors onInvalid: an empty list is ignored, any is_cpt of "1" selects the extended-house
     * title, and the request is only made after confirmation.
     */
    private fun onDelete(houseModels: ArrayList<HouseModel>) {
        if (houseModels.size <= 0) {
            return
        }
        var is_cpt = false
        for (i in 0 until houseModels.size) {
            if (houseModels[i].is_cpt == "1") {
                is_cpt = true
                break
            }
        }
        val title = if (is_cpt) {
            getString(R.string.delete_extend_house)
        } else {
            getString(R.string.delete_house)
        }
        val instanceByChoice = ChoiceDialog.getInstanceByChoice(title, "确定", "取消")
        instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos{
            override fun onPos() {
                doHouseOption("delete", houseModels)
            }
        })
        instanceByChoice.show(activity)
    }

    private fun onRefresh(houseModels: ArrayList<HouseModel>) {
        // Refresh has no confirmation dialog and goes straight to the request.
        doHouseOption("refresh", houseModels)
    }

    private fun priceAdjustment(houseModel: HouseModel) {
        // The sheet shows price_num as the starting price, and the seek bar adds its progress to
        // it as an offset.
        val inflate = LayoutInflater.from(view.context).inflate(R.layout.price_range_layout, null, false)
        val priceSheet = ActionSheetFactory.createCustomActionSheetFragment(
            context as FragmentActivity
            , "",
            "",
            -1,
            "",
            -1,
            "",
            -1,
            true,
            inflate,
            object : ActionSheetFragment.OnOKListener {
                override fun onOKClick(`object`: Any?) {

                }
            },
            object : ActionSheetFragment.OnCancelListener {
                override fun onCancelClick() {
                }
            })
        inflate.tv_price.text = houseModel.price_num
        inflate.range_price.onSeekBarChangeListener = object : PriceSeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: View?, progress: Int) {
                // Example: price_num "100" and progress 15 show "115.0", because the sum is a
                // Float. With an empty price_num, only the progress is shown.
                inflate.tv_price.text = if (!TextUtils.isEmpty(houseModel.price_num)) {
                    (houseModel.price_num.toFloat() + progress).toString()
                } else {
                    progress.toString()
                }
            }
        }
        inflate.iv_close.setOnClickListener {
            priceSheet.dismiss()
        }
        inflate.tv_ensure.setOnClickListener {
            priceSheet.dismiss()
            // The raw progress is sent as the adjustment, not the displayed total. A progress of 0
            // only shows the toast and sends no request.
            val progress = inflate.range_price.progress
            if (progress == 0) {//调价未成功也弹窗提示调价成功
                ToastUtils.showShort("调价成功")
            } else {
                vm.changePrice(houseModel.id, progress.toString())
            }
        }
    }

    @Suppress("deprecation")
    private fun copyUrl(url: String) {
        // Puts the URL on the clipboard as plain text with a null label, replacing the current
        // primary clip.
        val cmb = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText(null, url))
    }

    //获取分享内容
    private fun getShareContent(houseModel: HouseModel): String {
        // Joins the house fields with "|". Room type is only added for the three listed infoType
        // values, and floor is skipped for the garage type. Example: roomType "3R", buildarea
        // "90", buildingfloor "5/18" and an empty price give "3R|90|5/18|", which is trimmed to
        // "3R|90|5/18".
        val stringBuilder = StringBuilder()
        if ((houseModel.infoType == "住宅" || houseModel.infoType == "公寓" || houseModel.infoType == "别墅") && !TextUtils.isEmpty(houseModel.roomType)) {
            stringBuilder.append(houseModel.roomType + "|")
        }
        if (!TextUtils.isEmpty(houseModel.buildarea)) {
            stringBuilder.append(houseModel.buildarea + "|")
        }
        if (houseModel.infoType != "车库车位" && !TextUtils.isEmpty(houseModel.buildingfloor)) {
            //去掉车库类型，楼层字段
            stringBuilder.append(houseModel.buildingfloor + "|")
        }
        if (!TextUtils.isEmpty(houseModel.price)) {
            stringBuilder.append(houseModel.price)
        }
        val content = stringBuilder.toString()
        // Only the last append lacks a "|", so at most one trailing separator needs removing.
        return if (content.endsWith("|")) {
            content.substring(0, content.length - 1)
        } else {
            content
        }
    }

    /**
     * The cache file name is the last path segment of the URL with any query removed. Example:
     * "a/b/pic.jpg?w=1" gives IMAGE_PATH/pic.jpg. A file already cached skips the download and the
     * loading dialog.
     */
    private fun getShareImage(houseModel: HouseModel, position: Int) {
        var file: File? = null
        val downloadUrl = houseModel.imagePath
        if (downloadUrl.contains("?")) {
            val path = downloadUrl.substring(0, downloadUrl.indexOf("?"))
            file = File(InitParams.IMAGE_PATH + File.separator + path.substring(path.lastIndexOf("/") + 1))
        } else {
            file = File(InitParams.IMAGE_PATH + File.separator + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1))
        }
        if (file.exists()) {
            shareFile = file
            sendShareMsg(houseModel, position)
            return
        }
        // The loading dialog stays open until the handler closes it after the share is sent.
        progressDialog = NetworkLoadingDialog.getInstance()
        progressDialog?.show((context as AppCompatActivity))
        // The downloaded file's path comes back in data. Both callbacks switch to mainThread
        // before setting shareFile and posting, so the handler always sees the value set for this
        // share.
        OKHttpHelper.getInstance().getOkHttpUtils().asyncDownload(downloadUrl,
            InitParams.IMAGE_PATH, object : OKHttpUtils.RequestListener {
                override fun onStart() {}
                override fun onSuccess(data: String) {
                    mainThread {
                        shareFile = File(data)
                        sendShareMsg(houseModel, position)
                    }

                }

                override fun onError() {
                    mainThread {
                        // A failed download still shares, with no local image path.
                        shareFile = null
                        sendShareMsg(houseModel, position)
                    }
                }
            }, null)
    }

    internal fun sendShareMsg(houseModel: HouseModel, position: Int) {
        // The share position becomes what and the house becomes obj. The handler reads both and
        // treats what 0 differently from the other positions.
        val message = Message()
        message.what = position
        message.obj = houseModel
        handler.sendMessage(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops RxBus events from reaching this fragment after it is destroyed.
        houseDisposable?.dispose()
        houseDisposable = null
    }

    fun refresh() {
        // Lets other code trigger the same reload that pull-to-refresh uses.
        loadData()
    }

}
