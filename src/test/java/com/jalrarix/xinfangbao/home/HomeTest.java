/*
 * Drives the app's home tab and the screens reached from it under Robolectric, against a server
 * started in setUp and stopped in tearDown for each test. Static helpers collect the shown texts
 * depth-first, wait for the home sections, and open a project's detail from a recommendation card;
 * PostersTest reuses texts and recommended. Many asserts check text positions in the list that
 * texts returns, so they depend on the layout's view order. Some tests set a system property with
 * coordinates and a city name before the app starts, and tearDown clears it. The search, city and
 * map tests follow each tap to the activity it starts.
 */
package com.jalrarix.xinfangbao.home;

import static com.jalrarix.xinfangbao.AppTestSupport.allowPermissions;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.detail.HouseDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.home.HouseSearchActivity;
import com.jalrarix.xinfangbao.ui.activity.home.MapHouseActivity;
import com.jalrarix.xinfangbao.ui.activity.home.SelectCityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Server;

/** The home tab (Index2Fragment) and the screens it and the project detail lead to: city, search, map. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Reassigned by sectionsOfTheSameRankAreEachShownOnce, so tearDown stops whichever server is
     * current.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        closeAll();
        server.stop();
        // Cleared after every test so that a location set by one test does not reach the next; a
        // test that sets none gets no location fix, which navigatingNeedsALocationFixAndAMapApp
        // relies on.
        System.clearProperty("baidu.location");
    }

    /** The shown texts under the view, also those scrolled out of the window. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown is false when this view or any ancestor is not visible, so hidden views add
        // nothing; empty texts are skipped as well, which keeps positional asserts like subList(0,
        // 4) free of blank entries.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // A ViewGroup that is not shown is not descended into, so its whole subtree is left out;
        // children are visited in index order, so the list follows the layout depth-first.
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The start, with the home tab's sections loaded. */
    static Activity home() {
        Activity index = AppTestSupport.start();
        // The 智能推荐 heading appearing is taken as the sign that the server's sections have been
        // laid out.
        waitFor("the home sections", () -> texts(index.findViewById(R.id.layout_index_root)).contains("智能推荐"), 20_000);
        return index;
    }

    /** Taps a recommendation card of the home tab, which opens the project's detail. */
    static Activity recommended(Activity index, String name) {
        ViewGroup cards = index.findViewById(R.id.layout_index_recommend);
        // There is no break, so every card whose texts contain the name is tapped. If no card
        // matches, nothing starts and the assertion below fails.
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (texts(cards.getChildAt(i)).contains(name)) {
                AppTestSupport.scrollAndTap(cards.getChildAt(i));
            }
        }
        Activity detail = next(5_000);
        assertTrue("opened: " + detail, detail instanceof HouseDetailActivity);
        // The detail counts as loaded once the project name appears anywhere in its window.
        waitFor("the detail", () -> findText(detail.getWindow().getDecorView(), name) != null, 20_000);
        return detail;
    }

    @Test
    public void theHomeTabShowsTheCitysSectionsFromTheServer() {
        Activity index = home();
        List<String> shown = texts(index.findViewById(R.id.layout_index_root));

        assertEquals("南京", ((TextView) index.findViewById(R.id.tv_index_city)).getText().toString());
        // the categories, the topics in their order, the news and dynamics in pairs, the recommendations
        assertEquals(List.of("新房", "新开报备", "写字楼", "地图找房"), shown.subList(0, 4));
        assertTrue(shown.indexOf("小户型") < shown.indexOf("低总价") && shown.indexOf("低总价") < shown.indexOf("现房"));
        // Indexes 4 to 6 come straight after the four categories: the news heading, then its two
        // headlines.
        assertEquals(List.of("资讯", "【金陵府】样板间开放", "【江宁湾】开盘热销"), shown.subList(4, 7));
        // The recommendations are the texts from their heading up to, but not including, 综合;
        // within that slice, offsets 3 to 5 must read 金陵府, its price and its district.
        List<String> recommended = shown.subList(shown.indexOf("智能推荐"), shown.indexOf("综合"));
        assertEquals(List.of("金陵府", "45000元/㎡", "鼓楼区"), recommended.subList(3, 6));
        assertTrue(recommended.containsAll(List.of("江宁湾", "河西金融中心")));

        Activity detail = recommended(index, "江宁湾");
        // The card passes the project id in the lp_id extra; 江宁湾 is expected as 102, and the
        // default of 0 would fail the check.
        assertEquals(102, detail.getIntent().getIntExtra("lp_id", 0));
    }

    @Test
    public void sectionsOfTheSameRankAreEachShownOnce() throws Exception {
        // the categories take the banner's rank, 1
        server.stop();
        server = startServer(seeds -> {
            // The hook edits the seed file before the server uses it: homePages.nj.lp_cate gets
            // sort "1" as a string, and the file is rewritten in place.
            JsonObject seed = JsonParser.parseString(Files.readString(seeds.resolve("seed-project.json"))).getAsJsonObject();
            seed.getAsJsonObject("homePages").getAsJsonObject("nj").getAsJsonObject("lp_cate").addProperty("sort", "1");
            Files.writeString(seeds.resolve("seed-project.json"), seed.toString());
        });
        List<String> shown = texts(home().findViewById(R.id.layout_index_root));
        // 新房 is counted across all shown texts; the categories must appear once even though
        // another section shares their sort value.
        assertEquals(1, Collections.frequency(shown, "新房"));
    }

    @Test
    public void choosingAnotherCityLoadsItsConfigAndTheHomeTabForIt() {
        // The property gives coordinates and a located city, here one that is not among the open
        // cities.
        System.setProperty("baidu.location", "31.2304,121.4737,上海市");
        Activity index = home();
        tap(index.findViewById(R.id.tv_index_city));
        Activity cities = next(5_000);
        assertTrue(cities instanceof SelectCityActivity);
        // Permissions are granted on the city screen so that it can take the location.
        allowPermissions(cities);
        waitFor("the open cities", () -> findText("无锡") != null, 10_000);
        // a located city that is not open is named with its hint, and is no choice
        waitFor("the located city", () -> "上海市".contentEquals(((TextView) cities.findViewById(R.id.tv_location)).getText()), 10_000);
        assertTrue(cities.findViewById(R.id.tv_location_hint).isShown());
        // Tapping the located row for a city that is not open must leave the screen open.
        tap(cities.findViewById(R.id.ll_choose_location));
        assertFalse(cities.isFinishing());

        tap(findText("无锡"));
        waitFor("the city screen to close", cities::isFinishing, 10_000);
        // 太湖新城 appears only in 无锡's home data, so its arrival shows that the reload finished; 南京's
        // 金陵府 must then be gone.
        waitFor("the home tab of 无锡", () -> texts(index.findViewById(R.id.layout_index_root)).contains("太湖新城"), 10_000);
        assertEquals("无锡", ((TextView) index.findViewById(R.id.tv_index_city)).getText().toString());
        assertFalse(texts(index.findViewById(R.id.layout_index_root)).contains("金陵府"));
    }

    @Test
    public void theLocatedOpenCityIsOfferedAndTakenFromItsRow() {
        System.setProperty("baidu.location", "31.4912,120.3119,无锡市");
        Activity index = home();
        tap(index.findViewById(R.id.tv_index_city));
        Activity cities = next(5_000);
        allowPermissions(cities);
        // The property says 无锡市, but the row shows the open city's name 无锡 and keeps its hint
        // hidden; in the test above, the unopened 上海市 is shown as given, with the hint.
        waitFor("the located city", () -> "无锡".contentEquals(((TextView) cities.findViewById(R.id.tv_location)).getText()), 10_000);
        assertFalse(cities.findViewById(R.id.tv_location_hint).isShown());

        // Here the located row itself chooses the city, which closes the screen and reloads the
        // home tab.
        tap(cities.findViewById(R.id.ll_choose_location));
        waitFor("the city screen to close", cities::isFinishing, 10_000);
        waitFor("the home tab of 无锡", () -> texts(index.findViewById(R.id.layout_index_root)).contains("太湖新城"), 10_000);
    }

    @Test
    public void aSignedInAgentsCityIsNotSwitchedFromTheHomeTab() {
        Activity index = AppTestSupport.startSignedIn("13800000001");
        tap(index.findViewById(R.id.index_layout));
        tap(index.findViewById(R.id.tv_index_city));
        AppTestSupport.runFor(500);
        // getNextStartedActivity returns null when nothing was started, so the city tap by the
        // signed-in agent must open no screen within the run time given.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Types a key into the search screen and presses the keyboard's search key. */
    private static void search(Activity screen, String key) {
        EditText query = screen.findViewById(R.id.edit_search_query);
        query.setText(key);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> results(Activity screen) {
        return visibleTexts(screen.findViewById(R.id.fl_search));
    }

    private static void waitForResult(Activity screen, String name) {
        try {
            waitFor(name, () -> results(screen).contains(name), 10_000);
        } catch (AssertionError e) {
            // On timeout the error is rethrown with both the visibleTexts list and the texts list
            // of the result area, so a failure shows what was on screen.
            throw new AssertionError(e.getMessage() + " in " + results(screen) + " / " + texts(screen.findViewById(R.id.fl_search)));
        }
    }

    private static List<String> history(Activity screen) {
        // The history rows live in rv_list; the list includes the heading and the clear button.
        return visibleTexts(screen.findViewById(R.id.rv_list));
    }

    @Test
    public void searchingAProjectShowsTheServersMatchesAndKeepsTheKey() {
        Activity index = home();
        tap(index.findViewById(R.id.tv_index_search));
        Activity screen = next(5_000);
        assertTrue(screen instanceof HouseSearchActivity);

        search(screen, "江宁");
        waitForResult(screen, "江宁湾");
        assertTrue(results(screen).contains("江宁区 百家湖"));
        assertFalse(results(screen).contains("金陵府"));

        ((EditText) screen.findViewById(R.id.edit_search_query)).setText("");
        // Clearing the query switches the screen from results to history; idle lets that settle
        // before the list is read.
        AppTestSupport.idle();
        // One search for 江宁 leaves exactly one entry between the heading and the clear button.
        assertEquals(List.of("搜索历史", "江宁", "清除搜索记录"), history(screen));

        search(screen, "江宁");
        waitForResult(screen, "江宁湾");
        tap(findText("江宁湾"));
        Activity detail = next(5_000);
        assertTrue(detail instanceof HouseDetailActivity);
        // Opening a result passes the same lp_id, 102, as the recommendation card does.
        assertEquals(102, detail.getIntent().getIntExtra("lp_id", 0));
    }

    @Test
    public void aSearchWithoutMatchesClearsTheLastResultsAndSaysSo() {
        Activity index = home();
        tap(index.findViewById(R.id.tv_index_search));
        Activity screen = next(5_000);
        search(screen, "江宁");
        waitForResult(screen, "江宁湾");
        // The second search's empty result must replace the first search's rows, not add to them.
        search(screen, "不存在的楼盘");
        waitForResult(screen, "暂无搜索结果");
        assertFalse(results(screen).contains("江宁湾"));
    }

    @Test
    public void aDelistedProjectIsMarkedSoAndOpensNothing() {
        Activity index = home();
        tap(index.findViewById(R.id.tv_index_search));
        Activity screen = next(5_000);
        search(screen, "玄武");
        waitForResult(screen, "玄武湖畔");
        // A delisted match still appears, with the 已下架 mark, and tapping it starts no activity.
        assertTrue(results(screen).contains("已下架"));
        tap(findText("玄武湖畔"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theSearchHistoryIsNewestFirstWithoutRepeatsPersistsAndClears() {
        Activity index = home();
        tap(index.findViewById(R.id.tv_index_search));
        Activity screen = next(5_000);
        // The searches run 江宁, 金陵, 江宁, and each one waits for its own result before the next key
        // is submitted.
        for (String key : List.of("江宁", "金陵", "江宁")) {
            search(screen, key);
            waitForResult(screen, key.equals("江宁") ? "江宁湾" : "金陵府");
        }
        // The screen is finished and reopened, so the history is read from what was kept and not
        // from the live screen.
        screen.finish();
        AppTestSupport.idle();

        tap(index.findViewById(R.id.tv_index_search));
        Activity again = next(5_000);
        // The repeated 江宁 is not listed twice and does not move ahead of 金陵, so the expected order
        // is 金陵, then 江宁.
        assertEquals(List.of("搜索历史", "金陵", "江宁", "清除搜索记录"), history(again));
        // Tapping a history entry puts the key back in the query and runs the search.
        tap(findText("金陵"));
        waitForResult(again, "金陵府");
        assertEquals("金陵", ((EditText) again.findViewById(R.id.edit_search_query)).getText().toString());

        ((EditText) again.findViewById(R.id.edit_search_query)).setText("");
        // The query is emptied so that the history and its clear button show again before the tap.
        AppTestSupport.idle();
        tap(findText("清除搜索记录"));
        // After clearing, the history list shows nothing at all, not even the heading.
        assertEquals(List.of(), history(again));
    }

    /** Taps the detail's address (again while the page settles under images still loading) for the project's map. */
    private static Activity map(Activity detail) {
        // The tap is repeated on each poll until an activity has been started, since one tap may
        // land while the page still shifts; peekNextStartedActivity leaves the intent queued, so
        // next can then return the map.
        waitFor("the map to open", () -> {
            AppTestSupport.scrollAndTap(detail.findViewById(R.id.tv_housedetail_address));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }, 10_000);
        return next(1_000);
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone that shows the detail's address row
    public void theProjectMapShowsItsAddressAndNavigatesWithTheInstalledMapApp() {
        // These coordinates come back below as the route's origin.
        System.setProperty("baidu.location", "32.0603,118.7969,南京市");
        // Installing this package makes 百度地图 one of the navigation choices.
        AppTestSupport.install("com.baidu.BaiduMap");
        Activity detail = recommended(home(), "金陵府");
        Activity map = map(detail);
        assertTrue(map instanceof MapHouseActivity);
        assertEquals("金陵府", ((TextView) map.findViewById(R.id.pub_title_text)).getText().toString());
        assertEquals("南京市鼓楼区湖南路18号", ((TextView) map.findViewById(R.id.house_map_address)).getText().toString());

        AppTestSupport.runFor(300);
        tap(map.findViewById(R.id.house_map_daohang));
        waitFor("the map apps", () -> findText("百度地图") != null, 5_000);
        tap(findText("百度地图"));
        AppTestSupport.runFor(300); // the list's click comes after the pressed state
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The origin is the property's coordinates, the destination is the project's, and the mode
        // is driving.
        assertEquals("baidumap://map/direction?origin=32.0603,118.7969&destination=32.0689,118.7786&mode=driving", route.getDataString());
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void navigatingNeedsALocationFixAndAMapApp() {
        Activity detail = recommended(home(), "金陵府");
        Activity map = map(detail);
        tap(map.findViewById(R.id.house_map_daohang));
        // No location property is set yet, so the first navigation tap only shows the
        // location-failure toast.
        assertEquals("当前位置获取失败，无法导航", latestToast());
        // The map is closed so that the next map() call taps the same detail again.
        map.finish();
        AppTestSupport.idle();

        System.setProperty("baidu.location", "32.0603,118.7969,南京市");
        Activity located = map(detail);
        AppTestSupport.runFor(300);
        tap(located.findViewById(R.id.house_map_daohang));
        // With a location fix but no map app package installed, navigation stops at the install
        // toast.
        assertEquals("请安装地图软件后再使用此功能", latestToast());
    }
}
