/*
 * Tests the messages tab, the IM chat, an incoming VR call and the notices that reach a signed-in
 * agent. Each test starts its own server and signs the agent in. Some first act as another party:
 * a customer writing through the IM service, a second phone signing in, or the push service
 * delivering a notification. Incoming chats are listed through `customersChatListed`, and incoming
 * calls arrive through `ring`, which hands a call straight to the SDK's observers. `shows`
 * searches the whole window's visible texts, so a check does not depend on which view holds a
 * text.
 */
package com.jalrarix.xinfangbao.sign;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.visibleTexts;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static com.jalrarix.xinfangbao.sign.AccountTest.drawnTexts;
import static com.jalrarix.xinfangbao.sign.AccountTest.open;
import static com.jalrarix.xinfangbao.sign.AccountTest.signInOnAnotherDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.ui.activity.im.NimConversationActivity;
import com.jalrarix.xinfangbao.ui.activity.im.NimHistoryActivity;
import com.jalrarix.xinfangbao.ui.activity.im.TelAVChatActivity;
import com.jalrarix.xinfangbao.ui.activity.index.IndexActivity;
import com.jalrarix.xinfangbao.ui.activity.message.MessageListActivity;
import com.jalrarix.xinfangbao.ui.activity.my.FireTipActivity;
import com.jalrarix.xinfangbao.ui.activity.my.SingleShowActivity;
import com.lanberen.nimavchatlibrary.manager.BaseAVManager;
import com.lanberen.nimlibrary.ui.activity.NimMapActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Server;

