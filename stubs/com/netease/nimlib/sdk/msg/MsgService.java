// Stand-in for the IM SDK (NetEase NIM): messages, history and recent conversations of the current account, kept by
// the in-memory cloud. Answers come from what the cloud holds.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgService {
    /** Sends a P2P message: kept by the sender, copied to the receiver's history and recent list. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return InvocationFuture.of(NimCloud.send(message), null);
    }

    /** Reaches the receiver only while it is the logged-in account; nothing is kept. */
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return InvocationFuture.of(NimCloud.sendCustomNotification(notification), null);
    }

    /** Takes back a message the current account sent less than 2 minutes ago (508 when older). */
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        return InvocationFuture.of(NimCloud.revoke(message), null);
    }

    /** Tells the peer that the messages received up to this one are read. */
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return InvocationFuture.of(NimCloud.sendReceipt(sessionId, message), null);
    }

    /** Keeps a message on this device only, at the given time; notify updates the recent list. */
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        return InvocationFuture.of(NimCloud.saveLocal(message, notify, time), null);
    }

    /** Copies the file of a received attachment to its pathForSave. */
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        return InvocationFuture.of(NimCloud.download(message), null);
    }

    /** The device's history of the anchor's session, up to limit messages before (or after) the anchor; an anchor
     *  with time 0 stands for "now". */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                              int limit, boolean asc) {
        return InvocationFuture.of(200, NimCloud.history(anchor, direction, limit, asc, false));
    }

    /** The cloud history (local-only messages left out), newest first, before the anchor. */
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        return InvocationFuture.of(200, NimCloud.history(anchor, QueryDirectionEnum.QUERY_OLD, limit, false, true));
    }

    public void deleteChattingHistory(IMMessage message) {
        NimCloud.deleteMessage(message);
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        NimCloud.clearHistory(account, sessionType);
    }

    /** Newest first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return InvocationFuture.of(200, NimCloud.recentContacts());
    }

    public void deleteRecentContact(RecentContact recent) {
        NimCloud.deleteRecent(recent.getContactId(), recent.getSessionType());
    }

    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        NimCloud.deleteRecent(account, sessionType);
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        NimCloud.clearUnread(account, sessionType);
    }

    public int getTotalUnreadCount() {
        return NimCloud.totalUnread();
    }

    /** The session on screen: its unread count is cleared. null: none. */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        if (account != null) {
            NimCloud.clearUnread(account, sessionType);
        }
    }
}
