/*
 * Shows ExchaneBean entries as fixed-size Fresco images that open a web page when tapped. Each
 * bind replaces the image's layout params, its controller and its click listener, so a recycled
 * row carries nothing over from its previous bean. A null list yields zero rows, which keeps
 * onBindViewHolder from reaching its non-null assertion.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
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
import com.jalrarix.xinfangbao.bean.ExchaneBean
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity
import com.lanberen.commonlibrary.web.params.InitParams
import java.util.ArrayList

class RatingExchangeAdapter(var list: ArrayList<ExchaneBean>?) :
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
            val bean = list!![position]
            holder.setData(bean)

        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setData(bean: ExchaneBean) {
            // The image is 104 by 76dp with a 10dp right margin. These LinearLayout params are set
            // in code on every bind rather than taken from the layout.
            val layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(104F), SizeUtils.dp2px(76F))
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(10F), 0)

            itemView.findViewById<SimpleDraweeView>(R.id.iv_activity).layoutParams = layoutParams
            val controller = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(bean.img))
                        .build()
                )
                .setAutoPlayAnimations(true)
                .build()
            itemView.findViewById<SimpleDraweeView>(R.id.iv_activity).controller = controller

            // The listener captures this bind's bean, and an empty or null href makes the tap do
            // nothing.
            itemView.findViewById<SimpleDraweeView>(R.id.iv_activity).setOnClickListener {
                if (!TextUtils.isEmpty(bean.href)) {
                    // Opens MyX5WebActivity from the row's context, passing the href under "url"
                    // and NEED_GOBACK set to true.
                    val intent = Intent(itemView.context, MyX5WebActivity::class.java)
                    intent.putExtra(InitParams.NEED_GOBACK, true)
                    intent.putExtra("url", bean.href)
                    itemView.context.startActivity(intent)
                }
            }

        }
    }
}
