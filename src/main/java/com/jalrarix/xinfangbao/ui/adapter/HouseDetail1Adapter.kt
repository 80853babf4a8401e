/*
 * Shows a house-detail screen as a RecyclerView built from one mixed list, where a Tab1TopResponse
 * becomes a header row and each DataBean becomes a dynamic-post row. For each position,
 * getItemViewType picks type 0 or 1 from the element's runtime class. onCreateViewHolder inflates
 * the matching layout for that type, and onBindViewHolder casts the element back and fills the
 * views. The adapter and its caller share the beans list, and the adapter writes two kinds of
 * state into it: each post's collapse flag and the header's dynamic-list flag. Those values
 * survive view recycling and are read back on the next bind.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.DataBean
import com.jalrarix.xinfangbao.bean.Tab1TopResponse
import com.lanberen.commonlibrary.views.ExpandableTextView
import com.lanberen.imagelibrary.commonutils.Utils

class HouseDetail1Adapter(
    val beans: ArrayList<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The viewType arrives from getItemViewType, so only 0 and 1 are ever expected. Type 0
     * inflates the header layout and type 1 inflates the post layout. Any other value throws
     * instead of returning a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_housedetail1fragment_1, parent, false)
                HouseDetail1TopViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_housedetail1fragment_2, parent, false)
                HouseDetail1DynamicViewHolder(view)
            }
            else -> throw Exception("unknown viewType")
        }
    }

    /**
     * Each element of beans is one row, so an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return beans.size
    }

    /**
     * The branch follows holder.itemViewType, which was taken from the same element's class, so
     * the casts to the holder class and bean class match. Every view is looked up and reset on
     * each bind, because holders are reused across positions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                val viewHolder = holder as HouseDetail1TopViewHolder

                // The header's text fields are copied straight from the Tab1TopResponse without
                // formatting.
                viewHolder.view.findViewById<TextView>(R.id.tv_baobei_yjprice).text = (beans[position] as Tab1TopResponse).yjBean.value
                viewHolder.view.findViewById<TextView>(R.id.tv_baobei_yjdesp).text = (beans[position] as Tab1TopResponse).lp_chinfo
                // An empty lp_chinfo hides the whole description row rather than leaving a blank
                // label. Both branches set visibility because a reused holder may still carry the
                // other state.
                viewHolder.view.findViewById<LinearLayout>(R.id.layout_baobei_yjdesp).visibility = if ((beans[position] as Tab1TopResponse).lp_chinfo.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                viewHolder.view.findViewById<TextView>(R.id.tv_baobei_yjtime).text = (beans[position] as Tab1TopResponse).cooper_end
                viewHolder.view.findViewById<TextView>(R.id.tv_baobei_protect).text = (beans[position] as Tab1TopResponse).baobei
                viewHolder.view.findViewById<TextView>(R.id.tv_daikan_protect).text = (beans[position] as Tab1TopResponse).daikan
                viewHolder.view.findViewById<TextView>(R.id.tv_daikan_rule).text = (beans[position] as Tab1TopResponse).lp_cooperate
                // Same rule as the description row: an empty lp_cooperate hides the rule row, and
                // a non-empty one shows it again.
                viewHolder.view.findViewById<LinearLayout>(R.id.layout_daikan_rule).visibility = if ((beans[position] as Tab1TopResponse).lp_cooperate.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // This flag is stored on the bean by updateShowDynamicList, so the section's
                // visibility is decided again each time the header is bound.
                viewHolder.view.findViewById<LinearLayout>(R.id.layout_housedetail_dynamiclist).visibility = if ((beans[position] as Tab1TopResponse).isShowDynamicList) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                viewHolder.view.findViewById<TextView>(R.id.tv_housedetail_customer1).text = (beans[position] as Tab1TopResponse).lp_customers
                viewHolder.view.findViewById<TextView>(R.id.tv_housedetail_brokers1).text = (beans[position] as Tab1TopResponse).lp_brokers
            }
            1 -> {
                val viewHolder = holder as HouseDetail1DynamicViewHolder

                // The saved isCollapsed flag is passed along with the content, so a reused view
                // opens in this post's own expanded or collapsed state, not the previous post's.
                viewHolder.view.findViewById<ExpandableTextView>(R.id.expandable_text).setText((beans[position] as DataBean).dynamicBean.content, (beans[position] as DataBean).isCollapsed)
                // The listener stores each toggle back into the DataBean at the position captured
                // during this bind. That is what lets the next setText call restore the state
                // after scrolling away and back.
                viewHolder.view.findViewById<ExpandableTextView>(R.id.expandable_text).setListener {
                    (beans[position] as DataBean).isCollapsed = it
                }
                // publish_time is in seconds
                viewHolder.view.findViewById<TextView>(R.id.iv_housedetail_dynamic_time).text = TimeUtils.millis2String("${((beans[position] as DataBean).dynamicBean.publish_time)}000".toLong(), "yyyy.MM.dd")
                viewHolder.view.findViewById<TextView>(R.id.iv_housedetail_dynamic_title).text = (beans[position] as DataBean).dynamicBean.title
                // The layout has exactly nine fixed image slots, so nine is the most a post can
                // show.
                val picker1 = viewHolder.view.findViewById<SimpleDraweeView>(R.id.iv_housedetail_picker1)
                val picker2 = viewHolder.view.findViewById<SimpleDraweeView>(R.id.iv_housedetail_picker2)
                val picker3 = viewHolder.view.findViewById<SimpleDraweeView>(R.id.iv_housedetail_picker3)
                val picker4 = viewHolder.view.findViewById<SimpleDraweeView>(R.id.iv_housedetail_picker4)
                val picker5 = viewHolder.view.findViewById<SimpleDraweeView>(R.id.iv_housedetail_picker5)
                val picker6 = viewHolder.view.findViewById<SimpleDraweeView>(R.id.iv_housedetail_picker6)
                val picker7 = viewHolder.view.findViewById<SimpleDraweeView>(R.id.iv_housedetail_picker7)
                val picker8 = viewHolder.view.findViewById<SimpleDraweeView>(R.id.iv_housedetail_picker8)
                val picker9 = viewHolder.view.findViewById<SimpleDraweeView>(R.id.iv_housedetail_picker9)
                // Every slot is hidden first, so a reused holder that last showed more images
                // drops the extra ones. The branch below then turns on only as many slots as this
                // post needs.
                picker1.visibility = View.GONE
                picker2.visibility = View.GONE
                picker3.visibility = View.GONE
                picker4.visibility = View.GONE
                picker5.visibility = View.GONE
                picker6.visibility = View.GONE
                picker7.visibility = View.GONE
                picker8.visibility = View.GONE
                picker9.visibility = View.GONE
                // The number of images selects the branch. For example, a size of 3 shows picker1
                // to picker3 with images[0] to images[2], and picker4 to picker9 stay gone. A null
                // list gives a null size, and null, 0, or more than 9 match no branch, so all nine
                // slots stay hidden.
                when ((beans[position] as DataBean).dynamicBean.images?.size) {
                    1 -> {
                        picker1.visibility = View.VISIBLE
                        // The !! cannot meet null here, because a null images list gives a null
                        // size and never reaches a numbered branch. Every slot is loaded with the
                        // same 95f and 75f arguments.
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![0], 95f, 75f, picker1)
                    }
                    2 -> {
                        picker1.visibility = View.VISIBLE
                        picker2.visibility = View.VISIBLE
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![0], 95f, 75f, picker1)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![1], 95f, 75f, picker2)
                    }
                    3 -> {
                        picker1.visibility = View.VISIBLE
                        picker2.visibility = View.VISIBLE
                        picker3.visibility = View.VISIBLE
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![0], 95f, 75f, picker1)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![1], 95f, 75f, picker2)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![2], 95f, 75f, picker3)
                    }
                    4 -> {
                        picker1.visibility = View.VISIBLE
                        picker2.visibility = View.VISIBLE
                        picker3.visibility = View.VISIBLE
                        picker4.visibility = View.VISIBLE
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![0], 95f, 75f, picker1)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![1], 95f, 75f, picker2)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![2], 95f, 75f, picker3)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![3], 95f, 75f, picker4)
                    }
                    5 -> {
                        picker1.visibility = View.VISIBLE
                        picker2.visibility = View.VISIBLE
                        picker3.visibility = View.VISIBLE
                        picker4.visibility = View.VISIBLE
                        picker5.visibility = View.VISIBLE
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![0], 95f, 75f, picker1)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![1], 95f, 75f, picker2)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![2], 95f, 75f, picker3)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![3], 95f, 75f, picker4)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![4], 95f, 75f, picker5)
                    }
                    6 -> {
                        picker1.visibility = View.VISIBLE
                        picker2.visibility = View.VISIBLE
                        picker3.visibility = View.VISIBLE
                        picker4.visibility = View.VISIBLE
                        picker5.visibility = View.VISIBLE
                        picker6.visibility = View.VISIBLE
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![0], 95f, 75f, picker1)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![1], 95f, 75f, picker2)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![2], 95f, 75f, picker3)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![3], 95f, 75f, picker4)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![4], 95f, 75f, picker5)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![5], 95f, 75f, picker6)
                    }
                    7 -> {
                        picker1.visibility = View.VISIBLE
                        picker2.visibility = View.VISIBLE
                        picker3.visibility = View.VISIBLE
                        picker4.visibility = View.VISIBLE
                        picker5.visibility = View.VISIBLE
                        picker6.visibility = View.VISIBLE
                        picker7.visibility = View.VISIBLE
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![0], 95f, 75f, picker1)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![1], 95f, 75f, picker2)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![2], 95f, 75f, picker3)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![3], 95f, 75f, picker4)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![4], 95f, 75f, picker5)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![5], 95f, 75f, picker6)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![6], 95f, 75f, picker7)
                    }
                    8 -> {
                        picker1.visibility = View.VISIBLE
                        picker2.visibility = View.VISIBLE
                        picker3.visibility = View.VISIBLE
                        picker4.visibility = View.VISIBLE
                        picker5.visibility = View.VISIBLE
                        picker6.visibility = View.VISIBLE
                        picker7.visibility = View.VISIBLE
                        picker8.visibility = View.VISIBLE
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![0], 95f, 75f, picker1)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![1], 95f, 75f, picker2)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![2], 95f, 75f, picker3)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![3], 95f, 75f, picker4)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![4], 95f, 75f, picker5)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![5], 95f, 75f, picker6)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![6], 95f, 75f, picker7)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![7], 95f, 75f, picker8)
                    }
                    // Nine is the last branch. A post with ten or more images falls through the
                    // when and shows no images at all.
                    9 -> {
                        picker1.visibility = View.VISIBLE
                        picker2.visibility = View.VISIBLE
                        picker3.visibility = View.VISIBLE
                        picker4.visibility = View.VISIBLE
                        picker5.visibility = View.VISIBLE
                        picker6.visibility = View.VISIBLE
                        picker7.visibility = View.VISIBLE
                        picker8.visibility = View.VISIBLE
                        picker9.visibility = View.VISIBLE
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![0], 95f, 75f, picker1)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![1], 95f, 75f, picker2)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![2], 95f, 75f, picker3)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![3], 95f, 75f, picker4)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![4], 95f, 75f, picker5)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![5], 95f, 75f, picker6)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![6], 95f, 75f, picker7)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![7], 95f, 75f, picker8)
                        Utils.loadFresco((beans[position] as DataBean).dynamicBean.images!![8], 95f, 75f, picker9)
                    }
                }
            }
        }
    }

    /**
     * The type comes from the element's class, not its position, so a header placed anywhere in
     * the list still gets layout 0. Tab1TopResponse is checked first, then DataBean, and any other
     * element throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            beans[position] is Tab1TopResponse -> 0
            beans[position] is DataBean -> 1
            else -> throw Exception("未知type")
        }
    }

    /**
     * Only item 0 is checked, and only when it is a Tab1TopResponse. An empty list or a different
     * first element leaves everything unchanged. The adapter is not notified here, so the new flag
     * reaches the screen only when item 0 is bound again.
     */
    fun updateShowDynamicList(isShow: Boolean) {
        if (beans.size > 0 && beans[0] is Tab1TopResponse) {
            (beans[0] as Tab1TopResponse).isShowDynamicList = isShow
        }
    }

    /**
     * Both holders keep only the root view. Every child is found with findViewById during each
     * bind rather than being cached in the holder.
     */
    class HouseDetail1TopViewHolder(val view: View): RecyclerView.ViewHolder(view)
    class HouseDetail1DynamicViewHolder(val view: View): RecyclerView.ViewHolder(view)
}
