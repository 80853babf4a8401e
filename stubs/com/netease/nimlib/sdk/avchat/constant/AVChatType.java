// Stand-in for the IM SDK's calls (NetEase NIM avchat): the kind of call.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO
}
