package com.jalrarix.xinfangbao.detail;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.idle;
import static com.jalrarix.xinfangbao.AppTestSupport.latestToast;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.visibleTexts;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.detail.ApartmentDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.detail.ApartmentListActivity;
import com.jalrarix.xinfangbao.ui.activity.detail.HouseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import server.Server;

/** The new-house project detail and the screens it opens, reached from the home tab's project rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class HouseDetailTest {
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

    /** The first view under root (shown or scrolled away) that matches. */
    static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(Activity screen, int id, String text) {
        return find(screen.getWindow().getDecorView(),
                v -> v.getId() == id && v.isShown() && (text == null || text.contentEquals(((TextView) v).getText())));
    }

    /** Scrolls the view's scrolling parents until it is on screen, then taps it. */
    static void tapInView(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        tap(view);
    }

    /** The texts of the shown TextViews under root, on screen or scrolled away. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        find(root, v -> {
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
            return false;
        });
        return out;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the project's row in the home tab's list (大家关注的楼盘) and waits for its detail. */
    static HouseDetailActivity openProject(Server server, Activity index, String name) {
        waitFor("the home's project rows", () -> find(index, R.id.tv_house_title, name) != null, 10_000);
        tapInView(find(index, R.id.tv_house_title, name));
        server.hold();
        HouseDetailActivity detail;
        try {
            detail = (HouseDetailActivity) next(5_000);
        } finally {
            server.release();
        }
        waitFor("the project", () -> name.equals(text(detail, R.id.tv_housedetail_title)), 10_000);
        return detail;
    }

    static List<String> tabs(Activity detail) {
        TabLayout tabs = detail.findViewById(R.id.tab_housedetail);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    static View page(HouseDetailActivity detail, String tab) {
        TabLayout tabs = detail.findViewById(R.id.tab_housedetail);
        int index = tabs(detail).indexOf(tab);
        tap(tabs.getTabAt(index).view);
        AppTestSupport.drawFor(detail, 800);
        return detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_housedetail + ":" + index).requireView();
    }

    @Test
    public void aHomeRowOpensTheProjectWithItsHeadlineAndTabs() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "金陵府");

        assertEquals("45000元/㎡", text(detail, R.id.tv_housedetail_price));
        assertEquals("均价", text(detail, R.id.tv_housedetail_price_type));
        assertEquals("2023-10-01", text(detail, R.id.tv_housedetail_selltime));
        assertEquals("南京市鼓楼区湖南路18号", text(detail, R.id.tv_housedetail_address));
        assertEquals("5", text(detail, R.id.tv_housedetail_imagecount));
        assertEquals("金陵府购房抵用券", text(detail, R.id.tv_housedetail_couponname));
        assertEquals("立即领取 >", text(detail, R.id.tv_housedetail_coupon_desc));
        assertTrue(detail.findViewById(R.id.tv_housedetail_isvr).isShown());
        assertEquals(Arrays.asList("项目方案", "项目动态", "项目详情"), tabs(detail));
        // the plan tab: the terms of cooperation (no commission shown before sign-in)
        List<String> plan = texts(page(detail, "项目方案"));
        assertTrue(plan.toString(), plan.containsAll(Arrays.asList("暂无佣金权限", "客户签约并付清首付后30个工作日内结佣", "30天", "90天")));
    }

    @Test
    public void thePlanTabListsTheProjectsDynamicsAndTheNewsTabItsNews() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "金陵府");

        View plan = page(detail, "项目方案");
        waitFor("the dynamics", () -> texts(plan).contains("金陵府样板间开放"), 5_000);
        assertTrue(texts(plan).contains("A、B户型样板间本周六开放，欢迎带客户参观。"));
        View news = page(detail, "项目动态");
        waitFor("the news", () -> texts(news).contains("五月认购享总价98折优惠。\n\n"), 5_000);
        assertTrue(texts(news).toString(), texts(news).containsAll(Arrays.asList("3号楼加推89-143㎡房源。\n\n", "A、B户型样板间正式开放。\n\n")));
    }

    @Test
    public void aFloorPlanOfTheDetailsTabOpensItsDetail() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "金陵府");
        View facts = page(detail, "项目详情");
        waitFor("the floor plans", () -> find(facts, v -> v.getId() == R.id.tv_housedetail3_housetype_title && v.isShown()) != null, 5_000);
        assertTrue(texts(facts).toString(), texts(facts).containsAll(Arrays.asList("金陵置业", "精装", "3室2厅2卫", "2室2厅1卫")));

        tapInView(find(detail, R.id.tv_housedetail3_housetype_title, "3室2厅2卫"));
        ApartmentDetailActivity plan = (ApartmentDetailActivity) next(5_000);
        waitFor("the floor plan", () -> "A户型".equals(text(plan, R.id.tv_nav_title)), 5_000);
        assertEquals("3室2厅2卫", text(plan, R.id.tv_apartmentdetail_title));
        assertEquals("540万元/套", text(plan, R.id.tv_apartmentdetail_price));
        assertEquals("建筑面积：120㎡", text(plan, R.id.tv_apartmentdetail_area));
        assertEquals("1栋、3栋", text(plan, R.id.tv_apartmentdetail_building));
        assertEquals("所属楼盘：金陵府", text(plan, R.id.tv_apartmentdetail_name));
        assertEquals("南北通透，三开间朝南", text(plan, R.id.tv_apartmentdetail_content));
    }

    @Test
    public void allFloorPlansAreListedAndFilteredByRooms() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "金陵府");
        View facts = page(detail, "项目详情");
        waitFor("the floor plans", () -> find(facts, v -> v.getId() == R.id.tv_housedetail_projectinfo_house_more && v.isShown()) != null, 5_000);

        tapInView(find(facts, v -> v.getId() == R.id.tv_housedetail_projectinfo_house_more));
        ApartmentListActivity list = (ApartmentListActivity) next(5_000);
        waitFor("the room tags", () -> findText("全部(3)") != null, 5_000);
        assertTrue(findText("三室(1)") != null && findText("二室(1)") != null && findText("四室(1)") != null);
        assertEquals(3, plans(list).size());

        tap(findText("二室(1)"));
        assertEquals(Arrays.asList("B户型"), plans(list));
        tap(findText("全部(3)"));
        assertEquals(3, plans(list).size());
    }

    private static List<String> plans(Activity list) {
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rv_apartmentlist);
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_apartmentlist_title)).getText().toString());
        }
        return names;
    }

    @Test
    public void theImageCountOpensTheAlbumsAndAPhotoItsPreview() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "金陵府");

        tap(detail.findViewById(R.id.tv_housedetail_imagecount));
        Activity album = next(5_000);
        waitFor("the albums", () -> findText("效果图（3）") != null, 5_000);
        assertTrue(findText("实景图（2）") != null);
        // the VR album is left out of the album screens
        assertEquals(null, findText("VR全景（1）"));

        // the first photo of the second album: the fourth of all
        View realPhotos = (View) findText("实景图（2）").getParent();
        ViewGroup grid = (ViewGroup) ((ViewGroup) realPhotos).getChildAt(((ViewGroup) realPhotos).indexOfChild(findText("实景图（2）")) + 1);
        tap(grid.getChildAt(0));
        Activity preview = next(5_000);
        assertEquals("4/5", text(preview, R.id.tv_nav_title));
        ViewGroup albums = preview.findViewById(R.id.layout_housedetail_imagepreview);
        assertEquals("效果图", ((TextView) albums.getChildAt(0)).getText().toString());
        assertEquals("实景图", ((TextView) albums.getChildAt(1)).getText().toString());
        tap(albums.getChildAt(0));
        assertEquals("1/5", text(preview, R.id.tv_nav_title));
    }
}
