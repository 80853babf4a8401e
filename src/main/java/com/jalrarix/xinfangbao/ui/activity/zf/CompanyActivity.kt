/*
 * Shows a paged, pull-to-refresh list of brokerage companies from CompanyViewModel and lets the
 * user add, search, edit or phone a company. initParams wires the nav bar, the RecyclerView and
 * two LiveData observers, and loadData requests the current page. A single page counter is shared
 * by the refresh listener, the list observer and onActivityResult. Picking "edit" fetches the
 * company detail, and its observer opens AddCompanyActivity with that data; a successful return
 * from that screen reloads from page 1.
 */
package com.jalrarix.xinfangbao.ui.activity.zf

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SizeUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.AddZFCompanyRequest
import com.jalrarix.xinfangbao.bean.ZFCompanyResponse
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.adapter.CompanyAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.CompanyViewModel
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.CenterListActionSheetFragment
import kotlinx.android.synthetic.main.activity_company.*

class CompanyActivity : SingleActivity(), Presenter {
    // The adapter holds this same list instance, so clearing or appending here and then calling
    // notifyDataSetChanged is how the RecyclerView gets updated.
    private val beans by lazy { arrayListOf<ZFCompanyResponse>() }
    private val adapter by lazy { CompanyAdapter(beans) }
    val vm by lazy { ViewModelProviders.of(this).get(CompanyViewModel::class.java) }
    // Next page to request. It starts at 1, goes back to 1 on a top pull or an OK result from
    // AddCompanyActivity, and grows only after a successful load.
    private var page=1

    override fun initViews(): Int {
        return R.layout.activity_company
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initParams() {
        ib_nav_left.setImageResource(R.mipmap.ic_arrow_black_left)
        ib_nav_left.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_nav_title).text="经纪公司"
        ib_nav_right.setImageResource(R.mipmap.add)
        ib_nav_right.setOnClickListener {
            // This request code is checked in onActivityResult, so saving a new company reloads
            // the list.
            startActivityForResult(Intent(this@CompanyActivity, AddCompanyActivity::class.java), CommonParams.RESULT_AddCompany)
        }

        // The search icon is built in code and appended to the right nav layout next to the add
        // button; it opens search without waiting for a result.
        val imageView= ImageView(this)
        imageView.setImageResource(R.mipmap.search_gray)
        imageView.setPadding(SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(0f), 0)
        imageView.layoutParams=LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        imageView.setOnClickListener {
            startActivity(Intent(this@CompanyActivity, CompanySearchActivity::class.java))
        }
        layout_nav_right.addView(imageView)

        rv_zfcompanylist.layoutManager=LinearLayoutManager(this)
        rv_zfcompanylist.setHasFixedSize(true)
        rv_zfcompanylist.adapter=adapter

        findViewById<TextView>(R.id.tv_empty_nodata).text="暂无经济公司信息"

        // A top pull restarts at page 1. A bottom pull keeps page, which already points one past
        // the last loaded page.
        swipy_zfcompanylist.setOnRefreshListener {
            if (it==SwipyRefreshLayoutDirection.TOP) {
                page=1
            }
            vm.getZFCompany(page, "")
        }
        // Because of ?., no observer is registered when the LiveData is null.
        vm.zfCompanyResponse?.observe(this, object : BaseObserver2<List<ZFCompanyResponse>>() {
            override fun onError(tResource: Resource<List<ZFCompanyResponse>>?) {
                swipy_zfcompanylist.isRefreshing=false
                // page is not advanced on error, so the next pull retries the same page; the empty
                // view appears only if the first page failed.
                if (page==1) {
                    findViewById<LinearLayout>(R.id.layout_empty_nodata).visibility=View.VISIBLE
                }
            }

            override fun onSucess(tResource: Resource<List<ZFCompanyResponse>>?) {
                swipy_zfcompanylist.isRefreshing=false
                if (page==1) {
                    beans.clear()
                }
                tResource?.data?.let { beans.addAll(it) }
                adapter.notifyDataSetChanged()
                // The empty view appears only when the first page comes back empty. An empty later
                // page keeps the existing rows.
                if (page==1&&beans.size==0) {
                    findViewById<LinearLayout>(R.id.layout_empty_nodata).visibility=View.VISIBLE
                }
                else {
                    findViewById<LinearLayout>(R.id.layout_empty_nodata).visibility=View.GONE
                }
                // Example: the first success replaces the rows and sets page to 2, so the next
                // bottom pull asks for page 2.
                page++
            }
        })
        // Answers the edit action. The loaded record is passed as the "value" extra under the add
        // request code, so saving an edit also reloads from page 1.
        vm.zfCompanyDetailResponse?.observe(this, object : BaseObserver2<AddZFCompanyRequest>(this) {
            override fun onError(tResource: Resource<AddZFCompanyRequest>?) {

            }

            override fun onSucess(tResource: Resource<AddZFCompanyRequest>?) {
                tResource?.data?.let {
                    val intent=Intent(this@CompanyActivity, AddCompanyActivity::class.java)
                    intent.putExtra("value", it)
                    startActivityForResult(intent, CommonParams.RESULT_AddCompany)
                }
            }
        })
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    override fun loadData() {
        vm.getZFCompany(page, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result leaves both the list and page unchanged.
        if (requestCode==CommonParams.RESULT_AddCompany&&resultCode==Activity.RESULT_OK) {
            page=1
            vm.getZFCompany(page, "")
        }
    }

    override fun clickJFCompany(view: View, response: ZFCompanyResponse) {
        super.clickJFCompany(view, response)
        // actionPosition is the index into the item array. Index 2 is edit and index 3 is contact.
        ActionSheetFactory.createCenterListActionSheetFragment(this, "", "", -1, "取消", -1, arrayOf("新增电子合同", "新增纸质合同", "编辑信息", "联系沟通"), object : CenterListActionSheetFragment.OnItemClickListener{
            override fun onItemClick(actionPosition: Int) {
                when(actionPosition) {
                    0 -> {
                    }
                    1 -> {
                    }
                    2 -> {
                        // 编辑信息
                        vm.getZFCompanyDetail(response.kcp_id)
                    }
                    3 -> {
                        // 联系沟通
                        ChoiceDialog.getInstanceByChoice("是否拨号\n"+response.username+" "+response.phone, "呼叫", "取消").apply {
                            setOnDialogPosListener(object : ChoiceDialog.OnDialogPos{
                                override fun onPos() {
                                    PhoneUtils.call(response.phone)
                                }
                            })
                            show(this@CompanyActivity)
                        }
                    }
                }
            }
        }, null)
    }
}
