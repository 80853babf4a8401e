/*
 * Shows each MyPersonResponse as a row with its jjr_name and a checked or unchecked icon taken
 * from isChoice. Tapping the icon calls changeChoice with the row index on the
 * ShareCustomerActivity that hosts the list. The adapter only reads isChoice; any change to it,
 * and any redraw of the row, has to come from that activity.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.MyPersonResponse
import com.jalrarix.xinfangbao.ui.activity.my.ShareCustomerActivity

/**
 * context is used only to inflate rows.
 */
class ShareCustomerAdapter(val beans: ArrayList<MyPersonResponse>,val context: Context) :
    RecyclerView.Adapter<ShareCustomerAdapter.ShareCustomerViewHolder>() {

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareCustomerViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_sharecustomer, parent, false)
        return ShareCustomerViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShareCustomerViewHolder, position: Int) {
        holder.setData(beans[position],position)
    }

    /**
     * Every row reports the same type, so all rows share one layout and one holder pool.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    class ShareCustomerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(response: MyPersonResponse,position: Int) {
            itemView.findViewById<TextView>(R.id.tv_sharecustomer_name).setText(response.jjr_name)
            // Both branches set the icon because a recycled row still shows the image from its
            // last item.
            if (response.isChoice){
                itemView.findViewById<ImageView>(R.id.iv_sharecustomer_choice).setImageResource(R.mipmap.ic_show_checked)
            }else{
                itemView.findViewById<ImageView>(R.id.iv_sharecustomer_choice).setImageResource(R.mipmap.ic_show_unchecked)
            }
            itemView.findViewById<ImageView>(R.id.iv_sharecustomer_choice).setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    (itemView.context as ShareCustomerActivity).changeChoice(position)
                }

            })
        }
    }
}
