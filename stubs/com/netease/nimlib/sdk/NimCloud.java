// Stand-in for the IM SDK (NetEase NIM): the in-memory cloud behind NIMClient and its services. One process hosts
// every account; the account logged in (or opened as local cache) is the current one. Each account keeps its own
// copy of a message (Out for the sender, In for the receiver), its recent contacts, read marks, friends and black
// list. Events for the current account go to the observers at once; received messages, revokes and receipts for
// another account wait and are handed over when it logs in.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every account's data in static maps keyed by account name and answers service calls with
 * integer codes, 200 on success. Each public method locks the class, and emit runs the registered
 * observers on the calling thread while that lock is held. send, revoke and sendReceipt write to
 * both sides' stores and rebuild recent contacts through refreshRecent. They route the peer's
 * event through deliver, which queues it in pending until that account logs in.
 */
public final class NimCloud {
    public static final String ONLINE_STATUS = "onlineStatus", LOGIN_SYNC = "loginSync", RECEIVE = "receive",
            RECENT = "recent", MSG_STATUS = "msgStatus", REVOKE = "revoke", RECEIPT = "receipt",
            CUSTOM_NOTIFICATION = "customNotification", USER_INFO = "userInfo", FRIEND = "friend";
    /** A sender may take a message back within this time. */
    static final long REVOKE_LIMIT = 2 * 60 * 1000;

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, NimUserInfo> users = new HashMap<>();
    private static final Map<String, List<IMMessage>> stores = new HashMap<>();
    private static final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    /** owner|session -> time up to which received messages are read */
    private static final Map<String, Long> readMarks = new HashMap<>();
    /** account -> messages, revoke notifications and receipts waiting for its next login */
    private static final Map<String, List<Object>> pending = new HashMap<>();
    private static final Map<String, Set<String>> friends = new HashMap<>();
    private static final Map<String, Set<String>> blackLists = new HashMap<>();
    private static final Map<String, List<Observer<Object>>> observers = new HashMap<>();
    private static String current;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static long clock;
    private static String storageRoot = System.getProperty("java.io.tmpdir") + "/nim";

    private NimCloud() {
    }

    // ---- observers

    @SuppressWarnings("unchecked")
    public static synchronized void observe(String event, Observer<?> observer, boolean register) {
        List<Observer<Object>> list = observers.computeIfAbsent(event, k -> new ArrayList<>());
        list.remove(observer);
        if (register) {
            list.add((Observer<Object>) observer);
        }
    }

    private static void emit(String event, Object data) {
        for (Observer<Object> observer : new ArrayList<>(observers.getOrDefault(event, Collections.emptyList()))) {
            observer.onEvent(data);
        }
    }

    /** Hands an event to the account now if it is logged in, else keeps it for its next login. */
    private static void deliver(String account, Object event) {
        if (account.equals(current) && status == StatusCode.LOGINED) {
            if (event instanceof IMMessage) {
                emit(RECEIVE, Collections.singletonList(event));
            } else if (event instanceof RevokeMsgNotification) {
                emit(REVOKE, event);
            } else {
                emit(RECEIPT, Collections.singletonList(event));
            }
            emit(RECENT, recentContacts());
        } else {
            pending.computeIfAbsent(account, k -> new ArrayList<>()).add(event);
        }
    }

    // ---- accounts

