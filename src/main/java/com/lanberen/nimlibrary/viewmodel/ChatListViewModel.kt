/*
 * Keeps an in-memory list of recent contacts, ordered sticky first and then newest first, and
 * drives a ChatListAdapter over that same list. A load is triggered through queryRecentContacts,
 * which feeds recentContactListResponse, and the list is replaced wholesale through
 * notifyDataSetChanged. Observer updates merge into the list, user-info changes refresh a single
 * row, and clicks are forwarded to the hosting activity. That activity must implement
 * NimChatListFragment.ChatListListener.
 */
package com.lanberen.nimlibrary.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.Resource
import com.lanberen.nimlibrary.binding.EventImpl
import com.lanberen.nimlibrary.manager.MessageManager
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.repository.Repos
import com.lanberen.nimlibrary.ui.adapter.ChatListAdapter
import com.lanberen.nimlibrary.ui.fragment.NimChatListFragment
import com.lanberen.nimlibrary.util.OtherUtils
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class ChatListViewModel(private val impl: ChatListAdapter.HeaderViewInterface?):ViewModel(), EventImpl {

    // 置顶标记，如果 tag 中有这个标记，那么代表联系人是置顶的联系人
    private val RECENT_TAG_STICKY: Long = 1L // 标记置顶的tag

    /**
     * The adapter holds this list by reference, so every change here must be followed by an
     * adapter notify call.
     */
    private val beans: ArrayList<RecentContact> by lazy {
        ArrayList<RecentContact>()
    }

    /**
     * Built on first access over the shared list. The optional header interface is attached and
     * stable ids are enabled before the adapter is returned.
     */
    val adapter: ChatListAdapter by lazy {
        val result = ChatListAdapter(beans, this@ChatListViewModel)
        impl?.let {
            result.headerViewInterface = it
        }
        result.setHasStableIds(true)
        result
    }

    private val recentContactListRequest = MutableLiveData<String>()
    /**
     * Each new request value makes switchMap start a repository query. A null request maps to an
     * empty LiveData that never emits.
     */
    var recentContactListResponse: LiveData<Resource<MutableList<RecentContact>>> = Transformations.switchMap(recentContactListRequest) {
        when(it) {
            null -> {
                MutableLiveData()
            }
            else -> {
                Repos.queryRecentContacts()
            }
        }
    }

    ///初始化数据
    fun queryRecentContacts()
    {
        // The timestamp string only acts as a non-null trigger for the switchMap above.
        recentContactListRequest.value = System.currentTimeMillis().toString()
    }

    fun notifyDataSetChanged(recentContacts: List<RecentContact>)
    {
        beans.clear()
        // sortRecentContacts sorts the passed list in place and returns that same list, so the
        // caller's list is reordered too.
        beans.addAll(sortRecentContacts(recentContacts))
        adapter.notifyDataSetChanged()
    }

    /**
     * Scans the whole list, keeps the last index whose contactId equals the updated account, and
     * refreshes only that row.
     */
    fun userInfoUpdate(observeResponse: ObserveResponse) {
        var position = -1
        for ((index, value) in beans.withIndex()) {
            // The payload can be a NimUserInfo or a bare account string. Any other type yields an
            // empty account.
            val account = if (observeResponse.data is NimUserInfo) {
                observeResponse.data.account
            } else if (observeResponse.data is String) {
                observeResponse.data
            } else {
                ""
            }
            if (value.contactId == account) {
                position = index
            }
        }
        if (position != -1) {
            // When a header interface is present, adapter positions are shifted by one. For
            // example, list index 2 is refreshed as adapter position 3.
            if (impl != null) {
                adapter.notifyItemChanged(position+1)
            } else {
                adapter.notifyItemChanged(position)
            }
        }
    }

    fun userInfoAllUpdate() {
        adapter.notifyDataSetChanged()
    }

    //接收到新的消息数据，存入list
    fun updateRecentContact(recentContacts: ObserveResponse) {
        // Casting the payload to List throws ClassCastException if it is not one. Elements that
        // are not RecentContact are ignored.
        val receveData = recentContacts.data as List<*>
        receveData.forEach {
            if (it is RecentContact) {
                var deleteIndex = -1
                // A match needs both contactId and sessionType, so the same id under different
                // session types stays as separate rows. The old entry is dropped and the new one
                // is appended, and the sort below gives it its place.
                beans.forEachIndexed { index, element ->
                    if (element.contactId==it.contactId && element.sessionType==it.sessionType) {
                        deleteIndex = index
                    }
                }
                if (deleteIndex!=-1) {
                    beans.removeAt(deleteIndex)
                }
                beans.add(it)
            }
        }
        sortRecentContacts(beans)
        adapter.notifyDataSetChanged()
    }

    ///删除对应联系人的聊天窗口
    fun deleteRecentContact(contactId: String) {
        // filter collects the matches into a new list first, so removing them from beans inside
        // forEach does not change the list being iterated.
        beans.filter {
            it.contactId==contactId
        }.asIterable().forEach {
            MessageManager.deleteRecentContact(it)
            beans.remove(it)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 时间顺序比较器
     */
    private val comp: Comparator<RecentContact> = object : Comparator<RecentContact> {
        // A negative result puts o1 first. Sticky contacts come before others, and later times
        // come before earlier ones. For example, tags 1 and 0 give sticky 1, so the result is -1.
        // With equal tags, times 500 and 300 give 200, which is also -1.
        override fun compare(o1: RecentContact, o2: RecentContact): Int {
            // 比较顺序为
            // 1. 先比较置顶tag
            // 2. 再比较消息时间
            val sticky = (o1.tag and RECENT_TAG_STICKY) - (o2.tag and RECENT_TAG_STICKY)
            if (sticky != 0L)
            {
                return if (sticky > 0) {
                    -1
                } else {
                    1
                }
            }
            else
            {
                val time = o1.time - o2.time
                return if (time == 0L)
                {
                    0
                }
                else
                {
                    if (time > 0) -1 else 1
                }
            }
        }
    }

    private fun sortRecentContacts(list: List<RecentContact>) :List<RecentContact> {
        // An empty list is returned untouched.
        if (list.isNotEmpty()) {
            Collections.sort(list, comp)
        }
        return list
    }

    //打开聊天界面
    override fun gotoConversationActivity(view: View, recentContact: RecentContact) {
        super.gotoConversationActivity(view, recentContact)
        // 用户信息没有同步完毕
        if (UserManager.getUserInfo(recentContact.contactId)==null) {
            val list = mutableListOf<String>()
            list.add(recentContact.contactId)
            UserManager.fetchUserInfo(list, object: RequestCallback<List<NimUserInfo>> {
                override fun onSuccess(list: List<NimUserInfo>?) {

                }

                override fun onFailed(i: Int) {

                }

                override fun onException(throwable: Throwable) {

                }
            })
        } else {
            // The view's activity is cast to ChatListListener, so a host that does not implement
            // it throws ClassCastException here.
            val activity = OtherUtils.getActivityFromView(view)
            (activity as NimChatListFragment.ChatListListener).clickRecentContact(recentContact)
        }
    }

    override fun onLongClick(view: View, recentContact: RecentContact): Boolean {
        val activity = OtherUtils.getActivityFromView(view)
        (activity as NimChatListFragment.ChatListListener).deleteRecentContact(recentContact)
        // The result of the long click comes from EventImpl's default onLongClick.
        return super.onLongClick(view, recentContact)
    }
}
