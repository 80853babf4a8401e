package com.jalrarix.xinfangbao.ui.fragment

import android.view.View
import android.widget.TextView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HeaderBean
import com.jalrarix.xinfangbao.bean.MsgListResponse
import com.jalrarix.xinfangbao.impl.HeaderViewImpl
import com.jalrarix.xinfangbao.ui.activity.index.IndexActivity
import com.jalrarix.xinfangbao.ui.activity.im.NimConversationActivity
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.nimlibrary.ui.fragment.NimChatListFragment
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * The messages tab: the library's list of recent chats, headed by the three groups of server
 * messages (customers "2", system "3", houses "5") with their unread counts. IndexActivity hands
 * on the group counts and the chat list's taps.
 */
class MessageFragment : BaseFragment() {
    private val customerBean = HeaderBean()
    private val systemBean = HeaderBean()
    private val houseBean = HeaderBean()
    private val header = HeaderViewImpl().apply {
        setCustomerBean(customerBean)
        setSystemBean(systemBean)
        setHouseBean(houseBean)
    }

    override fun initViews() = R.layout.fragment_message

    override fun initParams() {
        if (childFragmentManager.findFragmentByTag(CHAT_LIST) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.layout_message_chatlist, NimChatListFragment.getInstance(header), CHAT_LIST)
                .commitAllowingStateLoss()
        }
    }

    /** The groups' counts may have come before this tab was made: the tab host fetches them anew. */
    override fun loadData() {
        (activity as? IndexActivity)?.getMessage()
    }

    private fun chatList() = childFragmentManager.findFragmentByTag(CHAT_LIST) as NimChatListFragment?

    /** Takes the unread count and newest text of each message group into the header. */
    fun operateData(list: List<MsgListResponse>) {
        for (msg in list) {
            val bean = when (msg.type) {
                "2" -> customerBean
                "3" -> systemBean
                "5" -> houseBean
                else -> null
            } ?: continue
            bean.unreadCount = msg.num
            bean.text = msg.new_cntent ?: ""
        }
        chatList()?.refreshHeader()
    }

    fun clickRecentContact(recentContact: RecentContact) {
        NimConversationActivity.gotoConversationActivity(requireContext(), recentContact.contactId)
    }

    fun deleteRecentContact(recentContact: RecentContact) {
        chatList()?.deleteRecentContact(recentContact.contactId)
    }

    /** A line over the list says when the message service is not connected. */
    fun refreshClientStatus(statusCode: StatusCode) {
        val status = view?.findViewById<TextView>(R.id.tv_message_status) ?: return
        if (statusCode == StatusCode.LOGINED) {
            status.visibility = View.GONE
        } else {
            status.text = if (statusCode == StatusCode.UNLOGIN) "消息服务未登录" else "消息服务未连接"
            status.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val CHAT_LIST = "chatlist"
    }
}
