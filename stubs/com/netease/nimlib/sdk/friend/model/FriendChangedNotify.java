// Stand-in for the IM SDK (NetEase NIM): friends removed from the current account's list.
package com.netease.nimlib.sdk.friend.model;

import java.util.List;

public class FriendChangedNotify {
    private final List<String> deletedFriends;

    public FriendChangedNotify(List<String> deletedFriends) {
        this.deletedFriends = deletedFriends;
    }

    public List<String> getDeletedFriends() {
        return deletedFriends;
    }
}
