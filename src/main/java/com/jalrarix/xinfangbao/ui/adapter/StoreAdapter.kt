/*
 * Shows a nullable list of ReportLoupanResponse as rows with a Fresco image from lp_thumb, a name
 * and a price. The last row can also show an add area. Taps go to the OnClickListener:
 * onAddListener for the add area, and onItemClickListener with the item for the row itself.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ReportLoupanResponse

class StoreAdapter (var list: ArrayList<ReportLoupanResponse>?,var listener:OnClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so setData and its list!! are never reached.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter is declared with the base holder type, so binding goes through this check.
        if (holder is ViewHolder) {
            holder.setData(position)
        }

    }

    /**
     * inner gives the holder access to the outer list.
     */
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun setData(position: Int) {
            val reportLoupanResponse = list!!.get(position)

            //图片的
            val imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(reportLoupanResponse.lp_thumb))
                    .build()
            // Auto-play starts animated images as soon as they load.
            val controller =
                Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(true)
                    .build()
            itemView.findViewById<SimpleDraweeView>(R.id.iv_image)?.setController(controller)
            itemView.findViewById<TextView>(R.id.tv_name).text = reportLoupanResponse.lp_name
            // If value is empty, the key is shown as the price and the unit is cleared. Otherwise
            // value is the price and values is the unit.
            if (reportLoupanResponse.lp_price_info.value.isEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_price).setText(reportLoupanResponse.lp_price_info.key)
                itemView.findViewById<TextView>(R.id.tv_unit).setText("")
            } else {
                itemView.findViewById<TextView>(R.id.tv_price).setText(reportLoupanResponse.lp_price_info.value)
                itemView.findViewById<TextView>(R.id.tv_unit).setText(reportLoupanResponse.lp_price_info.values)
            }
            // The add area shows only on the last row while its index is below 9, so lists of 1 to
            // 9 items. With 3 items, index 2 shows it; with 10 items, index 9 hides it.
            itemView.findViewById<RelativeLayout>(R.id.add_layout).visibility =
                if (position == list!!.size - 1 && position < 9) View.VISIBLE else View.GONE


            // The listener is set on every bind, even when the area is hidden.
            itemView.findViewById<RelativeLayout>(R.id.add_layout).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    listener.onAddListener(view)
                }
            })

            // The row click passes the item read when this row was bound.
            itemView.findViewById<LinearLayout>(R.id.item_layout).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    listener.onItemClickListener(view, reportLoupanResponse)
                }

            })

        }
    }

    /**
     * 点击事件回调
     */
    interface OnClickListener {
        fun onAddListener(view: View)

        fun onItemClickListener(view: View, data: ReportLoupanResponse)
    }
}
