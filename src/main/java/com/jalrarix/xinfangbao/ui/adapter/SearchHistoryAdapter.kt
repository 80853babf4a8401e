/*
 * Shows search history with a row kind chosen from the list size and position. A one-element list
 * renders that element as a single centered text row. Longer lists render every element but the
 * last as a clickable history row, and bind the last element to a clear row. History clicks report
 * 0 with their element, and the clear row reports -1 with its element.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.SearchResultModel
import kotlinx.android.synthetic.main.clear_history_item_layout.view.*
import kotlinx.android.synthetic.main.search_history_item_layout.view.*
import kotlinx.android.synthetic.main.clear_history_item_layout.view.tv_clear

class SearchHistoryAdapter(val list: ArrayList<SearchResultModel>, val listener: RecycleViewOnItemClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 0 and 1 share one layout and differ only in holder class. Any other type inflates
        // the clear layout.
        when (viewType) {
            0 -> {
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.search_history_item_layout, parent, false)
                return EmptyHistoryHolder(inflate)
            }

            1 -> {
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.search_history_item_layout, parent, false)
                return HistoryItemHolder(inflate)
            }

            else -> {
                val inflate = LayoutInflater.from(parent.context).inflate(R.layout.clear_history_item_layout, parent, false)
                return ClearItemHolder(inflate)
            }
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed here, so each cast matches the holder class that
        // onCreateViewHolder created for that type.
        if (getItemViewType(position) == 0) {
            (holder as EmptyHistoryHolder).setData(list[position].name)
        } else if (getItemViewType(position) == 1) {
            (holder as HistoryItemHolder).setData(list[position], listener)
        } else {
            (holder as ClearItemHolder).setData(list[position], listener)
        }
    }

    /**
     * With size 1, position 0 gives 0. With size 3, positions 0 and 1 give 1 and position 2 gives
     * 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            list.size == 1 -> 0

            list.size > 1 && position < list.size - 1 -> 1

            else -> 2
        }
    }

    /**
     * position is a click code, not a list index: 0 for a history entry and -1 for the clear row.
     */
    interface RecycleViewOnItemClickListener {
        fun onItemClick(position: Int, data: SearchResultModel)
    }

    class EmptyHistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setData(data: String) {
            itemView.tv_history.text = data
            // Centering marks the single-element row, which shares its layout with normal history
            // rows.
            itemView.tv_history.gravity = Gravity.CENTER
        }
    }

    class HistoryItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setData(data: SearchResultModel, listener: RecycleViewOnItemClickListener) {
            itemView.tv_history.text = data.name
            // Every history entry reports 0, so the receiver must tell entries apart by data.
            itemView.tv_history.setOnClickListener { listener.onItemClick(0, data) }
            // The tip is shown only on the row bound at adapter position 0.
            if (adapterPosition == 0) {
                itemView.tv_tip.visibility = View.VISIBLE
            } else {
                itemView.tv_tip.visibility = View.GONE
            }
        }

    }

    class ClearItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setData(data: SearchResultModel, listener: RecycleViewOnItemClickListener) {
            // -1 distinguishes the clear action from history clicks, which report 0.
            itemView.tv_clear.setOnClickListener { listener.onItemClick(-1, data) }
        }

    }
}
