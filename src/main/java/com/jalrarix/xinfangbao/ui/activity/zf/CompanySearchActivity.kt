/*
 * Company search screen. Text typed in the search field is throttled and sent to CompanyViewModel,
 * and its zfCompanyResponse LiveData refills the shared beans list that CompanyAdapter displays.
 * Tapping a result opens an action sheet. Its edit option asks the view model for the company
 * detail, and the zfCompanyDetailResponse observer then opens AddCompanyActivity; its contact
 * option offers to dial the listed phone. The text-change subscription is held in disposable until
 * onDestroy.
 */
package com.jalrarix.xinfangbao.ui.activity.zf

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.PhoneUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.AddZFCompanyRequest
import com.jalrarix.xinfangbao.bean.ZFCompanyResponse
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.ui.adapter.CompanyAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.CompanyViewModel
import com.jakewharton.rxbinding3.widget.textChanges
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.commonlibrary.views.ClearEditText
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.CenterListActionSheetFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CompanySearchActivity : SingleActivity(), Presenter {
    //定义变量
    private var disposable: Disposable? = null
    /**
     * The adapter holds this list by reference, so results are written into it in place rather
     * than assigned as a new list.
     */
    private val beans: ArrayList<ZFCompanyResponse> by lazy {
        ArrayList<ZFCompanyResponse>()
    }
    private val adapter: CompanyAdapter by lazy {
        CompanyAdapter(beans)
    }
    /**
     * ViewModelProviders.of(this) scopes the view model to this activity, so it survives
     * configuration changes.
     */
    internal val vm: CompanyViewModel by lazy {
        ViewModelProviders.of(this).get(CompanyViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the throttled text stream so no search runs after the activity is gone.
        disposable?.dispose()
    }

    override fun initViews(): Int {
        return R.layout.activity_house_search
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun initParams() {
        //初始化recycleview
        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(this@CompanySearchActivity)
            this.setHasFixedSize(true)
        }

        // throttleLast emits only the latest text in each 500 ms window, so typing "a", "ab" and
        // "abc" within one window sends a single query. The throttle runs off the main thread, so
        // results are moved back to the main thread before views are touched.
        disposable = findViewById<ClearEditText>(R.id.edit_search_query).textChanges()
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The field is read again rather than using the emitted value. Empty text
                    // sends no request; it clears beans and rebinds, so the list shows nothing.
                    if (findViewById<ClearEditText>(R.id.edit_search_query).text.toString().length > 0) {
                        vm.getZFCompany(findViewById<ClearEditText>(R.id.edit_search_query).text.toString())
                    } else {
                        beans.clear()
                        findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).run {
                            // Setting the adapter again makes the RecyclerView rebind from beans,
                            // which replaces a notify call.
                            this.adapter = this@CompanySearchActivity.adapter
                        }
                    }
                }
        //设置hint
        findViewById<ClearEditText>(R.id.edit_search_query).run {
            hint = "请输入公司名称/经服专员"
        }
        findViewById<TextView>(R.id.tv_search_cancel).setOnClickListener {
            finish()
        }
        //结果
        vm.zfCompanyResponse?.observe(this, object : BaseObserver2<List<ZFCompanyResponse>>() {
            override fun onSucess(tResource: Resource<List<ZFCompanyResponse>>?) {
                // The list is cleared first, so a response with null data empties the list instead
                // of leaving old results.
                beans.clear()
                if (tResource?.data != null) {
                    beans.addAll(tResource.data!!)
                }
                findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).run {
                    this.adapter = this@CompanySearchActivity.adapter
                }
            }

            override fun onError(tResource: Resource<List<ZFCompanyResponse>>?) {

            }
        })
        vm.zfCompanyDetailResponse?.observe(this, object : BaseObserver2<AddZFCompanyRequest>(this@CompanySearchActivity) {
            override fun onSucess(tResource: Resource<AddZFCompanyRequest>?) {
                if (tResource?.data != null) {
                    // Only non-null detail starts the add screen, passed under the "value" extra.
                    // Request code 1018 identifies the result in onActivityResult.
                    startActivityForResult(Intent(this@CompanySearchActivity, AddCompanyActivity::class.java)
                            .putExtra("value", tResource.data), 1018)
                }
            }

            override fun onError(tResource: Resource<AddZFCompanyRequest>?) {

            }
        })
    }

    override fun loadData() {
    }

    override fun clickAddInfo(view: View) {
        super.clickAddInfo(view)
    }

    override fun clickJFCompany(view: View, response: ZFCompanyResponse) {
        super.clickJFCompany(view, response)
        // The item positions follow the order of the four labels in the array, and the when block
        // below dispatches on them.
        ActionSheetFactory.createCenterListActionSheetFragment(this, "", "", -1, "取消", -1,
                arrayOf("新增电子合同", "新增纸质合同", "编辑信息", "联系沟通"),
                object : CenterListActionSheetFragment.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        when (position) {
                            0, 1 -> {

                            }
                            2 -> {
                                // The detail result arrives asynchronously through the
                                // zfCompanyDetailResponse observer set up in initParams.
                                vm.getZFCompanyDetail(response.kcp_id)
                            }
                            3 -> {
                                // Shows the username and phone for confirmation. PhoneUtils.call
                                // runs only when the positive button is pressed.
                                val choiceDialog = ChoiceDialog.getInstanceByChoice("是否拨号\n" + response.username + " " + response.phone, "呼叫", "取消")
                                choiceDialog.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                                    override fun onPos() {
                                        PhoneUtils.call(response.phone)
                                    }
                                })
                                choiceDialog.show(this@CompanySearchActivity)
                            }
                        }
                    }
                }, null)
    }
}
