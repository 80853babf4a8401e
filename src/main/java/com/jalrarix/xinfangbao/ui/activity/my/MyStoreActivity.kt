/*
 * Shows the signed-in agent's online shop: a profile header built from the cached user info, visit
 * and share statistics from the getMyShop request, and a horizontal list of featured new-home
 * listings, capped at 10 by the count label. initParams wires the header, the listing list and the
 * share sheet. loadData fetches the shop, and setData writes the statistics and replaces list.
 * refreshView then pushes list into the adapter and updates the count label and the add card.
 * Picking listings opens ReportLoupanListActivity with request code 1014, and the list it returns
 * replaces the current one; a ShareModel event reports a share point, and leaving posts an
 * AgenInfoResponse event.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.AgenInfoResponse
import com.jalrarix.xinfangbao.bean.MyShopResponse
import com.jalrarix.xinfangbao.bean.ReportLoupanResponse
import com.jalrarix.xinfangbao.bean.ShareModel
import com.jalrarix.xinfangbao.bean.SignInResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.qqapi.SendQQUtils
import com.jalrarix.xinfangbao.ui.activity.customer.ReportLoupanListActivity
import com.jalrarix.xinfangbao.ui.activity.detail.HouseDetailActivity
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.jalrarix.xinfangbao.ui.adapter.StoreAdapter
import com.jalrarix.xinfangbao.wxapi.SendWeixin
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的网店
 */
class MyStoreActivity : SingleActivity(), StoreAdapter.OnClickListener {

    /**
     * Latest shop response; it stays null until getMyShop succeeds, so any share before that
     * passes a null link.
     */
    var myShopResponse: MyShopResponse? = null
    override fun loadData() {
        // The request runs through the background and withSchedulers composers; only onNext is
        // overridden, so failures are left to BaseObserver's own handling.
        retrofitImpl.getMyShop("getMyShop").compose(Retrofit2Utils.background())
            .compose(Retrofit2Utils.withSchedulers())
            .subscribe(object : BaseObserver<MyShopResponse>(this) {
                override fun onNext(response: MyShopResponse) {
                    myShopResponse = response
                    setData()
                }
            })
    }

    /**
     * Each field is read with a safe call, so the same code runs even if myShopResponse is null.
     */
    private fun setData() {
        findViewById<TextView>(R.id.tv_visitor).text = myShopResponse?.visitor
        findViewById<TextView>(R.id.tv_visitor_month).text = myShopResponse?.visitor30
        findViewById<TextView>(R.id.tv_reliable).text = myShopResponse?.reliable
        findViewById<TextView>(R.id.tv_share).text = myShopResponse?.share7
        // Replaces the whole local selection with the server's items, which may be null;
        // refreshView then shows a count of 0.
        list = myShopResponse?.items
        refreshView()
    }

    /**
     * The list is shared by the adapter, by onAddListener (sent as the preselection) and by
     * onActivityResult. setData and onActivityResult reassign it rather than mutating it, which is
     * why refreshView must hand it to the adapter again.
     */
    private var list: ArrayList<ReportLoupanResponse>? = null
    private var adapter: StoreAdapter? = null

    override fun initViews(): Int {
        return R.layout.activity_my_store
    }

