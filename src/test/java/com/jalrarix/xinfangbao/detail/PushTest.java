/*
 * Tests how the app handles broadcasts from its push service under Robolectric. Each test starts a
 * local server and signs in an account. It then sends a broadcast with one of the push service's
 * intent actions and a JSON extra, and checks which activity the app starts next, or that it
 * starts none. tapNotification stands in for a tapped notification and idles the main looper, so
 * the receiver has run before next() is asked for the started activity. tearDown closes every
 * activity before it stops the server.
 */
package com.jalrarix.xinfangbao.detail;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.idle;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static com.jalrarix.xinfangbao.detail.HouseDetailTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.dynamic.InfoDynamicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import server.Server;

/** Notifications the push service hands the app, and the screens their taps open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PushTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        // A fresh server is started before each test, ahead of the sign-in that every test
        // performs.
        server = startServer();
    }

    @After
    public void tearDown() {
        // Activities are closed first, while the server is still up, and only then is the server
        // stopped.
        closeAll();
        server.stop();
    }

    /** The push service's broadcast for a tapped notification with these extras. */
    static void tapNotification(String extra) {
        // The action and extra key are the push service's names; the app's receiver is matched by
        // the action, and the extra carries the notification's JSON as a string.
        Intent tapped = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        tapped.putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(tapped);
        // Draining the main looper runs the receiver and any activity start it makes, so a
        // following next() can see that activity.
        idle();
    }

    @Test
    public void aLikeNotificationOpensTheLikedPost() {
        // This account pairs with ag_id 1002 in the extras; the mismatch test below shows that
        // another account's ag_id opens no detail screen.
        AppTestSupport.startSignedIn("13800000002");
        // Type 7 with a dy_id opens that post, as the assertions here show.
        tapNotification("{\"type\":\"7\",\"ag_id\":\"1002\",\"dy_id\":\"4\"}");
        Activity post = next(5_000);
        // The post fills in from the server, so the test polls for its title before reading its
        // texts.
        waitFor("the post", () -> texts(post.getWindow().getDecorView()).contains("河西金融中心认筹开启"), 5_000);
        List<String> shown = texts(post.getWindow().getDecorView());
        // Passing the shown texts as the message lists everything on screen when the like count is
        // missing.
        assertTrue(shown.toString(), shown.contains("赞(2)"));
    }

    @Test
    public void aCommentNotificationOpensItsPostAfterALikeOneForAnotherAndOneForADeletedPostTheFeed() {
        AppTestSupport.startSignedIn("13800000002");
        tapNotification("{\"type\":\"7\",\"ag_id\":\"1002\",\"dy_id\":\"5\"}");
        Activity liked = next(5_000);
        waitFor("the liked post", () -> texts(liked.getWindow().getDecorView()).contains("本周带看政策"), 5_000);
        // The first post is finished and the looper idled, so it is gone before the second tap and
        // cannot be mistaken for the comment's screen.
        liked.finish();
        idle();

        // the comment's post, not the liked one again
        tapNotification("{\"type\":\"5\",\"ag_id\":\"1002\",\"dy_id\":\"4\",\"c_id\":\"1\"}");
        Activity post = next(5_000);
        waitFor("the post", () -> texts(post.getWindow().getDecorView()).contains("河西金融中心认筹开启"), 5_000);
        assertTrue(texts(post.getWindow().getDecorView()).contains("王晓明:  请问周末可以带看吗？"));

        // a post deleted since: the feed's posts instead
        tapNotification("{\"type\":\"7\",\"ag_id\":\"1002\",\"dy_id\":\"99\"}");
        Activity feed = next(5_000);
        assertEquals(InfoDynamicActivity.class, feed.getClass());
        waitFor("the posts", () -> texts(FeedTest.tab((InfoDynamicActivity) feed, "合作动态")).contains("本周带看政策"), 5_000);
    }

    @Test
    public void aReportNotificationOpensTheReportAndARankingOneTheRewardToClaim() {
        AppTestSupport.startSignedIn("13800000001");
        // Type 2 with a cp_id opens the report detail for this account's ag_id 1001; the class is
        // compared by name.
        tapNotification("{\"type\":\"2\",\"ag_id\":\"1001\",\"cp_id\":\"5001\"}");
        Activity report = next(5_000);
        assertEquals("com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiDetailActivity", report.getClass().getName());
        waitFor("the report", () -> findText("张伟") != null, 5_000);
        report.finish();
        idle();

        // Type 6 carries the two ranking statuses instead of an ag_id and opens the ranking
        // screen, which must show the reward entry.
        tapNotification("{\"type\":\"6\",\"u_baobeiRankStatus\":\"1\",\"u_daiKanRankStatus\":\"0\"}");
        // The clock is advanced 500 ms before the next started activity is taken.
        AppTestSupport.runFor(500);
        Activity ranks = next(5_000);
        assertEquals("com.jalrarix.xinfangbao.ui.activity.my.ReportRankActivity", ranks.getClass().getName());
        waitFor("the reward", () -> findText("领取奖励") != null, 5_000);
    }

    @Test
    public void aNotificationForAnotherAccountOrOfAnotherKindOnlyBringsTheAppBack() {
        AppTestSupport.startSignedIn("13800000001");
        // ag_id 1002 does not belong to the signed-in account, so only NotificationShowActivity
        // starts.
        tapNotification("{\"type\":\"2\",\"ag_id\":\"1002\",\"cp_id\":\"5001\"}");
        assertEquals("com.jalrarix.xinfangbao.ui.activity.other.NotificationShowActivity", next(5_000).getClass().getName());
        // Type 1 is handled as a kind with no screen of its own and also just brings the app back.
        tapNotification("{\"type\":\"1\"}");
        assertEquals("com.jalrarix.xinfangbao.ui.activity.other.NotificationShowActivity", next(5_000).getClass().getName());
        AppTestSupport.runFor(500);
        // After 500 ms more, no other activity has been queued beyond the ones next() took.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aMessageAndANotificationWithoutExtrasOpenNothing() {
        AppTestSupport.startSignedIn("13800000001");
        // A custom message with no extra and an arrived notification carrying only its id; neither
        // one may start an activity.
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        message.putExtra("cn.jpush.android.MESSAGE", "新消息");
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        Intent arrived = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        arrived.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        RuntimeEnvironment.getApplication().sendBroadcast(arrived);
        idle();
        AppTestSupport.runFor(500);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aPromotionToOnSiteStaffTurnsTheCustomersTabIntoTheOnSiteOne() {
        Activity index = AppTestSupport.startSignedIn("13800000002");
        // This notification is only received, never tapped, yet type 3 for this account with
        // u_type 4 acts at once.
        Intent arrived = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        arrived.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"3\",\"ag_id\":\"1002\",\"u_type\":\"4\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(arrived);
        idle();
        // The index activity is started again first, and the tip screen follows it.
        assertEquals(index, next(5_000));
        assertEquals("com.jalrarix.xinfangbao.ui.activity.my.FireTipActivity", next(5_000).getClass().getName());
        // The customers tab's label now reads as the on-site one.
        assertEquals("驻场", ((TextView) index.findViewById(R.id.fav_text)).getText().toString());
    }

    @Test
    public void aChangeToOnSiteStaffReopensTheOpenCustomersTabAsTheOnSiteOne() {
        FragmentActivity index = (FragmentActivity) AppTestSupport.startSignedIn("13800000002");
        // Tapping the tab opens the fragment tagged "five", which is the state the change must
        // replace.
        AppTestSupport.tap(index.findViewById(R.id.fav_layout));
        assertTrue(index.getSupportFragmentManager().findFragmentByTag("five").isVisible());
        Intent arrived = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        arrived.putExtra("cn.jpush.android.EXTRA", "{\"type\":\"4\",\"ag_id\":\"1002\",\"u_type\":\"4\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(arrived);
        idle();
        // After the type 4 change the fragment tagged "two" is the visible one.
        assertTrue(index.getSupportFragmentManager().findFragmentByTag("two").isVisible());
        assertEquals("驻场", ((TextView) index.findViewById(R.id.fav_text)).getText().toString());
    }

    @Test
    public void aSignInElsewhereMessageShowsTheSingleDeviceNotice() {
        AppTestSupport.startSignedIn("13800000001");
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        message.putExtra("cn.jpush.android.MESSAGE", "您的账号已在其他设备登录");
        // Here type is a JSON number, not a string as in the other extras.
        message.putExtra("cn.jpush.android.EXTRA", "{\"type\":1}");
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        idle();
        Activity notice = next(5_000);
        assertEquals("com.jalrarix.xinfangbao.ui.activity.my.SingleShowActivity", notice.getClass().getName());
        assertTrue(findText("您的账号已在其他设备登录") != null);
    }
}
