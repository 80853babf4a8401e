/*
 * Lists RatingDesc entries and treats the first row as a header: it shows level as is at 13sp,
 * while later rows prefix it with "Lv " at 12sp. The description goes into tv_desc on every row.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.RatingDesc
import java.util.ArrayList

class RatingDescAdapter(var list: ArrayList<RatingDesc>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rating_desc_item_layout, parent, false)
        return ViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.setData(position)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(position: Int) {
            val bean = list[position]

            // Both branches set the text sizes explicitly because holders are recycled, and a view
            // first bound at position 0 would otherwise keep 13sp when reused lower down. For
            // example, level "3" at position 2 shows "Lv 3" at 12sp.
            if (position == 0) {
                itemView.findViewById<TextView>(R.id.tv_rate).textSize = 13F
                itemView.findViewById<TextView>(R.id.tv_desc).textSize = 13F
                itemView.findViewById<TextView>(R.id.tv_rate).text = bean.level
            } else {
                itemView.findViewById<TextView>(R.id.tv_rate).textSize = 12F
                itemView.findViewById<TextView>(R.id.tv_desc).textSize = 12F
                itemView.findViewById<TextView>(R.id.tv_rate).text = "Lv ${bean.level}"
            }
            itemView.findViewById<TextView>(R.id.tv_desc).text = bean.desc
        }
    }
}
