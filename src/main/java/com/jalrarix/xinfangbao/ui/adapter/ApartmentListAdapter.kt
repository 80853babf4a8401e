/*
 * Lists floor-plan pictures, giving each row a Fresco thumbnail, a VR marker, a room label built
 * from pic_type, pic_ting and pic_wei, a red price span, the area and a description. Tapping a row
 * opens ApartmentDetailActivity and passes the row's lp_id and pic_id as integers. Every field is
 * read through holder.layoutPosition, so both the bind and the click use the item the holder
 * currently shows.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.MainHousePicResponse
import com.jalrarix.xinfangbao.ui.activity.detail.ApartmentDetailActivity
import com.lanberen.imagelibrary.commonutils.Utils
import java.util.ArrayList

class ApartmentListAdapter(val beans: ArrayList<MainHousePicResponse>) : RecyclerView.Adapter<ApartmentListAdapter.ApartmentListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApartmentListViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_apartmentlist, parent, false)
        return ApartmentListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: ApartmentListViewHolder, position: Int) {
        var iv_apartmentlist = holder.view.findViewById<SimpleDraweeView>(R.id.iv_apartmentlist)
        // The thumbnail is requested at 90 by 90 dp, converted to pixels.
        Utils.loadFresco(beans[holder.layoutPosition].img_src, SizeUtils.dp2px(90f).toFloat(), SizeUtils.dp2px(90f).toFloat(), iv_apartmentlist)

        // Here the VR icon shows only for "1", the opposite default from the detail picker.
        holder.view.findViewById<ImageView>(R.id.iv_apartmentlist_vr).visibility = if (beans[holder.layoutPosition].isVR == "1") View.VISIBLE else View.GONE

        // pic_type must parse as an integer or toInt throws. Codes not listed give an empty
        // prefix. For example, pic_type "9" with pic_ting "1" and pic_wei "1" shows "2室1厅1卫",
        // while pic_type "5" shows just "1厅1卫".
        var type = when (beans[holder.layoutPosition].pic_type.toInt()) {
            21 -> "5室"
            8 -> "1室"
            9 -> "2室"
            10 -> "3室"
            11 -> "4室"
            22 -> "6室"
            12 -> "其它"
            31 -> "楼层图"
            else -> {
                ""
            }
        }

        holder.view.findViewById<TextView>(R.id.tv_apartmentlist_type).text = "${type}${beans[holder.layoutPosition].pic_ting}厅${beans[holder.layoutPosition].pic_wei}卫"

        // A price shows only when totalprice is non-empty and parses to a non-zero number; "0"
        // clears the text. For example, "350" renders "350" in red at 16 dp, followed by "万元/套" at
        // 11 dp.
        if (!TextUtils.isEmpty(beans[holder.layoutPosition].totalprice!!) && beans[holder.layoutPosition].totalprice!!.toFloat() != 0f) {
            holder.view.findViewById<TextView>(R.id.tv_apartmentlist_price).text =
                    SpanUtils().append(beans[holder.layoutPosition].totalprice!!)
                            .setForegroundColor(Color.parseColor("#D70000"))
                            .setFontSize(16, true)
                            .append("万元/套")
                            .setFontSize(11, true)
                            .create()
        } else {
            holder.view.findViewById<TextView>(R.id.tv_apartmentlist_price).text = ""
        }

        // Only the visibility depends on pic_area; the text is set on every bind. For example, "0"
        // hides the view and "89.5" shows "89.5㎡".
        holder.view.findViewById<TextView>(R.id.tv_apartmentlist_area).visibility = if (beans[holder.layoutPosition].pic_area.toFloat() == 0f) View.GONE else View.VISIBLE
        holder.view.findViewById<TextView>(R.id.tv_apartmentlist_area).setText("${beans[holder.layoutPosition].pic_area!!}㎡")
        holder.view.findViewById<TextView>(R.id.tv_apartmentlist_title).text = beans[holder.layoutPosition].lp_desc

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val context = holder.itemView.context
                var intent = Intent(context, ApartmentDetailActivity::class.java)
                // Both ids go through toInt, so they must be integer strings.
                intent.putExtra("lp_id", beans[holder.layoutPosition].lp_id.toInt())
                intent.putExtra("pic_id", beans[holder.layoutPosition].pic_id.toInt())
                holder.itemView.context.startActivity(intent)
            }
        })
    }

    class ApartmentListViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    }
}
