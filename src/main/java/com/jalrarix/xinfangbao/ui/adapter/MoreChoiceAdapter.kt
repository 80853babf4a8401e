/*
 * Lists ChoiceModel entries as icon and name rows, and reports taps to the OnChoiceListener passed
 * in. The adapter only inflates rows and hands each item to MoreChoiceHolder. The holder sets the
 * icon and name and installs a new click listener on every bind.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ChoiceModel

class MoreChoiceAdapter(var list: ArrayList<ChoiceModel>, var listener: OnChoiceListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MoreChoiceHolder(LayoutInflater.from(parent.context).inflate(R.layout.more_choice_adapter_item, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The cast holds because onCreateViewHolder creates no other holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MoreChoiceHolder).setData(list[position], listener)
    }

    interface OnChoiceListener {
        fun choice(choice: ChoiceModel, position: Int)
    }

    class MoreChoiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(choice: ChoiceModel, listener: OnChoiceListener) {
            itemView.findViewById<ImageView>(R.id.iv_choice).setImageResource(choice.choiceIcon)
            itemView.findViewById<TextView>(R.id.tv_choice).run {
                text = choice.choiceName
            }
            itemView.setOnClickListener {
                // adapterPosition is read when the row is clicked, so it gives the row's position
                // at that moment rather than at bind time.
                listener.choice(choice, adapterPosition)
            }
        }
    }
}
