/*
 * Tests the service staff's agency screens for companies, shops and agents, run against the local
 * test server under Robolectric. Each test signs in through the index screen and lands on
 * MyActivity via management(). open() then taps one entry of its grid, and the test drives the
 * screen by typing and tapping. Lists and details fill from server replies, so every check polls
 * with waitFor instead of reading once. The row helpers read only visible text, so a list's order
 * and contents are judged by what is on screen, not by rows scrolled away.
 */
package com.jalrarix.xinfangbao.home;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.latestToast;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.signIn;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.swipeLeft;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.visibleTexts;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.my.MyActivity;
import com.jalrarix.xinfangbao.ui.activity.zf.AddCompanyActivity;
import com.jalrarix.xinfangbao.ui.activity.zf.AddShopActivity;
import com.jalrarix.xinfangbao.ui.activity.zf.AgentActivity;
import com.jalrarix.xinfangbao.ui.activity.zf.AgentDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.zf.CompanyActivity;
import com.jalrarix.xinfangbao.ui.activity.zf.CompanySearchActivity;
import com.jalrarix.xinfangbao.ui.activity.zf.ShopActivity;
import com.jalrarix.xinfangbao.ui.activity.zf.ShopAddSearchCompanyActivity;
import com.jalrarix.xinfangbao.ui.activity.zf.ShopSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Server;

/** Agency management by the service staff (13800000009), reached from MyActivity's management grid. */
@RunWith(RobolectricTestRunner.class)
public class AgencyTest {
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

    /** A start and the sign-in of the service staff, which the app answers with its own screen, MyActivity. */
    private static Activity management() {
        // start() gives the index screen; tapping the tab there while signed out opens the sign-in
        // screen, which the next line signs in on.
        Activity index = AppTestSupport.start();
        tap(index.findViewById(R.id.fav_layout));
        signIn(next(5_000), "13800000009", "test1234");
        // The splash may take up to 20 s to come back with the sign-in's result before MyActivity
        // follows it.
        next(20_000); // the splash, brought back with the sign-in's result
        Activity my = next(5_000);
        // The message names whichever screen opened instead, if it was not MyActivity.
        assertTrue("opened: " + my, my instanceof MyActivity);
        return my;
    }

    /** Taps an entry of MyActivity's management grid and follows to the screen it opens. */
    private static Activity open(String entry) {
        // The returned screen is not needed; findText relies on MyActivity being the current
        // screen when the entry is looked up.
        management();
        tap(findText(entry));
        return next(5_000);
    }

    /** Whether the screen shows the text within its window (not on a page scrolled away). */
    private static boolean shows(Activity screen, String text) {
        // The decor view covers the activity's whole window, so any visible text of the screen
        // counts, while text on a pager page swiped away does not.
        return visibleTexts(screen.getWindow().getDecorView()).contains(text);
    }

    private static List<String> rows(Activity screen, int list) {
        // Only the given list's subtree is read, so each row contributes its visible texts in
        // order, e.g. a company's name followed by its date.
        return visibleTexts(screen.findViewById(list));
    }

