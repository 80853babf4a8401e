// Stand-in for the IM SDK (NetEase NIM): profile events.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserServiceObserve {
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        NimCloud.observe(NimCloud.USER_INFO, observer, register);
    }
}
