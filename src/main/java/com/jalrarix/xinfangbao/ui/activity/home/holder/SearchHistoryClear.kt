/*
 * Represents the clear-history row in the search history list: it carries no data, inflates its
 * own layout and reports taps to an optional callback.
 */
package com.jalrarix.xinfangbao.ui.activity.home.holder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder
import com.jalrarix.xinfangbao.view.recyclerview.listener.RecycleViewCallBack

class SearchHistoryClear : RecyclerDataHolder<String> {

    var callBack: RecycleViewCallBack<String>? = null

    constructor() : super(null) {
    }

    override fun onCreateViewHolder(contentView: View?, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewHolder(contentView)
    }

    override fun getType(): Int {
        return 2
    }

    override fun onBindViewHolder(
        context: Context?,
        position: Int,
        vHolder: RecyclerView.ViewHolder?,
        data: String?
    ) {
        vHolder?.itemView?.setOnClickListener {
            // Passing -1 marks this as the clear action, so a callback that also serves
            // SearchHistory rows, which pass 0, can tell the two apart; data is forwarded as
            // received.
            callBack?.onItemClick(-1, data)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.vh_search_item_history_clear
    }
}
