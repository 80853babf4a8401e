/*
 * Binds a list of HouseModel listings into swipeable RecyclerView rows. Each row shows a cover
 * image, a name, a one-line summary, up to four coloured label tags, a checkbox in edit mode, and
 * swipe buttons for activate/invalidate and edit. The adapter gives each ActivateHolder the tab,
 * swipe flag and listener once, when the holder is created. setData then reapplies the layout,
 * text and click handlers on every bind. Checkbox changes are written into each model's isChecked,
 * which getChooseHouse later collects, and each toggle posts an UpdateModel on RxBus.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HouseModel
import com.jalrarix.xinfangbao.bean.UpdateModel
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.lanberen.commonlibrary.commonutils.RxBus

import org.jetbrains.anko.AnkoException

/**
 * A null list shows no rows. isEdit is read on each bind, so a change shows only after rows are
 * rebound. tab, isSwipeEnable and listener are copied into each holder when it is created, so
 * later changes to them do not reach holders that already exist.
 */
class HouseActivateAdapter(var tab: String, var list: List<HouseModel>?, var isEdit: Boolean, var listener: HouseActivateAdapter.OnClickListener, var isSwipeEnable: Boolean = true): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.house_activate_adapter_item, parent,false)
        return ActivateHolder(view, tab, isSwipeEnable, listener)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ActivateHolder).setData(list?.get(position), isEdit)
    }

    /**
     * 获取选中的list
     */
    fun getChooseHouse():ArrayList<HouseModel> {
        // Keeps, in list order, models whose isChecked is exactly true, so a null isChecked counts
        // as unselected. Returns an empty list when list is null or nothing is checked.
        val houseModels = ArrayList<HouseModel>()
        list?.let {
            for (data in it) {
                if (data.isChecked == true) {
                    houseModels.add(data)
                }
            }
        }
        return houseModels
    }

    interface OnClickListener {
        // 激活
        fun onActivate(view: View, houseModels: ArrayList<HouseModel>, isMultiOption: Boolean)
        // 失效
        fun onInvalid(view: View, houseModels: ArrayList<HouseModel>, isMultiOption: Boolean)
        // 更多操作
        fun onMoreOperation(view: View, houseModel: HouseModel)
        // 编辑
        fun onEdit(view: View, houseModel: HouseModel)
        // 条目点击
        fun onItemClick(view: View, houseModel: HouseModel)
    }

    /**
     * Holds the per-row binding. Every view is looked up again on each setData call, and every
     * listener is replaced, so a recycled row carries nothing over from its previous model.
     */
    class ActivateHolder(itemView: View, var tab: String, var isSwipeEnable: Boolean, var listener: HouseActivateAdapter.OnClickListener): RecyclerView.ViewHolder(itemView) {
        fun setData(houseModel: HouseModel?, isEdit: Boolean) {
            // The content block is 72dp tall, sits to the right of img_layout and is vertically
            // centred. Its side margins are chosen below from isEdit.
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(72f))
            val imgLayout = itemView.findViewById<RelativeLayout>(R.id.img_layout)
            val imgLayoutId = imgLayout.id
            // RIGHT_OF needs a real view id, so a missing id raises AnkoException instead of
            // anchoring the rule to nothing.
            if (imgLayoutId == View.NO_ID) {
                throw AnkoException("Id is not set for $imgLayout")
            }
            params.addRule(RelativeLayout.RIGHT_OF, imgLayoutId)
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            // In edit mode the checkbox is shown and the right margin is 10dp. Otherwise the
            // checkbox is gone and the right margin grows to 50dp, and iv_more is made visible
            // further down.
            if (isEdit) {
                itemView.findViewById<CheckBox>(R.id.cb).visibility = View.VISIBLE
                params.setMargins(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0)
            } else {
                itemView.findViewById<CheckBox>(R.id.cb).visibility = View.GONE
                params.setMargins(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(50f), 0)
            }
            itemView.findViewById<LinearLayout>(R.id.content_layout).layoutParams = params
            // The old listener is cleared first. Otherwise setting isChecked on a recycled row
            // would fire it, writing this state into the previous model and posting a spurious
            // update.
            itemView.findViewById<CheckBox>(R.id.cb).setOnCheckedChangeListener(null)
            itemView.findViewById<CheckBox>(R.id.cb).isChecked = houseModel?.isChecked ?: false
            // Each user toggle stores the state in the bound model and posts
            // UPDATE_EDIT_SHEET_STATE, so subscribers can re-read getChooseHouse.
            itemView.findViewById<CheckBox>(R.id.cb).setOnCheckedChangeListener { compoundButton, isChecked ->
                houseModel?.isChecked = isChecked
                val updateModel = UpdateModel()
                updateModel.type = UpdateModel.UpdateType.UPDATE_EDIT_SHEET_STATE
                RxBus.getDefault().post(updateModel)
            }
            val cover = Uri.parse(houseModel?.imagePath)
            // Animated images such as GIFs start playing on their own once loaded into img.
            val controller = Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(cover).build()).setAutoPlayAnimations(true).build()
            itemView.findViewById<SimpleDraweeView>(R.id.img).controller = controller
            // The VR badge appears only on the "sell" tab, and only when is_vr is the string "1".
            itemView.findViewById<SimpleDraweeView>(R.id.img_vr).visibility = if (tab == "sell" && houseModel?.is_vr == "1") View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.tv_name).text = houseModel?.blockshowname
            // 类型、 户型、 面积、 价格
            val sb = StringBuilder()
            // Builds the summary as "part |" pieces, skipping empty fields. For example, 住宅, 2室1厅,
            // 89㎡ and 120万 give "住宅 | 2室1厅 | 89㎡ | 120万".
            if (!TextUtils.isEmpty(houseModel?.infoType)) {
                sb.append("${houseModel?.infoType} |")
            }
            // The room type is added only for these three property types. Any other infoType, or a
            // null model, skips it.
            when(houseModel?.infoType) {
                "住宅", "公寓", "别墅" -> {
                    if (!TextUtils.isEmpty(houseModel.roomType)) {
                        sb.append(" ${houseModel.roomType} |")
                    }
                }
            }
            if (!TextUtils.isEmpty(houseModel?.buildarea)) {
                sb.append(" ${houseModel?.buildarea} |")
            }
            if (!TextUtils.isEmpty(houseModel?.price)) {
                sb.append(" ${houseModel?.price}")
            }
            var temp = sb.toString()
            // When price is empty the text ends with "|", which is cut off here. "住宅 | 89㎡ |"
            // becomes "住宅 | 89㎡ " with the trailing space kept.
            if (temp.endsWith("|")) {
                temp = temp.substring(0, temp.length - 1)
            }
            itemView.findViewById<TextView>(R.id.tv_info).text = temp
            itemView.findViewById<ImageView>(R.id.iv_more).visibility = if (isEdit) View.GONE else View.VISIBLE
            // The content area and the cover image both report the same onItemClick for this row's
            // model.
            itemView.findViewById<LinearLayout>(R.id.content_layout).setOnClickListener {
                listener.onItemClick(it, houseModel!!)
            }
            itemView.findViewById<SimpleDraweeView>(R.id.img).setOnClickListener {
                listener.onItemClick(it, houseModel!!)
            }
            // Tags appear only for a non-empty label list. Otherwise the row is made INVISIBLE
            // rather than GONE, so the row keeps its height.
            if (houseModel?.lables != null && houseModel.lables!!.size > 0) {
                addLabels(houseModel.lables!!, itemView.findViewById(R.id.house_tags_ll))
                itemView.findViewById<LinearLayout>(R.id.house_tags_ll).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.house_tags_ll).visibility = View.INVISIBLE
            }
            itemView.findViewById<ImageView>(R.id.iv_more).setOnClickListener {
                listener.onMoreOperation(itemView.findViewById<ImageView>(R.id.iv_more), houseModel!!)
            }
            // esta "1" labels the swipe button 失效 and routes its click to onInvalid. Any other
            // value, null included, labels it 激活 and routes to onActivate.
            if (houseModel?.esta == "1") {
                itemView.findViewById<Button>(R.id.btn_invalid).text = "失效"
            } else {
                itemView.findViewById<Button>(R.id.btn_invalid).text = "激活"
            }
            itemView.findViewById<Button>(R.id.btn_invalid).setOnClickListener {
                // The single-row action wraps the model in a one-item list and passes
                // isMultiOption false, matching the shape of the batch calls. The swipe menu then
                // closes after the listener returns.
                val data = ArrayList<HouseModel>()
                data.add(houseModel!!)
                if (houseModel.esta == "1") {
                    listener.onInvalid(it, data, false)
                } else {
                    listener.onActivate(it, data, false)
                }
                itemView.findViewById<SwipeMenuLayout>(R.id.swipe_layout).smoothClose()
            }
            itemView.findViewById<Button>(R.id.btn_edit).setOnClickListener {
                listener.onEdit(it, houseModel!!)
                itemView.findViewById<SwipeMenuLayout>(R.id.swipe_layout).smoothClose()
            }
            // Applies the flag fixed when the holder was created, so swiping is on or off for
            // every row this holder binds.
            itemView.findViewById<SwipeMenuLayout>(R.id.swipe_layout).isSwipeEnable = isSwipeEnable
        }

        /**
         * Clears the tags from the previous bind first. Removing "非多图" changes the passed list
         * itself, which is the model's lables list, so the label is also gone from the model
         * afterwards.
         */
        private fun addLabels(labels: ArrayList<String>, tagsLayout: ViewGroup) {
            tagsLayout.removeAllViews()
            // 需要移除"非多图"标签
            if (labels.contains("非多图")) {
                labels.remove("非多图")
            }
            // Shows at most the first four labels. For example, six labels give four tags and two
            // labels give two; empty strings among them are skipped in addNewTab without being
            // replaced.
            val count = when {
                labels.isEmpty() -> 0
                labels.size < 4 && labels.isNotEmpty() -> labels.size
                else -> 4
            }
            for (index in (0 until count)) {
                addNewTab(labels[index], tagsLayout)
            }
        }

        private fun addNewTab(text: String, tagsLayout: ViewGroup) {
            if (TextUtils.isEmpty(text)) {
                return
            }
            var color = R.color.trans_color
            var bg = R.color.trans_color
            // Only these known label texts get their own text colour and background. Any other
            // text keeps R.color.trans_color for both.
            when(text) {
                "优推", "竞投" -> {
                    color = R.color.white
                    bg = R.drawable.label_bg1
                }
                "急推" -> {
                    color = R.color.label_text_color3
                    bg = R.drawable.label_bg4
                }
                "放心看" -> {
                    color = R.color.label_text_color2
                    bg = R.drawable.label_bg3
                }
                "VR" -> {
                    color = R.color.label_text_color1
                    bg = R.drawable.label_bg2
                }
                "多图" -> {
                    color = R.color.label_text_color4
                    bg = R.drawable.label_bg5
                }
                "全景" -> {
                    color = R.color.label_text_color5
                    bg = R.drawable.label_bg6
                }
            }
            // Each tag is an 11sp, centred TextView, 20dp high with 5dp side padding and a 5dp
            // right gap, appended after the tags already in tagsLayout.
            val tagView = TextView(tagsLayout.context)
            tagView.textSize = 11f
            tagView.setTextColor(ContextCompat.getColor(tagsLayout.context, color))
            tagView.setBackgroundResource(bg)
            tagView.gravity = Gravity.CENTER
            tagView.setPadding(SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f), 0)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.height = SizeUtils.dp2px(20f)
            params.rightMargin = SizeUtils.dp2px(5f)
            tagView.layoutParams = params
            tagView.text = text
            tagsLayout.addView(tagView)
        }
    }
}
