/*
 * Shows a list of ZFCompanyResponse items in a RecyclerView through data binding. Each row
 * inflates adapter_zfcompany, and binding passes the item and the row's context into the layout's
 * variables. The adapter reads the list it was given directly, so changes to beans appear only
 * after the caller notifies the adapter.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.xinfangbao.BR
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ZFCompanyResponse
import com.jalrarix.xinfangbao.databinding.AdapterZfcompanyBinding

class CompanyAdapter(val beans: ArrayList<ZFCompanyResponse>) : RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        val viewDataBinding: AdapterZfcompanyBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.adapter_zfcompany, parent, false)
        return CompanyViewHolder(viewDataBinding)
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        // The presenter variable receives the context, the response variable the item
        holder.viewDataBinding.setVariable(BR.presenter, holder.viewDataBinding.root.context)
        holder.viewDataBinding.setVariable(BR.response, beans[position])
        // Applies the new variables at once instead of on the next frame, so a recycled row never
        // briefly shows the previous company.
        holder.viewDataBinding.executePendingBindings()
    }

    class CompanyViewHolder(val viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root)
}
