/*
 * A holder that keeps a data binding whose root view is the list row.
 */
package com.lanberen.nimlibrary.ui.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class UnknowAttachmentHolder(val unknowDataBinding:ViewDataBinding):RecyclerView.ViewHolder(unknowDataBinding.root){
}
