package com.lanberen.nimlibrary.manager

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService

/** The signed-in user's friends and black list. */
object FriendManager {

    @JvmStatic
    fun getFriendAccounts(): List<String> = NIMClient.getService(FriendService::class.java).friendAccounts

    /** Ends the friendship; the contact list hears of it through FriendChangedNotify. */
    @JvmStatic
    fun deleteFriend(account: String) {
        NIMClient.getService(FriendService::class.java).deleteFriend(account)
    }

    @JvmStatic
    fun getBlackList(): List<String> = NIMClient.getService(FriendService::class.java).blackList
}
