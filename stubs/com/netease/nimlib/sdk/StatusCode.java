// Stand-in for the IM SDK (NetEase NIM): the login status of the client.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINED
}