    /**
     * Injection comes first because retrofitImpl is lateinit and any request made before inject
     * would throw; after that it wires the back button, header, listings and share sheet.
     */
    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        setMyInfo()
        setExtendHouse()
        shareShop()
    }


    @Inject
    lateinit var retrofitImpl: RetrofitImpl

    /**
     * 分享网店
     */
    private fun shareShop() {
        // Each click inflates a fresh share view and sheet. The sheet's OK and cancel callbacks
        // are empty, so closing happens only through tv_cancel or after one of the three share
        // targets runs.
        findViewById<RelativeLayout>(R.id.share_layout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val viewShare = LayoutInflater.from(this@MyStoreActivity).inflate(
                    R.layout.share_layout,
                    null, false
                )

                val shareFragment = ActionSheetFactory.createCustomActionSheetFragment(
                    this@MyStoreActivity,
                    "", "",
                    -1,
                    "",
                    -1,
                    "", -1, false, viewShare,
                    object : ActionSheetFragment.OnOKListener {
                        override fun onOKClick(data: Any?) {
                        }

                    }, object : ActionSheetFragment.OnCancelListener {
                        override fun onCancelClick() {
                        }
                    })
                // The user info is read once per sheet and captured by all three share handlers.
                val userInfo = AppConfig.getInstance().userInfo
                viewShare.findViewById<TextView>(R.id.tv_cancel)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            shareFragment.dismiss()
                        }

                    })
                // 微信朋友圈
                viewShare.findViewById<LinearLayout>(R.id.share_circle_layout).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            share(true, userInfo)
                            shareFragment.dismiss()
                        }
                    })
                // 微信好友
                viewShare.findViewById<LinearLayout>(R.id.share_wechat_layout).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            share(false, userInfo)
                            shareFragment.dismiss()
                        }
                    })
                // qq
                viewShare.findViewById<LinearLayout>(R.id.share_qq_layout).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // For QQ the avatar is the image, the title and summary are built from
                            // the agent's real name, and the target is the shop link; the final
                            // flag is passed as false.
                            SendQQUtils.shareQQ(
                                this@MyStoreActivity,
                                userInfo.u_avater,
                                userInfo.u_realname + "的网店",
                                userInfo.u_realname + "为您提供最新热销楼盘信息",
                                myShopResponse?.link,
                                false
                            )
                            shareFragment.dismiss()
                        }
                    })
            }

        })
    }

    /**
     * 微信分享
     * @param isFriend 是否是朋友圈
     */
    fun share(isFriend: Boolean, userInfo: SignInResponse) {
        // Starts a new plain thread for every call. myShopResponse is read on that thread, and the
        // strings go to SendWeixin in a different argument order than in the QQ call, so keep them
        // matched to each signature when editing.
        Thread(object : Runnable {
            override fun run() {
                SendWeixin.sendWeixin(
                    this@MyStoreActivity,
                    userInfo.u_realname + "为您提供最新热销楼盘信息",
                    myShopResponse?.link,
                    userInfo.u_realname + "的网店",
                    userInfo.u_avater,
                    isFriend
                )
            }
        }).start()

    }

    /**
     * 延伸房源
     */
    private fun setExtendHouse() {
        // Both the settings text and the add card open the same listing chooser.
        findViewById<TextView>(R.id.tv_settings).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                onAddListener(v!!)
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(this@MyStoreActivity, LinearLayoutManager.HORIZONTAL, false)
        // Starts with an empty list bound to the adapter, so the screen shows the empty state
        // until data arrives.
        list = ArrayList<ReportLoupanResponse>()
        adapter = StoreAdapter(list, this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Initial empty state: count 0 out of the 10 cap, with the add card visible.
        findViewById<TextView>(R.id.tv_number).text = "主推新房（0/10）"
        findViewById<RelativeLayout>(R.id.add_layout).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.add_layout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                onAddListener(v!!)
            }
        })
    }

    /**
     * 设置个人信息
     */
    private fun setMyInfo() {
        // The avatar request is decoded at most at 63×78 dp converted to pixels, instead of at the
        // full source size.
        val userInfo = AppConfig.getInstance().userInfo
        val imageRequest =
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(userInfo.u_avater))
                .setResizeOptions(
                    ResizeOptions(
                        SizeUtils.dp2px(63f),
                        SizeUtils.dp2px(78f)
                    )
                )
                .build()
        val mDraweeController = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
            .setAutoPlayAnimations(true).build()
        findViewById<SimpleDraweeView>(R.id.iv_avatar).controller = mDraweeController
        findViewById<TextView>(R.id.tv_user_name).text = userInfo.u_realname
        findViewById<TextView>(R.id.tv_store_name).text = userInfo.u_storeName
        findViewById<TextView>(R.id.tv_phone).text = userInfo.u_phone
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    override fun setStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base onCreate and goes with the transparent status bar colour set above.
        BarUtils.adjustStatusBar(this, findViewById<LinearLayout>(R.id.top_layout), 0)
    }

    /**
     * 添加楼盘
     */
    override fun onAddListener(view: View) {
        // from is "3" and the current list is passed as the preselection. If list is null, the
        // extra is null too; 1014 is the code matched in onActivityResult.
        val itet = Intent(this@MyStoreActivity, ReportLoupanListActivity::class.java)
        itet.putExtra("from", "3")
        itet.putParcelableArrayListExtra("choose_loupan_key", list)
        startActivityForResult(itet, 1014)
    }

    override fun onItemClickListener(view: View, data: ReportLoupanResponse) {
        // The detail page takes an Int, so lp_id is converted with toInt before the jump.
        HouseDetailActivity.jumpToHouseDetail(this@MyStoreActivity, data.lp_id.toInt())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 1014 changes anything; a cancelled pick keeps the
        // current list.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1014 -> {
                    val loupanList =
                        data?.getParcelableArrayListExtra<ReportLoupanResponse>("loupan_list")
                    // Clearing empties the old list object, which the adapter still holds until
                    // refreshView reassigns it. If data or its extra is missing, list becomes null
                    // and the screen returns to 0/10 with the add card.
                    list?.clear()
                    list = loupanList
                    refreshView()
                }
            }
        }
    }

    /**
     * Example: with 3 items the label reads 主推新房（3/10） and the add card is hidden. With a null or
     * empty list the count is 0 and the card is shown again.
     */
    private fun refreshView() {
        adapter?.list = list
        adapter?.notifyDataSetChanged()
        // A null list maps to 0; the result is still typed Int?, hence the !! below.
        val size = if (list?.size == null) 0 else list?.size
        findViewById<TextView>(R.id.tv_number).text = "主推新房（${size}/10）"
        findViewById<RelativeLayout>(R.id.add_layout).visibility =
            if (size!! > 0) View.GONE else View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: ShareModel) {
        // On any ShareModel event on the main thread, reports a share with the arguments "5" and
        // an empty string. Both the error and the result are ignored, so a failed report is
        // silent.
        retrofitImpl.addSharePoint("addSharePoint", "5", "")
            .compose(Retrofit2Utils.emptyBackgroundList())
            .compose(Retrofit2Utils.withSchedulers())
            .subscribe(object : BaseObserver<EmptyResponse>() {
                override fun onError(e: Throwable) {
                }

                override fun onNext(emptyResponse: EmptyResponse) {
                }
            })
    }

    /**
     * Also reached through the iv_back button. After the default back handling it posts a new
     * AgenInfoResponse to EventBus subscribers, then calls finish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(AgenInfoResponse())
        finish()
    }

}
