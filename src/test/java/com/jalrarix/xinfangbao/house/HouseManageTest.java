/*
 * Covers the agent's management of sale and rent listings, reached from the agency tab through
 * ZsbHomeTest.openAgencyTab. Each list tab is a fragment found by its tag (activate, invalid or
 * draft), and rows reads that tab's recycler as name and summary pairs, two strings per listing.
 * Actions on a row go through choose, which opens the row's more sheet and taps a choice, followed
 * where needed by confirm and waitForToast. Tests then wait for the list or a row's labels to show
 * the server's change. A server is started for each test.
 */
package com.jalrarix.xinfangbao.house;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.latestToast;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.swipeLeft;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static com.jalrarix.xinfangbao.AppTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.house.HouseManageActivity;
import com.jalrarix.xinfangbao.view.PriceSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** Managing the broker's listings: the lists by state with their filters, and the options on listings. */
@RunWith(RobolectricTestRunner.class)
public class HouseManageTest {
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

    /** Opens the sale or rent management from the agency tab's grid ("出售管理" / "出租管理"). */
    static HouseManageActivity openManagement(String entry) {
        ZsbHomeTest.openAgencyTab();
        tap(findText(entry));
        Activity manage = next(5_000);
        assertTrue("opened: " + manage, manage instanceof HouseManageActivity);
        // The management screen is ready once the activate tab lists at least one row.
        waitFor("the list", () -> !rows(manage, "activate").isEmpty(), 20_000);
        return (HouseManageActivity) manage;
    }

    /** The shown rows (name, summary) of the tab's list: "activate", "invalid" or "draft". */
    static List<String> rows(Activity manage, String tab) {
        // A tab that has never been opened has no fragment or view, so its rows can be read only
        // after that tab has been shown.
        View list = ((FragmentActivity) manage).getSupportFragmentManager().findFragmentByTag(tab).requireView().findViewById(R.id.recycler_view);
        return ZsbHomeTest.rows(list);
    }

    static View row(Activity manage, String tab, int index) {
        View list = ((FragmentActivity) manage).getSupportFragmentManager().findFragmentByTag(tab).requireView().findViewById(R.id.recycler_view);
        // getChildAt counts the recycler's attached child views, not adapter positions, so index
        // picks among the rows currently laid out.
        return ((androidx.recyclerview.widget.RecyclerView) list).getChildAt(index);
    }

    /** Opens a row's "more" sheet and taps one of its choices. */
    static void choose(Activity manage, String tab, int index, String choice) {
        tap(row(manage, tab, index).findViewById(R.id.iv_more));
        waitFor(choice, () -> findText(choice) != null, 5_000);
        // The sheet's recycler is found through the choice's root view, so the lookup stays within
        // the sheet's own view hierarchy.
        View sheetRow = findText(choice).getRootView().findViewById(R.id.recycler_view);
        // The row of choices is swiped only when the choice is clipped, and the choice is looked
        // up again afterwards because it may have moved.
        if (!fullyShown(findText(choice))) {
            swipeLeft(sheetRow); // the row of choices is wider than the screen
        }
        tap(findText(choice));
    }

    static boolean fullyShown(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible; otherwise, equal
        // widths mean the view is not clipped horizontally.
        return view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth();
    }

    static void confirm() {
        waitFor("the confirmation", () -> findText("确定") != null, 5_000);
        // The first view that reads 确定 is tapped; in these flows that is the dialog's confirm
        // button.
        tap(findText("确定"));
    }

    static void waitForToast(String text) {
        // The failure message takes latestToast() once, when the wait starts, while the condition
        // reads it again on every poll.
        waitFor("\"" + text + "\" (last: " + latestToast() + ")", () -> text.equals(latestToast()), 20_000);
    }

    @Test
    public void theSaleListShowsTheListingsOnTheMarketAndFiltersThemByEstate() {
        HouseManageActivity manage = openManagement("出售管理");
        // Three listings on the market give six strings, a name then a summary for each.
        assertEquals(List.of("凤凰西街小区", "住宅 | 3室2厅 | 89㎡ | 368万", "御水湾花园", "住宅 | 3室2厅 | 120㎡ | 598万",
                "百家湖花园", "别墅 | 5室3厅 | 260㎡ | 690万"), rows(manage, "activate"));

        tap(manage.findViewById(R.id.layout_choose2));
        // The estate filter must show both the estates and its 确定 button before a choice is made.
        waitFor("the estates", () -> findText("御水湾花园") != null && findText("确定") != null, 5_000);
        tap(findText("御水湾花园"));
        tap(findText("确定"));
        // Filtering by 御水湾花园 leaves one listing, so two strings.
        waitFor("the filtered list", () -> rows(manage, "activate").size() == 2, 10_000);
        assertEquals("御水湾花园", rows(manage, "activate").get(0));
    }

    @Test
    public void aListingTakenOffTheMarketMovesToTheInvalidTab() {
        HouseManageActivity manage = openManagement("出售管理");
        // Row 1 is 御水湾花园; taking it off the market shrinks the activate list from six strings to
        // four.
        choose(manage, "activate", 1, "下架");
        confirm();
        waitForToast("下架成功");
        waitFor("the shorter list", () -> rows(manage, "activate").size() == 4, 10_000);

        tap(manage.findViewById(R.id.rb_invalid));
        waitFor("the invalid list", () -> rows(manage, "invalid").size() == 4, 10_000);
        // On the invalid tab, indexes 0 and 2 are the first two listings' names, 御水湾花园 and then
        // 长江新村.
        assertEquals(List.of("御水湾花园", "长江新村"), List.of(rows(manage, "invalid").get(0), rows(manage, "invalid").get(2)));
    }