/** The messages tab, the IM chat and call, and the notices that arrive while signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AccountTest.PHONE)
public class MessagingTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        closeAll();
        server.stop();
    }

    /**
     * Searches all visible texts under the screen's decor view, whatever view holds them.
     */
    private static boolean shows(Activity screen, String text) {
        return visibleTexts(screen.getWindow().getDecorView()).contains(text);
    }

    /** A customer of the buyers' app writes to the agent's IM account, through the IM service, as that app does. */
    private static String customerWrites(String agent, String text) {
        // `nanoTime` gives each customer a distinct account name, so separate writes do not share
        // a session.
        String customer = "customer-" + System.nanoTime();
        NIMClient.getService(AuthService.class).login(new LoginInfo(customer, "token-" + customer));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(agent, SessionTypeEnum.P2P, text), false);
        // The customer logs out again before the agent signs in with the same client.
        NIMClient.getService(AuthService.class).logout();
        return customer;
    }

    /** A customer's message to agent 13800000001, listed in the messages tab once the agent signs in; returns the tab host. */
    private static IndexActivity customersChatListed(String question) {
        // The customer writes before the agent signs in, so the chat arrives as an unread
        // conversation in the list.
        customerWrites("xf1001", question);
        IndexActivity index = (IndexActivity) AppTestSupport.startSignedIn("13800000001");
        tap(index.findViewById(R.id.message_layout));
        waitFor("the customer's chat", () -> findText(question) != null, 10_000);
        return index;
    }

    @Test
    public void theMessagesTabShowsTheServersGroupsUnreadAndAGroupOpensItsMessages() {
        IndexActivity index = (IndexActivity) AppTestSupport.startSignedIn("13800000001");
        tap(index.findViewById(R.id.message_layout));
        // unread on the server: customers 1, system 1, houses 2
        waitFor("the groups' unread", () -> drawnTexts(index.findViewById(R.id.layout_headerview_house)).contains("2")
                && drawnTexts(index.findViewById(R.id.layout_headerview_customer)).contains("1")
                && drawnTexts(index.findViewById(R.id.layout_headerview_system)).contains("1"), 10_000);

        Activity system = open(index.findViewById(R.id.layout_headerview_system));
        assertTrue("opened: " + system, system instanceof MessageListActivity);
        waitFor("the system messages", () -> shows(system, "欢迎使用新房宝，完成门店认证即可报备客户"), 10_000);
        assertEquals("系统消息", ((TextView) system.findViewById(R.id.tv_nav_title)).getText().toString());
        // a ranking notice links to its details
        assertTrue(shows(system, "您在2024.05.01-2024.06.30报备排行中位列第1名，可领取奖励 查看详情"));
    }

    @Test
    public void aCustomersChatOpensFromTheMessagesTabAndTheReplyShowsThereAndInTheHistory() {
        // The time suffix makes the question unique, so the waits cannot match an earlier message.
        String question = "金陵府还有三室吗 " + System.nanoTime();
        IndexActivity index = customersChatListed(question);

        Activity opened = open(findText(question));
        assertTrue("opened: " + opened, opened instanceof NimConversationActivity);
        waitFor("the message", () -> shows(opened, question), 10_000);
        String answer = "有的，周六可以看房 " + System.nanoTime();
        EditText input = opened.findViewById(R.id.editTextMessage);
        tap(input); // the send button shows while the input has the focus and a text
        input.setText(answer);
        AppTestSupport.idle();
        tap(opened.findViewById(R.id.buttonSendMessage));
        // Sending clears the input at once, before the sent message shows in the chat.
        assertEquals("", input.getText().toString());
        waitFor("the sent answer", () -> shows(opened, answer), 10_000);

        Activity history = open(opened.findViewById(R.id.tv_nav_right));
        assertTrue("opened: " + history, history instanceof NimHistoryActivity);
        waitFor("the history", () -> shows(history, answer) && shows(history, question), 10_000);
        // Closing the history and the chat returns to the tab host. Its chat list then shows the
        // answer as the conversation's latest message.
        history.finish();
        opened.finish();
        AppTestSupport.idle();
        waitFor("the answer in the chat list", () -> shows(index, answer), 10_000);
    }

    @Test
    public void aChatsLocationAsksForTheLocationAndOnceAllowedOpensTheMap() {
        String question = "售楼处在哪 " + System.nanoTime();
        customersChatListed(question);
        Activity chat = open(findText(question));
        tap(chat.findViewById(R.id.buttonMoreFuntionInText));

        // The first tap on the location item asks for the location permission instead of opening
        // the map.
        tap(findText("位置"));
        AppTestSupport.allowPermissions(chat);
        // Once the permission is allowed, the same item opens the map screen.
        assertTrue(open(findText("位置")) instanceof NimMapActivity);
    }

    /**
     * The call's extra data: the caller's nickname and IM account, and the house card that the
     * call screen shows. Its title and price are checked below.
     */
    private static final String CALL = "{\"customer\":{\"customerNickname\":\"小周\",\"customerAccid\":\"xf2001\"},\"cardInfo\":{\"houseId\":\"3001\",\"type\":\"1\","
            + "\"houseTitle\":\"金陵府 3室2厅\",\"coverPic\":\"http://img.example/seed/cover-3001.png\",\"unitType\":\"3室2厅\","
            + "\"apartment\":\"南北\",\"buildarea\":\"98㎡\",\"price\":\"320万\",\"vrUrl\":\"http://m.example/vr/3001\"}}";

    /** A customer's VR call comes in to the signed-in agent; returns the screen the app opens for it. */
    @SuppressWarnings("unchecked")
    private static Activity ring() throws Exception {
        AppTestSupport.startSignedIn("13800000001");
        // the call stand-in reaches nobody: the call comes in as the SDK hands one to its observers
        Field observers = AVChatManager.class.getDeclaredField("incomingCallObservers");
        observers.setAccessible(true);
        // Iterates over a copy of the registered observers, so an observer that changes the list
        // while it handles the event does not disturb the loop.
        for (Observer<AVChatData> observer : new ArrayList<>((List<Observer<AVChatData>>) observers.get(AVChatManager.getInstance()))) {
            // The caller account here matches the one inside `CALL`.
            observer.onEvent(new AVChatData(77, "xf2001", CALL));
        }
        Activity call = next(10_000);
        assertTrue("opened: " + call, call instanceof TelAVChatActivity);
        return call;
    }

    @Test
    public void anIncomingVrCallShowsTheCallerAndTheHouseAsksForTheMicrophoneWhenAnsweredAndEndsWhenRejected() throws Exception {
        Activity call = ring();
        assertTrue(shows(call, "淘房用户小周发起VR带看"));
        assertTrue(shows(call, "金陵府 3室2厅"));
        assertTrue(shows(call, "320万"));

        // answered with the microphone taken back in the phone's settings: the app asks for it
        shadowOf(call.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        tap(call.findViewById(R.id.btn_receive));
        // Answering requests exactly one permission, the microphone.
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(call).getLastRequestedPermission().requestedPermissions));

        tap(call.findViewById(R.id.btn_reject));
        assertTrue(call.isFinishing());
        // Rejecting the call clears the call data held in `BaseAVManager`, so no call remains in
        // progress.
        assertNull(BaseAVManager.avChatData);
    }

    @Test
    public void aSignInOnAnotherPhoneEndsTheSessionWithANotice() throws Exception {
        IndexActivity index = (IndexActivity) AppTestSupport.startSignedIn("13800000001");
        // Done after the app's sign-in, so the app still holds the old session, which the server
        // has now replaced.
        signInOnAnotherDevice("13800000001");

        // the next call with the old session learns of it
        tap(index.findViewById(R.id.my_layout));
        // The notice may open only after the server answers, hence the 20-second wait.
        Activity notice = next(20_000);
        assertTrue("opened: " + notice, notice instanceof SingleShowActivity);
        assertEquals("您的账号已在其他设备上登录", ((TextView) notice.findViewById(R.id.choice_container_content)).getText().toString());
        // The notice comes with the stored user cleared, so the app is signed out.
        assertNull(AppConfig.getInstance().getUserInfo());

        tap(notice.findViewById(R.id.choice_container_positive));
        assertTrue(next(10_000) instanceof IndexActivity);
        // Confirming the notice brings the tab host back, with the fragment tagged "one" showing.
        assertTrue(index.getSupportFragmentManager().findFragmentByTag("one").isVisible());
    }

    @Test
    public void aPushThatTheAgentHasLeftOpensTheMeTabAndTheNotice() {
        IndexActivity index = (IndexActivity) AppTestSupport.startSignedIn("13800000001");
        // as the push service hands a notification to the app's receiver
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addCategory("com.jalrarix.xinfangbao")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 1)
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":3,\"ag_id\":\"1001\",\"u_type\":\"1\"}");
        // Delivered as a broadcast to the app's own package, with the push service's action and
        // extras. The app's receiver handles it as it would a real notification.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        AppTestSupport.idle();

        // The tab host is brought to the front first, and then the notice opens above it.
        assertTrue(next(10_000) instanceof IndexActivity);
        Activity notice = next(10_000);
        assertTrue("opened: " + notice, notice instanceof FireTipActivity);
        assertEquals("您当前已被办理离职", ((TextView) notice.findViewById(R.id.choice_container_content)).getText().toString());
        // The tab host has switched to the fragment tagged "four", the "me" tab.
        assertTrue(index.getSupportFragmentManager().findFragmentByTag("four").isVisible());
        tap(notice.findViewById(R.id.choice_container_positive));
        // Confirming the notice closes it.
        assertTrue(notice.isFinishing());
    }
}
