/*
 * Binds a nullable list of PraiseBean into RecyclerView rows, each showing the bean's pic through
 * Fresco and its ag_name as text. getItemCount reports a null list as zero rows, and
 * onBindViewHolder checks the list again before the holder reads it with a non-null assertion.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.PraiseBean

class PraiseAdapter(val context: Context, var list: List<PraiseBean>?) :
    RecyclerView.Adapter<PraiseAdapter.PraiseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PraiseViewHolder {
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.project_news_praise_adapter_item, null)
        return PraiseViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: PraiseViewHolder, position: Int) {
        // This check guards the list!! in setData. With a null or empty list the row is left
        // showing whatever it was last bound to.
        if (list != null && !list!!.isEmpty()) {
            holder.setData(position)
        }
    }

    inner class PraiseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(position: Int) {
            val bean = list!![position]

            // No resize options are set here, so the request carries only the picture URI with no
            // size hint from this adapter.
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bean.pic))
                .build()

            val controller = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build()
            // Safe calls skip a view the row layout lacks instead of throwing.
            itemView.findViewById<SimpleDraweeView>(R.id.image_view_praise)?.controller = controller
            itemView.findViewById<TextView>(R.id.txt_praise_name)?.text = bean.ag_name
        }
    }
}
