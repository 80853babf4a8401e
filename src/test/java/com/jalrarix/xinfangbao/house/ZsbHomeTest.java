/*
 * Checks the agency tab of the home screen and provides openAgencyTab, texts and rows for the
 * listing tests. openAgencyTab signs in, switches to the tab and waits for its figures. The tests
 * then read the broker's figures, the newest sale and rent lists, the usage survey and the sheet
 * that the publish button opens. A test server is started before each test and stopped after it.
 */
package com.jalrarix.xinfangbao.house;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.startSignedIn;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.visibleTexts;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static com.jalrarix.xinfangbao.AppTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.house.ReleaseSaleActivity;
import com.jalrarix.xinfangbao.ui.activity.house.UsageSurveyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.Server;

/** The agency tab (中介宝): the broker's figures, the newest listings, the usage survey and the way to publishing. */
@RunWith(RobolectricTestRunner.class)
public class ZsbHomeTest {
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

    /** Signs in as the seeded company admin and opens the agency tab once its figures are shown. */
    static Activity openAgencyTab() {
        Activity index = startSignedIn("13800000001");
        // Tapping zs_layout switches to the agency tab; its figures load afterwards, hence the
        // long wait for 库存房源.
        tap(index.findViewById(R.id.zs_layout));
        waitFor("the broker's figures", () -> findText("库存房源") != null, 20_000);
        return index;
    }

    static List<String> texts(Activity screen) {
        // Reads only from this activity window's decor view, so texts in dialogs shown in other
        // windows are not included.
        return visibleTexts(screen.getWindow().getDecorView());
    }

    /** The names and summaries of a listing list's rows. */
    static List<String> rows(View list) {
        List<String> rows = new ArrayList<>();
        // The cast requires list to be a RecyclerView. Each row must have tv_name and tv_info,
        // giving two strings per row, name then summary. Only attached children are read, so rows
        // scrolled out of view are missing.
        RecyclerView recycler = (RecyclerView) list;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            rows.add(((TextView) row.findViewById(R.id.tv_info)).getText().toString());
        }
        return rows;
    }

    @Test
    public void theAgencyTabShowsTheBrokersFiguresAndNewestListings() {
        Activity index = openAgencyTab();

        // 5 of 7 listings on the market, quota 20; one urgent of 3; no refresh yet of 10
        assertEquals("激活: 5/20", ((TextView) index.findViewById(R.id.tv_home_active)).getText().toString());
        List<String> shown = texts(index);
        // containsAll ignores order and any other texts; the full list goes into the failure
        // message.
        assertTrue(shown.toString(), shown.containsAll(List.of("7", "库存房源", "1/3", "急推", "0/10", "今日刷新")));
        // the newest sale listing first, then the rent ones on their tab
        waitFor("the newest sales", () -> findText("凤凰西街小区") != null, 5_000);
        // Tapping layout_rent switches rv_home from sales to rentals; the two seeded rentals give
        // four strings.
        tap(index.findViewById(R.id.layout_rent));
        waitFor("the newest rentals", () -> findText("中山东路公寓") != null, 5_000);
        assertEquals(List.of("中山东路公寓", "公寓 | 1室1厅 | 45㎡ | 3800元/月", "百家湖花园", "住宅 | 3室1厅 | 95㎡ | 3200元/月"),
                rows(index.findViewById(R.id.rv_home)));
    }

    @Test
    public void theUsageSurveyListsTheLastWeek() {
        openAgencyTab();
        tap(findText("使用概况"));
        Activity survey = next(5_000);
        assertTrue(survey instanceof UsageSurveyActivity);
        // The 共7条使用记录 text showing up is what marks the survey as loaded.
        waitFor("the survey", () -> findText("共7条使用记录") != null, 10_000);
    }

    @Test
    public void publishingAsksForTheKindThenOpensTheSaleForm() {
        Activity index = openAgencyTab();
        tap(index.findViewById(R.id.layout_release));
        waitFor("the kind", () -> findText("出售") != null, 5_000);
        // The kind sheet is the newest window, so the last entry of windows() is read for its
        // tv_house_number, expected to be 15 for this account.
        assertEquals("15", ((TextView) windows().get(windows().size() - 1).findViewById(R.id.tv_house_number)).getText().toString());
        tap(findText("出售"));
        Activity form = next(10_000);
        assertTrue("opened: " + form, form instanceof ReleaseSaleActivity);
    }
}
