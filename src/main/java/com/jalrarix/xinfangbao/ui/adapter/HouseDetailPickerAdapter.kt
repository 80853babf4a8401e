/*
 * Shows a horizontal-or-vertical list of house pictures, one SimpleDraweeView per PicBean, loading
 * each image through OtherUtils.loadFresco and showing a VR badge when the bean is flagged. A tap
 * on a row hands that row's bean back to the OnItemClickListener given at construction. The list
 * is read directly from beans, so callers that change it must notify the adapter themselves.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.lanberen.nimlibrary.util.OtherUtils

class HouseDetailPickerAdapter(
        val beans: ArrayList<HouseDetailResponse.PicBean>,
        val impl: OnItemClickListener
) : RecyclerView.Adapter<HouseDetailPickerAdapter.HouseDetailPickerViewHolder>() {
    class HouseDetailPickerViewHolder(val view:View):RecyclerView.ViewHolder(view){

    }
    interface OnItemClickListener{
        fun onItemClick(item:HouseDetailResponse.PicBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HouseDetailPickerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_housedetail_picker, parent, false)
        return HouseDetailPickerViewHolder(view)
    }

    override fun getItemCount() = beans.size

    override fun onBindViewHolder(holder: HouseDetailPickerViewHolder, position: Int) {
        val image = holder.view.findViewById<SimpleDraweeView>(R.id.iv_housedetail_picker)
        // Decodes the image at a fixed 320×165 dp target, converted to pixels, whatever the actual
        // view size.
        OtherUtils.loadFresco(beans[position].imageUrl, SizeUtils.dp2px(320f), SizeUtils.dp2px(165f), image)

        val ivVr = holder.view.findViewById<ImageView>(R.id.iv_housedetail_vr)
        // Only the exact string "0" hides the VR badge; any other value, including null or an
        // empty string, shows it.
        ivVr.visibility = if(beans[position].isVR == "0") View.GONE else View.VISIBLE

        // The lambda captures the position from this bind, so a click reports beans[position] as
        // of the latest bind of this holder.
        holder.view.setOnClickListener {
            impl.onItemClick(beans[position])
        }
    }
}
