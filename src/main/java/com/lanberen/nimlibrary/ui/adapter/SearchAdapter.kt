/*
 * Lists user-info search results as one friend-item row per contact, handing each holder the
 * current filter string and click listener. setList swaps both the list and the filter, then
 * redraws every row. A null list counts as empty.
 */
package com.lanberen.nimlibrary.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.lanberen.nimlibrary.ui.fragment.SearchFragment
import com.lanberen.nimuilibrary.R

class SearchAdapter: RecyclerView.Adapter<SearchViewHolder> {

    private var contacts: List<NimUserInfo>? = null
    private var filter: String? = null
    var listener: SearchFragment.OnSearchItemClickListener? = null

    constructor(contacts: List<NimUserInfo>?, filter: String?, listener: SearchFragment.OnSearchItemClickListener?) {
        this.contacts = contacts
        this.filter = filter
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_friend_item, parent, false)
        return SearchViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list reports zero items, so no bind happens.
        return if (contacts!=null) contacts!!.size else 0
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        // This guard keeps bind from indexing a null or empty list.
        if (contacts!=null&&contacts!!.size>0) {
            holder.setData(contacts!![position], filter, listener)
        }
    }

    fun setList(list: List<NimUserInfo>?, filterStr:String?) {
        this.contacts=list
        this.filter=filterStr
        // notifyDataSetChanged rebinds every row, because the adapter keeps no finer information
        // about what changed.
        notifyDataSetChanged()
    }
}
