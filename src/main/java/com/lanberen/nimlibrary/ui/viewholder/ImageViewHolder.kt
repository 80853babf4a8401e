/*
 * Exposes an image row's data binding so its views can be bound; adds no behavior.
 */
package com.lanberen.nimlibrary.ui.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(
    viewDataBinding.root
) {

    val ivDataBinding: ViewDataBinding = viewDataBinding
}
