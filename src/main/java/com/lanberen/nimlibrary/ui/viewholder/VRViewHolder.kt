/*
 * Passes a data binding's root to RecyclerView and keeps the binding public.
 */
package com.lanberen.nimlibrary.ui.viewholder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class VRViewHolder(val vRDataBinding:ViewDataBinding):RecyclerView.ViewHolder(vRDataBinding.root){
}
