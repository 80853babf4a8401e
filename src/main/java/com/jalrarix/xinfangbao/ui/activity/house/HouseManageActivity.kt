/*
 * Hosts the house-management screen for one listing tab ("sell" or "rent", passed as an extra).
 * Three radio buttons pick among two HouseActivateFragment pages and a HouseDraftFragment, and
 * switchFragment hides and shows them inside the container. The isEdit flag is shared with the
 * fragments through RxBus in both directions: this screen posts edit toggles, and it listens for
 * edit-state updates and resets. The floating button runs a publish check through HouseManageModel
 * and opens the matching release screen on success. Results from that screen and from edit screens
 * are turned into list-refresh events.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.UpdateModel
import com.jalrarix.xinfangbao.databinding.ActivityHouseManageBinding
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.fragment.HouseActivateFragment
import com.jalrarix.xinfangbao.ui.fragment.HouseDraftFragment
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.HouseManageModel
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.commonutils.RxBus
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_house_manage.*

/**
 * 房源管理界面
 */
class HouseManageActivity: BaseDataBindingActivity<ActivityHouseManageBinding>() {

    // Created in initParams and used by chooseReleaseType, so a publish check only runs after
    // initParams has run.
    private var viewModel: HouseManageModel? = null
    private var tab: String? = null
    private var lable: String? = null
    // Index into fragments and tags: 0 activate, 1 invalid, 2 draft. The edit button stays hidden
    // whenever it is 2.
    private var currentPosition: Int = 0
    private var isEdit = false
    // Kept in the same order as tags, so one index picks both the fragment and its transaction
    // tag.
    private var fragments: ArrayList<BaseFragment>? = null
    private var tags: ArrayList<String>? = null
    private var currentFragment: Fragment? = null
    private var editDisposable: Disposable?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        // The extras are read before super.onCreate, so tab and lable are already set for any code
        // that super.onCreate runs.
        intent?.run {
            tab = getStringExtra("tab_key")
            lable = getStringExtra("house_label_key")
        }
        super.onCreate(savedInstanceState)
    }

    override fun initViews(): Int {
        return R.layout.activity_house_manage
    }

    override fun initParams() {
        // tab!! throws if the activity was started without "tab_key". Both start overloads always
        // set it.
        fragments = arrayListOf(
                HouseActivateFragment.newInstance(tab!!, "1", lable),
                HouseActivateFragment.newInstance(tab!!, "2", ""),
                HouseDraftFragment.newInstance(tab!!)
        )
        tags = arrayListOf("activate", "invalid", "draft")

        iv_back.setOnClickListener {
            finish()
        }
        rb_activate.run {
            // isChecked is set before the listener is attached, so no callback fires. changeState
            // is called directly on the next line to size the text and show the first fragment.
            isChecked = true
            changeState(rb_activate, true)
            setOnCheckedChangeListener { buttonView, isChecked ->
                changeState(buttonView, isChecked)
            }
        }
        rb_invalid.setOnCheckedChangeListener { buttonView, isChecked -> changeState(buttonView, isChecked) }
        rb_draft.setOnCheckedChangeListener { buttonView, isChecked -> changeState(buttonView, isChecked) }

        fab.setOnClickListener {
            chooseReleaseType()
        }
        tv_edit.setOnClickListener {
            isEdit = !isEdit
            updateEditState()
        }
        viewModel = ViewModelProviders.of(this)[HouseManageModel::class.java]
        viewModel?.checkPublishResponse?.observe(this, object : BaseObserver2<EmptyResponse>(this) {
            override fun onSucess(tResource: Resource<EmptyResponse>) {
                when (tab) {
                    "sell"  -> {
                        ReleaseSaleActivity.startForResult(this@HouseManageActivity, null, CommonParams.REQUEST_CODE_FOR_RELEASE_SELL)
                    }
                    "rent"  -> {
                        ReleaseRentActivity.startForResult(this@HouseManageActivity, null, CommonParams.REQUEST_CODE_FOR_RELEASE_RENT)
                    }
                }
            }

            override fun onError(tResource: Resource<EmptyResponse>) {

            }

        })
        editDisposable = RxBus.getDefault().toObservable(UpdateModel::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it.type == UpdateModel.UpdateType.UPDATE_EDIT_STATE) {
                        isEdit = it.isEdit
                        tv_edit.text = if (isEdit) "完成" else "编辑"
                        // On the draft page (position 2) the edit button stays hidden even when
                        // the event asks to show it.
                        tv_edit.visibility = if (it.isShow && currentPosition != 2) View.VISIBLE else View.GONE
                        if (it.isEdit) fab.hide() else fab.show()
                    } else if (it.type == UpdateModel.UpdateType.RESET_EDIT_STATE) {
                        fab.show()
                        tv_edit.text= "编辑"
                        isEdit = false
                        tv_edit.visibility = if (currentPosition != 2) View.VISIBLE else View.GONE
                    }
                }.subscribe()
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    // Makes the three buttons act as one exclusive group. Checking one button unchecks the other
    // two, whose listeners then run with false and shrink their text to 13f. For example, tapping
    // rb_draft sets currentPosition to 2, hides tv_edit and calls switchFragment(2). Each switch
    // also leaves edit mode.
    private fun changeState(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            buttonView.textSize = 15f
            isEdit = false
            updateEditState()
            when (buttonView) {
                rb_activate -> {
                    rb_invalid.isChecked = false
                    rb_draft.isChecked = false
                    tv_edit.visibility = View.VISIBLE
                    currentPosition = 0
                }
                rb_invalid -> {
                    rb_activate.isChecked = false
                    rb_draft.isChecked = false
                    tv_edit.visibility = View.VISIBLE
                    currentPosition = 1
                }
                rb_draft -> {
                    rb_activate.isChecked = false
                    rb_invalid.isChecked = false
                    tv_edit.visibility = View.GONE
                    currentPosition = 2
                }
            }
            switchFragment(currentPosition)
        } else {
            buttonView.textSize = 13f
        }
    }

    // Posts the current isEdit as isShow so the fragments can follow it, then swaps the button
    // text and the fab to match.
    private fun updateEditState() {
        val model = UpdateModel()
        model.type = UpdateModel.UpdateType.UPDATE_HOUSE_EDIT
        model.isShow = isEdit
        RxBus.getDefault().post(model)

        if (isEdit) {
            fab.hide()
            tv_edit.text = "完成"
        } else {
            fab.show()
            tv_edit.text = "编辑"
        }
    }

    // Hides the fragment now shown, then shows the one for position. A fragment is added from the
    // fragments list only the first time its tag is missing from the manager; after that, the
    // instance the manager already holds is shown again.
    private fun switchFragment(position: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        currentFragment?.run { transaction.hide(this) }
        val tag = tags!![position]
        // Tags are unique, so the loop stops at i == position.
        for (i in 0 until tags!!.size) {

            if (tag == tags!![i]) {
                var fragment = fragmentManager.findFragmentByTag(tag)

                if (fragment == null) {
                    fragment = fragments!![i]
                    transaction.add(R.id.container, fragment, tag)
                } else {
                    transaction.show(fragment)
                }
                currentFragment = fragment
                break
            }
        }
        // commitAllowingStateLoss avoids the exception thrown when a commit comes after the state
        // has been saved. The cost is that this switch can be lost if the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    // Only "sell" and "rent" start a check. The observer in initParams opens the release screen
    // when the check succeeds.
    private fun chooseReleaseType() {
        if (tab == "sell") {
            viewModel?.checkPublish("sell")
        } else if (tab == "rent") {
            viewModel?.checkPublish("rent")

        }
    }


    override fun loadData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the RxBus subscription so that events posted after destroy no longer reach this
        // activity's views.
        this.editDisposable?.apply{
            dispose()
            editDisposable = null
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result posts no refresh.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // A new release or an edit of a live listing refreshes the house lists. A draft edit
            // refreshes the draft list instead.
            CommonParams.REQUEST_CODE_FOR_RELEASE_SELL, CommonParams.REQUEST_CODE_FOR_RELEASE_RENT, CommonParams.REQUEST_CODE_FOR_EDIT -> {
                val model = UpdateModel()
                model.type = UpdateModel.UpdateType.REFRESH_HOUSE_LIST
                RxBus.getDefault().post(model)
            }
            CommonParams.REQUEST_CODE_FOR_EDIT_DRAFT -> {
                val model = UpdateModel()
                model.type = UpdateModel.UpdateType.REFRESH_DRAFT_LIST
                RxBus.getDefault().post(model)
            }
        }
    }

    companion object {
        fun start(context: Context, tab: String) {
            var intent = Intent(context, HouseManageActivity::class.java)
            intent.putExtra("tab_key", tab)
            context.startActivity(intent)
        }

        /**
         * Same as the two-argument start, but it also passes the label, which becomes lable and
         * goes to the first activate fragment.
         */
        fun start(context: Context, tab: String, label: String) {
            var intent = Intent(context, HouseManageActivity::class.java)
            intent.putExtra("tab_key", tab)
            intent.putExtra("house_label_key", label)
            context.startActivity(intent)
        }
    }
}
