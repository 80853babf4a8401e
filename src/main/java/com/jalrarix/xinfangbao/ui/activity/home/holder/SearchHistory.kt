/*
 * Shows one saved search term as a clickable row in the search history list. The holder wraps the
 * term string, inflates its row layout, and on bind writes the term into the row's TextView and
 * forwards taps to an optional callback.
 */
package com.jalrarix.xinfangbao.ui.activity.home.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder
import com.jalrarix.xinfangbao.view.recyclerview.listener.RecycleViewCallBack

class SearchHistory @JvmOverloads constructor(data: String, callBack: RecycleViewCallBack<String>? = null) :
    RecyclerDataHolder<String>(data) {

    /**
     * Set from the constructor; it may stay null, in which case taps do nothing.
     */
    var callBack: RecycleViewCallBack<String>? = null

    init {
        this.callBack = callBack
    }

    override fun onCreateViewHolder(contentView: View?, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewHolder(contentView)
    }

    override fun getType(): Int {
        return 1
    }

    override fun onBindViewHolder(
        context: Context?,
        position: Int,
        vHolder: RecyclerView.ViewHolder?,
        data: String?
    ) {
        val textView = vHolder?.itemView as TextView
        textView.text = data
        textView.setOnClickListener {
            if (!TextUtils.isEmpty(data)) {
                // The index passed is always 0, not the row position, and an empty term sends
                // nothing.
                callBack?.onItemClick(0, data)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.vh_search_item_history
    }
}
