/*
 * Shows a recycler row whose marquee scrolls through strings, each split at '$' into two text
 * lines, and opens InfoDynamicActivity when any item is tapped. Binding stores the marquee view
 * and the bound list in companion fields shared by every instance, so outside code can call
 * startFlipping or stopFlipping later. The most recent bind decides which view those calls reach.
 * The factory must be attached before flipping starts, which is why binding sets the factory and
 * listener first and starts flipping last.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic.holder

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.gongwen.marqueen.MarqueeFactory
import com.gongwen.marqueen.MarqueeView
import com.gongwen.marqueen.util.OnItemClickListener
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.ui.activity.dynamic.InfoDynamicActivity
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder

class HomeItemProjectHolder(val list: List<String>) : RecyclerDataHolder<List<String>>(list) {
    public override fun onCreateViewHolder(contentView: View?, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewHolder(contentView)
    }


    override fun onBindViewHolder(context: Context?, position: Int, vHolder: RecyclerView.ViewHolder?, data: List<String>?) {
        projectList = data
        // The cast assumes the row's root view is a ConstraintLayout. The found view is kept in
        // the shared companion field so the static stop and start calls can reach it after
        // binding.
        marqueeView = (vHolder?.itemView as ConstraintLayout).findViewById(R.id.marquee_index)
        marqueeView?.setFlipInterval(3000)
        setCustomFactory(context)
        // Every tapped item opens the same screen; the item text and position are not used.
        marqueeView?.setOnItemClickListener(object : OnItemClickListener<LinearLayout, String> {
            override fun onItemClickListener(itemView: LinearLayout?, item: String?, itemPosition: Int) {
                if (context != null) {
                    context.startActivity(Intent(context, InfoDynamicActivity::class.java))
                }
            }

        })
        // Flipping starts only if the stored list has more than one entry.
        startFlipping()
    }

    override fun getType(): Int {
        return 6
    }

    companion object {
        /**
         * Shared by all instances, so binding a second row replaces the view from the first.
         */
        var marqueeView: MarqueeView<LinearLayout, String>? = null
        var projectList: List<String>? = null
        fun startFlipping() {
            // A null or one-item list leaves the marquee still, e.g. a size of 1 gives 0 or 1 > 1,
            // which is false.
            if (marqueeView != null && (projectList?.size ?: 0) > 1) {
                marqueeView?.startFlipping()
            }
        }

        fun stopFlipping() {
            if (marqueeView != null) {
                marqueeView?.stopFlipping()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_item_project_item
    }

    /**
     * Builds one LinearLayout per string and hands the factory to the current marquee view, so
     * marqueeView must already be set.
     */
    private fun setCustomFactory(context: Context?) {
        var factory = object : MarqueeFactory<LinearLayout, String>(context) {
            override fun generateMarqueeItemView(data: String?): LinearLayout {
                var inflate = LayoutInflater.from(context)
                var linearLayout = inflate.inflate(R.layout.project_item, null) as LinearLayout
                var tvNoticeItem1 = linearLayout.findViewById<TextView>(R.id.tv_notice_item_1)
                var tvNoticeItem2 = linearLayout.findViewById<TextView>(R.id.tv_notice_item_2)
                // Each entry holds two texts separated by '$'
                val split = data?.split(Regex("\\$")) as List<String>?

                var txt1 = split?.get(0)
                // GONE removes the first line's space, e.g. "$Sale" splits into "" and "Sale",
                // leaving only the second line.
                if (TextUtils.isEmpty(txt1)) {
                    tvNoticeItem1.visibility = View.GONE
                } else {
                    tvNoticeItem1.visibility = View.VISIBLE
                    tvNoticeItem1.text = txt1
                }
                var txt2 = split?.get(1)
                if (TextUtils.isEmpty(txt2)) {
                    // INVISIBLE hides an empty second text but keeps its space, so every item has
                    // the same height.
                    tvNoticeItem2.visibility = View.INVISIBLE
                } else {
                    tvNoticeItem2.visibility = View.VISIBLE
                    tvNoticeItem2.text = txt2
                }
                return linearLayout
            }
        }
        // Items come from the constructor list, not from the data passed to onBindViewHolder.
        factory.setData(list)
        marqueeView?.setMarqueeFactory(factory)
    }
}
