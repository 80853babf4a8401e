/*
 * Binds a list of agent rankings into rows showing rank, name, report count and an avatar loaded
 * through Fresco. While binding, the row whose agent id equals the logged-in user's id is
 * highlighted: its avatar goes into the separate iv_avatar_my view and all three texts turn
 * orange. Every other row uses iv_avatar and the common text color.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.AgentSort
import com.jalrarix.xinfangbao.params.AppConfig
import kotlinx.android.synthetic.main.report_rank_layout_item.view.*
import org.jetbrains.anko.textColor

/**
 * 用户报备榜的排行adapter
 */
class ReportRankAdapter(var list: List<AgentSort>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.report_rank_layout_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Only this adapter's own ViewHolder is bound; any other holder type is left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.setData(position)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The displayed rank is position + 4, so the first row reads 4 and the third reads 6.
         * Empty names show "空缺" and empty counts show "-".
         */
        fun setData(position: Int) {
            // list is a var read at bind time, so reassigning it takes effect only for rows bound
            // afterwards.
            val agentSort = list[position]
            // 设置头像
            val controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(agentSort.pic)).build())
                    .setAutoPlayAnimations(true).build()
            // 设置排名
            itemView.tv_rank.text = (position+1+3).toString()
            // 设置名字
            itemView.tv_name.text = if (TextUtils.isEmpty(agentSort.ag_name)) "空缺" else agentSort.ag_name
            // 设置报备数量
            itemView.tv_number.text = if (TextUtils.isEmpty(agentSort.num)) "-" else agentSort.num
            //根据userInfo信息设置
            val userInfo = AppConfig.getInstance().userInfo
            // 判断是不是我自己
            if (agentSort.ag_id == userInfo.u_id) {
                // The avatar controller is attached only to the view that is made visible in this
                // branch.
                itemView.iv_avatar_my.controller = controller
                itemView.iv_avatar.visibility = View.GONE
                itemView.iv_avatar_my.visibility = View.VISIBLE
                // Both branches set visibility and all three text colors explicitly because
                // holders are recycled. Without this, a reused row could keep another row's orange
                // highlight or hidden avatar.
                val rgbColor = ContextCompat.getColor(itemView.context, R.color.orange_ff7300)
                itemView.tv_rank.textColor = rgbColor
                itemView.tv_name.textColor = rgbColor
                itemView.tv_number.textColor = rgbColor
            } else {
                // Same row layout as the user's own row, with the plain avatar shown and the
                // highlighted one hidden.
                itemView.iv_avatar.visibility = View.VISIBLE
                itemView.iv_avatar_my.visibility = View.GONE
                itemView.iv_avatar.controller = controller
                val rgbColor = ContextCompat.getColor(itemView.context, R.color.text_common_121212)
                itemView.tv_rank.textColor = rgbColor
                itemView.tv_name.textColor = rgbColor
                itemView.tv_number.textColor = rgbColor
            }

        }
    }

}
