/*
 * Binds each ProjectDetailResponse in a list to a project info card with selling points, property
 * facts, traffic and surrounding amenities, plus a horizontal row of floor-plan tiles built at
 * bind time. Each field falls back to "待定" when empty, or hides its whole section, depending on
 * the field. Taps open SellPointActivity, ProjectDetailActivity, ApartmentDetailActivity or
 * ApartmentListActivity and pass data in Intent extras. The holder keeps no cached views, so every
 * bind looks up its views again with findViewById.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ProjectDetailResponse
import com.jalrarix.xinfangbao.ui.activity.detail.ApartmentDetailActivity
import com.jalrarix.xinfangbao.ui.activity.detail.ApartmentListActivity
import com.jalrarix.xinfangbao.ui.activity.detail.ProjectDetailActivity
import com.jalrarix.xinfangbao.ui.activity.detail.SellPointActivity
import com.lanberen.imagelibrary.commonutils.Utils

import java.io.Serializable

/**
 * beans supplies one card per element. lp_id is only used for the "more floor plans" link, while
 * each floor-plan tile uses its own bean's lp_id.
 */
class HouseDetail3Adapter(val beans: ArrayList<ProjectDetailResponse>, val lp_id: Int) : RecyclerView.Adapter<HouseDetail3Adapter.HouseDetail3ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HouseDetail3ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_housedetail3fragment, parent, false)
        return HouseDetail3ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    /**
     * Every lookup goes through holder.layoutPosition instead of the position argument, including
     * inside click lambdas, so a tap reads whatever bean the holder shows at tap time.
     */
    override fun onBindViewHolder(holder: HouseDetail3ViewHolder, position: Int) {
        // sell_point 卖点
        val sellPointLayout = holder.itemView.findViewById<LinearLayout>(R.id.layout_root_housedetail_projectinfo_sellpoint)
        // TextUtils.isEmpty treats both null and "" as empty, so a missing sell_point hides the
        // whole section.
        sellPointLayout.visibility = if (TextUtils.isEmpty(beans[holder.layoutPosition].sell_point)) View.GONE else View.VISIBLE
        val sellPointView = holder.itemView.findViewById<TextView>(R.id.tv_housedetail_projectinfo_sellpoint)
        val sellPointMoreView = holder.itemView.findViewById<TextView>(R.id.tv_housedetail_projectinfo_sellpoint_more)
        // The listener is added before the text is set below. On the next pre-draw, after layout,
        // lineCount reflects the new text. It removes itself first so it runs once per bind.
        sellPointView?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                sellPointView.viewTreeObserver.removeOnPreDrawListener(this)
                // For example, text that wraps to 9 lines is capped at 6 and the "more" link is
                // shown, while 4 lines leaves the link hidden.
                sellPointMoreView.visibility = if (sellPointView.lineCount > 6) {
                    sellPointView.maxLines = 6
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Returning true lets the current frame draw rather than cancelling it.
                return true
            }
        })
        sellPointView.text = beans[holder.layoutPosition].sell_point
        // The full, untruncated sell_point is passed, so the next screen shows all lines.
        sellPointMoreView.setOnClickListener {
            val intent = Intent(holder.itemView.context, SellPointActivity::class.java)
            intent.putExtra("sellpoint", beans[holder.layoutPosition].sell_point)
            holder.itemView.context.startActivity(intent)
        }

        // 物业类型
        val typeView = holder.itemView.findViewById<TextView>(R.id.tv_housedetail_projectinfo_type)
        // SpanUtils applies each style call to the text appended just before it. The label gets
        // #888888 and the value gets #121212.
        typeView.text = SpanUtils().append("物业类型：").setForegroundColor(Color.parseColor("#888888")).append(if (beans[holder.layoutPosition].lp_channel.isEmpty()) "待定" else beans[holder.layoutPosition].lp_channel).setForegroundColor(Color.parseColor("#121212")).create()

        // lp_property
        val propertyView = holder.itemView.findViewById<TextView>(R.id.tv_housedetail_projectinfo_property)
        propertyView.text = if (beans[holder.layoutPosition].lp_property.isEmpty()) "待定" else beans[holder.layoutPosition].lp_property

        // 装修
        val decorateView = holder.itemView.findViewById<TextView>(R.id.tv_housedetail_projectinfo_decorate)
        decorateView.text = if (beans[holder.layoutPosition].lp_decorate.isEmpty()) "待定" else beans[holder.layoutPosition].lp_decorate

        // 总户数
        val yznumsView = holder.itemView.findViewById<TextView>(R.id.tv_housedetail_projectinfo_yznums)
        // Both an empty string and "0" become "待定". For example, "120" shows as "120户".
        yznumsView.text = SpanUtils().append("总户数：").setForegroundColor(Color.parseColor("#888888")).append(if (beans[holder.layoutPosition].lp_yznums.isEmpty()) "待定" else if (beans[holder.layoutPosition].lp_yznums != "0") beans[holder.layoutPosition].lp_yznums + "户" else "待定").setForegroundColor(Color.parseColor("#121212")).create()

        // 车位信息
        val chwinfoView = holder.itemView.findViewById<TextView>(R.id.tv_housedetail_projectinfo_chwinfo)
        chwinfoView.text = if (beans[holder.layoutPosition].lp_chwinfo.isEmpty()) "待定" else beans[holder.layoutPosition].lp_chwinfo

        // 开发商
        val kfsView = holder.itemView.findViewById<TextView>(R.id.tv_housedetail_projectinfo_kfs)
        kfsView.text = if (beans[holder.layoutPosition].lp_kfs.isEmpty()) "待定" else beans[holder.layoutPosition].lp_kfs

        // 交通出行
        val trafficLayout = holder.itemView.findViewById<LinearLayout>(R.id.layout_root_housedetail_projectinfo_traffic)
        trafficLayout.visibility = if (beans[holder.layoutPosition].lp_traffic.isEmpty()) View.GONE else View.VISIBLE
        val trafficView = holder.itemView.findViewById<TextView>(R.id.tv_housedetail_projectinfo_traffic)
        // lp_traffic is parsed as HTML, so markup in the field is rendered rather than shown
        // literally.
        trafficView.text = Html.fromHtml(beans[holder.layoutPosition].lp_traffic)

        // 周边配套
        val aroundLayout = holder.itemView.findViewById<LinearLayout>(R.id.layout_root_housedetail_projectinfo_around)
        aroundLayout.visibility = if (beans[holder.layoutPosition].lp_around.isEmpty()) View.GONE else View.VISIBLE
        val aroundView = holder.itemView.findViewById<TextView>(R.id.tv_housedetail_projectinfo_around)
        aroundView.text = Html.fromHtml(beans[holder.layoutPosition].lp_around)

        holder.itemView.findViewById<TextView>(R.id.tv_housedetail_projectinfo_more).setOnClickListener {
            val intent = Intent(holder.itemView.context, ProjectDetailActivity::class.java)
            // The whole bean is handed over as a Serializable extra, so ProjectDetailActivity
            // reads every field from it instead of reloading.
            intent.putExtra("ProjectDetail", beans[holder.layoutPosition] as Serializable)
            holder.itemView.context.startActivity(intent)
        }

        // 户型区
        val houseLayout = holder.itemView.findViewById<LinearLayout>(R.id.layout_root_housedetail_projectinfo_house)
        // A null or empty house list hides the floor-plan section, and the click handler for
        // "more" is then not set on this bind.
        if (beans[holder.layoutPosition].house == null || beans[holder.layoutPosition].house.size == 0) {
            houseLayout.visibility = View.GONE
        } else {
            houseLayout.visibility = View.VISIBLE
            val layoutHouse = holder.itemView.findViewById<LinearLayout>(R.id.tv_housedetail_projectinfo_house)
            // Holders are reused, so tiles from the previous bind are cleared first. Without this,
            // each rebind would append another full set.
            layoutHouse.removeAllViews()
            beans[holder.layoutPosition].house.forEach { bean ->
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The 13dp end margin spaces tiles from one another, including after the last
                // tile.
                layoutParams.setMargins(0, 0, SizeUtils.dp2px(13f), 0)
                val view = LayoutInflater.from(holder.itemView.context).inflate(R.layout.adapter_housedetail3fragment_housetype, null, false)
                val iv = view.findViewById<SimpleDraweeView>(R.id.iv_housedetail3_housetype)
                // The image is requested at 119dp square, matching the tile thumbnail size.
                Utils.loadFresco(bean.img_src, SizeUtils.dp2px(119f), SizeUtils.dp2px(119f), iv)
                val isVR = view.findViewById<ImageView>(R.id.iv_housedetail3_isvr)
                isVR.visibility = if (bean.isVR == "1") View.VISIBLE else View.GONE
                layoutHouse.addView(view, layoutParams)
                val title = view.findViewById<TextView>(R.id.tv_housedetail3_housetype_title)
                // pic_type is parsed as an integer and mapped to a room label, and unlisted codes
                // give an empty prefix. For example, pic_type "9", pic_ting "1", pic_wei "1" gives
                // "2室1厅1卫".
                title.text = "${when (Integer.parseInt(bean.pic_type)) {
                    8 -> "1室"
                    9 -> "2室"
                    10 -> "3室"
                    11 -> "4室"
                    12 -> "其它"
                    21 -> "5室"
                    22 -> "6室"
                    31 -> "楼层图"
                    else -> ""
                }}${bean.pic_ting}厅${bean.pic_wei}卫"
                val area = view.findViewById<TextView>(R.id.tv_housedetail3_housetype_area)
                // An area that parses to zero hides the view, but the text is still assigned, so
                // it reappears correctly if visibility changes later.
                area.visibility = if (bean.pic_area.toFloat() == 0f) View.GONE else View.VISIBLE
                area.text = "${bean.pic_area}㎡"
                val price = view.findViewById<TextView>(R.id.tv_housedetail3_housetype_price)
                // A null or empty totalprice skips the toFloat call, and a zero total clears the
                // text rather than showing "0万元/套".
                if (!TextUtils.isEmpty(bean.totalprice) && bean.totalprice.toFloat() != 0f) {
                    // The 11sp size applies only to the unit suffix. For example, "150" shows
                    // "150" at the default size followed by a smaller "万元/套".
                    price.text = SpanUtils().append(bean.totalprice).append("万元/套").setFontSize(11, true).create()
                } else {
                    price.text = ""
                }
                view.setOnClickListener {
                    val intent = Intent(holder.itemView.context, ApartmentDetailActivity::class.java)
                    // Both ids arrive as strings on the bean and are converted to Int extras for
                    // ApartmentDetailActivity.
                    intent.putExtra("lp_id", bean.lp_id.toInt())
                    intent.putExtra("pic_id", bean.pic_id.toInt())
                    holder.itemView.context.startActivity(intent)
                }
            }

            holder.itemView.findViewById<TextView>(R.id.tv_housedetail_projectinfo_house_more).setOnClickListener {
                val intent = Intent(holder.itemView.context, ApartmentListActivity::class.java)
                // This uses the adapter's constructor lp_id, not the bean's, so every card opens
                // the same apartment list.
                intent.putExtra("lp_id", lp_id)
                holder.itemView.context.startActivity(intent)
            }
        }

    }

    /**
     * The holder only wraps the inflated root view. All child lookups happen in onBindViewHolder.
     */
    class HouseDetail3ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
