/*
 * Drives the "me" screens end to end under Robolectric, against a local test server started fresh
 * before every test. Helpers sign in one of two users. The agent reaches settings through the tab
 * host. The service staff reach their home through the splash screen. Tests then tap views, type
 * into fields and wait for texts sent back by the server, such as the loading dialog's closing
 * message. Small readers turn the screen back into values: the visible texts of list rows, the
 * platform WebView nested in the web screen, and which preference tags carry the chosen colour.
 */
package com.jalrarix.xinfangbao.sign;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.latestToast;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.signIn;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.visibleTexts;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static com.jalrarix.xinfangbao.sign.AccountTest.open;
import static com.jalrarix.xinfangbao.sign.AccountTest.openSignIn;
import static com.jalrarix.xinfangbao.sign.AccountTest.passPictureCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.impl.X5WebAppInterface;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.ui.activity.SplashActivity;
import com.jalrarix.xinfangbao.ui.activity.index.IndexActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ChangePasswordActivity;
import com.jalrarix.xinfangbao.ui.activity.my.MyActivity;
import com.jalrarix.xinfangbao.ui.activity.my.SettingActivity;
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity;
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** The "me" side: the service staff's home, settings and what they open, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AccountTest.PHONE)
public class SettingsTest {
    /**
     * Replaced in every setUp, so codes sent by one test's server are never seen by another test.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        // Open screens are closed before the server stops, so that teardown happens in that order
        // and the next test starts from nothing.
        closeAll();
        server.stop();
    }

    /** Signs in the city's service staff (u_type 6) from the tab host; returns their home. */
    private static MyActivity serviceStaffHome() {
        // The service staff sign in from the sign-in screen reached off the freshly started tab
        // host, not from a ready signed-in state.
        signIn(openSignIn(AppTestSupport.start()), "13800000009", "test1234");
        // A service-staff sign-in passes through the launcher again, so the next started screen
        // must be the splash.
        assertTrue(next(20_000) instanceof SplashActivity);
        // After the splash, the staff land on MyActivity rather than the tab host; the cast fails
        // if any other screen follows.
        return (MyActivity) next(10_000);
    }

    /** Signs in the agent from the tab host and opens settings from the "me" tab. */
    private static SettingActivity agentSettings(IndexActivity[] index) {
        // The one-element array works as an out-parameter, so callers keep the tab host beneath
        // the settings screen and can inspect it after settings closes.
        index[0] = (IndexActivity) AppTestSupport.startSignedIn("13800000001");
        // The settings icon lives on the "me" tab, which must be selected before it can be opened.
        tap(index[0].findViewById(R.id.my_layout));
        return (SettingActivity) open(index[0].findViewById(R.id.iv_setting));
    }

    /**
     * Only rows the RecyclerView has currently laid out are read, so the result lists what is on
     * screen, not every adapter item.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.addAll(visibleTexts(list.getChildAt(i)));
        }
        return texts;
    }

    /** The platform web view inside the X5 web view of a web screen. */
    private static WebView webView(View view) {
        // A depth-first, pre-order search: the first WebView met wins, and null comes back if the
        // tree holds none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger dragging the view's middle up by dy pixels, slowly. */
    private static void dragUp(View view, float dy) {
        // Window coordinates are used because the events are dispatched to the root view, which
        // expects positions relative to the window.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // Eleven events in all: DOWN at step 0, MOVE for steps 1 to 9, UP at step 10. For dy =
        // 200, every step raises y by 20 px and the UP lands 200 px above the start.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the same down time, so the views see them as one continuous
            // gesture.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y - dy * step / 10, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            // Letting 100 ms pass between events keeps the drag slow, so it is not read as a
            // fling.
            AppTestSupport.idleFor(100);
        }
        // A further second lets the dragged view settle after the finger lifts, before the caller
        // reads it.
        AppTestSupport.idleFor(1000);
    }

    /** The closing text of the loading dialog, from the server. */
    private static void waitForText(String text) {
        // Waits up to 20 s for a view showing the text; the quoted text serves as the wait's
        // label.
        waitFor("\"" + text + "\"", () -> findText(text) != null, 20_000);
    }

