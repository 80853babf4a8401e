/*
 * Exposes a data binding and hands its root view to RecyclerView.
 */
package com.lanberen.nimlibrary.ui.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class TipHolder(val tipDataBinding:ViewDataBinding):RecyclerView.ViewHolder(tipDataBinding.root){
}
