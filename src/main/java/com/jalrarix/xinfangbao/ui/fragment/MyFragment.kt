/*
 * Drives the account tab. It builds three four-column function grids and shows the user's avatar,
 * the masked phone or real name, a role label, points and three statistic tiles. Taps are routed
 * to other screens by string codes held in the cached user info. Profile data flows from the
 * agentInfo request in getUserInfo into the cached SignInResponse, and refreshUserView then
 * repaints from AppConfig's user info; EventBus events, returns from settings or the customer
 * list, and the fragment becoming visible again all trigger that refetch. Avatar changes run
 * choicePic, then onActivityResult through capture or album and crop, a local preview, uploadPic
 * and finally updateAvatar, which share the loadingDialog field.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.bean.AgenInfoResponse
import com.jalrarix.xinfangbao.bean.BindStoreResponse
import com.jalrarix.xinfangbao.bean.CustomersLoupanResponse
import com.jalrarix.xinfangbao.bean.MyFunc
import com.jalrarix.xinfangbao.bean.SignInResponse
import com.jalrarix.xinfangbao.bean.SignResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.impl.X5WebAppInterface
import com.jalrarix.xinfangbao.impl.ZSBImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.customer.MyCustomerListActivity
import com.jalrarix.xinfangbao.ui.activity.customer.ReportListActivity
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity
import com.jalrarix.xinfangbao.ui.activity.my.BindShopTipActivity
import com.jalrarix.xinfangbao.ui.activity.my.CollectionActivity
import com.jalrarix.xinfangbao.ui.activity.my.CooperateMsgActivity
import com.jalrarix.xinfangbao.ui.activity.my.MyStoreActivity
import com.jalrarix.xinfangbao.ui.activity.my.RatingPointsActivity
import com.jalrarix.xinfangbao.ui.activity.my.SettingActivity
import com.jalrarix.xinfangbao.ui.activity.my.StoreEnterActivity
import com.jalrarix.xinfangbao.ui.activity.my.TelPersonListActivity
import com.jalrarix.xinfangbao.ui.activity.my.TelStoreListActivity
import com.jalrarix.xinfangbao.ui.activity.my.TicketActivity
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity
import com.jalrarix.xinfangbao.ui.adapter.MyFuncAdapter
import com.jalrarix.xinfangbao.utils.ACache
import com.jalrarix.xinfangbao.utils.LocationUtils
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.commonlibrary.network.OKHttpHelper
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.AllInfoResponse
import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment
import com.lanberen.commonlibrary.web.params.InitParams

import id.zelory.compressor.Compressor

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MyFragment: BaseFragment() {
    /**
     * Progress dialog for the avatar upload chain: created when uploadPic subscribes, closed with
     * a message by uploadPic or updateAvatar, and set back to null by its own dismiss listener, so
     * later closes through ?. do nothing once it has gone.
     */
    var loadingDialog: NetworkLoadingDialog? = null

    /**
     * Filled by the component injection at the start of initParams; it serves sign-in, agent info
     * and icon requests, so nothing may use it before that call.
     */
    @Inject
    lateinit var retrofitImpl: RetrofitImpl
    /**
     * Injected in initParams as well; only updateAvatar uses it, for the extra photo sync.
     */
    @Inject
    lateinit var zsbImpl: ZSBImpl

    /**
     * Wires the screen once the layout exists: injection first, then the root layout adjustment,
     * the three grids and the click listeners. User widgets are painted and refreshed only when
     * AppConfig already holds user info. The EventBus registration at the end pairs with the
     * unregister in onDestroyView.
     */
    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusFragment().inject(this@MyFragment)
        BarUtils.adjustStatusBar(activity, view!!.findViewById<LinearLayout>(R.id.layout_my_root), 0)
        initMyFunc()
        initTool()
        initMoreService()
        view!!.findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            startActivityForResult(Intent(activity, SettingActivity::class.java), CommonParams.RESULT_MY)
        }
        view!!.findViewById<ImageView>(R.id.iv_sign_in).setOnClickListener {
            // Sign-in request. On success the points text is rebuilt from the returned point,
            // falling back to "0" when data or point is null, and the sign button is disabled and
            // given the signed icon so it cannot be tapped again.
            retrofitImpl.sign("sign").compose(Retrofit2Utils.backgroundWithAllInfo()).compose(Retrofit2Utils.withSchedulers()).subscribe(object: BaseObserver<AllInfoResponse<SignResponse>>(activity) {
                override fun onNext(allInfoResponse: AllInfoResponse<SignResponse>) {
                    val data = allInfoResponse.data
                    // The response can arrive after the view is gone, so view is checked before
                    // touching widgets; the toast is shown either way.
                    if (view != null) {
                        // The suffix follows the enabled state of tv_points: setGradePoints
                        // enables it and adds the arrow, while setSubTitle disables it and drops
                        // the arrow. A returned point of "120" therefore gives "120积分 >" in the
                        // first case and "120积分" in the second.
                        view!!.findViewById<TextView>(R.id.tv_points).text = (data?.point?:"0")+if(view!!.findViewById<TextView>(R.id.tv_points).isEnabled) "积分 >" else "积分"
                        view!!.findViewById<ImageView>(R.id.iv_sign_in).isEnabled = false
                        view!!.findViewById<ImageView>(R.id.iv_sign_in).setImageResource(R.mipmap.ic_signed)
                    }
                    ToastUtils.showShort(allInfoResponse.message)
                }
            })
        }
        view!!.findViewById<SimpleDraweeView>(R.id.my_avatar).setOnClickListener {
            choicePic()
        }
        // A tap only reaches this listener while tv_points is enabled, because a disabled Android
        // view does not fire its click listener; setSubTitle disables it for uncertified states.
        view!!.findViewById<TextView>(R.id.tv_points).setOnClickListener {
            startActivity(Intent(context, RatingPointsActivity::class.java))
        }
        // With no stored user, painting and the network refresh are skipped; the grids built above
        // still appear.
        if (AppConfig.getInstance().userInfo!=null) {
            refreshUserView()
            getUserInfo()
        }
        EventBus.getDefault().register(this)
    }

    /**
     * Builds the two-item service grid. Taps dispatch on funcId, not on position, so ids must stay
     * unique within the list.
     */
    private fun initMoreService() {
        view!!.findViewById<RecyclerView>(R.id.rv_more_service).layoutManager = GridLayoutManager(context, 4)
        val list = ArrayList<MyFunc>()
        list.add(MyFunc("1", R.mipmap.ic_service_mendian, "门店入驻"))
        list.add(MyFunc("2", R.mipmap.ic_service_hezuo, "项目合作"))
        view!!.findViewById<RecyclerView>(R.id.rv_more_service).adapter = MyFuncAdapter(list, object: MyFuncAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, bean: MyFunc) {
                when(bean.funcId) {
                    "1" -> {
                        startActivity(Intent(context, StoreEnterActivity::class.java))
                    }
                    "2" -> {
                        startActivity(Intent(context, CooperateMsgActivity::class.java))
                    }
                }
            }
        })
    }

    /**
     * Builds the tool grid from the user info present at call time, which is why refreshUserView
     * calls it again after each repaint. Item "3" is added only when u_cityCode is "nj". A user
     * from any other city, or one with no userInfo, gets three items with ids 1, 2 and 4.
     */
    private fun initTool() {
        view!!.findViewById<RecyclerView>(R.id.rv_my_tool).layoutManager = GridLayoutManager(context, 4)
        val list = ArrayList<MyFunc>()
        list.add(MyFunc("1", R.mipmap.ic_tool_daikuan, "贷款计算"))
        list.add(MyFunc("2", R.mipmap.ic_tool_shuifei, "税费计算"))
        val userInfo = AppConfig.getInstance()!!.userInfo
        if (userInfo?.u_cityCode == "nj") {
            list.add(MyFunc("3", R.mipmap.ic_tool_goufangzige, "购房资格"))
        }
        list.add(MyFunc("4", R.mipmap.ic_tool_txl, "通讯录"))
        view!!.findViewById<RecyclerView>(R.id.rv_my_tool).adapter = MyFuncAdapter(list, object: MyFuncAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, bean: MyFunc) {
                when(bean.funcId) {
                    "1", "2", "3" -> {
                        val intent = Intent(activity, MyX5WebActivity::class.java)
                        val host: String
                        when(bean.funcId) {
                            "1" -> {
                                intent.putExtra("title", "贷款计算")
                                intent.putExtra(InitParams.NEED_GOBACK, false)
                                host = "https://m.portal.example/index.php?m=home&c=fangdaijisuanqi&a=index&city=nj&q=business_fund_20__cn&fromfgj=1"
                            }
                            "2" -> {
                                intent.putExtra("title", "税费计算")
                                intent.putExtra(InitParams.NEED_GOBACK, false)
                                host = "https://m.portal.example/index.php?m=home&c=Fangdaijisuanqi&a=shuifei&city=nj&q=business_fund_20__cn&fromfgj=1"
                            }
                            else -> {
                                intent.putExtra(InitParams.NEED_GOBACK, true)
                                host = "https://m.portal.example/H5/game/index.php?g=Activity&m=Xiangou&a=index&id=126&addtionalType=1"
                            }
                        }
                        // A new X5WebAppInterface instance travels in the Intent together with the
                        // name it is exposed under. Both are read back by extra key, so these key
                        // strings must match what MyX5WebActivity reads.
                        intent.putExtra("WebAppImplName", "house365js")
                        intent.putExtra("WebAppImpl", X5WebAppInterface())
                        intent.putExtra("url", host)
                        startActivity(intent)
                    }
                    "4" -> {
                        goToTel()
                    }
                }
            }
        })
    }

    /**
     * Builds the four-item personal grid; "1" goes through the state check in goShop, while the
     * other items open their screens directly.
     */
    private fun initMyFunc() {
        view!!.findViewById<RecyclerView>(R.id.rv_my_func).layoutManager = GridLayoutManager(context, 4)
        val list = ArrayList<MyFunc>()
        list.add(MyFunc("1", R.mipmap.ic_func_shop, "我的店铺"))
        list.add(MyFunc("2", R.mipmap.ic_func_concern, "我的关注"))
        list.add(MyFunc("3", R.mipmap.ic_func_certification, "认证"))
        list.add(MyFunc("4", R.mipmap.ic_func_coupon, "带看券"))
        view!!.findViewById<RecyclerView>(R.id.rv_my_func).adapter = MyFuncAdapter(list, object: MyFuncAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, bean: MyFunc) {
                when(bean.funcId) {
                    "1" -> {
                        goShop()
                    }
                    "2" -> {
                        startActivity(Intent(activity, CollectionActivity::class.java))
                    }
                    "3" -> {
                        startActivity(Intent(activity, BindShopActivity::class.java))
                    }
                    "4" -> {
                        startActivity(Intent(context, TicketActivity::class.java))
                    }
                }
            }
        })
    }

    /**
     * Routes on u_state: "1" to "3" open the binding tip and "4" opens the store. Any other value,
     * including null, matches no branch and the tap does nothing.
     */
    private fun goShop() {
        val userInfo = AppConfig.getInstance()!!.userInfo
        when(userInfo.u_state) {
            "1", "2", "3" -> {
                startActivity(Intent(context, BindShopTipActivity::class.java))
            }
            "4" -> {
                startActivity(Intent(context, MyStoreActivity::class.java))
            }
        }
    }

    /**
     * Gates the contacts tool first on u_state and then on u_type. States "1" and "3" get a dialog
     * offering to bind a store, "2" gets a pending-review notice, and only "4" can reach a list.
     */
    private fun goToTel() {
        val userInfo = AppConfig.getInstance()!!.userInfo
        when(userInfo.u_state) {
            "1", "3" -> {
                val instanceByChoice = ChoiceDialog.getInstanceByChoice("绑定门店通过认证后才能查看通讯录", "立即绑定", "取消")
                instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                    override fun onPos() {
                        startActivity(Intent(activity, BindShopActivity::class.java))
                    }
                })
                instanceByChoice.show(activity)
            }
            "2" -> {
                ChoiceDialog.getInstanceByTextCommit("您当前认证暂未通过，通过后可查看通讯录", "确定").show(activity)
            }
            "4" -> {
                // In state "4", types "2" to "4" are refused. Types "1" and "5" go to the
                // store-level list when u_qxC is "1", and otherwise to the person list scoped by
                // u_ksId.
                when(userInfo.u_type) {
                    "2", "3", "4" -> {
                        ChoiceDialog.getInstanceByTextCommit("当前认证身份无法查看通讯录", "确定").show(activity)
                    }
                    "1", "5" -> {
                        if (!TextUtils.isEmpty(userInfo.u_qxC)&&userInfo.u_qxC=="1") {
                            startActivity(Intent(activity, TelStoreListActivity::class.java))
                        } else {
                            val intent = Intent(activity, TelPersonListActivity::class.java)
                            intent.putExtra("ksId", userInfo.u_ksId)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Pairs with the register at the end of initParams, so bus events stop reaching this fragment
     * once its view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Refetches the agent profile and merges it into the SignInResponse cached under "user_info"
     * in ACache. Each field is overwritten from the response, several under different names
     * (u_name into u_realname, storearea into u_distName, city into u_cityCode), and the object is
     * then written back. A BindStoreResponse event is posted afterwards; it is neither of the two
     * types this fragment subscribes to, so the post does not loop back here.
     */
    fun getUserInfo() {
        retrofitImpl.getAgentInfo("agentInfo").compose(Retrofit2Utils.background()).compose(Retrofit2Utils.withSchedulers()).subscribe(object: BaseObserver<AgenInfoResponse>() {
            override fun onNext(t: AgenInfoResponse) {
                (ACache.get(activity?.applicationContext).getAsObject("user_info") as SignInResponse).apply {
                    u_state = t.u_state
                    u_realname = t.u_name
                    pass_time = t.u_passtime
                    u_storeCode = t.u_storeCode
                    u_storeName = t.u_storeName
                    u_distCode = t.u_distCode
                    u_distName = t.storearea
                    u_companyCode = t.u_companyCode
                    u_companyName = t.u_companyName
                    u_type = t.u_type
                    u_ksId = t.u_ksId
                    u_kcpId = t.u_kcpId
                    u_qxC = t.u_qxC
                    u_qxS = t.u_qxS
                    u_cityCode = t.city
                    id_photo1 = t.u_id_photo1
                    id_photo2 = t.u_id_photo2
                    u_birthday = t.birthday
                    u_sex = t.sex
                    u_age_employ = t.age_employ
                    u_openGradePoint = t.u_openGradePoint
                    u_sign = t.u_sign
                    u_grade = t.u_grade
                    u_point = t.u_point
                    u_baobeiRankStatus = t.u_baobeiRankStatus
                    u_daiKanRankStatus = t.u_daiKanRankStatus
                    storeType = t.storeType
                    u_customerNum = t.u_customerNum
                    u_signatureNum = t.u_signatureNum
                    u_turnoverNum = t.u_turnoverNum
                    u_reportNum = t.u_reportNum
                    ACache.get(activity?.applicationContext).put("user_info", this)
                }
                EventBus.getDefault().post(BindStoreResponse())
                // Repaints only while the view exists, since the response may land after
                // onDestroyView.
                if (view != null) {
                    refreshUserView()
                }
            }
        })
    }

    /**
     * Repaints every user-dependent widget from AppConfig's user info and expects that info to be
     * non-null. setGradePoints runs before the state branches because setSubTitle reads the
     * tv_points visibility that it sets. setMyData fills the tiles before the u_type "4" branch
     * replaces their numbers with dashes.
     */
    private fun refreshUserView() {
        view!!.findViewById<LinearLayout>(R.id.my_info_layout).visibility = View.VISIBLE
        val userInfo = AppConfig.getInstance()!!.userInfo
        var request: ImageRequest? = null
        if (!TextUtils.isEmpty(userInfo.u_avater)) {
            request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(userInfo.u_avater)).setResizeOptions(ResizeOptions(SizeUtils.dp2px(52f), SizeUtils.dp2px(52f))).build()
        } else  {
            val uri = Uri.parse("res:///${R.mipmap.ic_default_avatar}")
            request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(ResizeOptions(SizeUtils.dp2px(52f), SizeUtils.dp2px(52f))).build()
        }
        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)//将 ImageRequest 设置给 it
                .setAutoPlayAnimations(true)//make sure the fresco will play gif automatically
                .build()
        view!!.findViewById<SimpleDraweeView>(R.id.my_avatar).controller = controller
        // mask the middle four digits of the phone number
        val newPhone = userInfo.u_phone!!
        // u_phone must be non-null. Both ends of the range are clamped to the length, so
        // "13812345678" becomes "138****5678", the five-character "12345" becomes "123****", and a
        // two-character value just gains "****" at its end.
        val phone = newPhone.replaceRange(3.coerceAtMost(newPhone.length), 7.coerceAtMost(newPhone.length), "****")
        setGradePoints(userInfo)
        setMyData(userInfo)
        // u_type "4" hides the statistic numbers and both function sections. Its label is the role
        // text from setAgentType in state "4", or a fixed on-site staff text in any other state.
        if (userInfo.u_type=="4") {
            view!!.findViewById<TextView>(R.id.tv_data_num_1).text = "-"
            view!!.findViewById<TextView>(R.id.tv_data_num_2).text = "-"
            view!!.findViewById<TextView>(R.id.tv_data_num_3).text = "-"
            view!!.findViewById<LinearLayout>(R.id.my_func_layout).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.more_service_layout).visibility = View.GONE
            when(userInfo.u_state) {
                "4" -> {
                    view!!.findViewById<TextView>(R.id.my_subtitle).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.my_title).text = userInfo.u_realname
                    setAgentType(userInfo)
                }
                else -> {
                    view!!.findViewById<TextView>(R.id.my_subtitle).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_label).text = "驻场人员"
                    view!!.findViewById<TextView>(R.id.tv_agent_type).text = "驻场人员"
                    view!!.findViewById<TextView>(R.id.my_title).text = userInfo.u_realname
                }
            }
        } else {
            // All other types show both sections again, because an earlier paint may have hidden
            // them. States "1" to "3" show the masked phone with a state-specific subtitle, "4"
            // shows the real name and role, and any other state leaves the title as it was.
            view!!.findViewById<LinearLayout>(R.id.my_func_layout).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.more_service_layout).visibility = View.VISIBLE
            when(userInfo.u_state) {
                "1" -> {
                    view!!.findViewById<TextView>(R.id.my_subtitle).text = "立即认证 >"
                    setSubTitle(phone, userInfo.u_point)
                }
                "2" -> {
                    view!!.findViewById<TextView>(R.id.my_subtitle).text = "审核中"
                    setSubTitle(phone, userInfo.u_point)
                }
                "3" -> {
                    view!!.findViewById<TextView>(R.id.my_subtitle).text = "认证未通过 >"
                    setSubTitle(phone, userInfo.u_point)
                }
                "4" -> {
                    view!!.findViewById<TextView>(R.id.my_subtitle).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.my_title).text = userInfo.u_realname
                    setAgentType(userInfo)
                }
            }
        }
        // The listener captures the userInfo of this paint, so a tap acts on the state as of the
        // last refresh; only states "1" and "3" navigate.
        view!!.findViewById<TextView>(R.id.my_subtitle).setOnClickListener {
            when(userInfo.u_state) {
                "1", "3" -> startActivity(Intent(activity, BindShopActivity::class.java))
            }
        }
        // Rebuilds the tool grid so that the city-dependent item follows the refreshed u_cityCode.
        initTool()
    }

    /**
     * Chooses tile titles and numbers by storeType. "1" shows customers, seven-day reports and
     * signings; any other value shows customers, signings and turnover. The click listeners are
     * replaced on every repaint and capture this userInfo.
     */
    private fun setMyData(userInfo: SignInResponse) {
        if (userInfo.storeType=="1") {
            view!!.findViewById<TextView>(R.id.tv_data_title_1).text = "客户数"
            view!!.findViewById<TextView>(R.id.tv_data_title_2).text = "7日报备"
            view!!.findViewById<TextView>(R.id.tv_data_title_3).text = "签约量"
            view!!.findViewById<TextView>(R.id.tv_data_num_1).text = userInfo.u_customerNum
            view!!.findViewById<TextView>(R.id.tv_data_num_2).text = userInfo.u_reportNum
            view!!.findViewById<TextView>(R.id.tv_data_num_3).text = userInfo.u_signatureNum
        } else {
            view!!.findViewById<TextView>(R.id.tv_data_title_1).text = "客户数"
            view!!.findViewById<TextView>(R.id.tv_data_title_2).text = "签约量"
            view!!.findViewById<TextView>(R.id.tv_data_title_3).text = "成交额"
            view!!.findViewById<TextView>(R.id.tv_data_num_1).text = userInfo.u_customerNum
            view!!.findViewById<TextView>(R.id.tv_data_num_2).text = userInfo.u_signatureNum
            view!!.findViewById<TextView>(R.id.tv_data_num_3).text = userInfo.u_turnoverNum
        }
        view!!.findViewById<RelativeLayout>(R.id.layout_data_1).setOnClickListener {
            // Request code 1015 is matched in onActivityResult, where an OK result calls
            // getUserInfo to refresh the counts.
            startActivityForResult(Intent(context, MyCustomerListActivity::class.java), 1015)
        }
        view!!.findViewById<RelativeLayout>(R.id.layout_data_2).setOnClickListener {
            // The second tile opens the report list unfiltered for storeType "1" and filtered
            // otherwise; the third tile always opens it filtered.
            if (userInfo.storeType=="1") {
                goToReportListNoFilter()
            } else {
                goToReportListWithFilter()
            }
        }
        view!!.findViewById<RelativeLayout>(R.id.layout_data_3).setOnClickListener {
            goToReportListWithFilter()
        }
    }

    private fun goToReportListWithFilter() {
        goToReportList(true)
    }

    private fun goToReportListNoFilter() {
        goToReportList(false)
    }

    /**
     * Opens the report list with preselected filters passed as ArrayList extras. The project
     * filter is always the single "0" entry. The status filter is either the three codes "42",
     * "51" and "52" with empty names, or the single "00" entry.
     */
    private fun goToReportList(isFilter: Boolean) {
        val intent = Intent(context, ReportListActivity::class.java)
        val statusChoosed = ArrayList<CustomersLoupanResponse.BaoBeiStatusEntity>()
        val loupanChoosed = ArrayList<CustomersLoupanResponse.LouPanInfoEntity>()
        loupanChoosed.add(CustomersLoupanResponse.LouPanInfoEntity("0", "全部"))
        if (isFilter) {
            statusChoosed.add(CustomersLoupanResponse.BaoBeiStatusEntity("42", ""))
            statusChoosed.add(CustomersLoupanResponse.BaoBeiStatusEntity("51", ""))
            statusChoosed.add(CustomersLoupanResponse.BaoBeiStatusEntity("52", ""))
        } else {
            statusChoosed.add(CustomersLoupanResponse.BaoBeiStatusEntity("00", "全部"))
        }
        intent.putExtra("statusChoosed", statusChoosed)
        intent.putExtra("loupanChoosed", loupanChoosed)
        startActivity(intent)
    }

    /**
     * Shows sign-in, points and level only when u_openGradePoint is "1" and u_type is not "4";
     * otherwise it hides them and shows tv_label instead of tv_agent_type. u_sign "1" means
     * already signed, so the button is disabled with the signed icon. Any other value re-enables
     * it, which matters because the same ImageView is reused across repaints.
     */
    private fun setGradePoints(userInfo: SignInResponse) {
        if (userInfo.u_openGradePoint=="1"&&userInfo.u_type!="4") {
            view!!.findViewById<ImageView>(R.id.iv_sign_in).visibility = View.VISIBLE
            if (userInfo.u_sign=="1") {
                view!!.findViewById<ImageView>(R.id.iv_sign_in).isEnabled = false
                view!!.findViewById<ImageView>(R.id.iv_sign_in).setImageResource(R.mipmap.ic_signed)
            } else {
                view!!.findViewById<ImageView>(R.id.iv_sign_in).isEnabled = true
                view!!.findViewById<ImageView>(R.id.iv_sign_in).setImageResource(R.mipmap.ic_sign_in)
            }
            // Enabling tv_points lets its listener open the points screen and tells the sign-in
            // handler to keep the arrow suffix.
            view!!.findViewById<TextView>(R.id.tv_points).isEnabled = true
            view!!.findViewById<TextView>(R.id.tv_points).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_points).text = userInfo.u_point+"积分 >"
            view!!.findViewById<TextView>(R.id.tv_points_level).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_points_level).text = "Lv"+userInfo.u_grade
            view!!.findViewById<TextView>(R.id.tv_agent_type).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_label).visibility = View.GONE
        } else {
            view!!.findViewById<ImageView>(R.id.iv_sign_in).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_points).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_points_level).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_agent_type).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_label).visibility = View.VISIBLE
        }
    }

    /**
     * Used for states "1" to "3". The title becomes the masked phone and both role labels are
     * hidden. If points are showing, they become non-clickable text without the arrow; a point of
     * "30", for example, shows "30积分".
     */
    private fun setSubTitle(newPhone: String?, point: String?) {
        view!!.findViewById<TextView>(R.id.my_subtitle).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_label).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tv_agent_type).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.my_title).text = newPhone
        if (view!!.findViewById<TextView>(R.id.tv_points).visibility==View.VISIBLE) {
            view!!.findViewById<TextView>(R.id.tv_points).isEnabled = false
            view!!.findViewById<TextView>(R.id.tv_points).text = point+"积分"
        }
    }

    /**
     * Maps u_type to one role text and writes it to both tv_label and tv_agent_type; the one
     * setGradePoints left visible is the one the user sees. Types "1" and "5" check for company
     * admin (u_qxC "1") before store admin (u_qxS "1"), so a user with both flags shows as company
     * admin. Type "4" and unknown types get an empty string.
     */
    private fun setAgentType(userInfo: SignInResponse) {
        val text:String
        when(userInfo.u_type) {
            "1", "5" -> {
                if (!TextUtils.isEmpty(userInfo.u_qxC)&&userInfo.u_qxC=="1") {
                    text = "公司管理员"
                } else if (!TextUtils.isEmpty(userInfo.u_qxS)&&userInfo.u_qxS=="1") {
                    text = "门店管理员"
                } else {
                    text = "房产经纪人"
                }
            }
            "2" -> {
                text = "非经纪人"
            }
            "3" -> {
                text = "自由经纪人"
            }
            "4" -> {
                text = ""
            }
            else -> {
                text = ""
            }
        }
        view!!.findViewById<TextView>(R.id.tv_label).text = text
        view!!.findViewById<TextView>(R.id.tv_agent_type).text = text
    }

    /**
     * Reloads the avatar from the stored u_avater URL at 52dp square; it does not fall back to the
     * bundled image. It is used to undo the local crop preview after a failed upload and when a
     * SignInResponse event arrives.
     */
    private fun loadDefaultAvatar() {
        val userInfo = AppConfig.getInstance()!!.userInfo
        val request: ImageRequest?
        val uri = Uri.parse(userInfo.u_avater)
        request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(ResizeOptions(SizeUtils.dp2px(52f), SizeUtils.dp2px(52f))).build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)//将 ImageRequest 设置给 it
                .setAutoPlayAnimations(true)//make sure the fresco will play gif automatically
                .build()
        view!!.findViewById<SimpleDraweeView>(R.id.my_avatar).controller = controller
    }

    override fun initViews(): Int {
        return R.layout.fragment_my
    }

    override fun loadData() {

    }

    /**
     * Only OK results are handled. Capture and album results both lead to a square crop (ratio 1),
     * which comes back here as RESULT_CROP. The cropped file is shown at once as a local preview
     * and then uploaded, so the preview appears before the server confirms it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode==Activity.RESULT_OK) {
            when(requestCode) {
                CommonParams.RESULT_TAKEPHOTO -> {
                    val extras = data?.extras!!
                    com.lanberen.imagelibrary.commonutils.Utils.cropImage(extras.getString("path"), activity, CommonParams.RESULT_CROP, 1.toFloat())
                }
                CommonParams.RESULT_ALUMNI -> {
                    val extras = data?.extras!!
                    // A missing image list ends handling. Only the first chosen image is cropped,
                    // which matches the single-image request in choicePic.
                    val images = extras.getStringArrayList("choiceImages") ?: return
                    com.lanberen.imagelibrary.commonutils.Utils.cropImage(images[0], activity, CommonParams.RESULT_CROP, 1.toFloat())
                }
                CommonParams.RESULT_CROP -> {
                    val extras = data?.extras!!
                    val path = extras.getString("path")!!

                    val uri = Uri.parse("file://"+path)
                    val request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(ResizeOptions(SizeUtils.dp2px(52f), SizeUtils.dp2px(52f))).build()
                    val controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)//将 ImageRequest 设置给 it
                        .setAutoPlayAnimations(true)//make sure the fresco will play gif automatically
                        .build()
                    view!!.findViewById<SimpleDraweeView>(R.id.my_avatar).controller = controller
                    uploadPic(path)
                }
                // Coming back from settings repaints from local user info, without a network call,
                // and only if that info is still present.
                CommonParams.RESULT_MY -> {
                    if (AppConfig.getInstance()!!.userInfo!=null) {
                        refreshUserView()
                    }
                }
                // Return from the customer list opened by the first data tile.
                1015 -> {
                    getUserInfo()
                }
            }
        }
    }

    /**
     * Any AgenInfoResponse posted on the bus triggers a profile refetch on the main thread;
     * getUserInfo posts BindStoreResponse instead, so this does not recurse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: AgenInfoResponse) {
        getUserInfo()
    }

    /**
     * A SignInResponse event only reloads the avatar; the payload is ignored, and the URL comes
     * from AppConfig.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: SignInResponse) {
        loadDefaultAvatar()
    }

    /**
     * hide/show does not resume or pause a fragment, so the profile is refetched each time this
     * one becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getUserInfo()
        }
    }

    /**
     * Builds an action sheet whose content is a custom three-button view. The factory's own title
     * and button texts are empty, with -1 ids and no-op listeners, so every action comes from the
     * inflated buttons. Each button starts its picker with a request code handled in
     * onActivityResult and then dismisses the sheet.
     */
    private fun choicePic() {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.view_actionsheet_button_3, null, false)
        val customActionSheetFragment = ActionSheetFactory.createCustomActionSheetFragment(context as FragmentActivity,
                "",
                "",
                -1,
                "",
                -1,
                "",
                -1,
                true, contentView, ActionSheetFragment.OnOKListener { _ -> }, ActionSheetFragment.OnCancelListener { })

        val pop_three_choice1 = contentView.findViewById<TextView>(R.id.pop_three_choice1)
        pop_three_choice1.text = "拍照"
        pop_three_choice1.setOnClickListener {
            com.lanberen.imagelibrary.commonutils.Utils.takePicture(activity, CommonParams.RESULT_TAKEPHOTO, false)
            customActionSheetFragment.dismiss()
        }
        val pop_three_choice2 = contentView.findViewById<TextView>(R.id.pop_three_choice2)
        pop_three_choice2.text = "从相册获取"
        pop_three_choice2.setOnClickListener {
            // Asks for a single image, matching the later use of images[0] alone.
            com.lanberen.imagelibrary.commonutils.Utils.choicePic(activity, 1, CommonParams.RESULT_ALUMNI)
            customActionSheetFragment.dismiss()
        }
        val pop_three_cancel = contentView.findViewById<TextView>(R.id.pop_three_cancel)
        pop_three_cancel.text = "取消"
        pop_three_cancel.setOnClickListener {
            customActionSheetFragment.dismiss()
        }
    }

    /**
     * Compresses the cropped image and uploads it off the main thread, then hands the returned
     * server path to updateAvatar. The compressor caps the image at 480x800 and writes a JPEG at
     * quality 80 into the library cache directory; the file is sent as the multipart field
     * FileData. The emitted string is empty on a null response or an IOException.
     */
    private fun uploadPic(path: String) {
        Observable.create(ObservableOnSubscribe<String> { e ->
            var result = ""
            try {
                val file = Compressor(activity?.applicationContext)
                        .setMaxWidth(480)
                        .setMaxHeight(800)
                        .setQuality(80)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(com.lanberen.commonlibrary.params.InitParams.CACHE_PATH)
                        .compressToFile(File(path))
                val filePart = HashMap<String, File>()
                filePart["FileData"] = file

                val value = OKHttpHelper.getInstance().okHttpUtils.syncUpload("http://upload.portal.example/index.php?ver=v1&method=uploadPic", null, filePart, null, null)
                if (value!=null) {
                    // The response must be JSON with a data object holding path. A parse failure
                    // is not an IOException, so it escapes this catch, and Observable.create
                    // routes it to the error consumer.
                    val json = JSONObject(value).getJSONObject("data")
                    result = json.getString("path")
                    Log.d("ReleaseHouse2Activity", path+"发布成功"+result)
                } else {
                    Log.d("ReleaseHouse2Activity", path+"发布失败")
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Exactly one value is emitted once the upload step ends without a thrown error;
            // downstream decides success by whether that value is empty.
            e.onNext(result)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            // An empty result closes the dialog with the failure text and reverts the preview;
            // otherwise the dialog stays open until updateAvatar finishes.
            if (TextUtils.isEmpty(it)) {
                loadingDialog?.closeWithText("上传图片失败")
                loadDefaultAvatar()
            } else {
                updateAvatar(it)
            }
        }, Consumer {
            // NetworkException messages are shown as they are; any other error gets the generic
            // network text, and the preview is reverted.
            if (it is NetworkException) {
                loadingDialog?.closeWithText(it.message)
            } else {
                loadingDialog?.closeWithText("网络异常，请稍后再试")
            }
            loadDefaultAvatar()
        }, Action { }, Consumer {
            // The onSubscribe consumer runs on the subscribing thread, the main thread here,
            // before the io work starts, so the dialog is up during compression and upload. Its
            // dismiss listener clears the shared field.
            loadingDialog = NetworkLoadingDialog.getInstance()
            loadingDialog?.setDialogDismissListener { loadingDialog = null }
            try {
                loadingDialog?.show(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Saves the uploaded path as the user's icon. On success the server message closes the dialog,
     * and the new path is stored in AppConfig's user info so later repaints and loadDefaultAvatar
     * use it. On failure the preview is reverted.
     */
    private fun updateAvatar(value: String) {
        retrofitImpl.modifyIcon("modifyIcon", value)
            .compose(Retrofit2Utils.emptyBackgroundList())
            .compose(Retrofit2Utils.withSchedulers())
            .subscribe(Consumer {
                loadingDialog?.closeWithText(it?.message)
                val userInfo = AppConfig.getInstance()!!.userInfo
                userInfo.u_avater = value+""
                AppConfig.getInstance()!!.putUserInfo(userInfo)
            }, Consumer {
                if (it is NetworkException) {
                    loadingDialog?.closeWithText(it.message)
                } else {
                    loadingDialog?.closeWithText("网络异常，请稍后再试")
                }
                loadDefaultAvatar()
            },Action {  }, Consumer {

            })
        // Independently of the icon request and without waiting for it, the same path is also sent
        // to zsbImpl when the config flag is_zsb is 1 and the user state is "4". The city comes
        // from LocationUtils, and every result of that call is ignored.
        if (AppConfig.getInstance()!!.config.is_zsb==1 && AppConfig.getInstance()!!.userInfo!=null&&AppConfig.getInstance()!!.userInfo.u_state=="4") {
            val photoUrl = HashMap<String, String>()
            photoUrl["photo"] = value
            zsbImpl.photoUpdate(LocationUtils.readCity().city, photoUrl)
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer {

                }, Consumer {

                }, Action {  }, Consumer {

                })

        }
    }
}
