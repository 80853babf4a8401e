/*
 * Checks a seeded sale listing's detail page, an edit started from that page, and the listing's
 * poster, against a test server started for each test. openNewestSale reaches the detail through
 * the first row of the agency tab's newest sales. The edit test goes on from the detail into the
 * sale form's shared helpers. After publishing, it waits for the detail, still open underneath, to
 * show the new price. The poster test reaches its screen from the share row of the sale management
 * list instead.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.house.ReleaseSaleActivity;
import com.jalrarix.xinfangbao.ui.activity.house.SecondHouseDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.house.SecondHousePosterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Server;

/** A broker's own listing: its detail page and its poster. */
@RunWith(RobolectricTestRunner.class)
public class SecondHouseTest {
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

    /**
     * Reads any TextView's text by id; the cast requires the view to be a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the detail of the agency tab's newest sale listing. */
    static Activity openNewestSale() {
        Activity index = ZsbHomeTest.openAgencyTab();
        // Waiting for the seeded estate's name makes sure the list has loaded before its first
        // child is tapped.
        waitFor("the newest sales", () -> findText("凤凰西街小区") != null, 5_000);
        tap(((RecyclerView) index.findViewById(R.id.rv_home)).getChildAt(0));
        Activity detail = next(5_000);
        assertTrue("opened: " + detail, detail instanceof SecondHouseDetailActivity);
        // The detail fills after it opens, so a non-empty description marks the end of the load.
        waitFor("the detail", () -> text(detail, R.id.tv_desc).length() > 0, 10_000);
        return detail;
    }

    @Test
    public void theDetailShowsTheListingFromTheServer() {
        Activity detail = openNewestSale();
        // The expected values are those of the seeded listing as the server returns them, in the
        // order of the view ids below.
        assertEquals(List.of("凤凰西街 南北通透三房 满五唯一", "售价", "368万", "3室2厅1卫", "89㎡", "发布时间：2024-07-01",
                        "所属小区：凤凰西街小区", "房源编号：1", "1/5"),
                List.of(text(detail, R.id.tv_desc), text(detail, R.id.tv_price_label), text(detail, R.id.tv_price),
                        text(detail, R.id.tv_style), text(detail, R.id.tv_area), text(detail, R.id.tv_release_time),
                        text(detail, R.id.tv_belong), text(detail, R.id.tv_house_number), text(detail, R.id.tv_img_count)));
    }

    @Test
    public void anEditFromTheDetailIsSavedAndTheDetailReloads() {
        Activity detail = openNewestSale();
        tap(detail.findViewById(R.id.tv_edit));
        Activity form = next(5_000);
        assertTrue("opened: " + form, form instanceof ReleaseSaleActivity);
        // The form fills from the listing after it opens and adds units to the figures, so 368
        // shows as 368万元 and 89 as 89平米.
        waitFor("the listing in the form", () -> text(form, R.id.et_house_estate).length() > 0, 5_000);
        assertEquals(List.of("凤凰西街小区", "368万元", "89平米", "凤凰西街 南北通透三房 满五唯一", "3室2厅1卫", "6 / 18 层"),
                List.of(text(form, R.id.et_house_estate), text(form, R.id.et_house_price), text(form, R.id.et_house_area),
                        text(form, R.id.et_house_title), text(form, R.id.et_house_style), text(form, R.id.et_house_floor)));
        ReleaseSaleTest.type(form, R.id.et_house_price, "360");
        ReleaseSaleTest.describe(form, "满五唯一，随时看房"); // the seeded listing has none
        tap(form.findViewById(R.id.tv_nav_right));
        // The latest toast goes into the wait's message, so a failed save shows what the app
        // reported.
        waitFor("the form to close (" + latestToast() + ")", form::isFinishing, 20_000);
        assertEquals("发布成功", latestToast()); // the form says so for an edit too
        // The detail stays open under the form and reloads, so the wait reads its tv_price rather
        // than a new screen.
        waitFor("the new price", () -> "360万".equals(text(detail, R.id.tv_price)), 10_000);
    }

    @Test
    public void thePosterShowsTheListingAndTheBrokerAndIsSaved() {
        Activity manage = HouseManageTest.openManagement("出售管理");
        // iv_more on the first row of the management list's activate tab opens the share row.
        tap(HouseManageTest.row(manage, "activate", 0).findViewById(R.id.iv_more));
        waitFor("the share row", () -> findText("房源海报") != null, 5_000);
        // The poster entry may sit partly off screen, so the share row is swiped left only when
        // fullyShown says the entry is not wholly visible.
        if (!HouseManageTest.fullyShown(findText("房源海报"))) {
            swipeLeft(findText("房源海报").getRootView().findViewById(R.id.recycler_view_share));
        }
        tap(findText("房源海报"));
        Activity poster = next(5_000);
        assertTrue("opened: " + poster, poster instanceof SecondHousePosterActivity);
        // The room text joins rooms and area with a bar, and the house text joins district and
        // street with a dash, here 鼓楼区 - 凤凰西街.
        assertEquals(List.of("凤凰西街 南北通透三房 满五唯一", "368万", "3室2厅 | 89㎡", "鼓楼区 - 凤凰西街", "王晓明"),
                List.of(text(poster, R.id.tv_title), text(poster, R.id.tv_price), text(poster, R.id.tv_room),
                        text(poster, R.id.tv_house), text(poster, R.id.tv_name)));
        // A QR code image must be set on iv_qr_code.
        assertTrue(((ImageView) poster.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        // The saving toast comes after the poster opens, without any tap, so the test waits for
        // it.
        waitFor("the saving", () -> "海报已保存到相册".equals(latestToast()), 5_000);
    }
}
