/*
 * Binds a list of items into RecyclerView rows through data binding. Subclasses supply the row
 * layout id and the binding variable id. onCreateViewHolder inflates that layout into a binding
 * held by BaseViewHolder. onBindViewHolder puts the item for the holder into that variable.
 */
package com.lanberen.commonlibrary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 示范Adapter, 写Recyclerview的Adapter时需要创建一个list数据
 */
abstract class BaseAdapter<T : ViewDataBinding, D>(private val beans: ArrayList<D>) :
    RecyclerView.Adapter<BaseAdapter.BaseViewHolder>() {

    /**
     * 生命Item.xml的R.layout.xx
     */
    abstract fun initViews(): Int

    /**
     * 获得BR.xx
     */
    abstract fun dataVariableId(): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding: T = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            initViews(),
            parent,
            false
        )
        return BaseViewHolder(binding)
    }


    override fun getItemCount() = beans.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        with(holder) {
            // The item is read at the holder's layoutPosition, not the position argument.
            // executePendingBindings applies it at once, so the row does not show the previous
            // item's values.
            this.viewDataBinding?.setVariable(dataVariableId(), beans[layoutPosition])
            this.viewDataBinding?.executePendingBindings()
        }
    }

    class BaseViewHolder(viewDataBinding: ViewDataBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root) {
        var viewDataBinding: ViewDataBinding? = viewDataBinding
    }
}
