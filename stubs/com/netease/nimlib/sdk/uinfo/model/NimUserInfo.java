// Stand-in for the IM SDK (NetEase NIM): an account's public profile. The cloud makes it when the account first
// appears, named after the account; no caller edits profiles.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public class NimUserInfo implements Serializable {
    private final String account;
    private final String name;

    public NimUserInfo(String account, String name) {
        this.account = account;
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    /** Address of the avatar picture; none is set. */
    public String getAvatar() {
        return null;
    }

    /** The app's extra profile data (JSON); none is set. */
    public String getExtension() {
        return null;
    }

    public String getMobile() {
        return null;
    }
}
