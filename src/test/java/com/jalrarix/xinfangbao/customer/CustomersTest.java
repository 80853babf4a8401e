/*
 * Exercises an agent's customer and report work end to end against the local server. Each test
 * signs in as the seeded agent with customersTab(), taps through the screens, and follows every
 * newly started activity with next(). It waits on waitFor() for the server's answers, then
 * compares the shown texts of a row or a list with the seeded data. The helpers text, row, rowView
 * and listTexts find a view by its exact text and gather the texts of a RecyclerView row or list.
 * The tall 360×1400 dp screen keeps whole lists laid out, which the assertions on every row rely
 * on.
 */
package com.jalrarix.xinfangbao.customer;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.type;
import static com.jalrarix.xinfangbao.AppTestSupport.visibleTexts;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.customer.ChooseCustomerListActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.CustomerScreenActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.MyCustomerListActivity;
import com.jalrarix.xinfangbao.ui.activity.customer.ReportListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import server.Server;

/** The agent's customer and report jobs, from the customers tab, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CustomersTest {
    /**
     * One test swaps in a reseeded server, so tearDown stops whichever server the field holds at
     * the end.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        // Activities are closed before the server stops.
        closeAll();
        server.stop();
    }

    /** Signed in as the seeded agent, on the customers tab once its report rows are shown. */
    private static Activity customersTab() {
        Activity index = AppTestSupport.startSignedIn("13800000001");
        // "张伟" is a seeded report row, so its appearance means the tab's list has loaded.
        waitFor("the report rows", () -> findText("张伟") != null, 10_000);
        return index;
    }

    /** The shown TextView of the screen with exactly this text, or null. */
    private static TextView text(Activity screen, String text) {
        // Starting from this activity's decor view keeps the search inside that one screen's
        // views.
        return findText(screen.getWindow().getDecorView(), text);
    }

    /** The texts of the screen's list row (a customer with its reports) that shows the name. */
    private static List<String> row(Activity screen, String name) {
        // The name must sit inside a row layout, at least two levels below the RecyclerView: the
        // climb checks the grandparent first. It returns the RecyclerView's direct child, that is,
        // the whole row.
        View view = text(screen, name);
        ViewParent parent = view.getParent();
        while (!(parent.getParent() instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        // The row's texts come in display order, such as name, initial, phone, then each report's
        // project, state and action.
        return visibleTexts((View) parent);
    }

    @Test
    public void aRowActionOnTheCustomersTabStartsTheViewingAndTheListShowsIt() {
        Activity index = customersTab();
        assertTrue(row(index, "刘洋").contains("发起带看"));

        // The one-argument findText finds the action, and "确定" confirms it in the dialog that
        // follows.
        tap(findText("发起带看"));
        tap(findText("确定"));

        // The row changes only after the server answers and the tab reloads, hence the wait.
        waitFor("the reloaded row", () -> row(index, "刘洋").contains("带看中"), 10_000);
        // The row now lists both of the customer's reports: 金陵府 in viewing with its resend action,
        // and 河西金融中心 whose report is invalid.
        assertEquals(List.of("刘洋", "刘", "13622223333", "河西金融中心", "带看中", "重发验证码", "金陵府", "报备无效"), row(index, "刘洋"));
    }

    @Test
    public void theReportListFiltersByStatusAndProject() {
        Activity index = customersTab();
        tap(index.findViewById(R.id.layout_customers_mybb));
        ReportListActivity list = (ReportListActivity) next(5_000);
        waitFor("the report list", () -> text(list, "赵强") != null, 10_000);

        tap(list.findViewById(R.id.ib_nav_right));
        // The filter screen must lay out before its data arrives, or the grids would have no
        // measured width to size their cells from.
        Activity screen = openHeld(server);
        assertTrue(screen instanceof CustomerScreenActivity);
        waitFor("the filter grids", () -> text(screen, "已签约") != null, 10_000);
        // Two states and one project are picked, then confirmed.
        tap(text(screen, "已签约"));
        tap(text(screen, "已结佣"));
        tap(text(screen, "河西金融中心"));
        tap(screen.findViewById(R.id.report_customer_ok_rl));

        // 赵强's report matches neither picked state, so it leaving the list shows that the filter
        // was applied.
        waitFor("the filtered list", () -> text(list, "赵强") == null, 10_000);
        // Shows the summary's format: the states joined by "/", then a comma, then the project.
        assertEquals("已选：已签约/已结佣,河西金融中心", ((TextView) list.findViewById(R.id.screen_customer_tx)).getText().toString());
        // Only the signed and the commissioned reports remain, and only the signed one offers
        // "申请结佣".
        assertEquals(List.of("李娜", "李", "13987654321", "河西金融中心", "已结佣", "张伟", "张", "13912345678", "河西金融中心", "已签约", "申请结佣"),
                visibleTexts(list.findViewById(R.id.rv_customerlist)));
    }

    @Test
    public void aRowActionOnTheReportListAsksFirstThenAppliesForTheCommission() {
        Activity index = customersTab();
        tap(index.findViewById(R.id.layout_customers_mybb));
        Activity list = next(5_000);
        waitFor("the report list", () -> text(list, "申请结佣") != null, 10_000);

        tap(findText("申请结佣"));
        // The application first asks for confirmation, and "确认" accepts.
        assertTrue(findText("是否确定发起结佣申请") != null);
        tap(findText("确认"));

        waitFor("the reloaded row", () -> row(list, "张伟").contains("结佣审核中"), 10_000);
        // After the reload, the project is directly followed by the new state in the same row.
        assertShown(row(list, "张伟"), "河西金融中心", "结佣审核中");
    }

    /**
     * The screen the app starts next, laid out before the server's answers come, as on a device (the filter
     * grids size their cells from the measured width).
     */
    static Activity openHeld(Server server) {
        // Holding the server delays its answers, so the next screen lays out with no data yet.
        server.hold();
        try {
            return next(5_000);
        } finally {
            // The release sits in finally, so a failed or timed-out next() still leaves the server
            // answering for the rest of the test.
            server.release();
        }
    }

    /** The texts hold these in a row (e.g. a report's project and state). */
    private static void assertShown(List<String> texts, String... inOrder) {
        // indexOfSubList needs the texts to appear consecutively and in order, e.g. ["河西金融中心",
        // "结佣审核中"] inside the row's texts.
        assertTrue(texts + " shows " + List.of(inOrder), Collections.indexOfSubList(texts, List.of(inOrder)) >= 0);
    }

    /** The shown texts of the screen's list (the recycler view of the id). */
    private static List<String> listTexts(Activity screen, int id) {
        return visibleTexts(screen.findViewById(id));
    }

    @Test
    public void myCustomersListsTheAgentsCustomersNewestFirstAndOpensADetail() {
        Activity index = customersTab();
        tap(index.findViewById(R.id.layout_customers_my));
        Activity mine = next(5_000);
        waitFor("my customers", () -> text(mine, "张伟") != null, 10_000);
        // The newest customer, 陈静, comes first and 张伟 last; 赵强's phone appears masked, as the
        // server holds it.
        assertEquals(List.of("陈静", "陈", "13711112222", "刘洋", "刘", "13622223333", "赵强", "赵", "139****5566",
                "李娜", "李", "13987654321", "张伟", "张", "13912345678"), listTexts(mine, R.id.rv_customer_simple_list));

        tap(text(mine, "李娜"));
        Activity detail = next(5_000);
        waitFor("the detail", () -> text(detail, "13987654321") != null, 10_000);
        // The intention summary joins region, type, budget and area with "；", and the report
        // section lists each report's project with its state.
        assertEquals(List.of("编辑", "李娜", "13987654321", "意向区域：江宁区；意向户型：二室、三室；预算：200-300万；面积：80-100㎡",
                "报备动态", "金陵府", "带看中", "河西金融中心", "已结佣"), visibleTexts(detail.getWindow().getDecorView()));
    }

    @Test
    public void aNewCustomerWithItsIntentionIsSavedAndListed() {
        Activity index = customersTab();
        tap(index.findViewById(R.id.layout_customers_add));
        Activity add = next(5_000);
        type(add, R.id.customer_add_name, "王芳");
        type(add, R.id.customer_add_phone, "13755556666");
        // Gender, then one region, one type and one preference tag; region and type are the fields
        // the form requires.
        tap(add.findViewById(R.id.rb_customer_woman));
        tap(text(add, "鼓楼区"));
        tap(text(add, "二室"));
        tap(text(add, "学区房"));
        tap(add.findViewById(R.id.addcustomer_save_ll));
        // The success toast comes first; the form closes only afterwards.
        waitFor("the server's answer", () -> findText("添加客户成功") != null, 10_000);
        waitFor("the form to close", add::isFinishing, 5_000);

        tap(index.findViewById(R.id.layout_customers_my));
        Activity mine = next(5_000);
        waitFor("my customers", () -> text(mine, "王芳") != null, 10_000);
        tap(text(mine, "王芳"));
        Activity detail = next(5_000);
        waitFor("the detail", () -> text(detail, "13755556666") != null, 10_000);
        // The summary shows only the fields that were chosen: no budget or area here. The customer
        // has no reports yet.
        assertEquals(List.of("编辑", "王芳", "13755556666", "意向区域：鼓楼区；意向户型：二室；偏好：学区房", "暂无报备动态"),
                visibleTexts(detail.getWindow().getDecorView()));
    }

    private static void search(Activity screen, int id, String key) {
        EditText box = screen.findViewById(id);
        box.setText(key);
        // Fires the keyboard's search action, as if the user pressed search, rather than relying
        // on a text-change listener.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.idle();
    }

    @Test
    public void theReportSearchFindsTheCustomersReportsByKeyword() {
        Activity index = customersTab();
        tap(index.findViewById(R.id.ib_customers_search));
        Activity search = next(5_000);
        // The keyword runs through the server's report search.
        search(search, R.id.ed_customersearch, "李娜");

        waitFor("the results", () -> text(search, "13987654321") != null, 10_000);
        // The customer's row carries both of its reports, with the viewing report's resend action.
        assertEquals(List.of("李娜", "李", "13987654321", "金陵府", "带看中", "重发验证码", "河西金融中心", "已结佣"),
                listTexts(search, R.id.rv_customersearch));
    }

    @Test
    public void theLocalSearchOfMyCustomersFindsByNameOrPhone() {
        Activity index = customersTab();
        tap(index.findViewById(R.id.layout_customers_my));
        Activity mine = next(5_000);
        waitFor("my customers", () -> text(mine, "张伟") != null, 10_000);
        ViewGroup navRight = mine.findViewById(R.id.layout_nav_right);
        // The search button is the last child of the title bar's right-hand group.
        tap(navRight.getChildAt(navRight.getChildCount() - 1));
        Activity search = next(5_000);
        // "1398" is found only in 李娜's 13987654321; 张伟's 13912345678 and the masked 139****5566 do
        // not contain it.
        search(search, R.id.ed_loupansearch, "1398");

        waitFor("the results", () -> text(search, "李娜") != null, 5_000);
        assertEquals(List.of("李娜", "李", "13987654321"), listTexts(search, R.id.rv_loupansearch));
    }

    /** My customers, then the detail of the named one. */
    private static Activity detailOf(Activity index, String name) {
        tap(index.findViewById(R.id.layout_customers_my));
        Activity mine = next(5_000);
        waitFor("my customers", () -> text(mine, name) != null, 10_000);
        tap(text(mine, name));
        Activity detail = next(5_000);
        // Waiting for both "编辑" and the name makes sure the customer's data has loaded, not just
        // the layout.
        waitFor("the detail", () -> text(detail, "编辑") != null && text(detail, name) != null, 10_000);
        return detail;
    }

    @Test
    public void anEditedCustomerShowsItsNewNameAndIntentionOnTheDetail() {
        Activity detail = detailOf(customersTab(), "刘洋");
        tap(text(detail, "编辑"));
        Activity edit = next(5_000);
        // The form fills in asynchronously; the wait ends once it shows the customer's current
        // name.
        waitFor("the customer's data", () -> "刘洋".equals(((EditText) edit.findViewById(R.id.customer_add_name)).getText().toString()), 10_000);
        // In edit mode the phone cannot be changed.
        assertTrue(!edit.findViewById(R.id.customer_add_phone).isEnabled());
        type(edit, R.id.customer_add_name, "刘洋洋");
        tap(text(edit, "建邺区"));
        tap(text(edit, "三室"));
        tap(edit.findViewById(R.id.addcustomer_save_ll));
        waitFor("the form to close", edit::isFinishing, 10_000);

        waitFor("the reloaded detail", () -> text(detail, "刘洋洋") != null, 10_000);
        // The old intention was replaced outright by the newly chosen region and type.
        assertTrue(text(detail, "意向区域：建邺区；意向户型：三室") != null);

        // the arrow back to my customers, which reload for the detail's result, without a pull
        tap(detail.findViewById(R.id.ib_nav_left));
        // Both conditions are needed: the detail must be gone, and the list behind it must already
        // show the new name.
        waitFor("the new name in the list", () -> detail.isDestroyed() && findText("刘洋洋") != null, 10_000);
        // The new name is found in the customer list itself, not in a leftover screen.
        assertTrue(findText("刘洋洋").getContext() instanceof MyCustomerListActivity);
    }

    @Test
    public void aCustomerWithoutReportsCanBeDeleted() {
        Activity detail = detailOf(customersTab(), "陈静");
        tap(text(detail, "编辑"));
        Activity edit = next(5_000);
        // "删除" appears only once the edit form has loaded this customer.
        waitFor("the delete action", () -> text(edit, "删除") != null, 10_000);
        tap(text(edit, "删除"));
        tap(findText("确定"));
        waitFor("the server's answer", () -> findText("删除成功") != null, 10_000);

        // back to my customers (CLEAR_TOP | SINGLE_TOP), which reloads
        Activity mine = next(5_000);
        // The list reloads without 陈静 while the other customers remain.
        waitFor("the reloaded list", () -> text(mine, "陈静") == null, 10_000);
        assertTrue(text(mine, "张伟") != null);
    }

    /** The phone's contacts, as the contacts provider answers the phone numbers' query. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Built on the caller's projection, with every row giving name then number. The query
            // must ask for exactly two columns, or addRow throws an IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            // This number carries a space and a dash; the import screen is expected to list it as
            // 13755556666.
            cursor.addRow(new Object[] {"王芳", "137 5555-6666"});
            cursor.addRow(new Object[] {"周敏", "13800001111"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Only query supplies data; every other operation returns null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aContactImportedFromThePhoneFillsTheNewCustomer() {
        // Registers the provider under the contacts authority and grants READ_CONTACTS, so the
        // import reads these rows without a permission prompt.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity index = customersTab();
        tap(index.findViewById(R.id.layout_customers_add));
        Activity add = next(5_000);
        tap(text(add, "通讯录导入"));
        Activity contacts = next(5_000);
        // Each contact shows as a name followed by its digits-only number.
        assertEquals(List.of("王芳", "13755556666", "周敏", "13800001111"), listTexts(contacts, R.id.rv_customer_simple_list));

        tap(text(contacts, "王芳"));
        // Picking a contact closes the list and fills in the name and phone of the form that
        // opened it.
        waitFor("the form", contacts::isFinishing, 5_000);
        assertEquals("王芳", ((EditText) add.findViewById(R.id.customer_add_name)).getText().toString());
        assertEquals("13755556666", ((EditText) add.findViewById(R.id.customer_add_phone)).getText().toString());
    }

    /** The list row (a RecyclerView child) that holds the view. */
    private static View rowView(View view) {
        // Unlike row(), this also works when the view is itself the row, and it returns the row
        // view so that its buttons can be found by id.
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void aQuickReportReportsANewCustomerThenToARecommendedProject() {
        Activity index = customersTab();
        tap(index.findViewById(R.id.layout_customers_fastbb));
        Activity quick = next(5_000);
        type(quick, R.id.customer_quick_name, "周敏");
        type(quick, R.id.customer_quick_phone, "13800001111");
        tap(quick.findViewById(R.id.baobei_quick_choose_loupan_rl));
        Activity projects = next(5_000);
        waitFor("the projects", () -> text(projects, "金陵府") != null, 10_000);
        tap(text(projects, "金陵府"));
        tap(projects.findViewById(R.id.ok_select_report_loupan_rl));
        // The chosen project appears on the quick form only after the project screen closes.
        waitFor("the chosen project", () -> text(quick, "金陵府") != null, 5_000);
        tap(quick.findViewById(R.id.baobei_quick_commit_ll));

        // The recommendation screen starts only after the server accepts the report, hence the
        // longer wait.
        Activity recommend = next(10_000);
        waitFor("the recommendations", () -> text(recommend, "江宁湾") != null, 5_000);
        assertEquals(List.of("报备成功", "报备成功", "您还可以将客户报备到以下推荐楼盘", "江宁湾", "26000元/㎡", "江宁区",
                "河西金融中心", "280万元/套起", "建邺区", "一键报备", "完成"), visibleTexts(recommend.getWindow().getDecorView()));
        // Ticks 江宁湾's choice icon in its own row, then reports the customer to the ticked project
        // in a single step.
        tap(rowView(text(recommend, "江宁湾")).findViewById(R.id.iv_quick_baobei_recommend_choice));
        tap(recommend.findViewById(R.id.tv_customerbaobeiquickrecommend_add));

        // The tab reloads after the recommendation screen finishes, listing the new customer with
        // both reports.
        waitFor("the tab's reloaded list", () -> recommend.isFinishing() && text(index, "周敏") != null, 10_000);
        List<String> row = row(index, "周敏");
        // The first three texts are always the name, the initial and the phone.
        assertEquals(List.of("周敏", "周", "13800001111"), row.subList(0, 3));
        assertShown(row, "金陵府", "待审核");
        assertShown(row, "江宁湾", "待审核");
    }

    @Test
    public void aReportDetailShowsItsStepsAndRemarksAndTakesANewRemark() {
        Activity index = customersTab();
        // The first "待审核" on the tab belongs to a seeded report and opens its detail.
        tap(text(index, "待审核"));
        Activity detail = next(5_000);
        waitFor("the detail", () -> text(detail, "报备成功，等待驻场审核") != null, 10_000);
        // The detail lists the four steps, then the follow-up records, each as text followed by
        // its time.
        assertEquals(List.of("报备详情", "添加备注", "张伟 · 13912345678", "王晓明 · 13800000001", "金陵府", "报备", "带看", "签约", "结佣",
                "跟进记录", "报备成功，等待驻场审核", "2024-07-02 10:00"), visibleTexts(detail.getWindow().getDecorView()));

        tap(text(detail, "添加备注"));
        Activity remark = next(5_000);
        type(remark, R.id.baobei_detail_remark_edit, "客户改约周日上午");
        tap(remark.findViewById(R.id.baobei_detail_remark_commit));
        // The remark screen closes after the server accepts the remark.
        waitFor("the remark screen to close", remark::isFinishing, 10_000);

        waitFor("the reloaded detail", () -> text(detail, "备注：客户改约周日上午") != null, 10_000);
        List<String> remarks = visibleTexts(detail.findViewById(R.id.rv_baobei_detail_list));
        // The new remark comes first; each record takes two texts, so the seeded one moves to
        // index 2.
        assertEquals("备注：客户改约周日上午", remarks.get(0));
        assertEquals("报备成功，等待驻场审核", remarks.get(2));
    }

    @Test
    public void aCustomerIsReportedToTheProjectsChosenFromItsRow() {
        Activity index = customersTab();
        // The row's add button opens the project choice for this customer.
        tap(rowView(text(index, "刘洋")).findViewById(R.id.add_customer_detail));
        Activity projects = next(5_000);
        waitFor("the projects", () -> text(projects, "江宁湾") != null, 10_000);
        // 河西金融中心 shows "已报备" because 刘洋 already has a report there; each project shows its area
        // and commission.
        assertEquals(List.of("金陵府", "鼓楼区  湖南路", "佣金方案3%+5000元", "江宁湾", "江宁区  百家湖", "佣金方案2.5%",
                "河西金融中心", "建邺区  河西中", "佣金方案4万元/套", "已报备"), listTexts(projects, R.id.rv_reportloupan_list));
        tap(text(projects, "江宁湾"));
        tap(text(projects, "金陵府"));
        // Reports the customer to both picked projects at once.
        tap(projects.findViewById(R.id.ok_select_report_loupan_rl));
        waitFor("the screen to close", projects::isFinishing, 10_000);

        // Waiting on "江宁湾" shows that the reload included the new reports.
        waitFor("the tab's reloaded list", () -> row(index, "刘洋").contains("江宁湾"), 10_000);
        List<String> row = row(index, "刘洋");
        assertShown(row, "江宁湾", "待审核");
        assertShown(row, "金陵府", "待审核");
    }

    @Test
    public void aProjectWhoseCommissionIsABareRateIsListedInTheProjectChoice() throws Exception {
        // 江宁湾's commission is "3%", as the server sends it: "佣金方案3%"
        server.stop();
        // startServer gets a hook on the seed folder before it starts: it rewrites
        // seed-project.json, giving the second project (江宁湾) the commission "3%".
        server = startServer(seeds -> {
            JsonObject seed = JsonParser.parseString(Files.readString(seeds.resolve("seed-project.json"))).getAsJsonObject();
            seed.getAsJsonArray("projects").get(1).getAsJsonObject().addProperty("lp_charge", "3%");
            Files.writeString(seeds.resolve("seed-project.json"), seed.toString());
        });

        Activity index = customersTab();
        tap(rowView(text(index, "刘洋")).findViewById(R.id.add_customer_detail));
        Activity projects = next(5_000);
        waitFor("the projects", () -> text(projects, "江宁湾") != null, 10_000);
        // The bare rate appears after the "佣金方案" prefix, like the other commissions.
        assertTrue(listTexts(projects, R.id.rv_reportloupan_list).contains("佣金方案3%"));
    }

    @Test
    public void customersAreReportedTogetherFromAProject() {
        Activity index = customersTab();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCustomerListActivity.class);
        // Extras name the project and the report type the choice screen reports with.
        intent.putExtra("lp_id", "101");
        intent.putExtra("report_type", 1);
        Activity choose = AppTestSupport.launch(intent);
        waitFor("the customers", () -> text(choose, "张伟") != null, 10_000);
        // 赵强's masked phone is marked "需完整号码"; 李娜 and 张伟 are already reported to 101.
        assertEquals(List.of("陈静", "13711112222", "刘洋", "13622223333", "赵强", "139****5566", "需完整号码",
                "李娜", "13987654321", "已报备", "张伟", "13912345678", "已报备"), listTexts(choose, R.id.rv_reportloupan_list));
        tap(text(choose, "陈静"));
        tap(text(choose, "刘洋"));
        // The button counts the ticked customers: two here.
        assertEquals("立即报备(2)", ((TextView) choose.findViewById(R.id.ok_select_report_loupan_tx)).getText().toString());
        tap(choose.findViewById(R.id.ok_select_report_loupan_rl));
        // The server answers one line per customer, joined by a newline.
        waitFor("the server's answer", () -> findText("陈静：报备成功\n刘洋：报备成功") != null, 10_000);
        waitFor("the screen to close", choose::isFinishing, 10_000);

        // the tab reloads on the report event
        waitFor("the tab's reloaded list", () -> text(index, "陈静") != null, 10_000);
        assertShown(row(index, "陈静"), "金陵府", "待审核");
        assertShown(row(index, "刘洋"), "金陵府", "待审核");
    }

    /** The project's customer choice, opened as the project's page opens it. */
    private static Activity chooseCustomers(String lpId, int reportType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCustomerListActivity.class);
        intent.putExtra("lp_id", lpId);
        intent.putExtra("report_type", reportType);
        Activity choose = AppTestSupport.launch(intent);
        waitFor("the customers", () -> text(choose, "张伟") != null, 10_000);
        return choose;
    }

    @Test
    public void theCustomerChoiceFindsACustomerByItsLocalSearchAndTicksIt() {
        customersTab();
        // "1371" is found only in 陈静's 13711112222.
        Activity choose = chooseCustomers("101", 1);
        tap(choose.findViewById(R.id.ib_nav_right));
        Activity search = next(5_000);
        search(search, R.id.ed_loupansearch, "1371");
        waitFor("the results", () -> text(search, "陈静") != null, 5_000);
        assertEquals(List.of("陈静", "13711112222"), listTexts(search, R.id.rv_loupansearch));
        tap(text(search, "陈静"));
        waitFor("the search to close", search::isFinishing, 5_000);
        // Ticking in the search results carries back to the choice screen, whose count becomes 1.
        assertEquals("立即报备(1)", ((TextView) choose.findViewById(R.id.ok_select_report_loupan_tx)).getText().toString());
    }

    @Test
    public void aCustomerAddedFromTheCustomerChoiceIsSavedAndReportedToTheProject() {
        Activity index = customersTab();
        // Project 102 with report type 2.
        Activity choose = chooseCustomers("102", 2);
        tap(text(choose, "添加客户"));
        Activity add = next(5_000);
        type(add, R.id.customer_add_name, "王芳");
        // A short phone with a dash is entered; the tab later shows it masked as 137****5566.
        type(add, R.id.customer_add_phone, "137-5566");
        tap(text(add, "江宁区"));
        tap(text(add, "二室"));
        tap(add.findViewById(R.id.addcustomer_baobei_ll));
        waitFor("the server's answer", () -> findText("报备成功") != null, 10_000);
        // Saving with a report closes both the form and the choice screen behind it.
        waitFor("both screens to close", () -> add.isFinishing() && choose.isFinishing(), 10_000);

        waitFor("the tab's reloaded list", () -> text(index, "王芳") != null, 10_000);
        // The new customer appears reported to 102, listed as 江宁湾 and awaiting review.
        assertEquals(List.of("王芳", "王", "137****5566", "江宁湾", "待审核"), row(index, "王芳"));
    }

    @Test
    public void theProjectsChoiceFindsAProjectByItsLocalSearch() {
        Activity index = customersTab();
        tap(rowView(text(index, "刘洋")).findViewById(R.id.add_customer_detail));
        Activity projects = next(5_000);
        waitFor("the projects", () -> text(projects, "江宁湾") != null, 10_000);
        tap(projects.findViewById(R.id.ib_nav_right));
        Activity search = next(5_000);
        // "江宁" matches only 江宁湾 among the projects.
        search(search, R.id.ed_loupansearch, "江宁");
        waitFor("the results", () -> text(search, "江宁湾") != null, 5_000);
        assertEquals(List.of("江宁湾", "江宁区  百家湖", "佣金方案2.5%"), listTexts(search, R.id.rv_loupansearch));
        tap(text(search, "江宁湾"));
        // Ticking in the search closes it and keeps the pick on the project screen, which is then
        // confirmed.
        waitFor("the search to close", search::isFinishing, 5_000);
        tap(projects.findViewById(R.id.ok_select_report_loupan_rl));

        waitFor("the tab's reloaded list", () -> row(index, "刘洋").contains("江宁湾"), 10_000);
        assertShown(row(index, "刘洋"), "江宁湾", "待审核");
    }

    @Test
    public void aQuickReportOfAPickedCustomerReportsThatCustomer() {
        Activity index = customersTab();
        tap(index.findViewById(R.id.layout_customers_fastbb));
        Activity quick = next(5_000);
        tap(quick.findViewById(R.id.baobei_quick_customer_info_rl));
        Activity pick = next(5_000);
        waitFor("my customers", () -> text(pick, "陈静") != null, 10_000);
        tap(text(pick, "陈静"));
        // Picking a customer closes the picker and fills the quick form's name and phone.
        waitFor("the picker to close", pick::isFinishing, 5_000);
        assertEquals("陈静", ((EditText) quick.findViewById(R.id.customer_quick_name)).getText().toString());
        assertEquals("13711112222", ((EditText) quick.findViewById(R.id.customer_quick_phone)).getText().toString());

        tap(quick.findViewById(R.id.baobei_quick_choose_loupan_rl));
        Activity projects = next(5_000);
        waitFor("the projects", () -> text(projects, "江宁湾") != null, 10_000);
        tap(text(projects, "江宁湾"));
        tap(projects.findViewById(R.id.ok_select_report_loupan_rl));
        waitFor("the chosen project", () -> text(quick, "江宁湾") != null, 5_000);
        tap(quick.findViewById(R.id.baobei_quick_commit_ll));
        Activity recommend = next(10_000);
        // Finishing without picking a recommendation still reports to the chosen project.
        tap(recommend.findViewById(R.id.tv_customerbaobeiquickrecommend_finish));

        waitFor("the tab's reloaded list", () -> text(index, "陈静") != null, 10_000);
        // The customer's row now shows the single report to 江宁湾.
        assertEquals(List.of("陈静", "陈", "13711112222", "江宁湾", "待审核"), row(index, "陈静"));
    }

    @Test
    public void theAddAndReportFormChecksItsFieldsAndOffersToSaveOnlyAProtectedCustomer() {
        customersTab();
        Activity choose = chooseCustomers("101", 1);
        tap(text(choose, "添加客户"));
        Activity add = next(5_000);
        // The checks run in order: name, an 11-digit phone (the 7-digit "1360000" is refused),
        // region, then type. Each refusal is a toast and sends nothing.
        tap(add.findViewById(R.id.addcustomer_baobei_ll));
        assertEquals("请填写客户姓名", AppTestSupport.latestToast());
        type(add, R.id.customer_add_name, "孙丽");
        type(add, R.id.customer_add_phone, "1360000");
        tap(add.findViewById(R.id.addcustomer_baobei_ll));
        assertEquals("请填写正确的11位手机号码", AppTestSupport.latestToast());
        type(add, R.id.customer_add_phone, "13912345678");
        tap(add.findViewById(R.id.addcustomer_baobei_ll));
        assertEquals("请选择意向区域", AppTestSupport.latestToast());
        tap(text(add, "鼓楼区"));
        tap(add.findViewById(R.id.addcustomer_baobei_ll));
        assertEquals("请选择户型", AppTestSupport.latestToast());
        tap(text(add, "二室"));

        // my customer 张伟's phone, already reported to the project: the answer is shown, the form stays
        tap(add.findViewById(R.id.addcustomer_baobei_ll));
        waitFor("the server's answer", () -> findText("该客户已报备该楼盘，不能重复报备") != null, 10_000);
        // runFor lets time pass, showing that the form stays open after the refusal rather than
        // closing late.
        AppTestSupport.runFor(2_000);
        assertTrue(!add.isFinishing());

        // another agent's customer, viewed there: saving alone is offered
        type(add, R.id.customer_add_phone, "13600001111");
        // This phone belongs to a customer under another agent's protection, so the dialog offers
        // saving alone.
        tap(add.findViewById(R.id.addcustomer_baobei_ll));
        waitFor("the offer", () -> findText("该客户处于报备保护期内，不能重复报备") != null, 10_000);
        tap(findText("保存"));
        waitFor("the form to close", add::isFinishing, 10_000);
        // After saving, the choice screen reloads and lists the new customer, and it stays open
        // since no report was made.
        waitFor("the reloaded choice", () -> text(choose, "孙丽") != null, 10_000);
        assertShown(listTexts(choose, R.id.rv_reportloupan_list), "孙丽", "13600001111");
        assertTrue(!choose.isFinishing());
    }

    @Test
    public void theQuickReportChecksItsFieldsAndShowsTheServersRefusal() {
        Activity index = customersTab();
        tap(index.findViewById(R.id.layout_customers_fastbb));
        Activity quick = next(5_000);
        // The quick form checks name, phone and project in that order.
        tap(quick.findViewById(R.id.baobei_quick_commit_ll));
        assertEquals("请填写客户姓名", AppTestSupport.latestToast());
        type(quick, R.id.customer_quick_name, "孙丽");
        type(quick, R.id.customer_quick_phone, "1360000");
        tap(quick.findViewById(R.id.baobei_quick_commit_ll));
        assertEquals("请填写正确的11位手机号码", AppTestSupport.latestToast());
        type(quick, R.id.customer_quick_phone, "13600001111");
        tap(quick.findViewById(R.id.baobei_quick_commit_ll));
        assertEquals("请选择报备楼盘", AppTestSupport.latestToast());

        // another agent's customer, viewed at 金陵府
        tap(quick.findViewById(R.id.baobei_quick_choose_loupan_rl));
        Activity projects = next(5_000);
        waitFor("the projects", () -> text(projects, "金陵府") != null, 10_000);
        tap(text(projects, "金陵府"));
        tap(projects.findViewById(R.id.ok_select_report_loupan_rl));
        waitFor("the chosen project", () -> text(quick, "金陵府") != null, 5_000);
        tap(quick.findViewById(R.id.baobei_quick_commit_ll));
        // The server's refusal is prefixed with the project name and "：".
        waitFor("the server's refusal", () -> findText("金陵府：该客户处于报备保护期内，不能重复报备") != null, 10_000);
        AppTestSupport.runFor(2_000);
        // After the refusal, the quick form stays open.
        assertTrue(!quick.isFinishing());
    }
}
