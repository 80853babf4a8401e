/*
 * Shows the emoji picker grid. The item count and each cell's image come from EmojiUtils by
 * position, and tapping a cell passes that emoji's text and drawable to the listener. The context
 * and listener are normally set through the secondary constructor, and the context is used both to
 * inflate rows and to load drawables.
 */
package com.lanberen.nimlibrary.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanberen.nimlibrary.util.emoji.EmojiUtils
import com.lanberen.nimuilibrary.R

class FaceAdapter(): RecyclerView.Adapter<FaceAdapter.FaceHolder>() {

    var context: Context? = null
    var onItemClickListener: OnItemClickListener? = null

    constructor(context: Context, onItemClickListener: OnItemClickListener): this() {
        this.context = context
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_face, parent, false)
        return FaceHolder(view)
    }

    override fun getItemCount(): Int {
        return EmojiUtils.getDisplayCount()
    }

    override fun onBindViewHolder(holder: FaceHolder, position: Int) {
        holder.showImage(position)
    }

    inner class FaceHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun showImage(position:Int) {
            itemView.findViewById<ImageView>(R.id.iv_face_item).setImageDrawable(EmojiUtils.getDisplayDrawable(context, position))
            // Each bind replaces the previous click listener, so a recycled cell reports the
            // position it currently shows. The drawable is loaded again when the click happens.
            itemView.findViewById<ImageView>(R.id.iv_face_item).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onItemClickListener?.onItemClick(EmojiUtils.getDisplayText(position), EmojiUtils.getDisplayDrawable(context, position))
                }
            })
        }
    }

    /**
     * Receives the emoji's display text together with its drawable.
     */
    interface OnItemClickListener {
        fun onItemClick(value: String, drawable: Drawable)
    }
}
