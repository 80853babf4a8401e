// Stand-in for the IM SDK (NetEase NIM): the current account's friends and black list, held by the in-memory cloud.
// No caller adds friends or black-lists anyone, so both lists start empty.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;

import java.util.List;

public class FriendService {
    public List<String> getFriendAccounts() {
        return NimCloud.friends();
    }

    /** Ends the friendship both ways; the friend observers hear of it. */
    public InvocationFuture<Void> deleteFriend(String account) {
        return InvocationFuture.of(NimCloud.deleteFriend(account), null);
    }

    public List<String> getBlackList() {
        return NimCloud.blackList();
    }
}
