// Stand-in for the IM SDK (NetEase NIM): sent by this account (Out) or received (In).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
