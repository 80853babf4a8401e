/*
 * Drives the app's start and its sign-in through the app's own screens against a local server that
 * is started before each test and stopped after it. start() requires the first screen to be
 * IndexActivity. openSignIn() taps the customers tab and expects SignInActivity to follow. shown()
 * tells whether the tab fragment with a tag exists and is visible. The tests check the home tab
 * "one", a successful agent sign-in that lands on tab "five", and a refused password that leaves
 * no user stored.
 */
package com.jalrarix.xinfangbao;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.latestToast;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.signIn;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.ui.activity.index.IndexActivity;
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity;
import com.jalrarix.xinfangbao.ui.fragment.CustomersFragment;
import com.jalrarix.xinfangbao.ui.fragment.Index2Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Server;

/** The start and the sign-in, through the app's own screens against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Replaced in every setUp, so each test talks to a fresh server.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        // Screens are closed before the server stops, so each test begins with no open activity.
        closeAll();
        server.stop();
    }

    private IndexActivity start() {
        Activity first = AppTestSupport.start();
        // The message names the activity actually shown, so a failure tells which screen came up
        // instead.
        assertTrue("first screen: " + first, first instanceof IndexActivity);
        return (IndexActivity) first;
    }

    /** Taps the customers tab, which needs a signed-in user, and follows to the screen it opens. */
    private SignInActivity openSignIn(IndexActivity index) {
        tap(index.findViewById(R.id.fav_layout));
        // Waits up to 5 000 ms for the next activity the app starts.
        Activity opened = next(5_000);
        assertTrue("opened: " + opened, opened instanceof SignInActivity);
        return (SignInActivity) opened;
    }

    /**
     * False both when no fragment carries the tag and when it exists but is hidden; "one" is the
     * home tab and "five" the customers tab.
     */
    private static boolean shown(FragmentActivity activity, String tag) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return tab != null && tab.isVisible();
    }

    @Test
    public void startReachesTheTabHomeAndASignedInTabAsksToSignIn() {
        IndexActivity index = start();
        assertTrue(index.getSupportFragmentManager().findFragmentByTag("one") instanceof Index2Fragment);
        assertTrue(shown(index, "one"));

        openSignIn(index);
        // The tap opened sign-in instead of the tab, so the customers fragment was never added.
        assertNull(index.getSupportFragmentManager().findFragmentByTag("five"));
    }

    @Test
    public void signingInStoresTheUserAndOpensTheTabsOfItsType() {
        IndexActivity index = start();
        SignInActivity screen = openSignIn(index);

        signIn(screen, "13800000001", "test1234");
        // The sign-in screen finishes only after the server has answered.
        waitFor("the sign-in to close", screen::isFinishing, 20_000);

        SignInResponse user = AppConfig.getInstance().getUserInfo();
        assertEquals("13800000001", user.getU_phone());
        // Type "1" is the agent.
        assertEquals("1", user.getU_type());
        // an agent (type 1): the tab it asked for is its customers, and the agency tab is open to it
        waitFor("the customers tab", () -> shown(index, "five"), 10_000);
        assertTrue(index.getSupportFragmentManager().findFragmentByTag("five") instanceof CustomersFragment);
        assertEquals("客户", ((TextView) index.findViewById(R.id.fav_text)).getText().toString());
        assertTrue(index.findViewById(R.id.zs_layout).isShown());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnSignIn() {
        IndexActivity index = start();
        SignInActivity screen = openSignIn(index);

        signIn(screen, "13800000001", "wrong1234");
        // The refusal arrives as a toast carrying the server's own message.
        waitFor("a message", () -> latestToast() != null, 20_000);

        assertEquals("手机号或密码错误", latestToast());
        assertFalse(screen.isFinishing());
        // No user was stored, so the customers tab stays closed.
        assertNull(AppConfig.getInstance().getUserInfo());
        assertFalse(shown(index, "five"));
    }
}
