/*
 * Runs the chat's flows end to end: signing in and out, sending, unread counts, read receipts,
 * revoking, paging history, sending while signed out, and keeping a tapped notification's session.
 * Each test subscribes to RxBus for ObserveResponse events and counts those of one type, clearing
 * the list before the step it checks. signIn always logs out first, so tests switch between the
 * agent and customer accounts to act from each side. result reads the LiveData value right after
 * the call, so these tests rely on Repos filling it before returning; revoke likewise reads the
 * callback's code at once.
 */
package com.lanberen.nimlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.bean.ObserveResponseType;
import com.lanberen.nimlibrary.bean.Resource;
import com.lanberen.nimlibrary.bean.Status;
import com.lanberen.nimlibrary.binding.BindingAdapters;
import com.lanberen.nimlibrary.manager.AuthManager;
import com.lanberen.nimlibrary.manager.MessageManager;
import com.lanberen.nimlibrary.manager.UserManager;
import com.lanberen.nimlibrary.repository.Repos;
import com.lanberen.nimlibrary.util.RxBus;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.nimapp.params.NimMixPushMessageHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.disposables.Disposable;

/** The chat's rules, through the managers and Repos as the view models and screens call them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagingTest {

    private final List<ObserveResponse> events = new ArrayList<>();
    private Disposable subscription;
    // the SDK's cloud lives as long as the test process: each test has accounts of its own
    private final String agent = "agent-" + System.nanoTime();
    private final String customer = "customer-" + System.nanoTime();

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        // The observers are set up before the RxBus subscription starts recording.
        AuthManager.initObserve();
        subscription = RxBus.getDefault().toObservable(ObserveResponse.class).subscribe(events::add);
    }

    @After
    public void tearDown() {
        // Disposing ends this test's recording, and logging out leaves the next test signed out.
        subscription.dispose();
        AuthManager.logout();
    }

    private static <T> Resource<T> result(LiveData<Resource<T>> live) {
        return live.getValue();
    }

    private void signIn(String account) {
        AuthManager.logout();
        assertEquals(Status.SUCESS, result(Repos.INSTANCE.login(account, "token-" + account)).getStatus());
    }

    private IMMessage send(String to, String text) {
        IMMessage message = MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text);
        MessageManager.sendMessage(message, false);
        return message;
    }

    private List<IMMessage> latest(String of) {
        return result(Repos.INSTANCE.queryMessageList(MessageBuilder.createEmptyMessage(of, SessionTypeEnum.P2P, 0))).getData();
    }

    private static List<String> contents(List<?> messages) {
        return messages.stream().map(m -> ((IMMessage) m).getContent()).collect(Collectors.toList());
    }

    private List<ObserveResponse> events(ObserveResponseType type) {
        return events.stream().filter(e -> e.getType() == type).collect(Collectors.toList());
    }

    private int revoke(IMMessage message) {
        // Stays 0 if the callback reports an exception or has not run by the time the method
        // returns. 200 marks success, and any other value is the failure code.
        int[] code = {0};
        MessageManager.revokeMessage(message, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                code[0] = 200;
            }

            @Override
            public void onFailed(int failure) {
                code[0] = failure;
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        return code[0];
    }

    @Test
    public void loginSetsTheStatusAndAWrongTokenIsRefused() {
        assertEquals(Status.SUCESS, result(Repos.INSTANCE.login(agent, "secret")).getStatus());
        assertEquals(StatusCode.LOGINED, AuthManager.getStatus());
        assertEquals(1, events(ObserveResponseType.ObserveLoginSyncDataStatus).size());

        // Stores an account so the next check can show that logout clears it.
        UserManager.setUserAccount(agent, "secret", UserManager.UserRole.AGENT);
        AuthManager.logout();
        assertEquals(StatusCode.UNLOGIN, AuthManager.getStatus());
        assertEquals("", UserManager.getUserAccount().getFirst());

        // A wrong token is refused and leaves the status signed out.
        assertEquals(Status.FAIL, result(Repos.INSTANCE.login(agent, "guess")).getStatus());
        assertEquals(StatusCode.UNLOGIN, AuthManager.getStatus());
    }

    @Test
    public void aSentMessageReachesTheOtherAccountsChatAndRecentContacts() {
        signIn(agent);
        send(customer, "你好");
        send(customer, "在吗");
        // Messages the agent sends add nothing to the agent's own unread count.
        assertEquals(0, MessageManager.getTotalUnreadCount());

        events.clear();
        signIn(customer);
        List<ObserveResponse> received = events(ObserveResponseType.ReceiveMessage);
        // Both messages arrive in a single ReceiveMessage event, in the order they were sent.
        assertEquals(1, received.size());
        assertEquals(Arrays.asList("你好", "在吗"), contents((List<?>) received.get(0).getData()));
        List<RecentContact> recents = result(Repos.INSTANCE.queryRecentContacts()).getData();
        assertEquals(1, recents.size());
        assertEquals(agent, recents.get(0).getContactId());
        assertEquals("在吗", recents.get(0).getContent());
        assertEquals(2, recents.get(0).getUnreadCount());
        assertEquals(2, MessageManager.getTotalUnreadCount());
        assertEquals(Arrays.asList("你好", "在吗"), contents(latest(agent)));

        // Clearing the one conversation's unread count brings the total back to 0.
        MessageManager.clearUnreadCount(agent, SessionTypeEnum.P2P);
        assertEquals(0, MessageManager.getTotalUnreadCount());
    }

    @Test
    public void aReadReceiptMarksTheSentMessageRead() {
        signIn(agent);
        send(customer, "房源已发");
        signIn(customer);
        // The customer sends a receipt for the newest message from the agent; the agent then sees
        // one MessageReceipt event on signing in again.
        MessageManager.sendMessageReceipt(agent, latest(agent).get(0));

        events.clear();
        signIn(agent);
        assertEquals(1, events(ObserveResponseType.MessageReceipt).size());
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        // The label reads 已读 once the sent message counts as read.
        BindingAdapters.changeReadedVisibility(label, latest(customer).get(0));
        assertEquals("已读", label.getText().toString());
    }

    @Test
    public void aRevokedMessageLeavesATipOnBothSides() {
        signIn(agent);
        IMMessage message = send(customer, "发错了");
        assertEquals(200, revoke(message));
        // On the sender's side the revoked message is replaced by a tip, so the customer's chat on
        // this device holds only that tip.
        MessageManager.addRevokeTip(message, "你撤回了一条消息");
        assertEquals(Arrays.asList("你撤回了一条消息"), contents(latest(customer)));

        events.clear();
        signIn(customer);
        List<ObserveResponse> revoked = events(ObserveResponseType.RevokeMessage);
        assertEquals(1, revoked.size());
        assertEquals(message.getUuid(), ((RevokeMsgNotification) revoked.get(0).getData()).getMessage().getUuid());
        // The revoked message is not delivered as received; the receiver's history holds only a
        // tip in its place and counts nothing as unread.
        assertTrue(events(ObserveResponseType.ReceiveMessage).isEmpty());
        List<IMMessage> history = latest(agent);
        assertEquals(1, history.size());
        assertEquals(MsgTypeEnum.tip, history.get(0).getMsgType());
        assertEquals("对方撤回了一条消息", history.get(0).getContent());
        assertEquals(0, MessageManager.getTotalUnreadCount());
    }

    @Test
    public void onlyTheSenderCanRevoke() {
        signIn(agent);
        send(customer, "看房时间");
        signIn(customer);
        // The customer gets 404 for trying to revoke the agent's message, and the message stays in
        // the chat.
        assertEquals(404, revoke(latest(agent).get(0)));
        assertEquals(1, latest(agent).size());
    }

    @Test
    public void historyComesInPagesOlderThanTheAnchor() {
        signIn(agent);
        for (int i = 1; i <= 25; i++) {
            send(customer, "消息" + i);
        }
        signIn(customer);

        List<IMMessage> first = result(Repos.INSTANCE.pullMessageHistory(
                MessageBuilder.createEmptyMessage(agent, SessionTypeEnum.P2P, 0))).getData();
        // With 25 messages, the first page runs newest first from 消息25 down to 消息6, which is 25 -
        // 6 + 1 = 20 messages, so PAGE_SIZE is 20.
        assertEquals(Repos.PAGE_SIZE, first.size());
        assertEquals("消息25", first.get(0).getContent());
        assertEquals("消息6", first.get(Repos.PAGE_SIZE - 1).getContent());
        IMMessage oldest = first.get(first.size() - 1);
        // Anchored at 消息6, the next page holds the five older messages; anchoring at 消息1 gives an
        // empty page.
        List<IMMessage> second = result(Repos.INSTANCE.pullMessageHistory(oldest)).getData();
        assertEquals(Arrays.asList("消息5", "消息4", "消息3", "消息2", "消息1"), contents(second));
        assertTrue(result(Repos.INSTANCE.pullMessageHistory(second.get(4))).getData().isEmpty());
        // the chat pages this device's history oldest first
        assertEquals(Arrays.asList("消息1", "消息2", "消息3", "消息4", "消息5"),
                contents(result(Repos.INSTANCE.queryMessageList(oldest)).getData()));
    }

    @Test
    public void sendingWhileSignedOutFails() {
        signIn(agent);
        AuthManager.logout();
        events.clear();
        IMMessage message = MessageBuilder.createTextMessage(customer, SessionTypeEnum.P2P, "离线");
        MessageManager.sendMessage(message, false);
        List<ObserveResponse> status = events(ObserveResponseType.MsgStatus);
        // Sending while signed out posts one MsgStatus event whose message status is fail.
        assertEquals(1, status.size());
        assertEquals(MsgStatusEnum.fail, ((IMMessage) status.get(0).getData()).getStatus());
        assertNotEquals(StatusCode.LOGINED, AuthManager.getStatus());
    }

    @Test
    public void aNotificationTapKeepsTheSessionForTheHomeScreen() {
        HashMap<String, String> payload = new HashMap<>();
        payload.put("sessionID", customer);
        payload.put("sessionType", "0");
        // The handler stores the payload's session ID and session type in shared preferences.
        new NimMixPushMessageHandler().onNotificationClicked(RuntimeEnvironment.getApplication(), payload);
        // IndexViewModel.openNotificationDetail reads these keys
        assertEquals(customer, SPUtils.getInstance().getString("sessionID"));
        assertEquals("0", SPUtils.getInstance().getString("sessionType"));
    }
}
