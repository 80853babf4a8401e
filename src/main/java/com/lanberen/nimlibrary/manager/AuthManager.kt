package com.lanberen.nimlibrary.manager

import com.blankj.utilcode.util.Utils
import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.util.RxBus
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.netease.nimlib.sdk.friend.FriendServiceObserve
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.uinfo.UserServiceObserve

/** Start-up, sign-in and sign-out of the IM SDK, and the relay of its events to the library's RxBus. */
object AuthManager {

    private var autoSignIn = false
    private var observing = false

    /**
     * Starts the SDK, keeping its files under sdkRoot. With autoSignIn, the account UserManager kept signs in by
     * itself; returns whether that happens.
     */
    @JvmStatic
    fun init(sdkRoot: String, appKey: String, autoSignIn: Boolean): Boolean {
        this.autoSignIn = autoSignIn
        val (account, token) = UserManager.getUserAccount()
        val loginInfo = if (autoSignIn && account.isNotEmpty() && token.isNotEmpty()) LoginInfo(account, token) else null
        NIMClient.init(Utils.getApp(), loginInfo, SDKOptions().apply {
            this.appKey = appKey
            sdkStorageRootPath = sdkRoot
        })
        return loginInfo != null
    }

    /** Without a sign-in, opens the kept account's local data so its conversations can be read before login. */
    @JvmStatic
    fun fakeLogin() {
        val account = UserManager.getUserAccount().first
        if (account.isNotEmpty()) {
            NIMClient.getService(AuthService::class.java).openLocalCache(account)
        }
    }

    /** Whether the SDK signs this user in by itself: agents, when init was asked to. Others sign in from the chat. */
    @JvmStatic
    fun isAutoSignIn(isAgent: Boolean) = autoSignIn && isAgent

    @JvmStatic
    fun getStatus(): StatusCode = NIMClient.getStatus()

    @JvmStatic
    fun login(account: String, token: String) {
        NIMClient.getService(AuthService::class.java).login(LoginInfo(account, token))
    }

    /** Signs out and forgets the account, so the next start does not sign it in again. */
    @JvmStatic
    fun logout() {
        NIMClient.getService(AuthService::class.java).logout()
        UserManager.setUserAccount("", "", UserManager.getUserAccount().third)
    }

    /** Posts the SDK's events on RxBus as ObserveResponse (see ObserveResponseType); once per process. */
    @JvmStatic
    fun initObserve() {
        if (observing) {
            return
        }
        observing = true
        val bus = RxBus.getDefault()
        NIMClient.getService(AuthServiceObserver::class.java).observeLoginSyncDataStatus(Observer {
            if (it == LoginSyncStatus.SYNC_COMPLETED) {
                bus.post(ObserveResponse(it, ObserveResponseType.ObserveLoginSyncDataStatus))
            }
        }, true)
        val msgObserve = NIMClient.getService(MsgServiceObserve::class.java)
        msgObserve.observeReceiveMessage(Observer { bus.post(ObserveResponse(it, ObserveResponseType.ReceiveMessage)) }, true)
        msgObserve.observeRecentContact(Observer { bus.post(ObserveResponse(it, ObserveResponseType.ObserveRecentContact)) }, true)
        msgObserve.observeMsgStatus(Observer { bus.post(ObserveResponse(it, ObserveResponseType.MsgStatus)) }, true)
        msgObserve.observeRevokeMessage(Observer {
            // the user's history keeps a tip where the message was, whether or not the chat is open
            MessageManager.addRevokeTip(it.message, "对方撤回了一条消息")
            bus.post(ObserveResponse(it, ObserveResponseType.RevokeMessage))
        }, true)
        msgObserve.observeMessageReceipt(Observer { bus.post(ObserveResponse(it, ObserveResponseType.MessageReceipt)) }, true)
        msgObserve.observeCustomNotification(Observer { bus.post(ObserveResponse(it, ObserveResponseType.CustomNotification)) }, true)
        NIMClient.getService(UserServiceObserve::class.java).observeUserInfoUpdate(Observer { infos ->
            infos.forEach { bus.post(ObserveResponse(it, ObserveResponseType.UserInfoUpdate)) }
        }, true)
        NIMClient.getService(FriendServiceObserve::class.java).observeFriendChangedNotify(Observer {
            bus.post(ObserveResponse(it, ObserveResponseType.FriendChangedNotify))
        }, true)
    }
}
