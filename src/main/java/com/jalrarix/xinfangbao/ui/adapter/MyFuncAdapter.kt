/*
 * Shows a list of MyFunc entries, each as an icon with a name, and passes taps to the listener
 * given in the constructor. There is a single row layout, and the inner holder reads the adapter's
 * list and listener directly.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.MyFunc

class MyFuncAdapter(
    var list: ArrayList<MyFunc>,
    var listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.my_func_item_layout, parent, false)
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.setData(position)
        }
    }

    /**
     * Declared inner so that setData can reach the adapter's list and listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(position: Int) {
            var func = list[position]
            // If funcIcon is null, resource id 0 is passed instead.
            itemView.findViewById<ImageView>(R.id.iv_image).setImageResource(func.funcIcon ?: 0)
            itemView.findViewById<TextView>(R.id.tv_name).text = func.funcName
            // The listener is replaced on every bind, so a tap reports the position and entry the
            // view shows now.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onItemClick(view!!, position, func)
                }
            })
        }

    }

    interface OnItemClickListener {
        fun onItemClick(
            view: View,
            position: Int,
            bean: MyFunc
        )
    }
}
