/*
 * Drives the contacts screens under Robolectric against a test server started fresh for each test
 * and stopped after it. In the main paths a company admin goes from the store list to a store's
 * agents and then to one agent's customers, hands those customers to a colleague, and lets agents
 * go. Other tests cover an agent list whose load fails, a departure pushed to the departing
 * agent's own device, a plain agent who sees only their store, and an uncertified agent. Each tap
 * that opens a screen is followed by next(), whose result is cast to the screen the step expects,
 * so the steps must run in the order written.
 */
package com.jalrarix.xinfangbao.my;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.latestToast;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.visibleTexts;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static com.jalrarix.xinfangbao.my.MyTab.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity;
import com.jalrarix.xinfangbao.ui.activity.my.FireTipActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ShareCustomerActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TelCustomerListActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TelPersonListActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TelStoreListActivity;
import com.jalrarix.xinfangbao.utils.Utils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.Server;

/** The contacts from the "me" tab's tools: a company's stores, a store's agents, an agent's customers, handing them on, departures. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so hand-ons and departures made by one test never reach the
        // data another test reads.
        server = startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.runFor(500);
        // The screens are closed before the server they load from is stopped.
        closeAll();
        server.stop();
    }

    /** The list row (the RecyclerView's child) that shows the view. */
    private static View row(View view) {
        // The view must lie inside a RecyclerView; otherwise the walk reaches the window's root,
        // whose parent is not a View, and the cast fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<String> texts(Activity screen) {
        return visibleTexts(screen.getWindow().getDecorView());
    }

    /** The company admin 13800000001 opens the store 安居鼓楼店's agents, then 李强's customers. */
    private static TelCustomerListActivity liQiangsCustomers(TelPersonListActivity[] agents) {
        // The array is an out-parameter: its one slot receives the store's agent list, so callers
        // can later check that this same screen comes back after a departure.
        MyTab.open("13800000001");
        tapText("通讯录");
        TelStoreListActivity stores = (TelStoreListActivity) next(5_000);
        waitFor("the stores", () -> findText("【鼓楼区】安居鼓楼店") != null, 10_000);
        // The screen's texts in display order: the title, the three stores, then the total, which
        // must agree with the rows.
        assertEquals(List.of("通讯录", "【鼓楼区】安居鼓楼店", "【玄武区】长江路店", "【鼓楼区】湖南路店", "共3个门店"), texts(stores));
        tap(findText("【鼓楼区】安居鼓楼店"));
        agents[0] = (TelPersonListActivity) next(5_000);
        waitFor("the agents", () -> findText("李强") != null, 10_000);
        // Each agent row reads name, phone, customer count, report count; the agent opened next
        // shows 客户(2), matching the two customers asserted on the next screen.
        assertEquals(List.of("通讯录", "王晓明", "13800000001", "客户(5)", "报备(7)", "陈刚", "13800000005", "客户(0)", "报备(0)",
                "李强", "13800000004", "客户(2)", "报备(2)", "共3位联系人"), texts(agents[0]));
        tap(findText("李强"));
        TelCustomerListActivity customers = (TelCustomerListActivity) next(5_000);
        waitFor("the customers", () -> findText("周明") != null, 10_000);
        assertEquals(List.of("李强", "吴芳", "13966667777", "江宁湾", "已带看", "周明", "13955556666", "金陵府", "报备有效"), texts(customers));
        return customers;
    }

    /** Chooses the agent in the hand-on screen and confirms twice (the button, the dialog). */
    private static ShareCustomerActivity handTo(String agent) {
        // Opened by the caller's tap on 分配客户, so it is the next screen to start.
        ShareCustomerActivity share = (ShareCustomerActivity) next(5_000);
        View screen = share.getWindow().getDecorView();
        waitFor("the store's agents", () -> findText(screen, agent) != null, 10_000);
        // Confirming before any agent is chosen must only raise the toast, proving the choice is
        // required.
        tap(share.findViewById(R.id.tv_sharecustomer_commit));
        assertEquals("未选择分配的经纪人", latestToast());
        // The choice icon sits in the agent's row, not on the name, so the row is found from the
        // name first.
        tap(row(findText(screen, agent)).findViewById(R.id.iv_sharecustomer_choice));
        tap(share.findViewById(R.id.tv_sharecustomer_commit));
        // The first confirm opens a dialog; the hand-on is sent only after its 确定.
        tap(findText("确定"));
        return share;
    }

    @Test
    public void aCompanyAdminHandsAnAgentsCustomersToAColleague() {
        // One slot, filled by liQiangsCustomers.
        TelPersonListActivity[] agents = new TelPersonListActivity[1];
        TelCustomerListActivity customers = liQiangsCustomers(agents);
        assertEquals("李强", ((TextView) customers.findViewById(R.id.tv_nav_title)).getText().toString());
        tap(customers.findViewById(R.id.ib_nav_right));
        tap(findText("分配客户"));
        ShareCustomerActivity share = handTo("陈刚");
        // The hand-on screen finishes once the server accepts the request.
        waitFor("the hand-on", share::isFinishing, 10_000);
        // the agent's list reads the server again
        waitFor("the emptied list", () -> findText("没有客户报备记录") != null, 10_000);
        tap(customers.findViewById(R.id.ib_nav_left));
        // The colleague's count moves from 客户(0) to 客户(2): both customers went to the same
        // colleague.
        waitFor("the colleague's count", () -> visibleTexts(row(findText("陈刚"))).contains("客户(2)"), 10_000);
        tap(findText("陈刚"));
        next(5_000);
        waitFor("the colleague's customers", () -> findText("周明") != null && findText("吴芳") != null, 10_000);
    }

    @Test
    public void aDepartureHandsTheCustomersOnFirstAndTakesTheAgentOffTheStore() {
        TelPersonListActivity[] agents = new TelPersonListActivity[1];
        TelCustomerListActivity customers = liQiangsCustomers(agents);
        tap(customers.findViewById(R.id.ib_nav_right));
        tap(findText("办理离职"));
        // A departure with customers still assigned is refused by the server, and the refusal
        // offers the hand-on instead.
        waitFor("the server's answer", () -> findText("经纪人名下有客户信息，需分配至其他经纪人后才可办理") != null, 10_000);
        tap(findText("分配客户"));
        handTo("陈刚");
        // back on the store's agents, read again
        assertSame(agents[0], next(10_000));
        waitFor("the store without 李强", () -> findText("李强") == null && findText("陈刚") != null, 10_000);
        // The customer list of the departed agent is closed on the way back, not just hidden.
        assertTrue(customers.isDestroyed());
    }

    @Test
    public void aStoresAgentsThatCannotBeLoadedLeaveTheEmptyList() {
        MyTab.open("13800000001");
        tapText("通讯录");
        next(5_000);
        waitFor("the stores", () -> findText("【鼓楼区】安居鼓楼店") != null, 10_000);
        // the server gone: its port refuses connections
        int port = server.port();
        server.stop();
        // Requests for the server's host are sent to the closed port, so the agent list's load
        // fails with a refused connection.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        tap(findText("【鼓楼区】安居鼓楼店"));
        TelPersonListActivity agents = (TelPersonListActivity) next(5_000);
        waitFor("the empty list", () -> findText("没有门店经纪人") != null, 10_000);
        // The failed load still ends the pull-to-refresh spinner, and the list shows its empty
        // text.
        assertFalse(((SwipyRefreshLayout) agents.findViewById(R.id.swipy_commonlist)).isRefreshing());
    }

    @Test
    public void anAgentWithoutCustomersHasNoneToHandOnAndLeavesAtOnce() {
        MyTab.open("13800000001");
        tapText("通讯录");
        next(5_000);
        waitFor("the stores", () -> findText("【鼓楼区】安居鼓楼店") != null, 10_000);
        tap(findText("【鼓楼区】安居鼓楼店"));
        TelPersonListActivity agents = (TelPersonListActivity) next(5_000);
        waitFor("the agents", () -> findText("陈刚") != null, 10_000);
        tap(findText("陈刚"));
        TelCustomerListActivity customers = (TelCustomerListActivity) next(5_000);
        waitFor("the empty list", () -> findText("没有客户报备记录") != null, 10_000);
        tap(customers.findViewById(R.id.ib_nav_right));
        tap(findText("分配客户"));
        // An agent with no customers gets this answer instead of the hand-on screen.
        waitFor("the answer", () -> findText("经纪人名下无可分配客户") != null, 10_000);
        // Keeps the app running for three seconds before the menu is opened again.
        AppTestSupport.runFor(3_000);

        tap(customers.findViewById(R.id.ib_nav_right));
        tap(findText("办理离职"));
        waitFor("the question", () -> findText("是否确认办理离职") != null, 10_000);
        // Without customers the departure only asks for confirmation, and the server accepts it at
        // once.
        tap(findText("确定"));
        waitFor("the answer", () -> findText("经纪人办理离职成功") != null, 10_000);
        // As after a hand-on, the same agent-list screen comes back and reloads.
        assertSame(agents, next(10_000));
        waitFor("the store without 陈刚", () -> findText("陈刚") == null && findText("李强") != null, 10_000);
    }

    @Test
    public void anAgentLetGoIsToldAndIsToBeCertifiedAgain() throws Exception {
        FragmentActivity index = MyTab.open("13800000004");
        // the company admin, on another device, lets 李强 go with the customers handed to 陈刚
        String admin = MyTab.api("newlogin", "phone", "13800000001", "password", Utils.md5("test1234"), "deviceid", "admin-device")
                .getAsJsonObject("data").get("u_token").getAsString();
        // jjr_id is the agent signed in here; fp_jjr_id receives that agent's customers.
        MyTab.api("setQuit", "token", admin, "jjr_id", "1004", "fp_jjr_id", "1005");
        // the push that follows
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory("com.jalrarix.xinfangbao")
                .setPackage("com.jalrarix.xinfangbao")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":3,\"ag_id\":\"1004\",\"u_type\":\"1\"}");
        // The notification is addressed to this app's package, and its ag_id matches the jjr_id
        // let go above.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // The tab host is brought back first, then the tip screen opens over it.
        assertSame(index, next(5_000));
        FireTipActivity tip = (FireTipActivity) next(5_000);
        assertEquals(List.of("您当前已被办理离职", "确认"), texts(tip));
        tap(findText("确认"));
        assertTrue(tip.isFinishing());
        TextView subtitle = index.findViewById(R.id.my_subtitle);
        // After the tip is confirmed, the "me" tab's subtitle switches to the certify prompt,
        // showing the agent is now treated as uncertified.
        waitFor("the state to be certified", () -> "立即认证 >".contentEquals(subtitle.getText()), 10_000);
    }

    @Test
    public void aPlainAgentSeesOnlyTheirStore() {
        MyTab.open("13800000004");
        tapText("通讯录");
        // A plain agent skips the store list: 通讯录 opens their own store's agents directly.
        TelPersonListActivity agents = (TelPersonListActivity) next(5_000);
        waitFor("the store's agents", () -> findText("陈刚") != null, 10_000);
        tap(findText("陈刚"));
        AppTestSupport.idle();
        // Tapping a colleague's name starts no screen for a plain agent, unlike for the admin.
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // a colleague is called from the row, with the call permission the first start was given
        tap(row(findText("陈刚")).findViewById(R.id.tv_telpersonlist_tel));
        Intent call = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The phone field of the row starts a call whose URI holds the colleague's number.
        assertEquals("tel:13800000005", call.getDataString());
    }

    @Test
    public void anUncertifiedAgentIsAskedToCertifyFirst() {

        MyTab.open("13800000008");
        tapText("通讯录");
        // Uncertified users get a prompt in place of the contacts screen.
        waitFor("the question", () -> findText("绑定门店通过认证后才能查看通讯录") != null, 5_000);
        tap(findText("立即绑定"));
        // Either activity passes; the message names the one actually opened if neither matches.
        Activity opened = next(5_000);
        // the sign-in's own certification prompt may come first
        assertTrue(opened + "", opened instanceof BindShopActivity || opened instanceof com.jalrarix.xinfangbao.ui.activity.my.BindShopTipActivity);
    }
}
