/*
 * Lists ZFCompanyResponse search results by kcp_name in the search-history row layout. Tapping a
 * row passes that company to the OnItemClickListener given to the constructor.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ZFCompanyResponse

class ShopAddSearchCompanyAdapter(
    val beans: ArrayList<ZFCompanyResponse>,
    val listener: OnItemClickListener
) : RecyclerView.Adapter<ShopAddSearchCompanyAdapter.ShopAddSearchCompanyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopAddSearchCompanyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.search_history_item_layout, parent, false)
        return ShopAddSearchCompanyViewHolder(
                view)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: ShopAddSearchCompanyViewHolder, position: Int) {
        // The item is read at holder.layoutPosition, not at the position argument.
        holder.view.findViewById<TextView>(R.id.tv_history).text = beans[holder.layoutPosition].kcp_name
        holder.view.setOnClickListener {
            // The index is read again when the click happens, so the listener gets the item at the
            // row's current position.
            listener.OnItemClick(beans[holder.layoutPosition])
        }
    }


    class ShopAddSearchCompanyViewHolder(val view: View) :
        RecyclerView.ViewHolder(view)

    interface OnItemClickListener {
        fun OnItemClick(response: ZFCompanyResponse)
    }
}
