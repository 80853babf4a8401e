/*
 * Shows an agent leaderboard with up to two tabs taken from the ranking entries in the app config,
 * closing with a short toast when the config or its ranking list is missing or empty. Checking a
 * tab sets isReportRank, which picks the "baobei" or "daikan" sort in getRank, the reward type "1"
 * or "2" in receiveReward, and which rank-status field of the stored user info is read. Each
 * response refills the shared list: its first three entries fill the podium views, the rest go to
 * the adapter, and the current user's own row is found by matching ag_id against u_id. Claiming a
 * reward writes status "2" into the stored user info and redraws the button.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.AgentSort
import com.jalrarix.xinfangbao.bean.AgentSortResponse
import com.jalrarix.xinfangbao.bean.RentAllConfigBean
import com.jalrarix.xinfangbao.bean.SignInResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.jalrarix.xinfangbao.ui.adapter.ReportRankAdapter
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.EmptyResponse

import kotlinx.android.synthetic.main.activity_report_rank.*

import javax.inject.Inject

class ReportRankActivity : SingleActivity() {
    private var rankingBean1: RentAllConfigBean.RankingBean? = null
    private var rankingBean2: RentAllConfigBean.RankingBean? = null
    /**
     * Chooses the sort and reward type for requests; set only in changeState, from the type of
     * rankingBean1.
     */
    private var isReportRank = true
    @JvmField
    @Inject
    var retrofitImpl: RetrofitImpl? = null
    /**
     * Holds every agent from the latest response in rank order; setBottom searches it for the
     * current user.
     */
    private lateinit var list: ArrayList<AgentSort>
    private var adapter: ReportRankAdapter? = null

    override fun initViews(): Int {
        return R.layout.activity_report_rank
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.adjustStatusBar(this, layout, 0)
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)
        list = ArrayList()
        iv_back.setOnClickListener { finish() }
        // Runs before the tab listeners are attached, so checking rb1 inside it fires no listener;
        // setSort calls changeState itself to load the first tab.
        setSort()
        rb1.setOnCheckedChangeListener { buttonView, isChecked ->
            changeState(buttonView, isChecked)
        }
        rb2.setOnCheckedChangeListener { buttonView, isChecked ->
            changeState(buttonView, isChecked)
        }
        recycler_view.layoutManager = LinearLayoutManager(this)
        adapter = ReportRankAdapter(list)
        recycler_view.adapter = adapter
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reads the ranking config again when the activity is brought back with a new intent.
        setSort()
    }

    private fun setSort() {
        val config = AppConfig.getInstance().config
        if (config != null) {
            val ranking = config.ranking
            if (ranking != null) {
                // For example, one config entry fills only rankingBean1, leaving rankingBean2 null
                // so the second tab is hidden below.
                if (ranking.size == 0) {
                    goBack()
                } else if (ranking.size == 1) {
                    rankingBean1 = ranking[0]
                } else {
                    rankingBean1 = ranking[0]
                    rankingBean2 = ranking[1]
                }
            } else {
                goBack()
            }
            rb1.text = rankingBean1?.name
            rb1.isChecked = true
            changeState(rb1, true)
            // With no second entry, the second tab, its underline and its divider are all removed
            // from the layout.
            if (rankingBean2 == null) {
                line1.visibility = View.GONE
                layout2.visibility = View.GONE
                line2.visibility = View.GONE
            } else {
                rb2.text = rankingBean2?.name
            }
        } else {
            goBack()
        }
    }

    private fun goBack() {
        ToastUtils.showShort("暂未开启排行")
        finish()
    }

    private fun getRank() {
        // The sort kind follows the selected tab: "baobei" when isReportRank is true, otherwise
        // "daikan".
        retrofitImpl!!.agentSort("agentSort", if (isReportRank) "baobei" else "daikan").compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers()).subscribe(object : BaseObserver<AgentSortResponse>(this) {
                    override fun onNext(t: AgentSortResponse) {
                        setData(t)
                    }
                })
    }

    /**
     * The checked tab grows to 17sp, unchecks the other tab and reloads; an unchecked tab shrinks
     * back to 15sp and loads nothing.
     */
    private fun changeState(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            buttonView.textSize = 17f
            if (buttonView == rb1) {
                // Type "1" on the first config entry makes the first tab the report ranking.
                isReportRank = rankingBean1?.type == "1"
                rb2.isChecked = false
                line1.visibility = View.VISIBLE
                line2.visibility = View.INVISIBLE
            } else if (buttonView == rb2) {
                // The second tab is the report ranking when the first one has type "2"
                isReportRank = rankingBean1?.type == "2"
                rb1.isChecked = false
                line1.visibility = View.INVISIBLE
                line2.visibility = View.VISIBLE
            }
            // Returns the list to its top before the new ranking arrives.
            recycler_view.smoothScrollToPosition(0)
            getRank()
        } else {
            buttonView.textSize = 15f
        }
    }

    private fun setData(t: AgentSortResponse) {
        list.clear()
        t.list?.let { list.addAll(it) }
        setTop(t)
        // For example, 5 agents put indexes 0 to 2 on the podium and hand the adapter the two
        // entries at 3 and 4; 3 or fewer leave the list below empty.
        if (list.size > 3) {
            adapter?.list = list.subList(3, list.size)
        } else {
            adapter?.list = ArrayList()
        }
        adapter?.notifyDataSetChanged()
        // Runs after the list is refilled, since setBottom searches it for the user.
        setBottom()
    }

    private fun setTop(t: AgentSortResponse) {
        tv_period.text = "周期：${t.date}"
        // Missing places get an empty AgentSort, so the podium shows the placeholder name and "-"
        // as the count.
        val first = if (list.size >= 1) list[0] else AgentSort()
        val second = if (list.size >= 2) list[1] else AgentSort()
        val third = if (list.size >= 3) list[2] else AgentSort()
        setTop(iv_first,tv_first_name,tv_first_num,first)
        setTop(iv_second,tv_second_name,tv_second_num,second)
        setTop(iv_third,tv_third_name,tv_third_num,third)
    }

    private fun setTop(imageView: SimpleDraweeView, tvName: TextView, tvNum: TextView, bean: AgentSort) {
        setImage(imageView, bean.pic)
        tvName.text = if (TextUtils.isEmpty(bean.ag_name)) "空缺" else bean.ag_name
        tvNum.text = if (TextUtils.isEmpty(bean.num)) "-" else bean.num
    }

    private fun setBottom() {
        val userInfo = AppConfig.getInstance().userInfo
        var isFind = false
        var index = 0
        for (i in list.indices) {
            // The first match wins; the rank shown is index + 1, so index 0 displays "1".
            if (list[i].ag_id == userInfo.u_id) {
                index = i
                isFind = true
                break
            }
        }
        if (isFind) {
            val findBean = list[index]
            setImage(iv_avatar, findBean.pic)
            tv_rank.text = "${index + 1}"
            tv_name.text = findBean.ag_name
            tv_number.text = findBean.num
            tv_number_note.text = if (isReportRank) "${findBean.num}报备" else "${findBean.num}带看"
        } else {
            // When the user is not in the list, their own avatar and real name are shown with
            // dashes for rank and count.
            setImage(iv_avatar, userInfo.u_avater)
            tv_rank.text = "-"
            tv_name.text = userInfo.u_realname
            tv_number.text = "-"
            tv_number_note.text = "-"
        }
        setReceiveStatus(userInfo)
        // Rebound on every refresh with the current u_id; receiveReward reads isReportRank when
        // clicked, so the claim matches the tab shown at that time.
        tv_right.setOnClickListener { receiveReward(userInfo.u_id) }
    }

    private fun setReceiveStatus(userInfo: SignInResponse) {
        val rankStatus = if (isReportRank) userInfo.u_baobeiRankStatus else userInfo.u_daiKanRankStatus
        // "0" shows the plain count with no button, "1" offers an enabled claim button, and "2" or
        // "3" show a disabled claimed button; any other value leaves the views as they were.
        when (rankStatus) {
            "0" -> {
                tv_number.visibility = View.VISIBLE
                tv_number_note.visibility = View.GONE
                right_btn.visibility = View.GONE
            }
            "1" -> {
                tv_number.visibility = View.GONE
                tv_number_note.visibility = View.VISIBLE
                right_btn.visibility = View.VISIBLE
                tv_right.isEnabled = true
                tv_right.text = "领取奖励"
            }
            "2", "3" -> {
                tv_number.visibility = View.GONE
                tv_number_note.visibility = View.VISIBLE
                right_btn.visibility = View.VISIBLE
                tv_right.isEnabled = false
                tv_right.text = "已领取"
            }
        }
    }

    private fun receiveReward(agId: String) {
        // Reward type "1" goes with the report ranking and "2" with the other tab, matching the
        // status field cleared below.
        retrofitImpl!!.receiveSortReward("reciveSortReward", agId, if (isReportRank) "1" else "2").compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers()).subscribe(object : BaseObserver<EmptyResponse>(this) {
                    override fun onNext(t: EmptyResponse) {
                        ChoiceDialog.getInstanceByTextCommit("奖品将在近期发放", "确定").show(this@ReportRankActivity)
                        val userInfo = AppConfig.getInstance().userInfo
                        // The status is changed locally to "2" and saved with putUserInfo, so the
                        // button shows as claimed without fetching the user info again.
                        if (isReportRank) {
                            userInfo.u_baobeiRankStatus = "2"
                        } else {
                            userInfo.u_daiKanRankStatus = "2"
                        }
                        AppConfig.getInstance().putUserInfo(userInfo)
                        setReceiveStatus(userInfo)
                    }
                })
    }

    private fun setImage(simpleDraweeView: SimpleDraweeView, url: String) {
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
        // Auto-playing animations lets animated images play in the avatar views without any extra
        // call.
        val controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build()
        simpleDraweeView.controller = controller
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    override fun setStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    override fun loadData() {
    }
}
