/*
 * Robolectric UI tests that sign in as the on-site staff account, open its report list and move
 * reports through their review steps against a local test server. Each test gets a fresh server
 * with the same seeded reports, so one test's changes never reach the next. Most tests start at
 * fieldList, tap a button inside one row, fill in the screen that opens, wait for it to finish and
 * then re-read the row. Rows are compared as ordered lists of visible texts, so a layout reorder
 * or a changed label breaks these assertions even when the behaviour is right.
 */
package com.jalrarix.xinfangbao.customer;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.latestToast;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.type;
import static com.jalrarix.xinfangbao.AppTestSupport.visibleTexts;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerBaobeiDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.field.FieldActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import server.Server;

/** The on-site staff's jobs (13800000002, the staff of the 南京 projects), from the customers tab's 驻场 button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2600dp")
public class FieldTest {
    /**
     * Started in setUp and stopped in tearDown, so every test begins from the server's seeded
     * data.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        // All screens are closed first, so the next test starts with none left open before the
        // server goes away.
        closeAll();
        server.stop();
    }

    /** Signed in as the on-site staff, on the 驻场 list once its rows are shown. */
    private static Activity fieldList() {
        // Only this staff account is expected to show the on-site button and these seeded rows.
        Activity index = AppTestSupport.startSignedIn("13800000002");
        TextView field = (TextView) index.findViewById(R.id.tv_customers_nav_left);
        // The button is shown only once the signed-in home screen has finished loading, so tapping
        // it earlier would miss.
        waitFor("the 驻场 button", field::isShown, 5_000);
        tap(field);
        // next returns the activity that the tap started; the instanceof check fails the test if
        // another screen opened.
        Activity list = next(5_000);
        assertTrue(list instanceof FieldActivity);
        // Waiting on one seeded row makes sure the first page has loaded before any test reads or
        // taps rows.
        waitFor("the rows", () -> text(list, "张伟 · 13912345678") != null, 10_000);
        return list;
    }

    private static TextView text(Activity screen, String text) {
        return AppTestSupport.findText(screen.getWindow().getDecorView(), text);
    }

    /** The list row of the customer (name · phone). */
    private static View row(Activity screen, String customer) {
        View row = text(screen, customer);
        // Climbs from the matched text view to the view whose parent is the RecyclerView, which is
        // the whole list item. If the text is missing, row starts as null and the loop throws.
        // Without a RecyclerView ancestor the climb runs past the root and fails with an
        // exception.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the row's button with the text. */
    private static void tapButton(Activity screen, String customer, String button) {
        // The search is limited to the row because the same button label appears on several rows.
        tap(AppTestSupport.findText(row(screen, customer), button));
    }

    @Test
    public void theOnSiteListShowsEachReportWithItsStepsActionsAndAViewedReportIsConfirmed() {
        Activity list = fieldList();
        // Three seeded reports at different steps (awaiting audit, viewing in progress, viewed)
        // each show only the actions for their step, in this order.
        assertEquals(List.of("张伟 · 13912345678", "待审核", "金陵府", "2024-07-02 10:00", "王晓明 · 13800000001 · 安居地产",
                "备注：客户周末看房", "确认已查看", "审核通过", "审核失败"), visibleTexts(row(list, "张伟 · 13912345678")));
        assertEquals(List.of("孙丽 · 13600001111", "带看中", "金陵府", "2024-06-15 10:10", "周杰 · 13800000003 · 家和房产",
                "重发验证码", "带看通过", "带看失败"), visibleTexts(row(list, "孙丽 · 13600001111")));
        assertEquals(List.of("赵强 · 139****5566", "已带看", "江宁湾", "2024-06-03 09:00", "王晓明 · 13800000001 · 安居地产",
                "申请签约审核"), visibleTexts(row(list, "赵强 · 139****5566")));

        TextView seen = AppTestSupport.findText(row(list, "张伟 · 13912345678"), "确认已查看");
        tap(seen);
        // Confirming the dialog sends the request.
        tap(findText("确定"));
        // After confirmation the button stays but is disabled. The row is looked up again on each
        // poll because the list may rebind its items.
        waitFor("the row's confirmation", () -> !AppTestSupport.findText(row(list, "张伟 · 13912345678"), "确认已查看").isEnabled(), 10_000);
    }

    @Test
    public void anAuditPassedOnTheListMakesTheReportValid() {
        Activity list = fieldList();
        tapButton(list, "张伟 · 13912345678", "审核通过");
        Activity check = next(5_000);
        // The check screen is shared by several decisions, and its commit label shows which one it
        // records, here a pass.
        assertEquals("确认审核通过", ((TextView) check.findViewById(R.id.btn_baobeicheck_commit)).getText().toString());
        type(check, R.id.tv_baobeicheck_content, "资料齐全");
        tap(check.findViewById(R.id.btn_baobeicheck_commit));
        waitFor("the screen to close", check::isFinishing, 10_000);

        // The list reloads after the check screen closes; a valid report loses its audit buttons
        // and offers only starting a viewing.
        waitFor("the row's new step", () -> text(list, "报备有效") != null, 10_000);
        assertEquals(List.of("张伟 · 13912345678", "报备有效", "金陵府", "2024-07-02 10:00", "王晓明 · 13800000001 · 安居地产",
                "备注：客户周末看房", "发起带看"), visibleTexts(row(list, "张伟 · 13912345678")));
    }

    /** Picks today on the date sheet that the view opens. */
    private static void pickDate(View opener) {
        // The first pause lets the date sheet appear before its confirm button is looked up; the
        // second lets it close. Confirming without moving the wheel keeps today.
        tap(opener);
        AppTestSupport.idleFor(500);
        tap(findText("确定"));
        AppTestSupport.idleFor(500);
    }

    @Test
    public void aViewingIsPassedWithTheCodeSentToTheCustomer() {
        Activity list = fieldList();
        tapButton(list, "孙丽 · 13600001111", "重发验证码");
        tap(findText("确定"));
        // The server records each code it sends, keyed by phone and purpose, and the test reads it
        // back instead of knowing it in advance.
        waitFor("the code", () -> server.sentCode("13600001111", "daikan") != null, 10_000);
        // The server's message closes by itself; the row is tapped only after it is gone.
        waitFor("the server's answer to close", () -> findText("验证码已重新发送") == null, 10_000);
        tapButton(list, "孙丽 · 13600001111", "带看通过");
        Activity pass = next(5_000);
        type(pass, R.id.ed_dkpass_check, server.sentCode("13600001111", "daikan"));
        tap(pass.findViewById(R.id.btn_dkpass_check));
        // The code is checked on its own button before the arrival date is picked and the form
        // committed.
        waitFor("the code check", () -> text(pass, "验证码正确") != null, 10_000);
        pickDate(pass.findViewById(R.id.tv_dkpass_arrivetime));
        tap(pass.findViewById(R.id.btn_dkpass_commit));
        waitFor("the screen to close", pass::isFinishing, 10_000);

        waitFor("the row's new step", () -> visibleTexts(row(list, "孙丽 · 13600001111")).contains("已带看"), 10_000);
        // Once viewed, the row offers only applying for the signing audit.
        assertEquals(List.of("孙丽 · 13600001111", "已带看", "金陵府", "2024-06-15 10:10", "周杰 · 13800000003 · 家和房产",
                "申请签约审核"), visibleTexts(row(list, "孙丽 · 13600001111")));
    }

    @Test
    public void aFailedViewingIsRecordedWithItsReason() {
        Activity list = fieldList();
        tapButton(list, "孙丽 · 13600001111", "带看失败");
        Activity failed = next(5_000);
        // Checks run in order: first a reason must be chosen.
        tap(failed.findViewById(R.id.btn_dkfailed_commit));
        assertEquals("请选择失败原因", latestToast());
        // Choosing the third reason then demands a written reason, which is left empty here.
        tap(failed.findViewById(R.id.iv_dkfailed_3));
        tap(failed.findViewById(R.id.btn_dkfailed_commit));
        assertEquals("请填写失败原因", latestToast());
        // Switching to the first reason by its row lets the commit go through with no text.
        tap(failed.findViewById(R.id.layout_dkfailed_1));
        tap(failed.findViewById(R.id.btn_dkfailed_commit));
        waitFor("the screen to close", failed::isFinishing, 10_000);

        waitFor("the row's new step", () -> visibleTexts(row(list, "孙丽 · 13600001111")).contains("带看失败"), 10_000);
        // A failed viewing shows no action buttons.
        assertEquals(List.of("孙丽 · 13600001111", "带看失败", "金陵府", "2024-06-15 10:10", "周杰 · 13800000003 · 家和房产"),
                visibleTexts(row(list, "孙丽 · 13600001111")));
    }

    @Test
    public void aFailureReasonIsChosenByTappingAnywhereOnItsRow() {
        Activity list = fieldList();
        tapButton(list, "孙丽 · 13600001111", "带看失败");
        Activity failed = next(5_000);
        // The tap lands on the option's whole row layout, not on its icon, and still selects the
        // reason.
        tap(failed.findViewById(R.id.layout_dkfailed_2));
        tap(failed.findViewById(R.id.btn_dkfailed_commit));
        waitFor("the screen to close", failed::isFinishing, 10_000);
    }

    @Test
    public void aSigningAppliedForIsApprovedWithItsContract() {
        Activity list = fieldList();
        tapButton(list, "赵强 · 139****5566", "申请签约审核");
        // After the signing application is confirmed, the row swaps its button for signing pass
        // and fail.
        tap(findText("确定"));
        waitFor("the row's new step", () -> AppTestSupport.findText(row(list, "赵强 · 139****5566"), "签约通过") != null, 10_000);
        tapButton(list, "赵强 · 139****5566", "签约通过");
        Activity pass = next(5_000);
        pickDate(pass.findViewById(R.id.tv_qypass_time));
        // The house number and price are typed after the signing date is picked.
        type(pass, R.id.ed_qypass_housenum, "3栋1502");
        type(pass, R.id.ed_qypass_price, "2600000");
        tap(pass.findViewById(R.id.btn_qypass_commit));
        waitFor("the screen to close", pass::isFinishing, 10_000);

        waitFor("the row's new step", () -> visibleTexts(row(list, "赵强 · 139****5566")).contains("已签约"), 10_000);
        // A signed report offers only applying for the commission.
        assertEquals(List.of("赵强 · 139****5566", "已签约", "江宁湾", "2024-06-03 09:00", "王晓明 · 13800000001 · 安居地产",
                "申请结佣"), visibleTexts(row(list, "赵强 · 139****5566")));
    }

    @Test
    public void theOnSiteSearchListsTheMatchingReports() {
        Activity list = fieldList();
        ViewGroup navRight = list.findViewById(R.id.layout_nav_right);
        // The search button is taken as the last child of the nav bar's right layout, so a new
        // icon added after it would break this lookup.
        tap(navRight.getChildAt(navRight.getChildCount() - 1));
        Activity search = next(5_000);
        EditText box = search.findViewById(R.id.edit_fieldsearch_query);
        box.setText("孙丽");
        // The search runs on the keyboard's search action rather than on a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the results", () -> text(search, "孙丽 · 13600001111") != null, 10_000);
        // Results use the same row layout as the list.
        assertEquals(List.of("孙丽 · 13600001111", "带看中", "金陵府", "2024-06-15 10:10", "周杰 · 13800000003 · 家和房产",
                "重发验证码", "带看通过", "带看失败"), visibleTexts(search.findViewById(R.id.layout_fieldsearch_result)));
    }

    @Test
    public void anAuditRefusedFromTheDetailNeedsAReasonAndShowsOnTheDetail() {
        Activity list = fieldList();
        // Tapping anywhere on a row opens its report detail.
        tap(row(list, "郭涛 · 13977778888"));
        Activity detail = next(5_000);
        waitFor("the detail", () -> text(detail, "审核失败") != null, 10_000);
        // The whole screen is read in order: header, parties, the four step labels, the follow-up
        // record and the audit buttons.
        assertEquals(List.of("报备详情", "添加备注", "郭涛 · 13977778888", "吴磊 · 13800000006", "河西金融中心", "安居地产", "报备", "带看",
                "签约", "结佣", "跟进记录", "报备成功，等待驻场审核", "2024-07-01 10:30", "审核失败", "审核通过"),
                visibleTexts(detail.getWindow().getDecorView()));
        tap(text(detail, "审核失败"));
        Activity check = next(5_000);
        tap(check.findViewById(R.id.btn_baobeicheck_commit));
        // Refusing with no reason is stopped on the client with a toast.
        assertEquals("请填写失败原因", latestToast());
        type(check, R.id.tv_baobeicheck_content, "客户已由其他渠道到访");
        tap(check.findViewById(R.id.btn_baobeicheck_commit));
        waitFor("the screen to close", check::isFinishing, 10_000);

        // The detail reloads, shows the reason in its follow-up record and drops both audit
        // buttons.
        waitFor("the reloaded detail", () -> text(detail, "报备审核未通过：客户已由其他渠道到访") != null, 10_000);
        assertEquals(null, text(detail, "审核失败"));
        assertEquals(null, text(detail, "审核通过"));
    }

    @Test
    public void theOnSiteListFiltersByStatusAndTheStaffsProjects() {
        Activity list = fieldList();
        tap(list.findViewById(R.id.ib_nav_right));
        // openHeld is given the server and returns the filter screen that the tap opened.
        Activity screen = CustomersTest.openHeld(server);
        waitFor("the filter grids", () -> text(screen, "带看中") != null, 10_000);
        tap(text(screen, "带看中"));
        tap(text(screen, "金陵府"));
        tap(screen.findViewById(R.id.report_customer_ok_rl));

        waitFor("the filtered list", () -> text(list, "张伟 · 13912345678") == null, 10_000);
        // The chosen status and project are echoed in the choice label, joined by a comma.
        assertEquals("已选：带看中,金陵府", ((TextView) list.findViewById(R.id.tv_field_choice)).getText().toString());
        // Only reports that match both filters remain, across the whole list.
        assertEquals(List.of("孙丽 · 13600001111", "带看中", "金陵府", "2024-06-15 10:10", "周杰 · 13800000003 · 家和房产",
                "重发验证码", "带看通过", "带看失败", "李娜 · 13987654321", "带看中", "金陵府", "2024-06-01 15:00",
                "王晓明 · 13800000001 · 安居地产", "重发验证码", "带看通过", "带看失败"), visibleTexts(list.findViewById(R.id.rv_field)));
    }

    @Test
    public void aViewingWithAWrongCodeIsPassedByHandOnceItsDatesAreGiven() {
        Activity list = fieldList();
        tapButton(list, "孙丽 · 13600001111", "带看通过");
        Activity pass = next(5_000);
        // A wrong code is refused by the server, and its message disappears by itself.
        type(pass, R.id.ed_dkpass_check, "12345");
        tap(pass.findViewById(R.id.btn_dkpass_check));
        waitFor("the server's refusal", () -> findText("验证码错误或已过期") != null, 10_000);
        waitFor("the refusal to close", () -> findText("验证码错误或已过期") == null, 10_000);
        // Without a valid code the commit first asks for the arrival time.
        tap(pass.findViewById(R.id.btn_dkpass_commit));
        assertEquals("请选择到场时间", latestToast());

        // Ticking the manual pass adds a required contact time, which is checked before the
        // arrival time.
        tap(pass.findViewById(R.id.cb_dkpass_byartificial));
        tap(pass.findViewById(R.id.btn_dkpass_commit));
        assertEquals("请选择联系时间", latestToast());
        pickDate(pass.findViewById(R.id.btn_dkpass_communitytime));
        pickDate(pass.findViewById(R.id.tv_dkpass_arrivetime));
        tap(pass.findViewById(R.id.btn_dkpass_commit));
        waitFor("the screen to close", pass::isFinishing, 10_000);
        waitFor("the row's new step", () -> visibleTexts(row(list, "孙丽 · 13600001111")).contains("已带看"), 10_000);
    }

    @Test
    public void theStaffAppliesForTheCommissionOfASignedReportOnTheListsSecondPageAndPassesIt() {
        Activity list = fieldList();
        // The report dated on the second page is absent until the list is swiped.
        assertEquals(null, text(list, "2024-05-22 10:00"));
        // Swiping up at the end loads the next page.
        AppTestSupport.swipeUp(list.findViewById(R.id.rv_field));
        waitFor("the second page", () -> text(list, "2024-05-22 10:00") != null, 10_000);
        AppTestSupport.swipeUp(list.findViewById(R.id.rv_field));
        // The report is looked up by its date because the same customer also appears on the first
        // page.
        assertEquals(List.of("张伟 · 13912345678", "已签约", "河西金融中心", "2024-05-22 10:00", "王晓明 · 13800000001 · 安居地产",
                "申请结佣"), visibleTexts(row(list, "2024-05-22 10:00")));
        tapButton(list, "2024-05-22 10:00", "申请结佣");
        tap(findText("确定"));
        waitFor("the row's new step", () -> visibleTexts(row(list, "2024-05-22 10:00")).contains("结佣审核中"), 10_000);
        assertEquals(List.of("张伟 · 13912345678", "结佣审核中", "河西金融中心", "2024-05-22 10:00", "王晓明 · 13800000001 · 安居地产",
                "结佣通过", "结佣失败"), visibleTexts(row(list, "2024-05-22 10:00")));

        tapButton(list, "2024-05-22 10:00", "结佣通过");
        Activity check = next(5_000);
        // The shared check screen shows the step in its title; a commission pass needs no written
        // reason.
        assertEquals("结佣审核", ((TextView) check.findViewById(R.id.tv_nav_title)).getText().toString());
        tap(check.findViewById(R.id.btn_baobeicheck_commit));
        waitFor("the screen to close", check::isFinishing, 10_000);
        waitFor("the row's new step", () -> visibleTexts(row(list, "2024-05-22 10:00")).contains("已结佣"), 10_000);
        // A paid commission leaves the row with no actions.
        assertEquals(List.of("张伟 · 13912345678", "已结佣", "河西金融中心", "2024-05-22 10:00", "王晓明 · 13800000001 · 安居地产"),
                visibleTexts(row(list, "2024-05-22 10:00")));
    }

    @Test
    public void aCommissionRefusedFromTheDetailNeedsAReasonAndTheReportIsSignedAgain() {
        // The staff must be signed in before the detail is launched directly.
        AppTestSupport.startSignedIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerBaobeiDetailActivity.class);
        // These extras pick the report and the mode the detail opens in, with no list behind it.
        intent.putExtra("come_from", "zc");
        intent.putExtra("cp_id", "5002");
        Activity detail = AppTestSupport.launch(intent);
        waitFor("the detail", () -> text(detail, "申请结佣") != null, 10_000);
        tap(text(detail, "申请结佣"));
        tap(findText("确定"));
        // Applying makes the detail reload with the commission pass and fail buttons.
        waitFor("the reloaded detail", () -> text(detail, "结佣失败") != null, 10_000);

        tap(text(detail, "结佣失败"));
        Activity check = next(5_000);
        // The commit label shows that this screen records a refusal.
        assertEquals("确认审核不通过", ((TextView) check.findViewById(R.id.btn_baobeicheck_commit)).getText().toString());
        tap(check.findViewById(R.id.btn_baobeicheck_commit));
        assertEquals("请填写失败原因", latestToast());
        type(check, R.id.tv_baobeicheck_content, "发票未到");
        tap(check.findViewById(R.id.btn_baobeicheck_commit));
        waitFor("the screen to close", check::isFinishing, 10_000);

        waitFor("the reloaded detail", () -> text(detail, "结佣审核未通过：发票未到") != null, 10_000);
        // After the refusal the reason appears in the record, the report offers applying again and
        // the fail button is gone.
        assertTrue(text(detail, "申请结佣") != null);
        assertEquals(null, text(detail, "结佣失败"));
    }

    @Test
    public void aSigningRefusedOnTheListIsRecordedWithItsReason() {
        Activity list = fieldList();
        tapButton(list, "赵强 · 139****5566", "申请签约审核");
        tap(findText("确定"));
        // The same signing application as in the approval test, this time ending in a refusal.
        waitFor("the row's new step", () -> AppTestSupport.findText(row(list, "赵强 · 139****5566"), "签约失败") != null, 10_000);
        tapButton(list, "赵强 · 139****5566", "签约失败");
        Activity check = next(5_000);
        // A signing refusal uses the shared check screen with the signing title.
        assertEquals("签约审核", ((TextView) check.findViewById(R.id.tv_nav_title)).getText().toString());
        type(check, R.id.tv_baobeicheck_content, "合同信息不全");
        tap(check.findViewById(R.id.btn_baobeicheck_commit));
        waitFor("the screen to close", check::isFinishing, 10_000);

        waitFor("the row's new step", () -> visibleTexts(row(list, "赵强 · 139****5566")).contains("签约失败"), 10_000);
        // A refused signing leaves no actions on the row.
        assertEquals(List.of("赵强 · 139****5566", "签约失败", "江宁湾", "2024-06-03 09:00", "王晓明 · 13800000001 · 安居地产"),
                visibleTexts(row(list, "赵强 · 139****5566")));
    }
}