    private static void waitForRow(Activity screen, int list, String text) {
        try {
            waitFor(text, () -> rows(screen, list).contains(text), 10_000);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + rows(screen, list));
        }
    }

    /** Picks the wheel's first entry in the bottom sheet the tap opened. */
    private static void pickFirst(View field) {
        tap(field);
        // The sheet opens asynchronously; confirming without scrolling takes whatever the wheel
        // starts on, its first entry.
        waitFor("the wheel", () -> findText("确定") != null, 10_000);
        tap(findText("确定"));
    }

    /** Swipes the agents' pages to the last tab, 认证通过 (the tab strip scrolls beyond the screen). */
    private static void certifiedTab(Activity agents) {
        // Three swipes move from the first page to the fourth, and the rejection test stops after
        // two for the failed tab.
        for (int i = 0; i < 3; i++) {
            swipeLeft(agents.findViewById(R.id.vp_jf_agent));
        }
    }

    /** Taps the row's "more" button and the sheet's entry. */
    private static void sheet(Activity screen, int list, String row, String entry) {
        ViewGroup rv = screen.findViewById(list);
        // Only the child views the list has laid out are scanned, so a row outside the drawn area
        // is not found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) rv.getChildAt(i);
            if (visibleTexts(item).contains(row)) {
                // The row's last child is taken to be its "more" button, which opens the sheet
                // with the entries.
                tap(item.getChildAt(item.getChildCount() - 1));
                waitFor(entry, () -> findText(entry) != null, 5_000);
                tap(findText(entry));
                return;
            }
        }
        // No laid-out row shows the text, so the error lists the visible rows.
        throw new AssertionError("no row " + row + " in " + visibleTexts(rv));
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void theCompanyListShowsTheCitysCompaniesNewestFirst() {
        Activity list = open("经济公司");
        assertTrue(list instanceof CompanyActivity);
        waitForRow(list, R.id.rv_zfcompanylist, "安居地产");

        List<String> rows = rows(list, R.id.rv_zfcompanylist);
        // Each company gives a name and a date, so the flattened rows show the order: 2019-02-20,
        // then 2018-08-15, then 2018-05-01, newest first.
        assertEquals(List.of("置业经纪", "2019-02-20", "家和房产", "2018-08-15", "安居地产", "2018-05-01"), rows);
    }

    @Test
    public void addingACompanyWithAStaffMemberPutsItOnTheList() {
        Activity list = open("经济公司");
        waitForRow(list, R.id.rv_zfcompanylist, "安居地产");
        tap(list.findViewById(R.id.ib_nav_right));
        Activity add = next(5_000);
        assertTrue(add instanceof AddCompanyActivity);

        type(add, R.id.tv_addcompany_company, "链城地产");
        type(add, R.id.tv_addcompany_name, "马链城");
        type(add, R.id.tv_addcompany_phone, "13900000009");
        // The first wheel entry is the staff member asserted on the next line.
        pickFirst(add.findViewById(R.id.tv_addcompany_choicesellman));
        assertEquals("韩梅", ((TextView) add.findViewById(R.id.tv_addcompany_choicesellman)).getText().toString());
        tap(add.findViewById(R.id.iv_addcompany_commit));

        // isFinishing turns true once the form closes itself after a successful save.
        waitFor("the form to close", add::isFinishing, 10_000);
        waitForRow(list, R.id.rv_zfcompanylist, "链城地产");
        // As the newest company, the new one heads the list.
        assertEquals("链城地产", rows(list, R.id.rv_zfcompanylist).get(0));
    }

    @Test
    public void editingACompanyFromItsSheetRenamesItOnTheList() {
        Activity list = open("经济公司");
        waitForRow(list, R.id.rv_zfcompanylist, "家和房产");

        // The sheet's edit entry opens the same form, filled from the company's record.
        sheet(list, R.id.rv_zfcompanylist, "家和房产", "编辑信息");
        Activity edit = next(10_000);
        assertTrue(edit instanceof AddCompanyActivity);
        assertEquals("家和房产", ((TextView) edit.findViewById(R.id.tv_addcompany_company)).getText().toString());
        assertEquals("孙家和", ((TextView) edit.findViewById(R.id.tv_addcompany_name)).getText().toString());
        assertEquals("郑强", ((TextView) edit.findViewById(R.id.tv_addcompany_choicesellman)).getText().toString());
        type(edit, R.id.tv_addcompany_company, "家和房产经纪");
        tap(edit.findViewById(R.id.iv_addcompany_commit));

        waitFor("the form to close", edit::isFinishing, 10_000);
        waitForRow(list, R.id.rv_zfcompanylist, "家和房产经纪");
        // The rename replaces the row instead of adding a second one.
        assertFalse(rows(list, R.id.rv_zfcompanylist).contains("家和房产"));
    }

    @Test
    public void aTakenCompanyNameShowsTheServersRefusalAndKeepsTheForm() {
        Activity list = open("经济公司");
        waitForRow(list, R.id.rv_zfcompanylist, "安居地产");
        tap(list.findViewById(R.id.ib_nav_right));
        Activity add = next(5_000);

        // The name is one the list already holds, so the server refuses the save.
        type(add, R.id.tv_addcompany_company, "安居地产");
        type(add, R.id.tv_addcompany_name, "赵建国");
        type(add, R.id.tv_addcompany_phone, "13900000001");
        pickFirst(add.findViewById(R.id.tv_addcompany_choicesellman));
        tap(add.findViewById(R.id.iv_addcompany_commit));

        waitFor("the refusal", () -> findText("公司名称已存在") != null, 10_000);
        // The refusal leaves the form open, with what was typed, for another try.
        assertFalse(add.isFinishing());
    }

    @Test
    public void theCompanySearchFindsCompaniesByName() {
        Activity list = open("经济公司");
        // The third child of the right-hand nav layout opens the search; ib_nav_right on this
        // screen opens the add form.
        tap(((ViewGroup) list.findViewById(R.id.layout_nav_right)).getChildAt(2));
        Activity search = next(5_000);
        assertTrue(search instanceof CompanySearchActivity);

        // The text change alone runs the search; no submit is pressed.
        type(search, R.id.edit_search_query, "置业");
        waitForRow(search, R.id.recycler_view, "置业经纪");
        assertFalse(rows(search, R.id.recycler_view).contains("安居地产"));
    }

    @Test
    public void theShopListShowsTheCitysStoresWithTheirCompanies() {
        Activity list = open("中介门店");
        assertTrue(list instanceof ShopActivity);
        waitForRow(list, R.id.rv_zfcompanylist, "秦淮区新街口中山南路1号");
        // newest first, each with its company and address
        assertEquals(List.of("置业经纪", "秦淮区新街口中山南路1号", "置业经纪", "建邺区江东中路98号", "安居地产", "鼓楼区湖南路16号"),
                rows(list, R.id.rv_zfcompanylist).subList(0, 6));
    }

    @Test
    public void addingAShopWithADistrictAndACompanyFromTheSearchPutsItOnTheList() {
        Activity list = open("中介门店");
        waitForRow(list, R.id.rv_zfcompanylist, "秦淮区新街口中山南路1号");
        tap(list.findViewById(R.id.ib_nav_right));
        Activity add = next(5_000);
        assertTrue(add instanceof AddShopActivity);

        type(add, R.id.tv_addshop_name, "珠江路店");
        type(add, R.id.tv_addshop_address, "玄武区珠江路1号");
        // The district wheel starts on the district asserted on the next line.
        pickFirst(add.findViewById(R.id.tv_addshop_area));
        assertEquals("鼓楼区", ((TextView) add.findViewById(R.id.tv_addshop_area)).getText().toString());
        // The company field opens a search screen instead of a wheel; tapping a result closes it
        // and fills the field.
        tap(add.findViewById(R.id.tv_addshop_company));
        Activity pick = next(5_000);
        assertTrue(pick instanceof ShopAddSearchCompanyActivity);
        type(pick, R.id.edit_search_query, "家和");
        waitForRow(pick, R.id.recycler_view, "家和房产");
        tap(findText("家和房产"));
        waitFor("the pick", pick::isFinishing, 5_000);
        assertEquals("家和房产", ((TextView) add.findViewById(R.id.tv_addshop_company)).getText().toString());
        tap(add.findViewById(R.id.iv_addshop_commit));

        waitFor("the form to close", add::isFinishing, 10_000);
        waitForRow(list, R.id.rv_zfcompanylist, "玄武区珠江路1号");
        // The first row is the company of the newest shop, the one just added.
        assertEquals("家和房产", rows(list, R.id.rv_zfcompanylist).get(0));
    }

    @Test
    public void editingAShopFoundBySearchKeepsItsCompanyAndSavesTheAddress() {
        Activity list = open("中介门店");
        tap(((ViewGroup) list.findViewById(R.id.layout_nav_right)).getChildAt(2));
        Activity search = next(5_000);
        assertTrue(search instanceof ShopSearchActivity);
        // The query matches the shop's name, while the row is identified by its address.
        type(search, R.id.edit_search_query, "百家湖");
        waitForRow(search, R.id.recycler_view, "江宁区双龙大道88号");

        sheet(search, R.id.recycler_view, "江宁区双龙大道88号", "编辑信息");
        Activity edit = next(10_000);
        assertTrue("opened: " + edit, edit instanceof AddShopActivity);
        assertEquals("江宁区", ((TextView) edit.findViewById(R.id.tv_addshop_area)).getText().toString());
        assertEquals("家和房产", ((TextView) edit.findViewById(R.id.tv_addshop_company)).getText().toString());
        // Only the address changes, so the saved shop must keep the district and company shown
        // above.
        type(edit, R.id.tv_addshop_address, "江宁区双龙大道99号");
        tap(edit.findViewById(R.id.iv_addshop_commit));

        waitFor("the form to close", edit::isFinishing, 10_000);
        // A new query runs the search again, so the row shows the saved address, not the one the
        // search held before the edit.
        type(search, R.id.edit_search_query, "百家湖店");
        waitForRow(search, R.id.recycler_view, "江宁区双龙大道99号");
        assertFalse(rows(search, R.id.recycler_view).contains("江宁区双龙大道88号"));
    }

    @Test
    public void approvingAnAgentUnderReviewMovesItToTheCertifiedTab() {
        Activity agents = open("经纪人");
        assertTrue(agents instanceof AgentActivity);
        // The agent waiting for review is listed on the first page, where the agents screen opens.
        waitFor("the agent under review", () -> findText("赵敏 · 13800000007") != null, 10_000);

        tap(findText("赵敏 · 13800000007"));
        Activity detail = next(5_000);
        assertTrue(detail instanceof AgentDetailActivity);
        // The detail fills in from the server, so the test waits for the name field to match
        // before reading the shop.
        waitFor("the detail", () -> "赵敏".contentEquals(((TextView) detail.findViewById(R.id.zf_agent_name)).getText()), 10_000);
        assertEquals("安居鼓楼店", ((TextView) detail.findViewById(R.id.zf_agent_shop)).getText().toString());
        // The approve button first asks for confirmation, and only the dialog's confirm sends the
        // verdict.
        tap(detail.findViewById(R.id.tv_agentdetail_ensure));
        waitFor("the question", () -> findText("是否确认审核通过?") != null, 5_000);
        tap(findText("确定"));

        waitFor("the detail to close", detail::isFinishing, 10_000);
        // The detail closes with a toast naming the verdict.
        assertEquals("审核通过", latestToast());
        // The agent must leave the review page before the test swipes to where it should now be.
        waitFor("the review tab to empty", () -> !shows(agents, "赵敏 · 13800000007"), 10_000);
        certifiedTab(agents);
        waitFor("the certified tab", () -> shows(agents, "赵敏 · 13800000007"), 10_000);
    }

    @Test
    public void rejectingAnAgentUnderReviewMovesItToTheFailedTab() {
        Activity agents = open("经纪人");
        waitFor("the agent under review", () -> findText("赵敏 · 13800000007") != null, 10_000);
        tap(findText("赵敏 · 13800000007"));
        Activity detail = next(5_000);
        waitFor("the detail", () -> "赵敏".contentEquals(((TextView) detail.findViewById(R.id.zf_agent_name)).getText()), 10_000);
        tap(detail.findViewById(R.id.tv_agentdetail_no_limit));
        waitFor("the question", () -> findText("是否确认审核不通过?") != null, 5_000);
        tap(findText("确定"));

        waitFor("the detail to close", detail::isFinishing, 10_000);
        assertEquals("审核不通过", latestToast());
        waitFor("the review tab to empty", () -> !shows(agents, "赵敏 · 13800000007"), 10_000);
        swipeLeft(agents.findViewById(R.id.vp_jf_agent));
        swipeLeft(agents.findViewById(R.id.vp_jf_agent)); // 认证失败
        waitFor("the failed tab", () -> shows(agents, "赵敏 · 13800000007"), 10_000);
        AppTestSupport.drawFor(agents, 800); // the pager comes to rest on the tab
        // Once the pager has settled, the empty tab's note must not show over the listed rows.
        assertFalse("the empty tab's note over its rows", shows(agents, "暂无经济人信息"));
    }

    @Test
    public void aCertifiedAgentsDetailOffersNoVerdict() {
        Activity agents = open("经纪人");
        certifiedTab(agents);
        waitFor("the certified tab", () -> shows(agents, "李强 · 13800000004"), 10_000);

        tap(findText("李强 · 13800000004"));
        Activity detail = next(5_000);
        waitFor("the detail", () -> "李强".contentEquals(((TextView) detail.findViewById(R.id.zf_agent_name)).getText()), 10_000);
        // A certified agent's detail still loads its type, but neither verdict button shows;
        // isShown is false when the view or any ancestor is hidden.
        assertEquals("经纪人", ((TextView) detail.findViewById(R.id.zf_agent_agenttype)).getText().toString());
        assertFalse(detail.findViewById(R.id.tv_agentdetail_ensure).isShown());
        assertFalse(detail.findViewById(R.id.tv_agentdetail_no_limit).isShown());
    }

    @Test
    public void theAgentSearchFindsAgentsByName() {
        Activity agents = open("经纪人");
        // On the agents screen ib_nav_right opens the search, unlike the company list, where it
        // adds.
        tap(agents.findViewById(R.id.ib_nav_right));
        Activity search = next(5_000);

        type(search, R.id.edit_search_query, "吴");
        // One character of the name is enough to match, and agents without it drop out of the
        // results.
        waitForRow(search, R.id.recycler_view, "吴磊 · 13800000006");
        assertFalse(rows(search, R.id.recycler_view).contains("李强 · 13800000004"));
    }
}
