/*
 * A flat list that mixes section titles and contacts. Each item's runtime class decides its row:
 * NimUserInfo items inflate the contact layout and get the shared EventImpl, while anything else
 * inflates the title layout and is bound as its toString text.
 */
package com.lanberen.nimlibrary.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lanberen.nimlibrary.binding.EventImpl
import com.lanberen.nimuilibrary.BR
import com.lanberen.nimuilibrary.R
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/** The contact list: a String item is a section title, a NimUserInfo item a contact. */
class ContactAdapter(val items: ArrayList<Any>, private val eventImpl: EventImpl) : RecyclerView.Adapter<BindingViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * Any item that is not a NimUserInfo is treated as a title, whatever its class.
     */
    override fun getItemViewType(position: Int) = if (items[position] is NimUserInfo) CONTACT else TITLE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BindingViewHolder(DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(parent.context), if (viewType == CONTACT) R.layout.adapter_nimcontact else R.layout.adapter_contacttitle,
        parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]
        if (item is NimUserInfo) {
            holder.binding.setVariable(BR.nimUserInfo, item)
            holder.binding.setVariable(BR.eventImpl, eventImpl)
        } else {
            holder.binding.setVariable(BR.desp, item.toString())
        }
        // Runs the bindings at once, so a recycled row does not draw its previous item first.
        holder.binding.executePendingBindings()
    }

    companion object {
        private const val TITLE = 0
        private const val CONTACT = 1
    }
}
