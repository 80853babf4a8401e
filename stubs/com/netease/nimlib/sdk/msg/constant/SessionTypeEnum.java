// Stand-in for the IM SDK (NetEase NIM): one-to-one or group session. Only P2P messages are delivered.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
