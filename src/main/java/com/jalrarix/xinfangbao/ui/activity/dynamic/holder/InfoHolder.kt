/*
 * Binds one GetGuideResponse to a list row showing its title, a day-level publish date and a
 * picture, and passes row taps to the OnItemClickListener given at construction. The date field
 * holds seconds, which are turned into milliseconds before formatting. An empty image field shows
 * a local error picture; otherwise the image is loaded through Fresco.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.GetGuideResponse
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder
import com.lanberen.nimlibrary.util.OtherUtils

class InfoHolder(var data: GetGuideResponse, val listener: OnItemClickListener) : RecyclerDataHolder<GetGuideResponse>(data) {
    public override fun onCreateViewHolder(contentView: View?, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewHolder(contentView)
    }

    override fun getLayoutId(): Int {
        return R.layout.info_item_layout
    }

    override fun onBindViewHolder(context: Context?, position: Int, vHolder: RecyclerView.ViewHolder?, data: GetGuideResponse?) {
        vHolder?.itemView?.findViewById<TextView>(R.id.tv_title)?.text = data?.title
        // pub_date is in seconds
        vHolder?.itemView?.findViewById<TextView>(R.id.tv_date)?.text = if (TextUtils.isEmpty(data?.pub_date)) "" else {
            // Seconds times 1000 gives milliseconds, e.g. "86400" becomes 86400000, one day after
            // the epoch, shown as a yyyy-MM-dd day.
            val timeString = TimeUtils.millis2String(data!!.pub_date.toLong() * 1000, "yyyy-MM-dd")
            timeString
        }
        if (TextUtils.isEmpty(data?.guide_image)) {
            var findViewById = vHolder?.itemView?.findViewById<SimpleDraweeView>(R.id.iv_pic)

            // Without an image URL, a bundled error image fills the spot instead.
            findViewById?.setActualImageResource(R.mipmap.img_net_error)
        } else {
            OtherUtils.loadFresco(data?.guide_image, 103f, 73f, vHolder?.itemView?.findViewById<SimpleDraweeView>(R.id.iv_pic))
        }
        // The position is the one captured at bind time.
        vHolder?.itemView?.setOnClickListener { view -> listener.onItemClick(view, position, data!!) }
    }

    /**
     * Lets the owning screen decide what a tap does; the row passes along the view, the position
     * and the bound data.
     */
    interface OnItemClickListener {
        fun onItemClick(itemView: View, position: Int, data: GetGuideResponse)
    }
}
