/*
 * Lists quick-report properties with a thumbnail, title, price and distance, and lets the user
 * tick properties with a check icon. Ticked ids are kept in choiceItems rather than in the rows,
 * so they survive view recycling and each bind redraws the icon from that list. Each tap toggles
 * one id and passes the whole list to the listener.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.FastReportCustomerResponse
import com.lanberen.nimlibrary.util.OtherUtils

class CustomerBaobeiQuickRecomendAdapter(val beans: List<FastReportCustomerResponse>, val listener: LpChoiceChangeListener) : RecyclerView.Adapter<CustomerBaobeiQuickRecomendAdapter.CustomerBaobeiQuickRecomendViewHolder>() {
    /**
     * Holds the lp_id values of ticked rows, with no duplicates because add happens only after
     * contains is false. The same list object is handed to changeIds on every tap.
     */
    val choiceItems: ArrayList<String> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerBaobeiQuickRecomendViewHolder {
        val itemView = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.adapter_customerbaobeiquickrecomend, parent, false)
        return CustomerBaobeiQuickRecomendViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: CustomerBaobeiQuickRecomendViewHolder, position: Int) {
        val bean = beans[holder.layoutPosition]
        holder.itemView.findViewById<TextView>(R.id.tv_quick_baobei_recommend_title).text = bean.lp_name
        // A null or empty thumbnail is passed as an empty string. The target size is 104×75 dp
        // converted to pixels.
        OtherUtils.loadFresco(if (bean.lp_thumb.isNullOrEmpty()) "" else bean.lp_thumb,
                SizeUtils.dp2px(104f), SizeUtils.dp2px(75f),
                holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_quick_baobei_recommend))
        val iv_quick_baobei_recommend_choice = holder.itemView.findViewById<ImageView>(R.id.iv_quick_baobei_recommend_choice)
        // Set on every bind because a recycled view still shows the previous row's icon.
        iv_quick_baobei_recommend_choice.setImageResource(if (choiceItems.contains(bean.lp_id)) R.mipmap.ic_baobeiquick_choice else R.mipmap.ic_baobeiquick_nochoice)
        // Replaced on each bind, so the click always toggles the id of the bean currently shown.
        // Tapping twice adds and then removes the id, and the listener is called both times.
        iv_quick_baobei_recommend_choice.setOnClickListener {
            if (choiceItems.contains(bean.lp_id)) {
                iv_quick_baobei_recommend_choice.setImageResource(R.mipmap.ic_baobeiquick_nochoice)
                choiceItems.remove(bean.lp_id)
            } else {
                iv_quick_baobei_recommend_choice.setImageResource(R.mipmap.ic_baobeiquick_choice)
                choiceItems.add(bean.lp_id)
            }
            listener.changeIds(choiceItems)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_quick_baobei_recommend_price).run {
            // An empty value shows the key as plain text. Otherwise value is followed by values,
            // and setFontSize applies only to the last appended span, so values is drawn at 8sp.
            if (bean.lp_price_info.value.isEmpty()) {
                text = bean.lp_price_info.key
            } else {
                text = SpanUtils()
                        .append(bean.lp_price_info.value)
                        .append(bean.lp_price_info.values)
                        .setFontSize(8, true)
                        .create()
            }
        }
        holder.itemView.findViewById<TextView>(R.id.tv_quick_baobei_recommend_dist).text = bean.lp_dist
    }

    /**
     * Called after each tap with the full current list of ticked ids.
     */
    interface LpChoiceChangeListener {
        fun changeIds(choiceItems: ArrayList<String>)
    }

    class CustomerBaobeiQuickRecomendViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
