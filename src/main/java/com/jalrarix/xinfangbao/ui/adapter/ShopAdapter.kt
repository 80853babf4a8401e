/*
 * Binds each ZFShopResponse to the adapter_zfshop layout through data binding. onCreateViewHolder
 * inflates the binding. onBindViewHolder sets the presenter and response variables by BR id and
 * then flushes them.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.xinfangbao.BR
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ZFShopResponse
import com.jalrarix.xinfangbao.databinding.AdapterZfshopBinding

class ShopAdapter(val beans: ArrayList<ZFShopResponse>) :
    RecyclerView.Adapter<ShopAdapter.ShopViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val viewDataBinding = DataBindingUtil.inflate<AdapterZfshopBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_zfshop, parent, false
        )
        return ShopViewHolder(viewDataBinding)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        // binding variables: presenter = context, response = data
        holder.viewDataBinding.setVariable(BR.presenter, holder.viewDataBinding.root.context)
        holder.viewDataBinding.setVariable(BR.response, beans[position])
        // This applies the new values at once, so the recycled row is measured with this item's
        // data and not the one it showed before.
        holder.viewDataBinding.executePendingBindings()
    }

    /**
     * The holder keeps a generic ViewDataBinding, so variables are set by BR id and not through
     * typed setters.
     */
    class ShopViewHolder(val viewDataBinding: ViewDataBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root)
}
