/*
 * Lists the stored house drafts for either the sale or the rent tab and lets the user edit or
 * delete them. The tab string given to newInstance is read in onCreate. It picks the per-user
 * storage key built in getDrafts and which release activity opens for editing. getDrafts reloads
 * the list from HouseUtils on pull-to-refresh, when the fragment is shown again, and whenever a
 * REFRESH_DRAFT_LIST UpdateModel arrives on RxBus. That subscription lives from initParams until
 * onDestroy.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ChoiceModel
import com.jalrarix.xinfangbao.bean.UpdateModel
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.house.ReleaseRentActivity
import com.jalrarix.xinfangbao.ui.activity.house.ReleaseSaleActivity
import com.jalrarix.xinfangbao.ui.adapter.HouseDraftAdapter
import com.jalrarix.xinfangbao.ui.adapter.MoreChoiceAdapter
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.commonlibrary.commonutils.RxBus
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_house_draft.*
import kotlinx.android.synthetic.main.more_choice_sheet_layout.view.*

import java.util.ArrayList

class HouseDraftFragment : BaseFragment(), HouseDraftAdapter.OnClickListener {

    /**
     * Only "sell" selects sale drafts and ReleaseSaleActivity; any other value, including this
     * empty default, is treated as rent.
     */
    private var tabParam: String = ""
    private var draftModel: ArrayList<GetHouseDetailResponse>? = null
    private lateinit var draftAdapter: HouseDraftAdapter
    /**
     * Storage key for the current tab's drafts, assigned only inside getDrafts; onDelete's !!
     * throws if getDrafts has not yet run.
     */
    private var jsonKey: String? = null
    private var editDisposable: Disposable? = null

    override fun onEdit(houseModel: GetHouseDetailResponse) {
        // The draft is opened in the matching release screen under the edit-draft request code.
        if (tabParam == "sell") {
            ReleaseSaleActivity.startForResult(requireContext(), houseModel, CommonParams.REQUEST_CODE_FOR_EDIT_DRAFT)
        } else {
            ReleaseRentActivity.startForResult(requireContext(), houseModel, CommonParams.REQUEST_CODE_FOR_EDIT_DRAFT)
        }
    }

    override fun onDelete(houseModel: GetHouseDetailResponse) {
        // Nothing is removed until the user confirms in this dialog.
        val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否确认删除该房源", "确定", "取消")
        instanceByChoice.setOnDialogPosListener {
            // The in-memory list, adapter and empty view are updated before the stored copy under
            // jsonKey is removed.
            draftModel?.remove(houseModel)
            draftAdapter.list = draftModel
            draftAdapter.notifyDataSetChanged()
            showNullUI(draftModel)
            HouseUtils.removeDraftItem(requireContext(), houseModel, jsonKey!!)
            ToastUtils.showShort("删除成功")
        }
        instanceByChoice.show(activity)
    }

    override fun onMoreOperation(view: View, houseModel: GetHouseDetailResponse) {
        showMoreDialog(view, houseModel)
    }

    override fun loadData() {
        getDrafts()
    }

    override fun initParams() {
        draftModel = ArrayList()
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.setHasFixedSize(true)
        draftAdapter = HouseDraftAdapter(draftModel, this)
        recycler_view.adapter = draftAdapter
        swipe_index.direction = SwipyRefreshLayoutDirection.TOP
        //刷新
        swipe_index.setOnRefreshListener {
            getDrafts()
        }
        // Events are observed on the main thread so getDrafts can touch views; every UpdateModel
        // type other than REFRESH_DRAFT_LIST is ignored.
        editDisposable = RxBus.getDefault().toObservable(UpdateModel::class.java).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            when (it.type) {
                UpdateModel.UpdateType.REFRESH_DRAFT_LIST -> getDrafts()
                else -> {
                }
            }
        }.subscribe()
    }

    private fun getDrafts() {
        // The spinner is shown at once; the read is posted to the view's queue, so it runs on a
        // later main-thread pass and then clears the spinner.
        swipe_index.isRefreshing = true
        swipe_index.post {
            jsonKey = if (tabParam == "sell") {
                "draft_sale_house_key_${AppConfig.getInstance().userId}"
            } else {
                "draft_rent_house_key_${AppConfig.getInstance().userId}"
            }

            swipe_index.isRefreshing = false
            // This replaces the list reference, so the adapter must be handed the new list or
            // later deletes would act on a stale one.
            draftModel = HouseUtils.getAllDraft(requireContext(), jsonKey!!)
            draftAdapter.list = draftModel
            draftAdapter.notifyDataSetChanged()
            showNullUI(draftModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument leaves "", which falls into the rent branch.
            tabParam = it.getString(TAB_PARAM, "")
        }
    }

    override fun initViews(): Int {
        return R.layout.fragment_house_draft
    }

    companion object {

        private const val TAB_PARAM = "tab"

        /**
         * @param tab sell出售，其余出租
         */
        @JvmStatic
        fun newInstance(tab: String) =
                HouseDraftFragment().apply {
                    arguments = Bundle().apply {
                        putString(TAB_PARAM, tab)
                    }
                }
    }

    private fun showNullUI(houseList: ArrayList<GetHouseDetailResponse>?) {
        // The empty view shows for a null list as well as an empty one.
        no_data_layout.visibility = if (houseList != null && houseList.isNotEmpty()) View.GONE else View.VISIBLE
    }

    private fun showMoreDialog(view: View, houseModel: GetHouseDetailResponse) {
        val contentView = LayoutInflater.from(view.context).inflate(R.layout.more_choice_sheet_layout, null, false)
        val moreSheet = ActionSheetFactory.createCustomActionSheetFragment(context as FragmentActivity, "", "",
                -1, "", -1, "", -1, true, contentView, {
        }, {
        })
        contentView.recycler_view.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        // Menu items come from HouseUtils for this tab; picking one closes the sheet first and
        // then dispatches by choiceId.
        contentView.recycler_view.adapter = MoreChoiceAdapter(HouseUtils.getMenuItems(tabParam, "-1", null), object : MoreChoiceAdapter.OnChoiceListener {
            override fun choice(choice: ChoiceModel, position: Int) {
                moreSheet.dismiss()
                doMoreChoice(choice, houseModel)
            }
        })
        contentView.tv_cancel.setOnClickListener {
            moreSheet.dismiss()
        }
    }

    private fun doMoreChoice(choice: ChoiceModel, houseModel: GetHouseDetailResponse) {
        // Only "delete" and "edit" ids act; any other id does nothing.
        when (choice.choiceId) {
            "delete" -> onDelete(houseModel)
            "edit" -> onEdit(houseModel)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads whenever the fragment becomes visible again, so drafts saved elsewhere appear.
        if (!hidden) {
            loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops RxBus refresh events from reaching this destroyed fragment's views.
        editDisposable?.dispose()
        editDisposable = null
    }
}
