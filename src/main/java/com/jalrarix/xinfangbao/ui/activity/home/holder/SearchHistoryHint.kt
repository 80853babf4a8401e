/*
 * Adds a fixed hint row to the search history list; it is built with no data and only inflates its
 * layout.
 */
package com.jalrarix.xinfangbao.ui.activity.home.holder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder
import com.jalrarix.xinfangbao.view.recyclerview.listener.RecycleViewCallBack

class SearchHistoryHint : RecyclerDataHolder<String>(null) {

    var callBack: RecycleViewCallBack<String>? = null

    override fun onCreateViewHolder(contentView: View?, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewHolder(contentView)
    }

    override fun getLayoutId(): Int {
        return R.layout.vh_search_item_history_hint
    }

    /**
     * Left empty because the row's content comes entirely from its layout, so nothing is set and
     * no listener is attached on bind.
     */
    override fun onBindViewHolder(
        context: Context?,
        position: Int,
        vHolder: RecyclerView.ViewHolder?,
        data: String?
    ) {
    }

}
