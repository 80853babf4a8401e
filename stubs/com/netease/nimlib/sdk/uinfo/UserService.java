// Stand-in for the IM SDK (NetEase NIM): profiles held by the in-memory cloud.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserService {
    /** The profile held for the account, or null when the account is unknown. */
    public NimUserInfo getUserInfo(String account) {
        return NimCloud.userInfo(account);
    }

    /** Profiles of the known accounts among these; the user info observers hear of them too. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return InvocationFuture.of(200, NimCloud.fetchUserInfo(accounts));
    }
}
