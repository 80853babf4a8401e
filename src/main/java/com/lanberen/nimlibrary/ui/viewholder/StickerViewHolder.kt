/*
 * Holds a data binding whose root view becomes this RecyclerView item's view.
 */
package com.lanberen.nimlibrary.ui.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class StickerViewHolder(val stickerDataBinding: ViewDataBinding):RecyclerView.ViewHolder(stickerDataBinding.root){
}
