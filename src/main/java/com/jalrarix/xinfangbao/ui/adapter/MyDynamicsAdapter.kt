/*
 * Shows a user's own posts in a RecyclerView, using a picture row for posts with an image and a
 * text-only row for the rest. getItemViewType picks the row kind from the images field,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder shows or hides the date
 * header by comparing create_time with the previous item before the holder fills in its text and
 * image. The list is expected to be ordered so that posts with equal create_time sit next to each
 * other. Tapping a row opens DynamicDetailActivity with that item's id.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.MyDynamicListResponse
import com.jalrarix.xinfangbao.ui.activity.dynamic.DynamicDetailActivity

class MyDynamicsAdapter(val beans: ArrayList<MyDynamicListResponse>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set in onCreateViewHolder, which runs before any bind, so the click listener can use it.
     */
    private lateinit var context: Context
    /**
     * View-type code for rows with an image; it must stay different from TEXT for getItemViewType
     * and onCreateViewHolder to tell the two kinds apart.
     */
    var IMAGE = 0
        private set
    val TEXT: Int = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // getItemViewType returns only IMAGE or TEXT, so the else branch is reached only if those
        // codes change.
        when(viewType) {
            IMAGE -> {
                return MyDynamicsImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_mydynamics_image,parent,false))
            }
            TEXT -> {
                return MyDynamicsTextHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_mydynamics_text,parent,false))
            }
            else -> {
                throw Exception("类型错误")
            }
        }
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The date header is shown only on the first item of each create_time group
        when(getItemViewType(position)) {
            IMAGE -> {
                // Both the spacer and the header visibility are set in every branch, because
                // recycled holders would otherwise keep the state of the row they showed before.
                if(holder.layoutPosition == 0) {
                    (holder as MyDynamicsImageHolder).itemView.findViewById<View>(R.id.view_adapter_mydynamics_image_spec).visibility = View.GONE
                    holder.itemView.findViewById<RelativeLayout>(R.id.layout_adapter_mydynamics_image_time).visibility = View.VISIBLE
                }else{

                    // Example with create_time values "x/1", "x/1", "y/2": row 0 shows the header
                    // without the spacer, row 1 hides the time, and row 2 shows the spacer and the
                    // header again.
                    if(beans[position].create_time != beans[position -1 ].create_time) {
                        (holder as MyDynamicsImageHolder).itemView.findViewById<View>(R.id.view_adapter_mydynamics_image_spec).visibility = View.VISIBLE
                        holder.itemView.findViewById<RelativeLayout>(R.id.layout_adapter_mydynamics_image_time).visibility = View.VISIBLE
                    }else{
                        (holder as MyDynamicsImageHolder).itemView.findViewById<View>(R.id.view_adapter_mydynamics_image_spec).visibility = View.GONE
                        // INVISIBLE rather than GONE keeps the time block's space, so content in a
                        // grouped row lines up with the row above it.
                        holder.itemView.findViewById<RelativeLayout>(R.id.layout_adapter_mydynamics_image_time).visibility = View.INVISIBLE
                    }
                }
                (holder as MyDynamicsImageHolder).setData(beans[position])
            }
            TEXT -> {
                if(holder.layoutPosition == 0) {
                    (holder as MyDynamicsTextHolder).itemView.findViewById<View>(R.id.view_adapter_mydynamics_text_spec).visibility = View.GONE
                    holder.itemView.findViewById<RelativeLayout>(R.id.layout_adapter_mydynamics_text_time).visibility = View.VISIBLE
                }else{
                    if(beans[position].create_time != beans[position -1 ].create_time) {
                        (holder as MyDynamicsTextHolder).itemView.findViewById<View>(R.id.view_adapter_mydynamics_text_spec).visibility = View.VISIBLE
                        holder.itemView.findViewById<RelativeLayout>(R.id.layout_adapter_mydynamics_text_time).visibility = View.VISIBLE
                    }else{
                        (holder as MyDynamicsTextHolder).itemView.findViewById<View>(R.id.view_adapter_mydynamics_text_spec).visibility = View.GONE
                        holder.itemView.findViewById<RelativeLayout>(R.id.layout_adapter_mydynamics_text_time).visibility = View.INVISIBLE
                    }
                }
                (holder as MyDynamicsTextHolder).setData(beans[position])
            }
        }
        // A new listener is attached on every bind, so a reused view opens the item it is now
        // bound to.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                DynamicDetailActivity.startActivity(context,beans[position].id)
            }
        })
    }

    override fun getItemViewType(position: Int): Int {
        // images is handled as a single string: an empty value gives a text row, and any other
        // value is loaded as an image URI.
        if(beans[position].images.isEmpty()) return TEXT
        return IMAGE
    }

    class MyDynamicsTextHolder(val view: View) : RecyclerView.ViewHolder(view){
        fun setData(response: MyDynamicListResponse) {
            // create_time must contain "/": the text before the first "/" goes to the day view and
            // the next segment, with "/" put back in front, goes to the hour view. For example,
            // "a/b" shows "a" and "/b".
            itemView.findViewById<TextView>(R.id.tv_adapter_mydynamics_text_hour).text = "/"+response.create_time.split("/")[1]
            itemView.findViewById<TextView>(R.id.tv_adapter_mydynamics_text_day).text = response.create_time.split("/")[0]
            itemView.findViewById<TextView>(R.id.tv_adapter_mydynamics_text_content).text = response.title
        }
    }

    class MyDynamicsImageHolder(val view: View) : RecyclerView.ViewHolder(view){
        fun setData(response: MyDynamicListResponse) {
            // The image is decoded at about 48dp by 48dp instead of full size.
            var request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(response.images)).setResizeOptions(ResizeOptions(SizeUtils.dp2px(48f),SizeUtils.dp2px(48f))).build()
            // Animated images start playing as soon as they load.
            var controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setAutoPlayAnimations(true).build()
            itemView.findViewById<SimpleDraweeView>(R.id.iv_adapter_mydynamics_image_pic).controller = controller
            itemView.findViewById<TextView>(R.id.tv_adapter_mydynamics_image_hour).text = "/"+response.create_time.split("/")[1]
            itemView.findViewById<TextView>(R.id.tv_adapter_mydynamics_image_day).text = response.create_time.split("/")[0]
            itemView.findViewById<TextView>(R.id.tv_adapter_mydynamics_image_content).text = response.title
        }
    }
}
