/*
 * Shows each GetMyCouponResponse in list as one RecyclerView row inflated from ticket_layout_item.
 * onBindViewHolder passes only the position to ViewHolder.setData. setData, as an inner class,
 * reads the adapter's list directly, fills the texts, enables or disables the row from is_work,
 * and wires the row click to listener. Reassigning list does not refresh rows by itself;
 * RecyclerView still needs a notify call.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.GetMyCouponResponse

class TicketAdapter(
    var list: List<GetMyCouponResponse>?,
    var listener: OnClickListener
): RecyclerView.Adapter<TicketAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ticket_layout_item, parent, false))
    }

    /**
     * A null list counts as zero rows, so binding is never requested for it.
     */
    override fun getItemCount(): Int = list?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is skipped when list is null or empty, which is what lets setData use list!!
        // safely.
        list?.takeIf { it.isNotEmpty() }?.run {
            holder.setData(position)
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun setData(position: Int) {
            // Reads the current adapter list, so it must still hold an entry at the position being
            // bound.
            val bean = list!![position]
            itemView.findViewById<TextView>(R.id.tv_money).text = bean.amount
            itemView.findViewById<TextView>(R.id.tv_block_name).text = bean.name
            itemView.findViewById<TextView>(R.id.tv_ticket).text = bean.type
            itemView.findViewById<TextView>(R.id.tv_level).text = bean.condition
            // A fixed label is prepended to the validity time.
            itemView.findViewById<TextView>(R.id.tv_date).text = "有效期：" + bean.time
            itemView.findViewById<TextView>(R.id.tv_status).text = bean.status

            // Only the exact string "1" enables the row; any other value, including null, disables
            // it so enabled-state styling in the layout can grey it out.
            if (bean.is_work == "1") {
                itemView.findViewById<TextView>(R.id.tv_unit).isEnabled = true
                itemView.findViewById<TextView>(R.id.tv_money).isEnabled = true
                itemView.findViewById<TextView>(R.id.tv_ticket).isEnabled = true
                itemView.findViewById<TextView>(R.id.tv_block_name).isEnabled = true
                itemView.findViewById<TextView>(R.id.tv_status).isEnabled = true
                itemView.isEnabled = true
            } else {
                itemView.findViewById<TextView>(R.id.tv_unit).isEnabled = false
                itemView.findViewById<TextView>(R.id.tv_money).isEnabled = false
                itemView.findViewById<TextView>(R.id.tv_ticket).isEnabled = false
                itemView.findViewById<TextView>(R.id.tv_block_name).isEnabled = false
                itemView.findViewById<TextView>(R.id.tv_status).isEnabled = false
                itemView.isEnabled = false
            }

            // The listener is set again on every bind and captures this bind's position and bean.
            // Android does not deliver touch clicks to a disabled view, so rows whose is_work is
            // not "1" report no click.
            itemView.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    listener.onItemClick(v!!, position, bean)
                }
            })
        }
    }

    interface OnClickListener{
        fun onItemClick(view: View, position: Int, bean: GetMyCouponResponse)
    }
}
