/*
 * Lists AttachmentReponse items as rows with a name, an address and a checkbox, and hands a tapped
 * item back to the hosting AttachmentActivity through choice. Each checkbox reflects the lp_id
 * given to the constructor, so only rows whose lp_id equals it appear checked.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.AttachmentReponse
import com.jalrarix.xinfangbao.ui.activity.dynamic.AttachmentActivity
import java.util.ArrayList

class AttachmentAdapter(private val beans: ArrayList<AttachmentReponse>, private val lp_id: String?) : RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_attachment, parent, false)
        return AttachmentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.setData(beans[holder.layoutPosition])
    }

    /**
     * The class is declared inner so that setData can read the adapter's lp_id.
     */
    inner class AttachmentViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun setData(response: AttachmentReponse) {
            itemView.findViewById<TextView>(R.id.tv_attachment_name).text = response.lp_name
            // The district and block names are joined by a space, and the text ends with a
            // trailing space.
            itemView.findViewById<TextView>(R.id.tv_attachment_address).text = "${response.lp_dist_name} ${response.lp_block_name} "
            // The checked state is recomputed on each bind, so a recycled row never keeps a stale
            // tick.
            itemView.findViewById<CheckBox>(R.id.cb_attachment_selector).isChecked = lp_id.equals(response.lp_id)

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (view.context as AttachmentActivity).choice(response)
                }
            })
        }

    }
}
