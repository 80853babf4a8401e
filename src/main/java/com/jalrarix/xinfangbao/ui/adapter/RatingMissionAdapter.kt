/*
 * Shows MissionBean images in the same row layout as RatingExchangeAdapter, but at 158 by 74dp and
 * without any tap action. The holder reads the bean itself by position and relies on getItemCount
 * returning zero for a null list, so the non-null assertion is never reached in that case.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.MissionBean
import java.util.ArrayList

class RatingMissionAdapter(var list: ArrayList<MissionBean>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rating_activity_item_layout, parent, false)
        return ViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.setData(position)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setData(position: Int) {
            val bean = list!![position]

            val layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(158F), SizeUtils.dp2px(74F))
            // The params are rebuilt on every bind, so margins from a row's previous position
            // never carry over.
            layoutParams.topMargin = SizeUtils.dp2px(10F)
            // Even positions get no start margin and odd ones get 5dp. Position 0 sits flush,
            // while position 1 is offset by 5dp, which is 15px at density 3.
            layoutParams.marginStart = if (position % 2 == 0) {
                0
            } else {
                SizeUtils.dp2px(5F)
            }
            itemView.findViewById<SimpleDraweeView>(R.id.iv_activity).layoutParams = layoutParams
            // No resize options are set, so the request carries only the image URI.
            val controller = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(bean.img))
                        .build()
                )
                .setAutoPlayAnimations(true)
                .build()
            itemView.findViewById<SimpleDraweeView>(R.id.iv_activity).controller = controller
        }
    }
}
