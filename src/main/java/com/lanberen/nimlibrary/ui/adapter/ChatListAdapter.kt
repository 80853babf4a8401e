/*
 * Adapter positions are offset by headerCount, which is 1 only while headerViewInterface is set.
 * Position 0 is then created and bound entirely by the host, and every later position n shows
 * recentContacts[n - 1] through the data-binding conversation row.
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
import com.netease.nimlib.sdk.msg.model.RecentContact

/** The conversation list, in the order of recentContacts, under the host's header row (position 0) when it has one. */
class ChatListAdapter(val recentContacts: ArrayList<RecentContact>, private val eventImpl: EventImpl) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The host's row over the list. */
    interface HeaderViewInterface {
        fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

        fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    }

    var headerViewInterface: HeaderViewInterface? = null

    /**
     * Read on every call, so setting or clearing headerViewInterface changes every position; the
     * list must be notified afterwards.
     */
    private val headerCount get() = if (headerViewInterface == null) 0 else 1

    override fun getItemCount() = recentContacts.size + headerCount

    override fun getItemViewType(position: Int) = if (position < headerCount) HEADER else CONVERSATION

    /**
     * Conversation ids are hashes of session type and contact id, so they stay within Int range;
     * Long.MAX_VALUE therefore never collides with a conversation's id.
     */
    override fun getItemId(position: Int): Long = if (position < headerCount) Long.MAX_VALUE else
        recentContacts[position - headerCount].let { "${it.sessionType}/${it.contactId}".hashCode().toLong() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == HEADER) headerViewInterface!!.onCreateViewHolder(parent, viewType)
        else BindingViewHolder(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_nimchatlist, parent, false))

    /**
     * The branch follows the holder's class: the conversation rows are the BindingViewHolders this
     * adapter creates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BindingViewHolder) {
            // With a header, position 3 binds recentContacts[2].
            holder.binding.setVariable(BR.recentContact, recentContacts[position - headerCount])
            holder.binding.setVariable(BR.eventImpl, eventImpl)
            holder.binding.executePendingBindings()
        } else {
            headerViewInterface!!.onBindViewHolder(holder, position)
        }
    }

    companion object {
        private const val HEADER = 0
        private const val CONVERSATION = 1
    }
}
