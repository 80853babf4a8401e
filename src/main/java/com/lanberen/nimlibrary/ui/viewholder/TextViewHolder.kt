/*
 * A RecyclerView holder that exposes the data binding whose root it displays.
 */
package com.lanberen.nimlibrary.ui.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class TextViewHolder(val tvDataBinding: ViewDataBinding): RecyclerView.ViewHolder(tvDataBinding.root) {
}
