/*
 * Shows the contact list in a data-bound layout whose adapter comes from ContactViewModel, and
 * keeps a header TextView in sync with the top visible row while scrolling. After the activity is
 * created, it loads friends once and subscribes to RxBus ObserveResponse events, reloading on
 * friend or blacklist change notifications. The subscription is disposed in onDestroyView. The
 * host context must implement ContactListener, because onAttach casts it directly.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.manager.FriendManager
import com.lanberen.nimlibrary.manager.MessageManager
import com.lanberen.nimlibrary.util.RxBus
import com.lanberen.nimlibrary.viewmodel.ContactViewModel
import com.lanberen.nimuilibrary.R

class NimContactFragment : androidx.fragment.app.Fragment() {

    private var disposable: io.reactivex.disposables.Disposable? = null

    var viewDataBinding: com.lanberen.nimuilibrary.databinding.FragmentNimcontactBinding?=null

    var vm: ContactViewModel?=null

    private var contactListener : ContactListener?=null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An unchecked cast: a host that does not implement ContactListener makes attach throw
        // ClassCastException.
        contactListener = context as ContactListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_nimcontact, container, false)
        return viewDataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_nimcontact).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val childAt = recyclerView.getChildAt(0)
                // getChildAt(0) is the topmost attached row; rows with a null or empty description
                // leave the previous title in place.
                if (childAt?.contentDescription!=null&&
                        !TextUtils.isEmpty(childAt.contentDescription)) {
                    val textView = view.findViewById<TextView>(R.id.tv_nimcontact_titlevalue)
                    textView.text = childAt.contentDescription
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is created and bound only when onCreateView produced a binding.
        if (viewDataBinding!=null) {
            // 设置viewmodel
            vm = ViewModelProviders.of(this).get(ContactViewModel::class.java)

            // 设置adapter
            viewDataBinding?.adapter = vm!!.adapter
        }

        // 更新联系人列表
        disposable = RxBus.getDefault().toObservable(ObserveResponse::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext {
                    // Friend and blacklist notifications trigger the same reload: the pair from
                    // getUserInfoOfMyFriends is passed to getUnExistsUserInfo. Other event types
                    // are ignored.
                    if (it.type == ObserveResponseType.FriendChangedNotify) {
                        val userInfoOfMyFriends = vm!!.getUserInfoOfMyFriends()
                        vm!!.getUnExistsUserInfo(userInfoOfMyFriends.first, userInfoOfMyFriends.second)
                    }
                    if (it.type == ObserveResponseType.BlackListChangedNotify) {
                        val userInfoOfMyFriends = vm!!.getUserInfoOfMyFriends()
                        vm!!.getUnExistsUserInfo(userInfoOfMyFriends.first, userInfoOfMyFriends.second)
                    }
                }
                .subscribe()

        // Initial load, run once regardless of whether any bus event arrives.
        val userInfoOfMyFriends = vm!!.getUserInfoOfMyFriends()
        vm!!.getUnExistsUserInfo(userInfoOfMyFriends.first, userInfoOfMyFriends.second)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops bus callbacks once the view is gone; onActivityCreated creates a fresh
        // subscription each time it runs.
        disposable?.dispose()
    }

    /**
     * Callbacks the host context supplies, obtained through the cast in onAttach.
     */
    interface ContactListener {
        fun clickContact(nimUserInfo: NimUserInfo)
        fun deleteContact(account: String)
    }

    /**
     * Deletes the friend, reloads the friend list (its result is discarded here), then removes the
     * P2P recent conversation with that account.
     */
    fun deleteContact(account: String) {
        // 删除好友
        FriendManager.deleteFriend(account)
        // 刷新好友列表
        vm!!.getUserInfoOfMyFriends()
        // 移除会话
        MessageManager.deleteRecentContact2(account, SessionTypeEnum.P2P)
    }
}
