/*
 * Binds a list of ZFAgentResponse items into data-bound agent rows and opens AgentDetailActivity
 * for the tapped agent. onCreateViewHolder inflates the binding and onBindViewHolder sets the
 * binding variable. It then overrides the title text by hand and flushes the bindings. The click
 * listener reads the item's id only when the tap happens.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.xinfangbao.BR
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ZFAgentResponse
import com.jalrarix.xinfangbao.databinding.AdapterAgentBinding
import com.jalrarix.xinfangbao.ui.activity.zf.AgentDetailActivity
import java.util.ArrayList

class AgentAdapter(val beans: ArrayList<ZFAgentResponse>) : RecyclerView.Adapter<AgentAdapter.AgentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgentViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        var binding: AdapterAgentBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_agent, parent, false)
        return AgentViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: AgentViewHolder, position: Int) {
        // When clicked, the listener looks the item up through holder.layoutPosition rather than
        // the position passed in, so it reads whichever item the holder shows at that moment.
        holder.viewDataBinding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val view: View = holder.viewDataBinding.root
                val intent = Intent(view.context, AgentDetailActivity::class.java)
                // The detail screen receives the agent's ag_id under the key "ag_id".
                intent.putExtra("ag_id", beans[holder.layoutPosition].ag_id)
                view.context.startActivity(intent)
            }
        })

        // Binds the row's item to the binding's response variable; the title text set below is
        // applied on top of it by hand.
        holder.viewDataBinding.setVariable(BR.response, beans[holder.layoutPosition])

        // Status "1" shows only the phone number, otherwise name and phone
        if (beans[holder.layoutPosition].ag_status.equals("1")) {
            holder.viewDataBinding.root.findViewById<TextView>(R.id.tv_agent_title).text = beans[holder.layoutPosition].ag_phone
        } else {
            holder.viewDataBinding.root.findViewById<TextView>(R.id.tv_agent_title).text = beans[holder.layoutPosition].ag_name + " · " + beans[holder.layoutPosition].ag_phone
        }

        // Runs the pending bindings now instead of on the next frame, so a recycled row does not
        // briefly show the previous item's data.
        holder.viewDataBinding.executePendingBindings()
    }

    class AgentViewHolder(var viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root)
}