    @Test
    public void serviceStaffHomeShowsTheirToolsAndManagementAndOpensAToolPage() {
        MyActivity home = serviceStaffHome();
        assertEquals("韩梅", ((TextView) home.findViewById(R.id.my_title)).getText().toString());
        // Both grids are read through texts, so these lists are the rows on screen, in layout
        // order.
        assertEquals(List.of("贷款计算", "税费计算", "购房资格"), texts(home.findViewById(R.id.rv_my_tool)));
        assertEquals(List.of("经济公司", "中介门店", "经纪人", "签约合同"), texts(home.findViewById(R.id.rv_my_manager)));

        Activity page = open(findText("贷款计算"));
        assertTrue("opened: " + page, page instanceof MyX5WebActivity);
        WebView web = webView(page.findViewById(R.id.layout_x5webview));
        assertNotNull(web);
        // The failure message is the URL itself, and the loaded address must contain
        // "fangdaijisuanqi".
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("fangdaijisuanqi"));
        // The tool page has to register the "house365js" bridge, because the share step below
        // calls it directly.
        assertNotNull("the page's house365js bridge", shadowOf(web).getJavascriptInterface("house365js"));

        // the page shares its banner: each of its values reaches QQ in its own place
        AppTestSupport.install("com.tencent.mobileqq");
        ((X5WebAppInterface) shadowOf(web).getJavascriptInterface("house365js"))
                .sendData("首付计算器", "三分钟算清月供", "http://img.example/calc.png", "http://m.example/calc.html?ag_id=");
        // The "QQ好友" choice is awaited only after the QQ package is installed.
        waitForText("QQ好友");
        tap(findText("QQ好友"));
        // Its result is not used; this call only lets the screen the tap starts come up.
        next(5_000);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started activities on the application's shadow. Peeking waits
        // without consuming, and getNextStartedActivity then takes the intent.
        waitFor("the share handed to QQ", () -> shadowOf(app).peekNextStartedActivity() != null, 5_000);
        Intent toQQ = shadowOf(app).getNextStartedActivity();
        // The title sent to QQ has the staff name "韩梅" added, and the target URL has "1009"
        // appended after its trailing "ag_id="; the summary and image pass through unchanged.
        assertEquals(List.of("首付计算器韩梅", "三分钟算清月供", "http://img.example/calc.png", "http://m.example/calc.html?ag_id=1009"),
                List.of(toQQ.getStringExtra("title"), toQQ.getStringExtra("summary"), toQQ.getStringExtra("imageUrl"), toQQ.getStringExtra("targetUrl")));
    }

    @Test
    public void signingOutInSettingsTellsTheServerAndReturnsToTheSignedOutHomeTab() {
        IndexActivity[] index = new IndexActivity[1];
        SettingActivity settings = agentSettings(index);
        // The phone shows its first three and last four digits with the middle masked.
        assertEquals("138****0001", ((TextView) settings.findViewById(R.id.tv_setting_phone)).getText().toString());

        tap(settings.findViewById(R.id.bt_settings_exit));
        // "确定" confirms the sign-out prompt; without it no request reaches the server.
        tap(findText("确定"));
        waitForText("已退出登录");
        waitFor("the settings to close", settings::isFinishing, 10_000);

        // Signing out clears the stored user as well as closing settings.
        assertNull(AppConfig.getInstance().getUserInfo());
        // The tab host falls back to its fragment tagged "one".
        assertTrue(index[0].getSupportFragmentManager().findFragmentByTag("one").isVisible());
        // the customers tab asks for a sign-in again
        assertTrue(open(index[0].findViewById(R.id.fav_layout)) instanceof SignInActivity);
    }

    @Test
    public void serviceStaffSigningOutGoesThroughTheLauncherToTheTabHost() {
        MyActivity home = serviceStaffHome();
        SettingActivity settings = (SettingActivity) open(home.findViewById(R.id.iv_setting));
        // The preferences row is hidden for service staff, unlike the agent's settings used in the
        // next tests.
        assertFalse(settings.findViewById(R.id.layout_setting_fav).isShown());

        tap(settings.findViewById(R.id.bt_settings_exit));
        tap(findText("确定"));
        waitForText("已退出登录");
        // Unlike the agent, the staff leave through the splash screen, which then opens the tab
        // host.
        assertTrue(next(10_000) instanceof SplashActivity);
        Activity tabs = next(10_000);
        assertTrue("opened: " + tabs, tabs instanceof IndexActivity);
        assertNull(AppConfig.getInstance().getUserInfo());
    }

    @Test
    public void theProfileShowsTheAgentAndChangingTheSexReachesTheServer() {
        IndexActivity[] index = new IndexActivity[1];
        SettingActivity settings = agentSettings(index);
        Activity profile = open(settings.findViewById(R.id.layout_my_info));
        assertEquals("王晓明", ((TextView) profile.findViewById(R.id.tv_selfinfo_name)).getText().toString());
        assertEquals("男", ((TextView) profile.findViewById(R.id.tv_selfinfo_sex)).getText().toString());
        assertEquals("5年", ((TextView) profile.findViewById(R.id.tv_selfinfo_year)).getText().toString());
        assertEquals("安居鼓楼店", ((TextView) profile.findViewById(R.id.tv_selfinfo_store)).getText().toString());

        tap(profile.findViewById(R.id.layout_selfinfo_sex));
        View wheel = null;
        // Every window is searched and the last match is kept, so a wheel in the popup shown over
        // the profile wins over any earlier window.
        for (View root : AppTestSupport.windows()) {
            View found = root.findViewById(R.id.view_releaserental_oneloopview);
            wheel = found != null ? found : wheel;
        }
        assertNotNull("the wheel", wheel);
        // Dragging by half the wheel's height moves the selection one place, to the last entry.
        dragUp(wheel, wheel.getHeight() / 2f); // 男 to 女, the wheel's last
        tap(findText("确定"));
        waitForText("性别修改成功");
        // The profile updates its own label once the server confirms the change.
        assertEquals("女", ((TextView) profile.findViewById(R.id.tv_selfinfo_sex)).getText().toString());

        // the screen's arrow leaves as back does: the profile opened again shows the change
        tap(profile.findViewById(R.id.ib_nav_left));
        waitFor("the profile to close", profile::isDestroyed, 10_000);
        // Reopening from settings reads the user again, so this shows that leaving by the arrow
        // passed on the changed user.
        Activity again = open(settings.findViewById(R.id.layout_my_info));
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_selfinfo_sex)).getText().toString());
        AppTestSupport.runFor(2000); // the tabs beneath reload the user the arrow handed on, before they close

        // a new start signs in again and reads the user from the server
        closeAll();
        // A fresh launch from the launcher intent runs sign-in again, so the sex below comes from
        // the server rather than the copy kept in memory.
        AppTestSupport.launch(AppTestSupport.launcherIntent());
        next(30_000);
        // After the change to "女", the stored user's sex field must read "2".
        assertEquals("2", AppConfig.getInstance().getUserInfo().getU_sex());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCodeAndSignsInAfterwards() {
        SignInActivity signIn = openSignIn(AppTestSupport.start());
        // Reset and change-password share ChangePasswordActivity; the title tells the two modes
        // apart.
        ChangePasswordActivity reset = (ChangePasswordActivity) open(signIn.findViewById(R.id.iv_ss_find_password));
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.tv_nav_title)).getText().toString());

        ((EditText) reset.findViewById(R.id.ed_changepassword_phone)).setText("13800000001");
        tap(reset.findViewById(R.id.btn_changepassword_code));
        // The SMS code is only requested once the picture code is passed.
        passPictureCode(reset);
        // The server keeps sent codes by phone and purpose, here "CHANGPASSWORD", so the test
        // types the real code.
        waitFor("the SMS code", () -> server.sentCode("13800000001", "CHANGPASSWORD") != null, 10_000);
        ((EditText) reset.findViewById(R.id.ed_changepassword_code)).setText(server.sentCode("13800000001", "CHANGPASSWORD"));
        ((EditText) reset.findViewById(R.id.ed_changepassword_password)).setText("newpass99");
        tap(reset.findViewById(R.id.bt_changepassword_commit));
        waitForText("密码修改成功");
        waitFor("the reset to close", reset::isFinishing, 10_000);

        // The sign-in screen stays beneath the reset screen, so it is reused here with the new
        // password.
        signIn(signIn, "13800000001", "newpass99");
        waitFor("the sign-in to close", signIn::isFinishing, 20_000);
        assertEquals("13800000001", AppConfig.getInstance().getUserInfo().getU_phone());
    }

    @Test
    public void changingThePasswordChecksTheAccountsPhoneAndTheServerChecksTheCode() {
        IndexActivity[] index = new IndexActivity[1];
        SettingActivity settings = agentSettings(index);
        Activity change = open(settings.findViewById(R.id.layout_setting_password));
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.tv_nav_title)).getText().toString());
        ((EditText) change.findViewById(R.id.ed_changepassword_code)).setText("000000");
        ((EditText) change.findViewById(R.id.ed_changepassword_password)).setText("newpass99");

        ((EditText) change.findViewById(R.id.ed_changepassword_phone)).setText("13800000004");
        tap(change.findViewById(R.id.bt_changepassword_commit));
        // A phone that differs from the signed-in account's is refused at once with a toast,
        // before anything is sent.
        assertEquals("请确认手机号码是否正确", latestToast());

        ((EditText) change.findViewById(R.id.ed_changepassword_phone)).setText("13800000001");
        tap(change.findViewById(R.id.bt_changepassword_commit));
        // With the right phone, the request reaches the server, which rejects the made-up code
        // "000000" and leaves the screen open.
        waitForText("验证码错误或已过期");
        assertFalse(change.isFinishing());
    }

    @Test
    public void changingThePhoneWithAnSmsCodeToTheNewNumberShowsItInSettings() {
        IndexActivity[] index = new IndexActivity[1];
        SettingActivity settings = agentSettings(index);
        FragmentActivity change = (FragmentActivity) open(settings.findViewById(R.id.layout_setting_phone));

        ((EditText) change.findViewById(R.id.ed_changephone_oldphone)).setText("13800000001");
        ((EditText) change.findViewById(R.id.ed_changephone_newphone)).setText("13900000078");
        tap(change.findViewById(R.id.btn_changephone_code));
        passPictureCode(change);
        // For a phone change the code goes to the new number under the purpose "changephone", not
        // to the old one.
        waitFor("the SMS code", () -> server.sentCode("13900000078", "changephone") != null, 10_000);
        ((EditText) change.findViewById(R.id.ed_changephone_code)).setText(server.sentCode("13900000078", "changephone"));
        tap(change.findViewById(R.id.bt_changephone_commit));
        waitForText("手机号修改成功");
        waitFor("the change to close", change::isFinishing, 10_000);

        // Settings, still open beneath, shows the new number masked the same way: 139****0078.
        assertEquals("139****0078", ((TextView) settings.findViewById(R.id.tv_setting_phone)).getText().toString());
    }

    /** The tags of a preference grid that show as chosen. */
    private static List<String> chosen(Activity screen, int grid) {
        List<String> chosen = new ArrayList<>();
        ViewGroup tags = screen.findViewById(grid);
        // A tag counts as chosen only when its text colour exactly equals bule_80ceff; any other
        // colour reads as unchosen.
        int colour = ContextCompat.getColor(screen, R.color.bule_80ceff);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Every cell of the grid is expected to hold an adapter_customertag text view.
            TextView tag = tags.getChildAt(i).findViewById(R.id.adapter_customertag);
            if (tag.getCurrentTextColor() == colour) {
                chosen.add(tag.getText().toString());
            }
        }
        return chosen;
    }

    @Test
    public void preferencesShowTheSavedChoiceAndSaveANewOne() {
        IndexActivity[] index = new IndexActivity[1];
        SettingActivity settings = agentSettings(index);
        Activity preferences = open(settings.findViewById(R.id.layout_setting_fav));
        waitFor("the districts", () -> ((ViewGroup) preferences.findViewById(R.id.grid_favarea)).getChildCount() > 0, 10_000);
        List<String> before = chosen(preferences, R.id.grid_favarea);
        // The agent starts with two saved districts.
        assertEquals(2, before.size());

        ViewGroup districts = preferences.findViewById(R.id.grid_favarea);
        String added = null;
        // The search starts at the second tag and taps the first one not already chosen. The loop
        // has no upper bound and ends only when such a tag is found.
        for (int i = 1; added == null; i++) {
            TextView tag = districts.getChildAt(i).findViewById(R.id.adapter_customertag);
            if (!before.contains(tag.getText().toString())) {
                added = tag.getText().toString();
                tap(tag);
            }
        }
        tap(preferences.findViewById(R.id.btn_favtype));
        waitForText("保存成功");
        waitFor("the preferences to close", preferences::isFinishing, 10_000);

        Activity again = open(settings.findViewById(R.id.layout_setting_fav));
        waitFor("the districts", () -> ((ViewGroup) again.findViewById(R.id.grid_favarea)).getChildCount() > 0, 10_000);
        List<String> after = chosen(again, R.id.grid_favarea);
        // The saved set must be exactly the two earlier districts plus the added one, three in
        // all, whatever their order.
        assertTrue(after.toString(), after.containsAll(before) && after.contains(added) && after.size() == 3);
    }

    @Test
    public void feedbackIsSentToTheServerAndEmptyFeedbackIsRefused() {
        IndexActivity[] index = new IndexActivity[1];
        SettingActivity settings = agentSettings(index);
        Activity feedback = open(settings.findViewById(R.id.layout_setting_suggest));

        tap(feedback.findViewById(R.id.btn_suggesion));
        // Sending with empty content is refused locally with a toast, and the screen stays open.
        assertEquals("请输入您想要反馈的内容", latestToast());

        ((EditText) feedback.findViewById(R.id.txt_suggesion_content)).setText("希望增加楼盘对比功能");
        // The counter shows the ten characters typed against the limit of 200.
        assertEquals("10/200", ((TextView) feedback.findViewById(R.id.text_count_suggest)).getText().toString());
        tap(feedback.findViewById(R.id.btn_suggesion));
        // Closing the screen is the only sign of success checked here.
        waitFor("the feedback to close", feedback::isFinishing, 20_000);
    }

    @Test
    public void aboutOpensTheAgreementPageAndFiveTapsOnTheTitleShowTheDevice() {
        IndexActivity[] index = new IndexActivity[1];
        SettingActivity settings = agentSettings(index);
        Activity about = open(settings.findViewById(R.id.layout_setting_about));

        // Taps 150 ms apart stay within the title's multi-tap window; the 1.5 s after gives the
        // device dialog time to appear.
        for (int i = 0; i < 5; i++) {
            tap(about.findViewById(R.id.tv_nav_title));
            AppTestSupport.runFor(150); // a finger's pace
        }
        AppTestSupport.runFor(1500);
        boolean shown = false;
        for (View root : AppTestSupport.windows()) {
            for (String text : visibleTexts(root)) {
                // The device dialog can sit in any window, so all visible texts of all windows are
                // scanned for its brand-and-version line.
                shown |= text.startsWith("手机品牌:") && text.contains("APP版本号:4.2.0");
            }
        }
        assertTrue(shown);
        // The dialog is dismissed so the agreement link beneath can be tapped.
        tap(findText("确定"));

        Activity page = open(about.findViewById(R.id.tv_about_agreement));
        assertTrue("opened: " + page, page instanceof MyX5WebActivity);
        // The agreement page loads this fixed portal address.
        assertEquals("http://portal.example/zhuan-ti/zsb-rule-description",
                shadowOf(webView(page.findViewById(R.id.layout_x5webview))).getLastLoadedUrl());
    }
}