    @Test
    public void onTheInvalidTabAListingGoesBackOnTheMarket() {
        HouseManageActivity manage = openManagement("出售管理");
        tap(manage.findViewById(R.id.rb_invalid));
        waitFor("the invalid list", () -> rows(manage, "invalid").contains("长江新村"), 10_000);
        // After 长江新村 is relisted, the invalid tab is left empty and shows 暂无房源.
        choose(manage, "invalid", 0, "上架");
        confirm();
        waitForToast("上架成功");
        waitFor("the empty list", () -> findText("暂无房源") != null, 10_000);

        tap(manage.findViewById(R.id.rb_activate));
        waitFor("the list on the market", () -> rows(manage, "activate").contains("长江新村"), 10_000);
    }

    @Test
    public void inEditModeAllChosenListingsAreDeleted() {
        HouseManageActivity manage = openManagement("出售管理");
        tap(manage.findViewById(R.id.tv_edit));
        // Select all ticks every listing on the activate tab; the delete button sits in that
        // fragment's view.
        tap(manage.findViewById(R.id.cb_all_select));
        View delete = manage.getSupportFragmentManager().findFragmentByTag("activate").requireView().findViewById(R.id.tv_delete);
        // 南京's sale listings on the market are deleted rather than refreshed in a batch
        assertEquals("删除", ((TextView) delete).getText().toString());
        tap(delete);
        confirm();
        waitForToast("删除成功");
        waitFor("the empty list", () -> findText("暂无房源") != null, 10_000);
    }

    @Test
    public void theMoreSheetRefreshesTagsAndCutsThePrice() {
        HouseManageActivity manage = openManagement("出售管理");
        choose(manage, "activate", 0, "刷新");
        waitForToast("刷新成功");

        choose(manage, "activate", 1, "推广");
        // Promoting asks first whether to set the urgent label.
        assertTrue(findText("是否设置急推标签") != null);
        confirm();
        waitForToast("设置急推成功");
        waitFor("the urgent label", () -> labels(row(manage, "activate", 1)).contains("急推"), 10_000);

        choose(manage, "activate", 1, "调价");
        waitFor("the price sheet", () -> findText("598") != null, 5_000);
        View sheet = findText("598").getRootView();
        ((PriceSeekBar) sheet.findViewById(R.id.range_price)).setProgress(20);
        // Moving the slider to 20 prompts a cut of 20, so 598 becomes 578, the price shown in the
        // toast and in the row.
        assertEquals("下调20", ((TextView) sheet.findViewById(R.id.tv_price_prompt)).getText().toString());
        tap(sheet.findViewById(R.id.tv_ensure));
        waitForToast("调价成功，当前价格578万");
        waitFor("the new price", () -> rows(manage, "activate").contains("住宅 | 3室2厅 | 120㎡ | 578万"), 10_000);

        // the slider left at 0 restores the published price
        choose(manage, "activate", rows(manage, "activate").indexOf("住宅 | 3室2厅 | 120㎡ | 578万") / 2, "调价");
        waitFor("the price sheet", () -> findText("578") != null, 5_000);
        View again = findText("578").getRootView();
        // With the slider at 0, the sheet offers to restore the original price, and confirming
        // sets 598 back.
        assertEquals("恢复原价格", ((TextView) again.findViewById(R.id.tv_price_prompt)).getText().toString());
        tap(again.findViewById(R.id.tv_ensure));
        waitForToast("调价成功，当前价格598万");
        waitFor("the published price", () -> rows(manage, "activate").contains("住宅 | 3室2厅 | 120㎡ | 598万"), 10_000);
    }

    @Test
    public void theServersRefusalOfAnUrgentTagPastTheQuotaIsShown() {
        HouseManageActivity manage = openManagement("出售管理");
        // Sale rows 1 and 2 are tagged urgent one after the other; i is copied into tagged because
        // the lambda needs an effectively final value.
        for (int i = 1; i <= 2; i++) {
            choose(manage, "activate", i, "推广");
            confirm();
            waitForToast("设置急推成功");
            int tagged = i;
            waitFor("the urgent label", () -> labels(row(manage, "activate", tagged)).contains("急推"), 10_000);
        }
        // Tagging a rent listing after the two sale tags brings the server's quota message, and
        // the rent row gets no label.
        HouseManageActivity rent = openRentAfter(manage);
        choose(rent, "activate", 0, "推广");
        confirm();
        waitFor("the refusal", () -> findText("急推房源已达上限（3套）") != null, 10_000);
        assertFalse(labels(row(rent, "activate", 0)).contains("急推"));
    }

    /** Leaves the sale management and opens the rent management from the agency tab. */
    private static HouseManageActivity openRentAfter(HouseManageActivity sale) {
        // Back returns to the agency tab, where 出租管理 opens the rent management the same way
        // openManagement opens a list.
        tap(sale.findViewById(R.id.iv_back));
        waitFor("the agency tab", () -> findText("出租管理") != null, 5_000);
        tap(findText("出租管理"));
        Activity rent = next(5_000);
        waitFor("the rent list", () -> !rows(rent, "activate").isEmpty(), 20_000);
        return (HouseManageActivity) rent;
    }

    /** The labels shown on a listing row. */
    static List<String> labels(View row) {
        ViewGroup labels = row.findViewById(R.id.house_tags_ll);
        List<String> shown = new ArrayList<>();
        // Visibility is part of the loop condition, so a hidden label container gives an empty
        // list; each child is read as a TextView.
        for (int i = 0; labels.getVisibility() == View.VISIBLE && i < labels.getChildCount(); i++) {
            shown.add(((TextView) labels.getChildAt(i)).getText().toString());
        }
        return shown;
    }
}
