/*
 * Lists BrokerageResponse records, each row showing a title, a status, the customer's name and
 * phone, and a time. Tapping a row opens CustomerBaobeiDetailActivity for that record. The
 * adapter's constructor context is used both to inflate rows and to start the activity. This is
 * why the holder is an inner class.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.BrokerageResponse
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiDetailActivity

class MyBrokerageAdapter(val context: Context, val beans: ArrayList<BrokerageResponse>) : RecyclerView.Adapter<MyBrokerageAdapter.MyBrokerageViewHolder>() {
    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: MyBrokerageViewHolder, position: Int) {
        holder.updateData(beans[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBrokerageViewHolder {
        // Inflates with the context passed to the constructor instead of the parent's context.
        return MyBrokerageViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_mybrokerage, parent, false))
    }

    /**
     * Declared inner so the click handler can reach the adapter's context.
     */
    inner class MyBrokerageViewHolder(val itemVIew: View) : RecyclerView.ViewHolder(itemVIew) {
        fun updateData(bean: BrokerageResponse) {
            itemVIew.findViewById<TextView>(R.id.tv_brokerage_title).run {
                text = bean.h_title
            }
            itemVIew.findViewById<TextView>(R.id.tv_brokerage_statue).run {
                text = bean.b_status
            }
            itemVIew.findViewById<TextView>(R.id.tv_brokerage_customer).run {
                // Name and phone are joined with a single space, for example "Li 123".
                text = bean.c_name + " " + bean.c_phone
            }
            itemVIew.findViewById<TextView>(R.id.tv_brokerage_time).run {
                text = bean.jysh_time
            }

            // The click is set on the row's inner layout, and it captures the bean bound at that
            // time.
            itemVIew.findViewById<LinearLayout>(R.id.layout_brokerage).run {
                setOnClickListener {
                    var intent = Intent(this@MyBrokerageAdapter.context, CustomerBaobeiDetailActivity::class.java)
                    // The record's b_id travels under the key "cp_id", which the detail activity
                    // has to read under that same name.
                    intent.putExtra("cp_id", bean.b_id)
                    this@MyBrokerageAdapter.context.startActivity(intent)
                }
            }
        }
    }
}
