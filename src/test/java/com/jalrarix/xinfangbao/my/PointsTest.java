/*
 * Drives the points screens reached from the "me" tab through taps against a test server that each
 * test starts and stops. A test opens the tab as a signed-in account, then walks from the points
 * label to the grade screen, and from there to the points history or the ranking. The `text` and
 * `grade` helpers are shared by the tests. Each wait polls for a text the loaded screen shows,
 * because the screens fill in from server replies after they open.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.my.MyPointsActivity;
import com.jalrarix.xinfangbao.ui.activity.my.RatingPointsActivity;
import com.jalrarix.xinfangbao.ui.activity.my.ReportRankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Server;

/** Points from the "me" tab: the daily sign-in, grade and points, the points history, the ranking and its reward. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    /**
     * A new server is started before each test and stopped after it, so no test sees another's
     * sign-ins or claims.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        // Runs pending work for 500 ms, then closes the screens, and only after that stops the
        // server.
        AppTestSupport.runFor(500);
        closeAll();
        server.stop();
    }

    /**
     * Throws a ClassCastException if the id belongs to a view that is not a TextView, and a
     * NullPointerException if the screen has no view with that id.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Opens the grade screen from the tab host's points label. It returns only after the points
     * figure has loaded, so callers can read it or tap on from there.
     */
    private static RatingPointsActivity grade(FragmentActivity index) {
        tap(index.findViewById(R.id.tv_points));
        RatingPointsActivity grade = (RatingPointsActivity) next(5_000);
        // The figure counts as loaded once it ends with the points suffix; until then the label
        // does not hold the server's value.
        waitFor("the grade", () -> text(grade, R.id.tv_my_points).endsWith("积分"), 10_000);
        return grade;
    }

    @Test
    public void theDailySignInAddsPointsThatTheGradeAndTheHistoryShow() {
        FragmentActivity index = MyTab.open("13800000001");
        TextView points = index.findViewById(R.id.tv_points);
        // The seeded balance is 120. The sign-in's +5 turns the label into 125 on the same view,
        // which is why the wait below watches `points` itself.
        assertEquals("120积分 >", points.getText().toString());
        tap(index.findViewById(R.id.iv_sign_in));
        waitFor("the sign-in", () -> "125积分 >".contentEquals(points.getText()), 10_000);
        assertEquals("签到成功，积分+5", latestToast());
        // After a successful sign-in the button is disabled, so the same day's sign-in cannot be
        // sent twice from this screen.
        assertFalse(index.findViewById(R.id.iv_sign_in).isEnabled());

        RatingPointsActivity grade = grade(index);
        assertEquals("125积分", text(grade, R.id.tv_my_points));
        assertEquals("Lv2  |   还差15经验升级", text(grade, R.id.tv_level));
        // the level table
        tap(grade.findViewById(R.id.tv_rating_desc));
        // The level table is taken to be the newest window, which is the last one in the window
        // list.
        View table = AppTestSupport.windows().get(AppTestSupport.windows().size() - 1);
        // `subList(1, 9)` skips the first visible text and compares the next eight: the two column
        // headers and three level rows.
        assertEquals(List.of("等级", "经验值", "Lv 1", "0-99", "Lv 2", "100-199", "Lv 3", "200-399"), visibleTexts(table).subList(1, 9));
        tap(table.findViewById(R.id.img_rating_desc_close));
        // After the close button is tapped the table's view is no longer shown.
        assertFalse(table.isShown());

        tap(grade.findViewById(R.id.tv_my_points));
        MyPointsActivity history = (MyPointsActivity) next(5_000);
        View pages = history.findViewById(R.id.view_pager);
        // The history list fills in later, so the test waits for the sign-in entry before it
        // checks that this entry is first.
        waitFor("the history", () -> visibleTexts(pages).contains("每日签到"), 10_000);
        assertEquals("每日签到", visibleTexts(pages).get(0));
        assertEquals("125", text(history, R.id.tv_points));

        tap(findText("支出"));
        // the pager scrolls as the display draws it
        AppTestSupport.drawFor(history, 1_000);
        // Requires both the exchange entry to be present and the sign-in entry to be gone. This
        // proves the pager moved to the expenses page, not just that both pages are drawn.
        waitFor("the expenses", () -> visibleTexts(pages).contains("兑换带看券") && !visibleTexts(pages).contains("每日签到"), 10_000);
    }

    @Test
    public void aWinnerOfTheEndedRankingClaimsItsRewardOnce() {
        FragmentActivity index = MyTab.open("13800000001");
        tap(grade(index).findViewById(R.id.tv_report_rank));
        ReportRankActivity rank = (ReportRankActivity) next(5_000);
        // Before the reply arrives the period label lacks a year. A period that begins with "20"
        // shows the ranking has loaded.
        waitFor("the ranking", () -> text(rank, R.id.tv_period).startsWith("周期：20"), 10_000);
        assertEquals("周期：2024.05.01-2024.06.30", text(rank, R.id.tv_period));
        assertEquals("王晓明", text(rank, R.id.tv_first_name));
        assertEquals("1", text(rank, R.id.tv_rank));
        // `tv_right` is the claim button. Its text moves from the claim label to the claimed label
        // once the server accepts the claim.
        TextView claim = rank.findViewById(R.id.tv_right);
        assertEquals("领取奖励", claim.getText().toString());
        tap(claim);
        waitFor("the server's answer", () -> findText("奖品将在近期发放") != null, 10_000);
        tap(findText("确定"));
        // Right after the dialog is confirmed, the button reads as claimed and is disabled, so the
        // reward cannot be claimed a second time.
        assertEquals("已领取", claim.getText().toString());
        assertFalse(claim.isEnabled());

        // the viewing ranking's reward was claimed before
        tap(rank.findViewById(R.id.rb2));
        // `rb2` switches to the viewing ranking. The test waits until the number note ends with
        // the viewing suffix, so it knows that ranking's data has loaded before checking the claim
        // state.
        waitFor("the viewing ranking", () -> text(rank, R.id.tv_number_note).endsWith("带看"), 10_000);
        // The claim button is reused across both rankings. Here it shows the claimed state that
        // the server holds for this ranking.
        assertEquals("已领取", claim.getText().toString());
        assertTrue(rank.findViewById(R.id.right_btn).isShown());
    }

    @Test
    public void anAgentOffTheRankingSeesTheirOwnRowWithoutAReward() {
        FragmentActivity index = MyTab.open("13800000005");
        tap(grade(index).findViewById(R.id.tv_report_rank));
        ReportRankActivity rank = (ReportRankActivity) next(5_000);
        waitFor("the ranking", () -> text(rank, R.id.tv_period).startsWith("周期：20"), 10_000);
        // An account outside the ranking gets its own row with dashes for both rank and number,
        // and its name in between.
        assertEquals(List.of("-", "陈刚", "-"), List.of(text(rank, R.id.tv_rank), text(rank, R.id.tv_name), text(rank, R.id.tv_number)));
        // `right_btn` stays hidden for this account, because it has no reward to claim.
        assertFalse(rank.findViewById(R.id.right_btn).isShown());
    }
}
