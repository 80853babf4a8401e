/*
 * Shows the user's level, experience and points, fills a horizontal list of exchange items and a
 * two-column grid of missions from one server response, and opens a full-screen popup with a fixed
 * level-to-experience table. The retrofitImpl used by loadData is set by the injection call in
 * initParams, so loadData needs initParams to have run first. The response reaches the views only
 * through setData.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.GetGradePointResponse
import com.jalrarix.xinfangbao.bean.RatingDesc
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.jalrarix.xinfangbao.ui.adapter.RatingDescAdapter
import com.jalrarix.xinfangbao.ui.adapter.RatingExchangeAdapter
import com.jalrarix.xinfangbao.ui.adapter.RatingMissionAdapter
import com.lanberen.commonlibrary.network.Retrofit2Utils

import kotlinx.android.synthetic.main.activity_rating_points.*
import kotlinx.android.synthetic.main.rating_desc_layout.view.*

import java.util.ArrayList

import javax.inject.Inject

class RatingPointsActivity:SingleActivity() {

	/**
	 * Set by the dependency graph in initParams; it is lateinit, so any read before that injection
	 * throws.
	 */
	@Inject
	lateinit var retrofitImpl:RetrofitImpl

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		com.lanberen.commonlibrary.commonutils.BarUtils.setDark(this)
	}

	override fun initViews(): Int {
		return R.layout.activity_rating_points
	}

	override fun setStatusBarColor(): Int {
		return Color.WHITE
	}

	override fun setStatusBarTranslucent(): Int {
		return 0
	}

	/**
	 * Asks for the data under the method name "getGradePoint" and hands each emitted response to
	 * setData on the observer.
	 */
	override fun loadData() {
		retrofitImpl.getGradePoint("getGradePoint")
				.compose(Retrofit2Utils.background())
				.compose(Retrofit2Utils.withSchedulers())
				.subscribe(object:BaseObserver<GetGradePointResponse>(this) {
					override fun onNext(t: GetGradePointResponse) {
						setData(t)
					}
				})
	}

	/**
	 * The !! on t throws if the response is null. For example, cur_grade 3 with cur_exp2next "50"
	 * gives "Lv3  |   还差50经验升级", while a null or empty cur_exp2next shows ∞ instead of a number.
	 */
	private fun setData(t: GetGradePointResponse?) {
		var exchange = t!!.exchange
		tv_exp.text = t!!.cur_exp
		tv_level.text = if (t.cur_exp2next.isNullOrEmpty()) "Lv" + t.cur_grade + "  |   还差 ∞ 经验升级" else "Lv" + t.cur_grade + "  |   还差" + t.cur_exp2next + "经验升级"
		tv_my_points.text = t.cur_point.toString() + "积分"
		rate_recycler_view.layoutManager = LinearLayoutManager(this@RatingPointsActivity, LinearLayoutManager.HORIZONTAL, false)
		rate_recycler_view.adapter = RatingExchangeAdapter(exchange)
		tv_my_points.setOnClickListener { startActivity(Intent(this@RatingPointsActivity, MyPointsActivity::class.java)) }
		// The mission section is hidden when the list is null or empty, and its grid adapter is
		// attached only when there are items.
		task_layout.visibility = if (t.mission != null && t.mission!!.isNotEmpty()) View.VISIBLE else View.GONE
		if (t.mission != null && t.mission!!.isNotEmpty()) {
			task_recycler_view.layoutManager = GridLayoutManager(this@RatingPointsActivity, 2)
			task_recycler_view.adapter = RatingMissionAdapter(t.mission)
		}
	}

	override fun initParams() {
		(Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)
		pub_title_back.setOnClickListener { finish() }
		findViewById<TextView>(R.id.pub_title_text).text = "等级积分"
		tv_rating_desc.setOnClickListener { showRatingDialog() }
		tv_report_rank.setOnClickListener { startActivity(Intent(this@RatingPointsActivity, ReportRankActivity::class.java)) }
	}

	/**
	 * The table is a header row followed by six level rows, built locally with no network call.
	 */
	private fun showRatingDialog() {
		var ll = LayoutInflater.from(this@RatingPointsActivity).inflate(R.layout.rating_desc_layout, null)
		var beans = ArrayList<RatingDesc>()
		beans.add(RatingDesc("等级", "经验值"))
		beans.add(RatingDesc("1", "0-99"))
		beans.add(RatingDesc("2", "100-199"))
		beans.add(RatingDesc("3", "200-399"))
		beans.add(RatingDesc("4", "400-699"))
		beans.add(RatingDesc("5", "700-999"))
		beans.add(RatingDesc("6", "1000以上"))
		ll.recycler_view.layoutManager = LinearLayoutManager(this)
		ll.recycler_view.adapter = RatingDescAdapter(beans)
		var dm = DisplayMetrics()
		this.windowManager.defaultDisplay.getMetrics(dm)
		// The height is the screen height plus the navigation bar height, and clipping is turned
		// off so the popup may extend past the window bounds. The close image is the only dismiss
		// wired here.
		val pw = PopupWindow(ll, RecyclerView.LayoutParams.MATCH_PARENT, dm.heightPixels + BarUtils.getNavBarHeight())
		pw.isClippingEnabled = false
		pw.showAtLocation(ll, Gravity.CENTER, 0, 0)
		ll.findViewById<ImageView>(R.id.img_rating_desc_close).setOnClickListener { pw.dismiss() }
	}
}
