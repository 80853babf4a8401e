/*
 * Base for feed-item holders that bind a DynamicBean into the shared project_news_adapter_item
 * layout. setBaseData fills the publisher row, time, delete button, title, body text, image grid
 * and optional property card, and hands deletes to the OnItemClickListener. Image taps open
 * DynamicsImageActivity and card taps go through HouseDetailClickListener. setContent, called from
 * setBaseData, keeps each position's fold state in sparseArray, so the text is measured only once
 * and later binds restore the collapsed or expanded view. setPraiseState and setCommentState only
 * switch icon and count colors.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic.holder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.CommentBean
import com.jalrarix.xinfangbao.bean.DynamicBean
import com.jalrarix.xinfangbao.ui.activity.dynamic.DynamicsImageActivity
import com.jalrarix.xinfangbao.ui.adapter.NineImageAdapter
import com.jalrarix.xinfangbao.utils.Utils
import com.jalrarix.xinfangbao.view.NineGridView
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder

import java.util.ArrayList

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource

abstract class DynamicBaseHolder(data: DynamicBean, val listener: OnItemClickListener):RecyclerDataHolder<DynamicBean>(data) {

    /**
     * Body text with more lines than this is clamped and gets the fold toggle. For example, 9
     * lines are cut to 6, while 4 or 6 lines get no toggle.
     */
    private val MAX_LINE_COUNT = 6
    /**
     * These fold states are stored per position in sparseArray. STATE_UNKNOW is also the default
     * read back for a position that has not been measured yet.
     */
    private val STATE_UNKNOW = -1
    private val STATE_NOT_OVERFLOW = 1
    private val STATE_COLLAPSED = 2
    private val STATE_EXPANDED = 3

    /**
     * Host callbacks for actions on a feed item, each given the adapter position and the item's
     * bean. In this class, setBaseData calls only onDeleteDynamicClick, from the delete button.
     */
    interface OnItemClickListener {
        fun onItemClick(itemView: View, position: Int, data: DynamicBean)

        fun onDeleteDynamicClick(position: Int, data:DynamicBean)

        fun onPraiseClick(position: Int, data: DynamicBean, type: String)

        fun onAddCommentClick(itemView:View, position: Int, data: DynamicBean, bean:CommentBean)

        fun onDeleteCommentClick(position: Int, data: DynamicBean, bean:CommentBean)
    }

    /**
     * Views are not cached in the holder; every bind looks them up again with findViewById on the
     * item view.
     */
    override fun onCreateViewHolder(contentView: View, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewHolder(contentView)
    }

    /**
     * position serves both as the key for the fold state and as the value passed back in the
     * delete callback. Lookups without ?. (txt_time, txt_delete, nine_grid_view, lp_layout,
     * txt_content, txt_state) need those ids in the layout, or the bind throws.
     */
    fun setBaseData(context: Context, itemView: View, position: Int) {
        val url = data.publisher_info?.pic ?: ""
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
        // Auto-play lets animated avatar images run once they are loaded.
        val controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build()
        itemView.findViewById<SimpleDraweeView>(R.id.img_avatar)?.controller = controller

        // publish_time is read as epoch seconds and multiplied by 1000 for TimeUtils'
        // milliseconds, so "1700000000" becomes 1700000000000. A post from today shows only the
        // clock; an older one also shows month and day. A non-numeric value makes toLong throw.
        val time = if (!TextUtils.isEmpty(data.publish_time) && TimeUtils.isToday(data.publish_time.toLong() * 1000)) {
            Utils.formatTime(data.publish_time, "HH:mm")
        } else {
            Utils.formatTime(data.publish_time, "MM月dd日HH:mm")
        }
        itemView.findViewById<TextView>(R.id.txt_time).text = time
        // The delete action shows only when is_delete is exactly "1", but its click listener is
        // set either way.
        itemView.findViewById<TextView>(R.id.txt_delete).visibility = if (this.data.is_delete == "1") View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.txt_delete).setOnClickListener({ listener.onDeleteDynamicClick(position, data) })

        itemView.findViewById<TextView>(R.id.txt_user_name)?.text = data.publisher_info?.ag_name
        if (TextUtils.isEmpty(data.title)) {
            itemView.findViewById<TextView>(R.id.txt_title)?.visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.txt_title)?.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.txt_title)?.text = data.title
        }
        setContent(itemView, position)

        // The grid is hidden both for a null list and for an empty one.
        if (data.images == null || (data.images?.size ?: 0) <= 0) {
            itemView.findViewById<NineGridView>(R.id.nine_grid_view).visibility = View.GONE
        } else {
            itemView.findViewById<NineGridView>(R.id.nine_grid_view).visibility = View.VISIBLE
        }

        // A new adapter is built on every bind, even when the grid is hidden.
        itemView.findViewById<NineGridView>(R.id.nine_grid_view)?.setAdapter(NineImageAdapter(context, data.images))
        // The lambda's position is the index of the tapped image and shadows the item position.
        // The viewer opens at that index over all of the item's URLs, with download and edit
        // turned off.
        itemView.findViewById<NineGridView>(R.id.nine_grid_view)?.setOnImageClickListener { position, view ->
            val intent = Intent(context, DynamicsImageActivity::class.java)
            val bundle = Bundle()
            bundle.putBoolean("canDownload", false)
            bundle.putInt("position", position)
            bundle.putBoolean("canEdit", false)
            bundle.putStringArrayList("urls", data.images as ArrayList<String>?)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        val lp_info = data.lp_info
        // The card stays hidden unless lp_id is non-empty. This is what lets
        // HouseDetailClickListener assume a present id.
        if (lp_info == null || TextUtils.isEmpty(lp_info.lp_id)) {
            itemView.findViewById<RelativeLayout>(R.id.lp_layout).visibility = View.GONE
        } else {
            itemView.findViewById<RelativeLayout>(R.id.lp_layout).visibility = View.VISIBLE
            // ResizeOptions makes Fresco decode the thumbnail downscaled to about 158×116 pixels
            // instead of at full size.
            val housePicRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(lp_info.lp_thumb))
                    .setResizeOptions(ResizeOptions(158, 116))
                    .build()
            val houseControl = Fresco.newDraweeControllerBuilder().setImageRequest(housePicRequest).setAutoPlayAnimations(true).build()
            itemView.findViewById<SimpleDraweeView>(R.id.img_house)?.controller = houseControl
            itemView.findViewById<TextView>(R.id.txt_house_name).text = lp_info.lp_name
            // District and block names are joined by a single space.
            itemView.findViewById<TextView>(R.id.txt_house_area).text = "${lp_info.lp_dist_name} ${lp_info.lp_block_name}"
            itemView.findViewById<TextView>(R.id.txt_house_price).text = lp_info.price_info?.poserText
            itemView.findViewById<RelativeLayout>(R.id.lp_layout).setOnClickListener(HouseDetailClickListener(context, lp_info))
        }
    }

    /**
     * Only the string "0" selects the orange icon and count color; any other value gives the grey
     * pair.
     */
    fun setPraiseState(itemView: View, isClick:String){
        if(isClick == "0"){
            itemView.findViewById<ImageView>(R.id.img_praise_icon)?.imageResource = R.mipmap.praise_icon_orange
            itemView.findViewById<TextView>(R.id.txt_praise_count)?.textColorResource = R.color.orange
        } else {
            itemView.findViewById<ImageView>(R.id.img_praise_icon)?.imageResource = R.mipmap.praise_icon
            itemView.findViewById<TextView>(R.id.txt_praise_count)?.textColorResource = R.color.text_common_999999
        }
    }

    /**
     * true shows the orange comment icon and count color, false the grey ones.
     */
    fun setCommentState(itemView: View, isComment:Boolean){
        if(isComment){
            itemView.findViewById<ImageView>(R.id.img_comment_icon)?.imageResource = R.mipmap.comment_icon_orange
            itemView.findViewById<TextView>(R.id.txt_comment_count)?.textColorResource = R.color.orange
        } else {
            itemView.findViewById<ImageView>(R.id.img_comment_icon)?.imageResource = R.mipmap.comment_icon
            itemView.findViewById<TextView>(R.id.txt_comment_count)?.textColorResource = R.color.text_common_999999
        }
    }

    //-1:未初始化 ， 1：未超出行数 ； 2：折叠 ；3：展开
    private var sparseArray = SparseArray<Int>()
    /**
     * The first bind for a position measures the text and records whether it overflows. Later
     * binds only re-apply the recorded state, and the toggle flips between collapsed and expanded.
     */
    private fun setContent(itemView: View, position: Int){
        // No state yet means the line count is unknown and has to be measured after layout.
        if (sparseArray.get(position, STATE_UNKNOW) == STATE_UNKNOW) {
            itemView.findViewById<TextView>(R.id.txt_content)?.let {
                // lineCount is only valid after the TextView is laid out, so the check waits for
                // the pre-draw pass.
                it.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener removes itself, so it runs once per registration, and
                        // returning true lets this frame draw.
                        itemView.findViewById<TextView>(R.id.txt_content).viewTreeObserver.removeOnPreDrawListener(this)
                        // A result over MAX_LINE_COUNT starts collapsed. Otherwise the toggle is
                        // hidden for good.
                        if (itemView.findViewById<TextView>(R.id.txt_content).lineCount > MAX_LINE_COUNT) {
                            itemView.findViewById<TextView>(R.id.txt_content).maxLines = MAX_LINE_COUNT

                            itemView.findViewById<TextView>(R.id.txt_state).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.txt_state).textResource = R.string.collapsed
                            sparseArray.put(position, STATE_COLLAPSED)
                        } else {
                            itemView.findViewById<TextView>(R.id.txt_state).visibility = View.GONE
                            sparseArray.put(position, STATE_NOT_OVERFLOW)
                        }
                        return true
                    }

                })
            }
            // maxLines is lifted before the text is set, so a reused view that was clamped earlier
            // still reports the full line count.
            itemView.findViewById<TextView>(R.id.txt_content).maxLines = Integer.MAX_VALUE
            itemView.findViewById<TextView>(R.id.txt_content)?.text = data.content

        } else {
            // A known state restores maxLines and the toggle label without measuring again.
            when (sparseArray.get(position)) {
                STATE_NOT_OVERFLOW -> itemView.findViewById<TextView>(R.id.txt_state).visibility = View.GONE
                STATE_COLLAPSED -> {
                    itemView.findViewById<TextView>(R.id.txt_content).maxLines = MAX_LINE_COUNT
                    itemView.findViewById<TextView>(R.id.txt_state).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txt_state).textResource = R.string.collapsed
                }
                STATE_EXPANDED -> {
                    itemView.findViewById<TextView>(R.id.txt_content).maxLines = Integer.MAX_VALUE
                    itemView.findViewById<TextView>(R.id.txt_state).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.txt_state).textResource = R.string.expanded
                }
            }
            itemView.findViewById<TextView>(R.id.txt_content)?.text = data.content
        }

        // Clicks only switch between collapsed and expanded. A position that is unmeasured or does
        // not overflow ignores them.
        itemView.findViewById<TextView>(R.id.txt_state).setOnClickListener {
            when (sparseArray.get(position, STATE_UNKNOW)) {
                STATE_COLLAPSED -> {
                    itemView.findViewById<TextView>(R.id.txt_content).maxLines = Integer.MAX_VALUE
                    itemView.findViewById<TextView>(R.id.txt_state).textResource = R.string.expanded
                    sparseArray.put(position, STATE_EXPANDED)
                }
                STATE_EXPANDED -> {
                    itemView.findViewById<TextView>(R.id.txt_content).maxLines = MAX_LINE_COUNT
                    itemView.findViewById<TextView>(R.id.txt_state).textResource = R.string.collapsed
                    sparseArray.put(position, STATE_COLLAPSED)
                }
            }
        }
    }

    /**
     * Every subclass inflates this one layout, whose ids setBaseData relies on.
     */
    override fun getLayoutId(): Int {
        return R.layout.project_news_adapter_item
    }
}
