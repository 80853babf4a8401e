package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.SearchResultModel

/**
 * Shows search results, each as a name line and a district–street line, and reports the tapped
 * SearchResultModel through OnChoiceListener.
 */
class HouseSearchAdapter(
    var list: List<SearchResultModel>?,
    var choiceListener: OnChoiceListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.house_search_item_layout, parent, false)
        return SearchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    /**
     * getItemCount is 0 when list is null, so this is only reached with a non-null list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SearchViewHolder).setData(list!![position], choiceListener)
    }

    interface OnChoiceListener {
        fun choice(result: SearchResultModel)
    }

    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(bean: SearchResultModel?, choiceListener: OnChoiceListener) {
            itemView.findViewById<TextView>(R.id.tv_name).text = bean?.name
            // Built with a string template, so a null district or street appears as the text
            // "null".
            itemView.findViewById<TextView>(R.id.tv_area).text = "${bean?.district} ${bean?.street}"
            // The listener is passed per bind rather than stored in the holder, so the click
            // always goes to the adapter's current choiceListener.
            itemView.setOnClickListener { choiceListener.choice(bean!!) }
        }
    }
}
