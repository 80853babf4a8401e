/*
 * Lists favourited HouseInfoModel entries in swipeable rows and hands row rendering to
 * HouseInfoBar. Tapping a row's delete button closes its swipe menu and passes the entry's lp_id
 * and current position to listener. Removing the entry from beans and notifying the adapter are
 * left to the caller.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HouseInfoModel
import com.jalrarix.xinfangbao.ui.activity.home.bar.HouseInfoBar
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import java.util.ArrayList

/**
 * 房源收藏
 */
class CollectionAdapter(
    val beans: ArrayList<HouseInfoModel>,
    val context: Context,
    val listener: (String, Int) -> Unit
) : RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder>() {
    override fun getItemCount(): Int = beans.size

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        // At bind time layoutPosition equals position.
        val houseInfoModel = beans[holder.layoutPosition]
        holder.setData(houseInfoModel)
        holder.itemView?.findViewById<Button>(R.id.tv_adapter_collection_delete)
            ?.setOnClickListener {
                (holder?.itemView as SwipeMenuLayout).smoothClose()
                // The position is read again at click time, so the id and index follow the row's
                // current place. If the row is detached, NO_POSITION (-1) makes this lookup throw.
                val lpId: String = beans[holder.layoutPosition].lp_id
                listener(lpId,holder.layoutPosition)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.adapter_collection, parent, false)
        return CollectionViewHolder(view)
    }

    inner class CollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(response: HouseInfoModel) = with(itemView) {
            findViewById<HouseInfoBar>(R.id.bar_adapter_collection).onBindData(
                    response
            )
        }
    }

}
