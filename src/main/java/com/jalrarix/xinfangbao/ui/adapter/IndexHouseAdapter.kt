/*
 * Shows a fixed list of recommended house items, one row per item, built from the bar_house_info
 * layout. The holder keeps no view references, so each bind looks up every view by id and fills in
 * the thumbnail, title, optional hot tag, location, commission, price, up to three feature tags
 * and a click that opens the house detail screen. Every field is read through
 * holder.layoutPosition rather than the position argument. Whether the commission is shown depends
 * on AppConfig holding a user id. Two private helpers build the tag views and the colored tag
 * background.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.NewHouseListResponse
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.detail.HouseDetailActivity
import com.lanberen.imagelibrary.commonutils.Utils

class IndexHouseAdapter(val beans: List<NewHouseListResponse.SelectRecommendBean.SubcateBean.ItemsBeanXXXX>) : RecyclerView.Adapter<IndexHouseAdapter.IndexHouseViewHolder>() {

    /**
     * Holds no view references of its own, so onBindViewHolder calls findViewById on each bind.
     */
    class IndexHouseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexHouseViewHolder {
        return IndexHouseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bar_house_info, parent, false))
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: IndexHouseViewHolder, position: Int) {
        (holder.itemView.findViewById<View>(R.id.iv_house) as SimpleDraweeView).run {

            // Requests a thumbnail sized to the 112 by 80 dp image area, converted to pixels.
            Utils.loadFresco(beans[holder.layoutPosition].lp_thumb, SizeUtils.dp2px(112f), SizeUtils.dp2px(80f), this)
        }
        (holder.itemView.findViewById<View>(R.id.tv_house_title) as TextView).run {
            text = beans[holder.layoutPosition].lp_name
        }
        (holder.itemView.findViewById<View>(R.id.iv_tag) as TextView).run {
            // The hot tag needs both its text and its color, because the color string is parsed
            // into the tag's background. If either is empty the tag is hidden.
            if (TextUtils.isEmpty(beans[holder.layoutPosition].hot_tag) || TextUtils.isEmpty(beans[holder.layoutPosition].hot_tag_color)) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                text = beans[holder.layoutPosition].hot_tag
                background = tagColor(beans[holder.layoutPosition].hot_tag_color)
            }
        }

        (holder.itemView.findViewById<View>(R.id.tv_house_location) as TextView).run {
            // Joins the two location parts. For example, block "A" and district "B" give "A B",
            // one empty part leaves just the other, and both empty give an empty string.
            text = if (TextUtils.isEmpty(beans[holder.layoutPosition].lp_block_name) && TextUtils.isEmpty(beans[holder.layoutPosition].lp_dist_name)) {
                ""
            } else if (TextUtils.isEmpty(beans[holder.layoutPosition].lp_block_name)) {
                beans[holder.layoutPosition].lp_dist_name
            } else if (TextUtils.isEmpty(beans[holder.layoutPosition].lp_dist_name)) {
                beans[holder.layoutPosition].lp_block_name
            } else {
                beans[holder.layoutPosition].lp_block_name + " " + beans[holder.layoutPosition].lp_dist_name
            }
        }

        (holder.itemView.findViewById<View>(R.id.tv_house_commission) as TextView).run {
            // This branch is taken when the value is empty, the highlight part is empty, or no
            // user id is stored. Inside it, an empty value shows the notice text. A non-empty
            // value is shown plainly only when a user is present, so a visitor without a user id
            // never sees the commission.
            if (TextUtils.isEmpty(beans[holder.layoutPosition].lp_charge.value) || TextUtils.isEmpty(beans[holder.layoutPosition].lp_charge.colorValue) || TextUtils.isEmpty(AppConfig.getInstance().userId)) {
                if (TextUtils.isEmpty(beans[holder.layoutPosition].lp_charge.value)) {
                    text = "佣金方案通过认证后可见"
                } else {
                    text = if (!TextUtils.isEmpty(AppConfig.getInstance().userId)) {
                        beans[holder.layoutPosition].lp_charge.value
                    } else {
                        "佣金方案通过认证后可见"
                    }
                }
            } else {
                // Highlight the colorValue part inside the commission text
                val value = beans[holder.layoutPosition].lp_charge.value
                val colorValue = beans[holder.layoutPosition].lp_charge.colorValue
                // Splits the value around the first occurrence of colorValue. For example, value
                // "up to 3% total" with colorValue "3%" gives before "up to " and after " total",
                // and only the middle part is colored.
                val before = value.substring(0, value.indexOf(colorValue))
                val after = value.substring(value.indexOf(colorValue) + colorValue.length, value.length)
                text = SpanUtils().append(before)
                        .append(colorValue).setForegroundColor(Color.parseColor("#D70000"))
                        .append(after).create()
            }
        }
        (holder.itemView.findViewById<View>(R.id.tv_house_price) as TextView).run {
            // With no value the key text is shown alone. Otherwise the value is followed by the
            // values text, and setFontSize applies only to that last appended span, shrinking it
            // to size 10.
            if (beans[holder.layoutPosition].lp_price_info.value.isEmpty()) {
                text = beans[holder.layoutPosition].lp_price_info.key
            } else {
                text = SpanUtils().append(beans[holder.layoutPosition].lp_price_info.value).append(beans[holder.layoutPosition].lp_price_info.values)
                        .setFontSize(10, true)
                        .create()
            }
        }

        (holder.itemView.findViewById<View>(R.id.ll_tag) as LinearLayout).run {
            // Recycled rows still hold the tags from their previous item, so the container is
            // cleared first or tags would pile up across binds.
            removeAllViews()

            if (beans[holder.layoutPosition].lp_tag_name != null) {
                // Caps the tags at three. For example, five tag names add only indices 0 to 2.
                for (index in 0 until (if (beans[holder.layoutPosition].lp_tag_name.size > 3) 3 else beans[holder.layoutPosition].lp_tag_name.size)) {
                    this.addView(createHouseTags(holder.itemView.context, beans[holder.layoutPosition].lp_tag_name[index]))
                }
            }
        }

        holder.itemView.setOnClickListener {
            // The id is converted to Int for the detail screen call, at the position current when
            // the row is tapped.
            HouseDetailActivity.jumpToHouseDetail(holder.itemView.context, beans[holder.layoutPosition].lp_id.toInt())
        }
    }

    /**
     * Builds one 11sp feature tag using the shared tag background and the primary color. Its 5dp
     * horizontal padding and 5dp right margin space the tags apart inside the row.
     */
    private fun createHouseTags(context: Context, text: String): TextView {
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        textView.setBackgroundResource(R.drawable.shape_house_tag_bg)
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        textView.gravity = Gravity.CENTER
        textView.setPadding(SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f), 0)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.rightMargin = SizeUtils.dp2px(5f)
        textView.layoutParams = layoutParams
        textView.text = text
        return textView
    }

    /**
     * Builds a rectangle with 1dp corners filled with the given color. Color.parseColor accepts
     * forms such as "#RRGGBB" and throws IllegalArgumentException for strings it cannot parse.
     */
    private fun tagColor(color: String): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = SizeUtils.dp2px(1f).toFloat()
        drawable.setColor(Color.parseColor(color))
        return drawable
    }
}
