/*
 * Runs the app's start, sign-in and sign-up flows against a test server that each test starts.
 * Some tests stop that server, or restart it with an extra seed file, to cover a missing server or
 * a newer version. The shared helpers are static so that MessagingTest can reuse them: `open`,
 * `signInOnAnotherDevice`, `md5` and `drawnTexts`. A signed-out start reaches the sign-in screen
 * by tapping the customers tab. A first start has to pass the privacy notice and the intro pager
 * before the permission request, which is what `throughTheIntro` does. The signed-in user is
 * checked through `AppConfig`'s stored user info and token.
 */
package com.jalrarix.xinfangbao.sign;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.latestToast;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.signIn;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.ui.activity.SplashActivity;
import com.jalrarix.xinfangbao.ui.activity.index.IndexActivity;
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity;
import com.jalrarix.xinfangbao.ui.activity.my.BindShopTipActivity;
import com.jalrarix.xinfangbao.ui.activity.my.FavouriteActivity;
import com.jalrarix.xinfangbao.ui.activity.my.MyActivity;
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity;
import com.jalrarix.xinfangbao.ui.activity.sign.SignUpActivity;
import com.jalrarix.xinfangbao.ui.fragment.VCodeFragment;
import com.jalrarix.xinfangbao.view.VerificationCodeView;
import com.lanberen.nimlibrary.manager.MessageManager;
import com.lanberen.nimlibrary.manager.UserManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Server;

