// Stand-in for the IM SDK (NetEase NIM): the state of a message. Received messages turn read once heard or seen.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail, read
}
