/*
 * Lists draft house listings, each row showing a Fresco image from pic1, the block name, a
 * "|"-separated summary line, and more, delete and edit controls. Each control forwards the row's
 * GetHouseDetailResponse to the OnClickListener passed in. The summary's tag text is looked up
 * through HouseUtils against CommonParams.configResponse, so that config must be loaded before any
 * row binds.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.utils.HouseUtils

/**
 * list may be null; getItemCount then reports 0, so no row is bound.
 */
class HouseDraftAdapter(var list: List<GetHouseDetailResponse>?,
                        var listener: OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.house_activate_adapter_item, parent, false)
        return ActivateHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ActivateHolder).setData(list?.get(position))
    }

    interface OnClickListener {
        fun onMoreOperation(view: View, houseModel: GetHouseDetailResponse)
        fun onEdit(houseModel: GetHouseDetailResponse)
        fun onDelete(houseModel: GetHouseDetailResponse)
    }

    class ActivateHolder(itemView: View, var listener: OnClickListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * Rebinds every view and click listener on each call, so a recycled holder never keeps the
         * previous row's model.
         */
        fun setData(houseModel: GetHouseDetailResponse?) {
            // A null pic1 gives a null request, and the controller is built without an image, so
            // the view shows no picture.
            val uri = houseModel?.pic1?.let { Uri.parse(it) }
            val request = uri?.let { ImageRequestBuilder.newBuilderWithSource(it).build() }
            val controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build()
            itemView.findViewById<SimpleDraweeView>(R.id.img).controller = controller

            itemView.findViewById<TextView>(R.id.tv_name).text = houseModel?.blockshowname
            val infoBuilder = StringBuilder()
            // The tag name is resolved from infotype against the configured tag values; an empty
            // result adds nothing to the summary.
            val tag_name = HouseUtils.getTagName(houseModel!!.infotype, CommonParams.configResponse.house.infotype.tag_val)
            if (!TextUtils.isEmpty(tag_name)) {
                infoBuilder.append("$tag_name |")
            }
            // Room type is added only for infotype "1", "2" or "7"; other types skip it even if
            // room_type is set.
            when (houseModel.infotype) {
                "1", "2", "7" -> {
                    if (!TextUtils.isEmpty(houseModel.room_type)) {
                        infoBuilder.append(" " + houseModel.room_type + " |")
                    }
                }
            }
            if (!TextUtils.isEmpty(houseModel.buildarea_format)) {
                infoBuilder.append(" " + houseModel.buildarea_format + " |")
            }
            if (!TextUtils.isEmpty(houseModel.price_format)) {
                infoBuilder.append(" " + houseModel.price_format)
            }
            // Example: tag "T", room "3R", area "90m", empty price gives "T | 3R | 90m |", which
            // is trimmed to "T | 3R | 90m " with the trailing space kept.
            var info = infoBuilder.toString()
            // Drop a trailing separator left when the price is missing
            if (info.endsWith("|")) {
                info = info.substring(0, info.length - 1)
            }
            itemView.findViewById<TextView>(R.id.tv_info).text = info
            itemView.findViewById<ImageView>(R.id.iv_more).setOnClickListener {
                // Passes the iv_more view itself along with the model, so the listener receives
                // the tapped view.
                listener.onMoreOperation(itemView.findViewById<ImageView>(R.id.iv_more), houseModel) }
            itemView.findViewById<Button>(R.id.btn_invalid).text = "删除"
            itemView.findViewById<Button>(R.id.btn_invalid).setOnClickListener { listener.onDelete(houseModel) }
            itemView.findViewById<Button>(R.id.btn_edit).text = "编辑"
            itemView.findViewById<Button>(R.id.btn_edit).setOnClickListener { listener.onEdit(houseModel) }
        }
    }
}