/** The start, the sign-in and the sign-up, through the app's screens against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AccountTest.PHONE)
public class AccountTest {
    /** A common phone's screen, on which the sign-in form fits whole. */
    static final String PHONE = "w360dp-h640dp";

    /**
     * This can be null: the tests that simulate a missing server stop it and clear the field,
     * which is why `tearDown` checks it before stopping.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        closeAll();
        if (server != null) {
            server.stop();
        }
    }

    /** Taps the view and returns the screen the app opens. */
    static Activity open(android.view.View view) {
        tap(view);
        // The tap may open its screen only after a server reply, so the wait is ten seconds.
        return next(10_000);
    }

    /** Opens the sign-in screen from the tab host's customers tab, as a signed-out user does. */
    static SignInActivity openSignIn(Activity index) {
        return (SignInActivity) open(index.findViewById(R.id.fav_layout));
    }

    /** Another phone signs in to the account on the server (trueLogin=1 takes it over). */
    static void signInOnAnotherDevice(String phone) throws Exception {
        // The password travels as the lowercase hex MD5 of the account's password, built by `md5`.
        // The device id differs from the one the app sends, so the server sees a second phone.
        URL url = new URL("http://fgjit.example/index.php?method=newlogin&trueLogin=1&deviceid=another-phone&phone="
                + phone + "&password=" + md5("test1234"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Only the request's success is checked here. The response body is the failure
            // message, so the server's reply shows when this fails.
            assertTrue(body, body.contains("\"result\":1"));
        } finally {
            // Runs even if reading or the assertion fails, so the connection is never left open.
            connection.disconnect();
        }
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // `BigInteger(1, d)` reads the digest as a positive number, which drops leading zero
        // bytes. `%032x` pads the hex back to 32 digits: a digest starting with byte 0x0f gives
        // "0f…", not "f…".
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Types the code drawn in the picture of the shown picture-code dialog. */
    static void passPictureCode(FragmentActivity screen) {
        // The dialog is found by its fragment tag "vcode". It must already be showing, otherwise
        // the assertion below fails.
        VCodeFragment dialog = (VCodeFragment) screen.getSupportFragmentManager().findFragmentByTag("vcode");
        assertNotNull("the picture code", dialog);
        VerificationCodeView picture = dialog.requireView().findViewById(R.id.vcode);
        ((EditText) dialog.requireView().findViewById(R.id.pview_vcode)).setText(picture.getCode());
        // Lets the dialog react to the typed code before the caller waits for the SMS code or for
        // the server's answer.
        AppTestSupport.idle();
    }

    @Test
    public void signUpWithCityPictureCodeAndSmsCodeSignsTheNewAgentIn() {
        Activity index = AppTestSupport.start();
        SignUpActivity signUp = (SignUpActivity) open(openSignIn(index).findViewById(R.id.tv_ss_signup));

        Activity cities = open(signUp.findViewById(R.id.tv_signup_city));
        AppTestSupport.allowPermissions(cities); // the location, for the city it is in
        // The city list loads after the location permission is granted, so the test waits for the
        // city to appear among the visible texts.
        waitFor("the cities", () -> AppTestSupport.visibleTexts(cities.getWindow().getDecorView()).contains("南京"), 10_000);
        tap(findText("南京"));
        waitFor("the city list to close", cities::isFinishing, 10_000);
        assertEquals("南京", ((TextView) signUp.findViewById(R.id.tv_signup_city)).getText().toString());

        ((EditText) signUp.findViewById(R.id.ed_signup_phone)).setText("13900000077");
        tap(signUp.findViewById(R.id.btn_signup_code));
        passPictureCode(signUp);
        // `sentCode` returns the code the server sent for this phone and purpose. It stays null
        // until the app's request arrives, so the test polls it and then reads it again to type
        // it.
        waitFor("the SMS code", () -> server.sentCode("13900000077", "register") != null, 10_000);
        ((EditText) signUp.findViewById(R.id.ed_signup_code)).setText(server.sentCode("13900000077", "register"));
        ((EditText) signUp.findViewById(R.id.ed_signup_pwd)).setText("abc12345");
        tap(signUp.findViewById(R.id.bt_signup_commit));

        // A completed sign-up opens the preferences screen. It may take up to 20 seconds, because
        // the request to the server comes first.
        Activity preferences = next(20_000);
        assertTrue("opened: " + preferences, preferences instanceof FavouriteActivity);
        tap(preferences.findViewById(R.id.tv_nav_right)); // 跳过
        // back to the sign-in screen below, which hands the new user to the tab host and closes
        Activity signIn = next(10_000);
        assertTrue("opened: " + signIn, signIn instanceof SignInActivity);
        waitFor("the sign-in to close", signIn::isFinishing, 10_000);

        // The new phone is now the stored user, and the tab host's customers label has changed to
        // its signed-in text.
        assertEquals("13900000077", AppConfig.getInstance().getUserInfo().getU_phone());
        assertEquals("客户", ((TextView) index.findViewById(R.id.fav_text)).getText().toString());
    }

    @Test
    public void signUpAsksAgainOnAWrongPictureCodeAndShowsTheServersRefusal() {
        Activity index = AppTestSupport.start();
        SignUpActivity signUp = (SignUpActivity) open(openSignIn(index).findViewById(R.id.tv_ss_signup));
        ((EditText) signUp.findViewById(R.id.ed_signup_phone)).setText("13800000004");
        tap(signUp.findViewById(R.id.btn_signup_code));

        VCodeFragment dialog = (VCodeFragment) signUp.getSupportFragmentManager().findFragmentByTag("vcode");
        VerificationCodeView picture = dialog.requireView().findViewById(R.id.vcode);
        String shown = picture.getCode();
        ((EditText) dialog.requireView().findViewById(R.id.pview_vcode)).setText(shown.equals("2222") ? "3333" : "2222");
        AppTestSupport.idle();
        assertEquals("验证码错误，请重新输入", ((TextView) dialog.requireView().findViewById(R.id.tv_vcode_state)).getText().toString());
        // A wrong entry makes the picture draw a new code. `passPictureCode` then reads that new
        // code.
        assertNotEquals(shown, picture.getCode());

        passPictureCode(signUp);
        waitFor("the server's answer", () -> findText("该手机号已注册") != null, 10_000);
        // Because the server refuses the phone as already registered, no SMS code is recorded for
        // it.
        assertNull(server.sentCode("13800000004", "register"));
    }

    @Test
    public void signInOfAnAccountInUseElsewhereAsksBeforeTakingItOver() throws Exception {
        // The account is first signed in elsewhere, so the app's sign-in is answered with a prompt
        // instead of a session.
        signInOnAnotherDevice("13800000001");
        Activity index = AppTestSupport.start();
        SignInActivity screen = openSignIn(index);

        signIn(screen, "13800000001", "test1234");
        waitFor("the prompt", () -> findText("确定") != null, 20_000);
        // Before the prompt is confirmed nothing is stored: the takeover happens only after
        // confirmation.
        assertNull(AppConfig.getInstance().getUserInfo());
        tap(findText("确定"));

        waitFor("the sign-in to close", screen::isFinishing, 20_000);
        assertEquals("13800000001", AppConfig.getInstance().getUserInfo().getU_phone());
    }

    @Test
    public void signInChecksThePhoneAndThePasswordForm() {
        Activity index = AppTestSupport.start();
        SignInActivity screen = openSignIn(index);

        // Ten digits where eleven are needed. The app refuses with a toast and sends nothing.
        signIn(screen, "1380000000", "test1234");
        assertEquals("请输入正确的11位手机号码", latestToast());
        // Eight digits with no letter fail the letters-and-digits rule for passwords, again before
        // any request is sent.
        signIn(screen, "13800000001", "12345678");
        assertEquals("请输入6-16位字母数字组合密码", latestToast());
        assertNull(AppConfig.getInstance().getUserInfo());
    }

    @Test
    public void anUncertifiedAgentIsAskedToCertifyAfterSigningIn() {
        Activity index = AppTestSupport.start();
        signIn(openSignIn(index), "13800000008", "test1234");
        // Right after the sign-in the certification prompt opens. Its positive button leads to the
        // certification form.
        Activity tip = next(20_000);
        assertTrue("opened: " + tip, tip instanceof BindShopTipActivity);
        assertEquals("是否立即进行认证", ((TextView) tip.findViewById(R.id.choice_container_content)).getText().toString());

        Activity bind = open(tip.findViewById(R.id.choice_container_positive));
        assertTrue("opened: " + bind, bind instanceof BindShopActivity);
    }

    @Test
    public void aSecondStartSignsInAgainAndRoutesServiceStaffToTheirHome() {
        Activity index = AppTestSupport.start();
        signIn(openSignIn(index), "13800000009", "test1234");
        // the sign-in returns to the launcher screen below, which opens their home
        assertTrue(next(20_000) instanceof SplashActivity);
        Activity home = next(10_000);
        assertTrue("opened: " + home, home instanceof MyActivity);
        // The token from this sign-in is compared later, to show that the second start signed in
        // again and did not reuse it.
        String token = AppConfig.getInstance().getToken();
        // what is kept for the next start is not the password itself
        assertNotEquals("test1234", AppConfig.getInstance().getUserSignInInfo().second);
        // Closes every screen to simulate the app being ended. The stored sign-in data survives,
        // and the next launch reads it.
        closeAll();

        Activity again = AppTestSupport.launch(AppTestSupport.launcherIntent());
        // A stored sign-in skips the sign-in screen: the first screen opened is the staff home,
        // with the staff member's name as its title.
        Activity first = next(30_000);
        assertTrue("opened: " + first, first instanceof MyActivity);
        assertEquals("韩梅", ((TextView) first.findViewById(R.id.my_title)).getText().toString());
        assertNotEquals(token, AppConfig.getInstance().getToken());
        // On a second start the intro pager is not shown.
        assertTrue(again.findViewById(R.id.vp_splash).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void aFirstStartWithoutTheServerSaysSoAndCloses() {
        // the server gone: its port refuses connections
        int port = server.port();
        // The field is cleared so that `tearDown` does not stop the server a second time.
        server.stop();
        server = null;
        // Points the JVM's standard HTTP proxy properties at the now-closed port. Requests that
        // honor them fail to connect, as if no server were there.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // The network error appears only after the intro and the granted permissions, which is
        // when the first request is sent.
        Activity splash = throughTheIntro();
        AppTestSupport.allowPermissions(splash);
        waitFor("the message", () -> findText("网络异常，请稍后重试") != null, 20_000);
        tap(findText("确定"));
        // Confirming the message closes the launcher screen, and with it the app.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSecondStartWithoutTheServerSaysSoAndKeepsTheUserSignedIn() {
        AppTestSupport.startSignedIn("13800000001");
        // Recorded before the restart, to show afterwards that the failed start did not sign the
        // user out.
        String user = AppConfig.getInstance().getUserId();
        closeAll();
        // the server gone: its port refuses connections
        int port = server.port();
        server.stop();
        server = null;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        Activity splash = AppTestSupport.launch(AppTestSupport.launcherIntent());
        waitFor("the message", () -> findText("网络异常，请稍后重试") != null, 20_000);
        tap(findText("确定"));
        assertTrue(splash.isFinishing());
        assertEquals(user, AppConfig.getInstance().getUserId());
    }

    @Test
    public void aFirstStartWhosePermissionsAreRefusedSaysWhatItNeedsAndCloses() {
        Activity splash = throughTheIntro();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Builds one denial per requested permission, so the array matches the request in length.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Robolectric does not answer permission requests by itself. The result is delivered
        // straight to the activity with the request's own code and permission names.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        // Lets the activity's reaction run, including the toast and the finish, before the
        // assertions.
        AppTestSupport.idle();
        assertEquals("请授予SD卡读写权限、电话拨打权限与麦克风权限", latestToast());
        assertTrue(splash.isFinishing());
    }

    /** A first start up to the permissions it asks for: the privacy notice agreed, the intro swiped through. */
    private static Activity throughTheIntro() {
        Activity splash = AppTestSupport.launch(AppTestSupport.launcherIntent());
        waitFor("the privacy notice", () -> findText("同意并继续") != null, 10_000);
        tap(findText("同意并继续"));
        // Swipes until the pager is no longer shown, with a limit of 10 swipes so that a pager
        // that never hides cannot loop forever.
        for (int swipes = 0; swipes < 10 && splash.findViewById(R.id.vp_splash).isShown(); swipes++) {
            AppTestSupport.swipeLeft(splash.findViewById(R.id.vp_splash));
        }
        return splash;
    }

    /** The texts drawn when the view is drawn (its overlay with it). */
    static List<String> drawnTexts(View view) {
        // The view must already be laid out: a zero width or height makes `createBitmap` throw
        // IllegalArgumentException.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        List<String> texts = new ArrayList<>();
        // Robolectric's shadow canvas records each text drawn on it. Collecting that history
        // catches texts, such as badges, that are painted rather than held in a TextView.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void theTabHostSignsInToTheImAndItsBadgeCountsTheUnreadMessages() {
        Activity index = AppTestSupport.startSignedIn("13800000001");
        // The tab host signs in to the IM service by itself once the app user is signed in. The
        // test waits for the client to report being logged in.
        waitFor("the IM sign-in", () -> NIMClient.getStatus() == StatusCode.LOGINED, 10_000);
        // The IM account is the first part of the pair that `UserManager` returns.
        assertEquals("xf1001", UserManager.getUserAccount().getFirst());

        // unread on the server: customers 1, system 1, houses 2; and the chats'
        String unread = String.valueOf(4 + MessageManager.getTotalUnreadCount());
        // The badge is painted and not held as a view's text, so it is found through `drawnTexts`.
        waitFor("the badge", () -> drawnTexts(index.findViewById(R.id.message_layout)).contains(unread), 10_000);
        assertNull("no update offered for the version in use", findText("立即更新"));
    }

    @Test
    public void theTabHostOffersTheServersNewerVersion() throws Exception {
        // The running server is replaced with one started with an extra seed file that lists a
        // release.
        server.stop();
        // Version code 4300 is expected to be newer than the app's own, because the update dialog
        // has to appear. Version 0 under forceUpgrade marks the update as optional.
        server = startServer(seeds -> Files.writeString(seeds.resolve("seed-zz-release.json"), "{\"versions\": [{\"versionCode\": 4300, \"versionName\": "
                + "\"4.3.0\", \"versionDes\": \"新增楼盘对比\", \"forceUpgrade\": \"0\", \"downloadUrl\": \"http://img.example/app.apk\"}]}"));

        AppTestSupport.start();
        waitFor("the update", () -> findText("新增楼盘对比") != null, 10_000);
        assertTrue(findText("发现新版本 4.3.0") != null);
    }
}
