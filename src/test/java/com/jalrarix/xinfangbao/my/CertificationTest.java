/*
 * Covers store certification from the me tab against a test server whose seeded agents are
 * uncertified, under review or certified. The tests open the form through MyTab, then pick a
 * district and a store or search for one; choosing a store returns to the same form instance. Some
 * tests change the server's data through staff API calls. Those calls must come before the screen
 * that should reflect them loads or reloads.
 */
package com.jalrarix.xinfangbao.my;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.latestToast;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.swipeUp;
import static com.jalrarix.xinfangbao.AppTestSupport.swipeDown;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static com.jalrarix.xinfangbao.AppTestSupport.scrollAndTap;
import static com.jalrarix.xinfangbao.my.MyTab.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.StoreResponse;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ChoiceDistActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ChoiceStoreActivity;
import com.jalrarix.xinfangbao.ui.activity.my.SearchStoreActivity;
import com.jalrarix.xinfangbao.ui.activity.my.UnBindShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import server.Server;

/** Store certification from the "me" tab: the form, the district and store pickers, the search, unbinding. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        // the app's calls still under way end before its screens close
        AppTestSupport.runFor(500);
        closeAll();
        server.stop();
    }

    /** The certification form, opened from the "me" tab's 认证 entry. */
    private static BindShopActivity openForm() {
        // tapText finds the entry by its text, so the me tab must already be open.
        tapText("认证");
        return (BindShopActivity) next(5_000);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The district picker's list, once the server's districts show. */
    private static ChoiceDistActivity openDistricts(BindShopActivity form) {
        // Tapping the store-name row opens the district list, and 鼓楼区 appearing marks the server's
        // districts as loaded.
        tap(form.findViewById(R.id.ct_storename_rl));
        ChoiceDistActivity dists = (ChoiceDistActivity) next(5_000);
        waitFor("the districts", () -> findText("鼓楼区") != null, 10_000);
        return dists;
    }

    /** Types the search and presses the keyboard's search key; waits for the answer. */
    private static void search(SearchStoreActivity screen, String query) {
        EditText box = screen.findViewById(R.id.edit_search_query);
        box.setText(query);
        // onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A fixed run time is used instead of waiting for a text, because a search with no match
        // has no text to wait for.
        AppTestSupport.runFor(1_000);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row adds all its visible texts in order; the asserts show store name, then
            // company.
            rows.addAll(AppTestSupport.visibleTexts(list.getChildAt(i)));
        }
        return rows;
    }

    @Test
    public void anUncertifiedAgentCertifiesWithAStoreAndTwoPhotos() throws Exception {
        Activity index = MyTab.signIn("13800000008");
        // the sign-in of an agent to be certified asks whether to certify now
        next(5_000);
        tap(findText("确定"));
        BindShopActivity form = (BindShopActivity) next(5_000);
        assertEquals("提交", text(form, R.id.myshop_add));

        ((EditText) form.findViewById(R.id.tlt_username)).setText("钱多多");
        openDistricts(form);
        tap(findText("鼓楼区"));
        next(5_000);
        // Tapping a district opens its store list, and the stores load after that screen opens.
        waitFor("the stores", () -> findText("湖南路店") != null, 10_000);
        tap(findText("湖南路店"));
        // Choosing a store closes the pickers, so the form itself is the next screen again; it
        // shows the store name with the company in brackets.
        assertSame(form, next(5_000));
        assertEquals("湖南路店(安居地产)", text(form, R.id.tlt_storename));

        MyTab.pickPhoto(form.findViewById(R.id.fragment_complete_info_add_image1), "card.png");
        MyTab.pickPhoto(form.findViewById(R.id.fragment_complete_info_add_image2), "store.png");
        // The submit button may lie below the photos, so it is scrolled into view before the tap.
        scrollAndTap(form.findViewById(R.id.myshop_add));
        waitFor("the server's answer", () -> findText("提交认证成功") != null, 20_000);
        waitFor("the form to close", form::isFinishing, 5_000);

        // the review passes with pictures the server holds: the "me" tab shows the certified agent
        tap(index.findViewById(R.id.my_layout));
        TextView title = index.findViewById(R.id.my_title);
        waitFor("the certified name", () -> "钱多多".contentEquals(title.getText()), 10_000);
        assertEquals("自由经纪人", text(index, R.id.tv_label));
        // The certified store's code is also kept in the user info held by AppConfig.
        assertEquals("s106", AppConfig.getInstance().getUserInfo().getU_storeCode());
    }

    @Test
    public void theFormRefusesAMissingOrWrongNameAMissingStoreOrPhoto() {
        MyTab.open("13800000008");
        BindShopActivity form = openForm();
        EditText name = form.findViewById(R.id.tlt_username);
        // Each case pairs a name with the toast expected. An empty name is asked for, and a name
        // with a digit or a single character is refused. A valid name gets past the name check, to
        // the missing store.
        String[][] cases = {{"", "请填写申请人姓名"}, {"钱3", "经纪人姓名格式不正确"}, {"钱", "经纪人姓名格式不正确"}, {"钱多多", "请选择所在门店"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            scrollAndTap(form.findViewById(R.id.myshop_add));
            // The name itself is the assert's message, so a failure tells which case broke.
            assertEquals(c[0], c[1], latestToast());
        }
        openDistricts(form);
        tap(findText("玄武区"));
        next(5_000);
        waitFor("the stores", () -> findText("长江路店") != null, 10_000);
        tap(findText("长江路店"));
        next(5_000);
        // With name and store set but no photos, the first photo, the card, is asked for, and the
        // form stays open.
        scrollAndTap(form.findViewById(R.id.myshop_add));
        assertEquals("请上传您的名片", latestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void searchingFromTheDistrictPickerFindsStoresOfEveryDistrict() {
        MyTab.open("13800000008");
        BindShopActivity form = openForm();
        ChoiceDistActivity dists = openDistricts(form);
        // The district list's right nav button opens a search across all districts.
        tap(dists.findViewById(R.id.ib_nav_right));
        SearchStoreActivity search = (SearchStoreActivity) next(5_000);
        search(search, "鼓楼");

        List<String> found = rows(search.findViewById(R.id.rv_searchstore));
        // 鼓楼 matches stores in any district whose name contains it; each row gives name, then
        // company.
        assertEquals(List.of("安居鼓楼店", "安居地产", "鼓楼广场店", "家和房产"), found);
        tap(findText("鼓楼广场店"));
        assertSame(form, next(5_000));
        assertEquals("鼓楼广场店(家和房产)", text(form, R.id.tlt_storename));
    }

    @Test
    public void aSearchInADistrictKeepsToItAndANoMatchShowsTheEmptyState() {
        MyTab.open("13800000008");
        BindShopActivity form = openForm();
        openDistricts(form);
        tap(findText("鼓楼区"));
        ChoiceStoreActivity stores = (ChoiceStoreActivity) next(5_000);
        waitFor("the stores", () -> findText("湖南路店") != null, 10_000);
        // A search opened from one district's store list stays within that district.
        tap(stores.findViewById(R.id.ib_nav_right));
        SearchStoreActivity search = (SearchStoreActivity) next(5_000);

        search(search, "店");
        // 店 matches all three 鼓楼区 stores, each giving name, then company.
        assertEquals(List.of("安居鼓楼店", "安居地产", "鼓楼广场店", "家和房产", "湖南路店", "安居地产"),
                rows(search.findViewById(R.id.rv_searchstore)));
        assertFalse(search.findViewById(R.id.layout_searchstore_nodata).isShown());

        // 新街口 names a store of 秦淮区, so it finds nothing here because the search stays in 鼓楼区.
        search(search, "新街口");
        assertTrue(search.findViewById(R.id.layout_searchstore_nodata).isShown());
        // The adapter being empty, and not only the note being shown, proves that no rows remain
        // from the previous search.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_searchstore)).getAdapter().getItemCount());
    }

    @Test
    public void theStorePickerGroupsByInitialWithAStickyLetterAndPagesByThirty() throws Exception {
        // the service staff add 31 stores to 秦淮区 (which has 新街口店) through the server's API
        String token = MyTab.staffToken();
        // The 31 names take their initial from this 23-character string in turn: i = 0..22 use
        // each character once, and i = 23..30 start again at 安. So 安山0店 and 安山23店 share an
        // initial.
        String firsts = "安八城大恩方高汉金凯龙梅南欧平七瑞三天万西阳中";
        for (int i = 0; i < 31; i++) {
            MyTab.api("addNewStore", "token", token, "kcp_id", "c3", "dist", "3",
                    "storeName", firsts.charAt(i % firsts.length()) + "山" + i + "店", "address", "秦淮路" + i + "号");
        }
        MyTab.open("13800000008");
        BindShopActivity form = openForm();
        openDistricts(form);
        tap(findText("秦淮区"));
        ChoiceStoreActivity picker = (ChoiceStoreActivity) next(5_000);
        RecyclerView list = picker.findViewById(R.id.rv_choicestore);
        waitFor("the first page", () -> list.getAdapter().getItemCount() > 0, 10_000);
        // With 新街口店, 秦淮区 holds 32 stores; the first page shows 30, and the sticky header starts at
        // A, the initial of 安.
        assertEquals(30, stores(picker).size());
        assertEquals("A", text(picker, R.id.tv_choicestore_sticky));

        // Scrolling to the last item and then swiping up asks for the next page; idle first lets
        // the scroll settle.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.idle();
        swipeUp(list);
        // The second page brings the remaining 2, making 32.
        waitFor("the second page", () -> stores(picker).size() == 32, 10_000);
        // each initial heads its stores once, across the pages too
        List<Object> rows = beans(picker);
        // A LinkedHashSet keeps the header letters in list order. Comparing it with a sorted
        // TreeSet copy checks that the headers run alphabetically. A header count equal to the
        // set's size checks that no letter heads twice.
        Set<String> letters = new LinkedHashSet<>();
        int headers = 0;
        for (Object row : rows) {
            if (row instanceof String) {
                headers++;
                letters.add((String) row);
            } else {
                // Each store must come after the header of its own initial, so its letter is
                // already in the set.
                assertTrue(letters.contains(((StoreResponse.StoresBean) row).getLetters()));
            }
        }
        assertEquals(letters.size(), headers);
        assertEquals(new ArrayList<>(new TreeSet<>(letters)), new ArrayList<>(letters));
        // the sticky header shows the letter of the top row
        View top = list.getChildAt(0);
        // The top child's tag holds comma-separated parts, and the second part must equal the
        // sticky header's letter.
        assertEquals(top.getTag().toString().split(",")[1], text(picker, R.id.tv_choicestore_sticky));

        // With all 32 loaded, a further swipe must add no rows.
        swipeUp(list);
        AppTestSupport.runFor(1_000);
        assertEquals(rows.size(), beans(picker).size());
    }

    @Test
    public void aPullAtTheTopOfTheStorePickerLoadsItAnew() throws Exception {
        MyTab.open("13800000008");
        BindShopActivity form = openForm();
        openDistricts(form);
        tap(findText("鼓楼区"));
        ChoiceStoreActivity picker = (ChoiceStoreActivity) next(5_000);
        waitFor("the stores", () -> findText("湖南路店") != null, 10_000);
        // Counted before the new store is added, so the reload must show exactly one more.
        int shown = stores(picker).size();
        // the service staff add a store to 鼓楼区 meanwhile
        MyTab.api("addNewStore", "token", MyTab.staffToken(), "kcp_id", "c1", "dist", "1",
                "storeName", "中山路店", "address", "中山路1号");

        // Pulling down at the top of the list reloads it from the server.
        swipeDown(picker.findViewById(R.id.rv_choicestore));
        waitFor("the new store", () -> stores(picker).size() == shown + 1, 10_000);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> beans(ChoiceStoreActivity picker) {
        // The double cast goes through List<?> because the rows mix header strings and store
        // beans.
        return (List<Object>) (List<?>) picker.getBeans();
    }

    private static List<StoreResponse.StoresBean> stores(ChoiceStoreActivity picker) {
        List<StoreResponse.StoresBean> stores = new ArrayList<>();
        // Header letters are skipped, so only stores are counted.
        for (Object row : beans(picker)) {
            if (row instanceof StoreResponse.StoresBean) {
                stores.add((StoreResponse.StoresBean) row);
            }
        }
        return stores;
    }

    @Test
    public void aCertifiedAgentUnbindsItsStoreAndIsToBeCertifiedAgain() {
        FragmentActivity index = MyTab.open("13800000004");
        assertEquals("李强", text(index, R.id.my_title));
        BindShopActivity form = openForm();
        // A certified agent's form is read-only: the submit button is hidden and the name field is
        // disabled.
        assertFalse(form.findViewById(R.id.myshop_add).isShown());
        assertFalse(form.findViewById(R.id.tlt_username).isEnabled());
        tap(findText("门店解绑"));
        UnBindShopActivity unbind = (UnBindShopActivity) next(5_000);
        tap(unbind.findViewById(R.id.unbindshop_commit));
        // 确定 confirms the dialog that the commit button opens.
        tap(findText("确定"));
        waitFor("the server's answer", () -> findText("解绑成功") != null, 10_000);
        // back on the form, which closes
        assertSame(form, next(5_000));
        assertTrue(form.isFinishing());

        TextView subtitle = index.findViewById(R.id.my_subtitle);
        waitFor("the state to be certified", () -> "立即认证 >".contentEquals(subtitle.getText()), 10_000);
        // After unbinding, the stored user info holds an empty store code.
        assertEquals("", AppConfig.getInstance().getUserInfo().getU_storeCode());
    }

    @Test
    public void theFormFollowsTheReviewAsTheServerMovesIt() throws Exception {
        FragmentActivity index = MyTab.open("13800000007");
        TextView subtitle = index.findViewById(R.id.my_subtitle);
        // This agent's submission is under review, so the form's button reads 审核中 and is disabled.
        assertEquals("审核中", subtitle.getText().toString());
        BindShopActivity form = openForm();
        assertEquals("审核中", text(form, R.id.myshop_add));
        assertFalse(form.findViewById(R.id.myshop_add).isEnabled());
        assertFalse(form.findViewById(R.id.tlt_username).isEnabled());
        tap(form.findViewById(R.id.ib_nav_left));

        // the service staff refuse the review; the tab reads the state again when it is shown again
        MyTab.api("passAgent", "token", MyTab.staffToken(), "ag_id", "1007", "ag_status", "3");
        tap(index.findViewById(R.id.index_layout));
        tap(index.findViewById(R.id.my_layout));
        waitFor("the refusal", () -> "认证未通过 >".contentEquals(subtitle.getText()), 10_000);
        tap(subtitle);
        form = (BindShopActivity) next(5_000);
        assertEquals("重新提交", text(form, R.id.myshop_add));
        // The refused form keeps the submitted name, lets it be edited, and offers to submit
        // again.
        assertEquals("赵敏", text(form, R.id.tlt_username));
        assertTrue(form.findViewById(R.id.tlt_username).isEnabled());

        // a new submission keeps the photos the server holds
        scrollAndTap(form.findViewById(R.id.myshop_add));
        waitFor("the server's answer", () -> findText("提交认证成功") != null, 10_000);
        // form was reassigned above, so done is the effectively final copy that the lambda needs.
        BindShopActivity done = form;
        waitFor("the form to close", done::isFinishing, 5_000);
        TextView title = index.findViewById(R.id.my_title);
        waitFor("the certified name", () -> "赵敏".contentEquals(title.getText()), 10_000);
    }

    @Test
    public void theMeTabOfAnUncertifiedAgentHidesTheMiddleFourDigitsOfTheirPhone() throws Exception {
        // the middle four digits, 1381, also begin the number
        server.stop();
        // The server restarts with its contact seeds rewritten, so agent 13800000008 becomes
        // 13813810008.
        server = startServer(seeds -> Files.writeString(seeds.resolve("seed-contacts.json"),
                Files.readString(seeds.resolve("seed-contacts.json")).replace("13800000008", "13813810008")));
        FragmentActivity index = MyTab.open("13813810008");
        assertEquals("立即认证 >", text(index, R.id.my_subtitle));
        // Masking by position gives 138****0008; replacing the first occurrence of 1381 would give
        // ****3810008 instead.
        assertEquals("138****0008", text(index, R.id.my_title));
    }
}
