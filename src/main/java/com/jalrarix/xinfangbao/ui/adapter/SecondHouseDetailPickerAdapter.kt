/*
 * Shows a list of image URL strings, each loaded into a Fresco drawee view with animations
 * auto-playing. Tapping a cell passes its URL string and position to the listener given at
 * construction.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R

/**
 * 二手房详情的图片选择的Adapter
 */
class SecondHouseDetailPickerAdapter(val beans: ArrayList<String>, val impl: OnItemClickListener) : RecyclerView.Adapter<SecondHouseDetailPickerAdapter.HouseDetailPickerViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: String, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HouseDetailPickerViewHolder {
        return HouseDetailPickerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_second_house_detail_picker, parent, false))
    }

    override fun getItemCount(): Int = beans.size

    override fun onBindViewHolder(holder: HouseDetailPickerViewHolder, position: Int) {
        // The holder keeps only the root view, so the image view is looked up again on every bind.
        val sdv = holder.view.findViewById<SimpleDraweeView>(R.id.iv_housedetail_picker)
        // Each string is parsed directly as the image URI.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(beans[position]))
                .build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build()
        sdv.controller = controller
        // The click lambda captures the position from bind time and reads beans at that index when
        // tapped.
        holder.view.setOnClickListener {
            impl.onItemClick(beans[position], position)
        }
    }

    /**
     * Exposes the inflated root so onBindViewHolder can find the image view and attach the click
     * listener.
     */
    class HouseDetailPickerViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
