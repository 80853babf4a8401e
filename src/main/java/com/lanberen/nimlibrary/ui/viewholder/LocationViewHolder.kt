/*
 * Exposes a location row's data binding so its views can be bound; adds no behavior.
 */
package com.lanberen.nimlibrary.ui.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class LocationViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(
    viewDataBinding.root
) {

    val locationDataBinding: ViewDataBinding = viewDataBinding
}
