// Stand-in for the IM SDK (NetEase NIM): tells the receiver that a message was taken back.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class RevokeMsgNotification implements Serializable {
    private final IMMessage message;

    public RevokeMsgNotification(IMMessage message) {
        this.message = message;
    }

    /** The receiver's copy of the revoked message, already removed from its history. */
    public IMMessage getMessage() {
        return message;
    }
}
