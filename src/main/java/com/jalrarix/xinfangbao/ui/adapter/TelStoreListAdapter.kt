/*
 * Shows a RecyclerView list of stores: each MyStoreResponse element becomes a tappable store row,
 * and a String element becomes a footer with the store count. getItemViewType derives the row kind
 * from the element's runtime type, and onCreateViewHolder and onBindViewHolder branch on that code
 * to inflate and cast. Tapping a store opens TelPersonListActivity, passing the store's ks_id
 * under the "ksId" extra.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.MyStoreResponse
import com.jalrarix.xinfangbao.ui.activity.my.TelPersonListActivity

import java.util.ArrayList

class TelStoreListAdapter(val beans: ArrayList<Any>, val context: Context) : RecyclerView.Adapter<TelStoreListAdapter.TelStoreListParentViewHolder>() {
    override fun onBindViewHolder(holder: TelStoreListParentViewHolder, position: Int) {
        if (getItemViewType(position) == ITEM) {
            val viewHolder = holder as TelStoreListViewHolder
            viewHolder.setValue(beans[position] as MyStoreResponse)
        } else if (getItemViewType(position) == FOOT) {
            val footViewHolder = holder as TelStoreListFootViewHolder
            // The count is itemCount minus one, so it equals the number of stores only when the
            // list holds exactly one footer element. For example, 5 stores plus the footer gives
            // itemCount 6, and the footer shows 5.
            footViewHolder.setData(itemCount - 1)
        }
    }

    companion object {
        val ITEM = 0
        var FOOT = 1
            private set
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TelStoreListParentViewHolder {
        if (viewType == ITEM) {
            val view = LayoutInflater.from(context).inflate(R.layout.adapter_telstorelist, parent, false)
            return TelStoreListViewHolder(view)
        } else {
            // The footer reuses the person-list footer layout and its tv_telpersonlist_foot view.
            val view = LayoutInflater.from(context).inflate(R.layout.adapter_telpersonlist_foot, parent, false)
            return TelStoreListFootViewHolder(view)
        }

    }

    override fun getItemCount(): Int {
        return beans.size
    }

    /**
     * A String becomes FOOT whatever its content. Any other element falls to the base default of
     * 0, which equals ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if (beans[position] is MyStoreResponse) {
            ITEM
        } else if (beans[position] is String) {
            FOOT
        } else {
            super.getItemViewType(position)
        }
    }

    open class TelStoreListParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class TelStoreListViewHolder(itemView: View) : TelStoreListParentViewHolder(itemView) {
        fun setValue(response: MyStoreResponse) {
            // The title puts the area in brackets before the store name, e.g. area "A" and store
            // "B" give "【A】B".
            itemView.findViewById<TextView>(R.id.tv_telstore_title).setText("【${response.area}】${response.store}")
            itemView.setOnClickListener {
                var jumpIntent = Intent(itemView.context, TelPersonListActivity::class.java)
                jumpIntent.putExtra("ksId", response.ks_id)
                itemView.context.startActivity(jumpIntent)
            }
        }
    }

    class TelStoreListFootViewHolder(itemView: View) : TelStoreListParentViewHolder(itemView) {
        fun setData(num: Int) {
            itemView.findViewById<TextView>(R.id.tv_telpersonlist_foot).setText("共${num}个门店")
        }
    }
}