    public static synchronized int login(LoginInfo info) {
        String account = info.getAccount();
        if (account == null || account.isEmpty() || info.getToken() == null || info.getToken().isEmpty()) {
            return 414;
        }
        String token = tokens.get(account);
        if (token != null && !token.equals(info.getToken())) {
            return 302;
        }
        if (status == StatusCode.LOGINED && !account.equals(current)) {
            logout();
        }
        tokens.put(account, info.getToken());
        user(account);
        current = account;
        status = StatusCode.LOGINED;
        emit(ONLINE_STATUS, status);
        emit(LOGIN_SYNC, LoginSyncStatus.BEGIN_SYNC);
        List<Object> waiting = pending.remove(account);
        if (waiting != null) {
            List<IMMessage> messages = new ArrayList<>();
            List<MessageReceipt> receipts = new ArrayList<>();
            for (Object event : waiting) {
                if (event instanceof IMMessage) {
                    messages.add((IMMessage) event);
                } else if (event instanceof MessageReceipt) {
                    receipts.add((MessageReceipt) event);
                }
            }
            if (!messages.isEmpty()) {
                emit(RECEIVE, messages);
            }
            for (Object event : waiting) {
                if (event instanceof RevokeMsgNotification) {
                    emit(REVOKE, event);
                }
            }
            if (!receipts.isEmpty()) {
                emit(RECEIPT, receipts);
            }
            emit(RECENT, recentContacts());
        }
        emit(LOGIN_SYNC, LoginSyncStatus.SYNC_COMPLETED);
        return 200;
    }

    public static synchronized void logout() {
        current = null;
        if (status != StatusCode.UNLOGIN) {
            status = StatusCode.UNLOGIN;
            emit(ONLINE_STATUS, status);
        }
    }

    public static synchronized boolean openLocalCache(String account) {
        if (status == StatusCode.LOGINED || !users.containsKey(account)) {
            return false;
        }
        current = account;
        return true;
    }

    public static synchronized StatusCode status() {
        return status;
    }

    public static synchronized String currentAccount() {
        return current;
    }

    private static NimUserInfo user(String account) {
        return users.computeIfAbsent(account, k -> new NimUserInfo(k, k));
    }

    public static synchronized NimUserInfo userInfo(String account) {
        return users.get(account);
    }

