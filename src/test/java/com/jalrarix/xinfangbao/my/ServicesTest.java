/*
 * Walks through the "me" tab's service screens against a test server that each test starts and
 * stops: the store-entry and cooperation forms, the saved projects, the online shop and its
 * promoted projects, the contracts screen for service staff, and the redirect for an uncertified
 * account. Most tests open the tab signed in and reach a screen through `tapText`. Many of them
 * reopen a screen afterwards, to show that the change was kept on the server and not just on the
 * open screen. The `text` helper reads a TextView's content by id.
 */
package com.jalrarix.xinfangbao.my;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.type;
import static com.jalrarix.xinfangbao.AppTestSupport.visibleTexts;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static com.jalrarix.xinfangbao.my.MyTab.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity;
import com.jalrarix.xinfangbao.ui.activity.my.BindShopTipActivity;
import com.jalrarix.xinfangbao.ui.activity.my.MyActivity;
import com.jalrarix.xinfangbao.ui.activity.my.MyStoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Server;

/** The "me" tab's services: the store-entry and cooperation forms, saved projects, the online shop. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Each test gets its own server, so the removals and added projects below do not carry over
     * into other tests.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        // Runs pending work for 500 ms before the screens close, and the server stops last.
        AppTestSupport.runFor(500);
        closeAll();
        server.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aStoreEntryIsSentOnceEveryFieldIsFilledAndTheServerTakesThePhone() {
        MyTab.open("13800000001");
        tapText("门店入驻");
        Activity form = next(5_000);
        TextView submit = form.findViewById(R.id.tv_submit);
        // Submit stays disabled until every field has text.
        assertFalse(submit.isEnabled());
        type(form, R.id.et_company, "安家地产");
        type(form, R.id.et_address, "鼓楼区中山北路8号");
        type(form, R.id.et_name, "孙立");
        // A phone made only of spaces still leaves submit disabled, so blank input does not count
        // as filled.
        type(form, R.id.et_phone, "   ");
        assertFalse(submit.isEnabled());

        // Seven digits are enough to enable submit: the form checks only that the field is filled.
        // The length check shows up as the server's refusal below.
        type(form, R.id.et_phone, "1390000");
        assertTrue(submit.isEnabled());
        tap(submit);
        waitFor("the server's refusal", () -> findText("请输入正确的11位手机号码") != null, 10_000);

        type(form, R.id.et_phone, "13900001234");
        tap(form.findViewById(R.id.rb_woman));
        tap(submit);
        waitFor("the server's answer", () -> findText("提交成功，我们会尽快与您联系") != null, 10_000);
        // While the success dialog is up, the form stays open. Only confirming the dialog finishes
        // it.
        assertFalse(form.isFinishing());
        tap(findText("确定"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aCooperationMessageIsSent() {
        MyTab.open("13800000001");
        tapText("项目合作");
        Activity form = next(5_000);
        type(form, R.id.et_name, "周洁");
        type(form, R.id.et_phone, "13900005678");
        // With the name and phone filled but no note, submit is still disabled. All three fields
        // are needed.
        assertFalse(form.findViewById(R.id.tv_submit).isEnabled());
        type(form, R.id.et_note, "江北新盘寻求渠道合作");
        tap(form.findViewById(R.id.tv_submit));
        waitFor("the server's answer", () -> findText("提交成功，我们会尽快与您联系") != null, 10_000);
        tap(findText("确定"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aSavedProjectIsRemovedOnTheServer() {
        Activity index = MyTab.open("13800000001");
        tapText("我的关注");
        Activity saved = next(5_000);
        RecyclerView list = saved.findViewById(R.id.rv_commonlist);
        waitFor("the saved projects", () -> findText("江宁湾") != null, 10_000);
        // The delete action shows only after a left swipe on the first row. Tapping it sends the
        // removal, and the empty-list text confirms it.
        AppTestSupport.swipeLeft(list.getChildAt(0));
        tap(findText("删除"));
        waitFor("the empty list", () -> findText("暂无收藏楼盘") != null, 10_000);
        assertEquals(0, list.getAdapter().getItemCount());

        // the list read again
        tap(saved.findViewById(R.id.ib_nav_left));
        tapText("我的关注");
        // Only waits for the reopened screen. The check that follows searches all windows by text.
        next(5_000);
        waitFor("the empty list", () -> findText("暂无收藏楼盘") != null, 10_000);
    }

    @Test
    public void theOnlineShopShowsItsFiguresAndTakesAnotherPromotedProject() {
        MyTab.open("13800000001");
        tapText("我的店铺");
        MyStoreActivity shop = (MyStoreActivity) next(5_000);
        // The count label reads 2 of 10 when loaded. The test waits for that exact text before
        // reading the other figures, which arrive in the same reply.
        waitFor("the shop", () -> "主推新房（2/10）".equals(text(shop, R.id.tv_number)), 10_000);
        // Visitors, visitors this month, reliability and shares, in that order.
        assertEquals(List.of("6", "0", "5", "0"), List.of(text(shop, R.id.tv_visitor), text(shop, R.id.tv_visitor_month),
                text(shop, R.id.tv_reliable), text(shop, R.id.tv_share)));
        assertEquals(List.of("王晓明", "安居鼓楼店", "13800000001"),
                List.of(text(shop, R.id.tv_user_name), text(shop, R.id.tv_store_name), text(shop, R.id.tv_phone)));

        tap(shop.findViewById(R.id.tv_settings));
        Activity projects = next(5_000);
        waitFor("the projects", () -> findText("江宁湾") != null, 10_000);
        tap(findText("江宁湾"));
        // Confirms the selection. The shop screen below then updates its count from 2 to 3 without
        // being reopened.
        tap(projects.findViewById(R.id.ok_select_report_loupan_rl));
        waitFor("the shop's projects", () -> "主推新房（3/10）".equals(text(shop, R.id.tv_number)), 10_000);

        // the shop read again from the server
        tap(shop.findViewById(R.id.iv_back));
        tapText("我的店铺");
        MyStoreActivity again = (MyStoreActivity) next(5_000);
        waitFor("the shop", () -> "主推新房（3/10）".equals(text(again, R.id.tv_number)), 10_000);
        // the promoted projects lie below the window: scrolled into it
        RecyclerView row = again.findViewById(R.id.recycler_view);
        // With `immediate` set to true, the parents scroll the list's full bounds into the window
        // at once. `visibleTexts` would otherwise miss rows that lie outside it.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        AppTestSupport.idle();
        List<String> promoted = visibleTexts(row);
        // On failure, the texts that were seen are shown in the message.
        assertTrue(promoted.toString(), promoted.contains("江宁湾"));
    }

    @Test
    public void theServiceStaffSeeTheSignedContractsOfTheirCity() {
        Activity index = AppTestSupport.start();
        tap(index.findViewById(R.id.fav_layout));
        // Tapping the customers tab while signed out opens the sign-in screen, and `signIn` fills
        // it in with the service-staff account.
        AppTestSupport.signIn(next(5_000), "13800000009", "test1234");
        // After the sign-in the launcher screen opens first, then the staff home. Both have to be
        // taken off in that order.
        next(20_000);
        MyActivity home = (MyActivity) next(10_000);
        tapText("签约合同");
        Activity contracts = next(5_000);
        waitFor("the contracts", () -> findText("河西金融中心") != null, 10_000);
        // Compares every visible text in the contracts window in order, so an extra or missing
        // field fails the test.
        assertEquals(List.of("佣金", "河西金融中心", "已结佣", "李娜 13987654321", "2024-07-05 10:00"),
                visibleTexts(contracts.getWindow().getDecorView()));
        // The staff home stays open beneath the contracts screen.
        assertFalse(home.isFinishing());
    }

    @Test
    public void anUncertifiedAgentsShopAsksForCertification() {
        MyTab.open("13800000008");
        tapText("我的店铺");
        // For an uncertified account, the shop entry opens the certification prompt instead of the
        // shop, and confirming the prompt opens the certification form.
        assertTrue(next(5_000) instanceof BindShopTipActivity);
        tap(findText("确定"));
        assertTrue(next(5_000) instanceof BindShopActivity);
    }
}
