/*
 * Keeps a data binding reachable while its root view serves as the RecyclerView row.
 */
package com.lanberen.nimlibrary.ui.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class TelCardViewHolder(val telCardDataBinding: ViewDataBinding):RecyclerView.ViewHolder(telCardDataBinding.root){
}