    public static synchronized List<NimUserInfo> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            if (users.containsKey(account)) {
                found.add(users.get(account));
            }
        }
        if (!found.isEmpty()) {
            emit(USER_INFO, found);
        }
        return found;
    }

    public static synchronized List<String> friends() {
        return new ArrayList<>(set(friends, current));
    }

    public static synchronized int deleteFriend(String account) {
        if (status != StatusCode.LOGINED) {
            return 1000;
        }
        set(friends, current).remove(account);
        set(friends, account).remove(current);
        emit(FRIEND, new FriendChangedNotify(Collections.singletonList(account)));
        return 200;
    }

    public static synchronized List<String> blackList() {
        return new ArrayList<>(set(blackLists, current));
    }

    private static Set<String> set(Map<String, Set<String>> map, String account) {
        return account == null ? new HashSet<>() : map.computeIfAbsent(account, k -> new HashSet<>());
    }

    // ---- messages

    private static long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private static List<IMMessage> store(String account) {
        return stores.computeIfAbsent(account, k -> new ArrayList<>());
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return sessionId + "|" + type;
    }

    private static boolean inSession(IMMessage message, String sessionId, SessionTypeEnum type) {
        return message.getSessionId().equals(sessionId) && message.getSessionType() == type;
    }

    private static IMMessage find(String account, String uuid) {
        for (IMMessage message : store(account)) {
            if (message.getUuid().equals(uuid)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Delivery happens in-process at once rather than through the SDK's server. For P2P to another
     * account, a copy with In direction goes into the peer's store, replacing any message with the
     * same uuid, and is passed to deliver.
     */
    public static synchronized int send(IMMessage message) {
        if (status != StatusCode.LOGINED) {
            message.setStatus(MsgStatusEnum.fail);
            emit(MSG_STATUS, message);
            return 1000;
        }
        String to = message.getSessionId();
        if (set(blackLists, to).contains(current)) {
            message.setStatus(MsgStatusEnum.fail);
            emit(MSG_STATUS, message);
            return 7101;
        }
        message.setFromAccount(current);
        message.setDirect(MsgDirectionEnum.Out);
        message.setTime(now());
        message.setStatus(MsgStatusEnum.success);
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof FileAttachment && ((FileAttachment) attachment).getUrl() == null) {
            ((FileAttachment) attachment).setUrl("file://" + ((FileAttachment) attachment).getPath());
        }
        if (find(current, message.getUuid()) == null) {
            store(current).add(message);
        }
        refreshRecent(current, to, message.getSessionType(), true);
        if (message.getSessionType() == SessionTypeEnum.P2P && !to.equals(current)) {
            IMMessage copy = new IMMessage();
            copy.setUuid(message.getUuid());
            copy.setSessionId(current);
            copy.setSessionType(SessionTypeEnum.P2P);
            copy.setFromAccount(current);
            copy.setMsgType(message.getMsgType());
            copy.setContent(message.getContent());
            copy.setAttachment(attachment instanceof FileAttachment
                    ? ((FileAttachment) attachment).copyForPeer() : attachment);
            copy.setTime(message.getTime());
            copy.setStatus(MsgStatusEnum.success);
            copy.setDirect(MsgDirectionEnum.In);
            if (message.getRemoteExtension() != null) {
                copy.setRemoteExtension(new LinkedHashMap<>(message.getRemoteExtension()));
            }
            user(to);
            List<IMMessage> theirs = store(to);
            theirs.remove(find(to, copy.getUuid()));
            theirs.add(copy);
            refreshRecent(to, current, SessionTypeEnum.P2P, true);
            deliver(to, copy);
        }
        emit(MSG_STATUS, message);
        emit(RECENT, recentContacts());
        return 200;
    }

    public static synchronized int sendCustomNotification(CustomNotification notification) {
        if (status != StatusCode.LOGINED) {
            return 1000;
        }
        notification.setFromAccount(current);
        // only an online receiver gets it, and only the current account is online
        if (notification.getSessionId().equals(current)) {
            emit(CUSTOM_NOTIFICATION, notification);
        }
        return 200;
    }

    public static synchronized int revoke(IMMessage message) {
        if (status != StatusCode.LOGINED) {
            return 1000;
        }
        IMMessage mine = find(current, message.getUuid());
        if (mine == null || mine.getDirect() != MsgDirectionEnum.Out || mine.isLocalOnly()) {
            return 404;
        }
        if (now() - mine.getTime() > REVOKE_LIMIT) {
            return 508;
        }
        store(current).remove(mine);
        String peer = mine.getSessionId();
        refreshRecent(current, peer, mine.getSessionType(), false);
        if (mine.getSessionType() == SessionTypeEnum.P2P && !peer.equals(current)) {
            IMMessage theirs = find(peer, mine.getUuid());
            if (theirs != null) {
                store(peer).remove(theirs);
                List<Object> waiting = pending.get(peer);
                if (waiting != null) {
                    waiting.remove(theirs);
                }
                refreshRecent(peer, current, SessionTypeEnum.P2P, false);
                deliver(peer, new RevokeMsgNotification(theirs));
            }
        }
        emit(RECENT, recentContacts());
        return 200;
    }

    public static synchronized int sendReceipt(String sessionId, IMMessage message) {
        if (status != StatusCode.LOGINED) {
            return 1000;
        }
        boolean any = false;
        for (IMMessage sent : store(sessionId)) {
            if (inSession(sent, current, SessionTypeEnum.P2P) && sent.getDirect() == MsgDirectionEnum.Out
                    && sent.getTime() <= message.getTime() && !sent.isRemoteRead()) {
                sent.setRemoteRead(true);
                any = true;
            }
        }
        if (any) {
            deliver(sessionId, new MessageReceipt(current, message.getTime()));
        }
        return 200;
    }

    public static synchronized int saveLocal(IMMessage message, boolean notify, long time) {
        if (current == null) {
            return 1000;
        }
        message.setTime(time);
        message.setLocalOnly(true);
        if (message.getStatus() == MsgStatusEnum.sending) {
            message.setStatus(MsgStatusEnum.success);
        }
        store(current).add(message);
        if (notify) {
            refreshRecent(current, message.getSessionId(), message.getSessionType(), true);
            emit(RECENT, recentContacts());
        }
        return 200;
    }

    public static synchronized int download(IMMessage message) {
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return 414;
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String url = attachment.getUrl();
        File source = url == null ? null : new File(url.replaceFirst("^file://", ""));
        if (source == null || !source.isFile()) {
            return 404;
        }
        File target = new File(attachment.getPathForSave());
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return 500;
        }
        attachment.setPath(target.getPath());
        return 200;
    }

    public static synchronized List<IMMessage> history(IMMessage anchor, QueryDirectionEnum direction, int limit,
                                                       boolean asc, boolean cloudOnly) {
        List<IMMessage> found = new ArrayList<>();
        if (current == null) {
            return found;
        }
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long time = anchor.getTime() == 0 && old ? Long.MAX_VALUE : anchor.getTime();
        for (IMMessage message : store(current)) {
            if (inSession(message, anchor.getSessionId(), anchor.getSessionType())
                    && !(cloudOnly && message.isLocalOnly())
                    && (old ? message.getTime() < time : message.getTime() > time)) {
                found.add(message);
            }
        }
        found.sort(Comparator.comparingLong(IMMessage::getTime));
        found = old ? found.subList(Math.max(0, found.size() - limit), found.size())
                : found.subList(0, Math.min(limit, found.size()));
        found = new ArrayList<>(found);
        if (!asc) {
            Collections.reverse(found);
        }
        return found;
    }

    public static synchronized void deleteMessage(IMMessage message) {
        IMMessage mine = current == null ? null : find(current, message.getUuid());
        if (mine != null) {
            store(current).remove(mine);
            refreshRecent(current, mine.getSessionId(), mine.getSessionType(), false);
        }
    }

    public static synchronized void clearHistory(String sessionId, SessionTypeEnum type) {
        if (current != null) {
            store(current).removeIf(message -> inSession(message, sessionId, type));
            refreshRecent(current, sessionId, type, false);
        }
    }

    // ---- recent contacts and unread counts

    /** Sets the conversation from its last message and its count of received messages newer than the read mark. */
    private static void refreshRecent(String owner, String sessionId, SessionTypeEnum type, boolean create) {
        Map<String, RecentContact> list = recents.computeIfAbsent(owner, k -> new HashMap<>());
        RecentContact recent = list.get(key(sessionId, type));
        if (recent == null && !create) {
            return;
        }
        IMMessage last = null;
        int unread = 0;
        long mark = readMarks.getOrDefault(owner + "|" + key(sessionId, type), 0L);
        for (IMMessage message : store(owner)) {
            if (inSession(message, sessionId, type)) {
                if (last == null || message.getTime() >= last.getTime()) {
                    last = message;
                }
                if (message.getDirect() == MsgDirectionEnum.In && message.getTime() > mark) {
                    unread++;
                }
            }
        }
        if (last == null) {
            if (recent != null) {
                recent.setUnreadCount(0);
            }
            return;
        }
        if (recent == null) {
            recent = new RecentContact(sessionId, type);
            list.put(key(sessionId, type), recent);
        }
        recent.update(last, unread);
    }

    public static synchronized List<RecentContact> recentContacts() {
        List<RecentContact> list = current == null ? new ArrayList<>()
                : new ArrayList<>(recents.getOrDefault(current, Collections.emptyMap()).values());
        list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public static synchronized void deleteRecent(String sessionId, SessionTypeEnum type) {
        if (current != null) {
            recents.getOrDefault(current, new HashMap<>()).remove(key(sessionId, type));
        }
    }

    public static synchronized void clearUnread(String sessionId, SessionTypeEnum type) {
        if (current == null) {
            return;
        }
        readMarks.put(current + "|" + key(sessionId, type), now());
        RecentContact recent = recents.getOrDefault(current, Collections.emptyMap()).get(key(sessionId, type));
        if (recent != null && recent.getUnreadCount() > 0) {
            recent.setUnreadCount(0);
            emit(RECENT, Collections.singletonList(recent));
        }
    }

    public static synchronized int totalUnread() {
        int total = 0;
        for (RecentContact recent : recentContacts()) {
            total += recent.getUnreadCount();
        }
        return total;
    }

    // ---- files

    public static synchronized String storageRoot() {
        return storageRoot;
    }

    static synchronized void setStorageRoot(String root) {
        storageRoot = root;
    }
}
