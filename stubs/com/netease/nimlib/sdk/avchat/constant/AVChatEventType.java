// Stand-in for the IM SDK's calls (NetEase NIM avchat): the callee's answer to a call.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatEventType {
    CALLEE_ACK_AGREE, CALLEE_ACK_BUSY, CALLEE_ACK_REJECT
}
