// Stand-in for the IM SDK (NetEase NIM): sign-in to the in-memory cloud. A first login of an account records its
// token (the app's server creates the accounts, out of sight here); later logins must give the same token (302).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;

public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return InvocationFuture.of(NimCloud.login(info), info);
    }

    public void logout() {
        NimCloud.logout();
    }

    /** Makes a known account current without signing in, so its kept data can be read. */
    public boolean openLocalCache(String account) {
        return NimCloud.openLocalCache(account);
    }
}
