// Stand-in for the IM SDK (NetEase NIM): friend list events.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

public class FriendServiceObserve {
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        NimCloud.observe(NimCloud.FRIEND, observer, register);
    }
}
