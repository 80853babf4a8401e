/*
 * Shows a list of DistResponse entries, one row per entry with its d_title, and opens
 * ChoiceStoreActivity with the tapped entry. onCreateViewHolder inflates adapter_choicedist.
 * onBindViewHolder then sets the row text and attaches a new click listener on every bind, so a
 * recycled row always opens the entry it currently shows.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.DistResponse
import com.jalrarix.xinfangbao.ui.activity.my.ChoiceStoreActivity

class ChoiceDistAdapter(
    val beans: ArrayList<DistResponse>,
    val context: Context
) : RecyclerView.Adapter<ChoiceDistAdapter.ChoiceDistHolder>() {

    override fun getItemCount() = beans.size

    override fun onBindViewHolder(holder: ChoiceDistHolder, position: Int) {
        val d_title = beans[position].d_title
        holder.setText(d_title)
        holder.jumpToStore(beans[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceDistHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.adapter_choicedist, parent, false)
        return ChoiceDistHolder(view)
    }

    class ChoiceDistHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setText(value: String) {
            val tv_adapter_choicedist = itemView.findViewById<TextView>(R.id.tv_adapter_choicedist)
            // If the inflated row has no view with this id, the text is left unset instead of
            // throwing.
            if (tv_adapter_choicedist != null)
                tv_adapter_choicedist.text = value
        }

        /**
         *  @param dist 地区
         */
        fun jumpToStore(dist: DistResponse) {
            // The click target is the row's RelativeLayout, not the holder's root view.
            itemView.findViewById<RelativeLayout>(R.id.layout_adapter_choicedist)
                    .setOnClickListener {
                        val intent = Intent(itemView.context,ChoiceStoreActivity::class.java)
                        // Whoever reads this extra must use the same key, "dist".
                        intent.putExtra("dist",dist)
                        itemView.context.startActivity(intent)
                    }
        }
    }

}
