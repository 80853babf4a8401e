/*
 * Shows a row of house pictures and reports taps to the OnItemClickListener the owner passes in.
 * Each picture is loaded through Fresco and may carry a VR marker. The adapter holds no selection
 * state; what a tap does is decided entirely by impl.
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
import java.util.ArrayList

class ApartmentDetailAdapter(val beans: ArrayList<HouseDetailResponse.PicBean>, val impl: OnItemClickListener) : RecyclerView.Adapter<ApartmentDetailAdapter.ApartmentPickerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApartmentPickerViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_apartmentdetail_picker, parent, false)
        return ApartmentPickerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: ApartmentPickerViewHolder, position: Int) {
        var iv_apartmentdetail_picker = holder.view.findViewById<SimpleDraweeView>(R.id.iv_apartmentdetail_picker)
        // The requested size is 320 by 165 dp, converted to pixels for the loader.
        OtherUtils.loadFresco(beans[position].imageUrl, SizeUtils.dp2px(320f).toFloat(), SizeUtils.dp2px(165f).toFloat(), iv_apartmentdetail_picker)

        // Only an isVR of exactly "0" hides the VR icon; any other value, null included, shows it.
        holder.view.findViewById<ImageView>(R.id.iv_apartmentdetail_vr).visibility = if (beans[position].isVR == "0") View.GONE else View.VISIBLE

        holder.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The closure captures position from this bind call and hands the item at that
                // index to impl.
                impl.onItemClick(beans[position])
            }
        })
    }

    class ApartmentPickerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    }

    interface OnItemClickListener {
        fun onItemClick(item: HouseDetailResponse.PicBean)
    }
}
