// Stand-in for the IM SDK's calls (NetEase NIM avchat): another device of this account answered the call.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatOnlineAckEvent {
    private final long chatId;

    public AVChatOnlineAckEvent(long chatId) {
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }
}
