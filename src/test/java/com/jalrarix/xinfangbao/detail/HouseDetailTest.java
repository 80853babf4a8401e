/*
 * Robolectric tests that drive the new-house project detail screen through the app's own views,
 * against a test server that `setUp` starts fresh for each test and `tearDown` stops after closing
 * every screen. Each test reaches the detail from a home-tab row via `openProject`, then checks
 * the headline, the tab pages and the screens that taps open: floor plans, albums and preview,
 * coupons, poster, map, dialling, reporting, sign-in and the VR web page. The static helpers walk
 * the view tree, read texts and switch tabs; other test classes can reuse them because they are
 * package-visible. Share tests capture the intent handed to QQ or WeChat, answer it as that app
 * would, and then read the me tab's points: 120 seeded, plus 5 for each share the server counts.
 */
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

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.impl.X5WebAppInterface;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.ui.activity.detail.ApartmentDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.detail.ApartmentListActivity;
import com.jalrarix.xinfangbao.ui.activity.detail.HouseDetailActivity;
import com.jalrarix.xinfangbao.ui.activity.home.model.PosterContentData;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import server.Server;

/** The new-house project detail and the screens it opens, reached from the home tab's project rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class HouseDetailTest {
    /**
     * Replaced before every test, so each test starts from the same seeded projects, users,
     * coupons and points.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        // Screens are closed first and the server is stopped last, the reverse of the order in
        // which `setUp` and the test brought them up.
        closeAll();
        server.stop();
    }

    /** The first view under root (shown or scrolled away) that matches. */
    static View find(View root, Predicate<View> match) {
        // Depth-first, pre-order: a parent is tested before its children, and children are tested
        // in index order. The first match wins, and null comes back when nothing matches.
        // Visibility is not checked here, so views scrolled off screen are still found.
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

    /**
     * A view matches when it has the id and `isShown` holds, meaning it and all its ancestors are
     * visible; scroll position does not matter. A null `text` accepts any view. The `TextView`
     * cast runs only when `text` is given, because `||` short-circuits.
     */
    static View find(Activity screen, int id, String text) {
        return find(screen.getWindow().getDecorView(),
                v -> v.getId() == id && v.isShown() && (text == null || text.contentEquals(((TextView) v).getText())));
    }

    /** The texts of the shown TextViews under root, on screen or scrolled away. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // `find` is used here as a visitor. The predicate always returns false, so the whole tree
        // is walked and the texts are collected in tree order; the null that `find` returns is
        // ignored.
        find(root, v -> {
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
            return false;
        });
        return out;
    }

    static String text(Activity screen, int id) {
        // The id must name a `TextView` on this screen; otherwise the cast or the `getText` call
        // throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the project's row in the home tab's list (大家关注的楼盘) and waits for its detail. */
    static HouseDetailActivity openProject(Server server, Activity index, String name) {
        // The home list fills in from the server, so the test waits until a shown row title equals
        // `name` exactly, then scrolls it into view and taps it.
        AppTestSupport.settle();
        waitFor("the home's project rows", () -> find(index, R.id.tv_house_title, name) != null, 10_000);
        AppTestSupport.scrollAndTap(find(index, R.id.tv_house_title, name));
        // The server is held while the new detail activity is awaited. `release` sits in
        // `finally`, so a timeout in `next` cannot leave the server held for the rest of the test.
        server.hold();
        HouseDetailActivity detail;
        try {
            detail = (HouseDetailActivity) next(5_000);
        } finally {
            server.release();
        }
        // The detail fills its title only after the project loads, so waiting for it to equal
        // `name` confirms that the right project is shown.
        waitFor("the project", () -> name.equals(text(detail, R.id.tv_housedetail_title)), 10_000);
        return detail;
    }

    static List<String> tabs(Activity detail) {
        // Titles come back in tab order. `String.valueOf` turns a tab with no text into the string
        // "null" instead of throwing.
        TabLayout tabs = detail.findViewById(R.id.tab_housedetail);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    static View page(HouseDetailActivity detail, String tab) {
        TabLayout tabs = detail.findViewById(R.id.tab_housedetail);
        // The tab must exist: an unknown title gives index -1, `getTabAt` then returns null, and
        // the tap throws.
        int index = tabs(detail).indexOf(tab);
        tap(tabs.getTabAt(index).view);
        // This gives the pager time to switch and build the fragment's view, because `requireView`
        // below throws for a fragment that has no view yet.
        AppTestSupport.drawFor(detail, 800);
        // `FragmentPagerAdapter` tags its fragments "android:switcher:<pager id>:<position>", so
        // the page is looked up by the tab's index.
        return detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_housedetail + ":" + index).requireView();
    }

    @Test
    public void aHomeRowOpensTheProjectWithItsHeadlineAndTabs() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "金陵府");

        // These headline values are the seeded project's price, price type, sale date, address and
        // total photo count.
        assertEquals("45000元/㎡", text(detail, R.id.tv_housedetail_price));
        assertEquals("均价", text(detail, R.id.tv_housedetail_price_type));
        assertEquals("2023-10-01", text(detail, R.id.tv_housedetail_selltime));
        assertEquals("南京市鼓楼区湖南路18号", text(detail, R.id.tv_housedetail_address));
        assertEquals("5", text(detail, R.id.tv_housedetail_imagecount));
        assertEquals("金陵府购房抵用券", text(detail, R.id.tv_housedetail_couponname));
        assertEquals("立即领取 >", text(detail, R.id.tv_housedetail_coupon_desc));
        // The VR mark shows because the seeded project has a VR view.
        assertTrue(detail.findViewById(R.id.tv_housedetail_isvr).isShown());
        assertEquals(Arrays.asList("项目方案", "项目动态", "项目详情"), tabs(detail));
        // the plan tab: the terms of cooperation (no commission shown before sign-in)
        List<String> plan = texts(page(detail, "项目方案"));
        // Signed out, the plan tab shows the no-commission text in place of an amount, next to the
        // settlement terms and the two period values.
        assertTrue(plan.toString(), plan.containsAll(Arrays.asList("暂无佣金权限", "客户签约并付清首付后30个工作日内结佣", "30天", "90天")));
    }

    @Test
    public void thePlanTabListsTheProjectsDynamicsAndTheNewsTabItsNews() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "金陵府");

        View plan = page(detail, "项目方案");
        // The plan tab loads the project's dynamics after the page appears, so the test waits for
        // the first title before checking its body.
        waitFor("the dynamics", () -> texts(plan).contains("金陵府样板间开放"), 5_000);
        assertTrue(texts(plan).contains("A、B户型样板间本周六开放，欢迎带客户参观。"));
        View news = page(detail, "项目动态");
        // News texts are expected with two trailing newlines, exactly as the rows render them.
        waitFor("the news", () -> texts(news).contains("五月认购享总价98折优惠。\n\n"), 5_000);
        assertTrue(texts(news).toString(), texts(news).containsAll(Arrays.asList("3号楼加推89-143㎡房源。\n\n", "A、B户型样板间正式开放。\n\n")));
    }

    @Test
    public void aFloorPlanOfTheDetailsTabOpensItsDetail() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "金陵府");
        View facts = page(detail, "项目详情");
        // The details tab fills its floor plans from the server; a shown floor-plan title means
        // the list has loaded.
        waitFor("the floor plans", () -> find(facts, v -> v.getId() == R.id.tv_housedetail3_housetype_title && v.isShown()) != null, 5_000);
        assertTrue(texts(facts).toString(), texts(facts).containsAll(Arrays.asList("金陵置业", "精装", "3室2厅2卫", "2室2厅1卫")));

        // Searching the detail's whole window with the exact layout text picks the row of that
        // floor plan, and `scrollAndTap` brings it on screen first.
        AppTestSupport.scrollAndTap(find(detail, R.id.tv_housedetail3_housetype_title, "3室2厅2卫"));
        ApartmentDetailActivity plan = (ApartmentDetailActivity) next(5_000);
        // The nav bar shows the floor plan's own name, while the body title shows its room layout.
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
        // The "more" link under the floor plans appears only once they have loaded.
        waitFor("the floor plans", () -> find(facts, v -> v.getId() == R.id.tv_housedetail_projectinfo_house_more && v.isShown()) != null, 5_000);

        AppTestSupport.scrollAndTap(find(facts, v -> v.getId() == R.id.tv_housedetail_projectinfo_house_more));
        ApartmentListActivity list = (ApartmentListActivity) next(5_000);
        // Each room-count tag carries its count; "全部(3)" is all plans, and each of the three room
        // counts has one plan.
        waitFor("the room tags", () -> findText("全部(3)") != null, 5_000);
        assertTrue(findText("三室(1)") != null && findText("二室(1)") != null && findText("四室(1)") != null);
        assertEquals(3, plans(list).size());

        // A room tag narrows the list to the plans with that count: the two-room tag leaves only
        // the B plan. "全部" brings all three back.
        tap(findText("二室(1)"));
        assertEquals(Arrays.asList("B户型"), plans(list));
        tap(findText("全部(3)"));
        assertEquals(3, plans(list).size());
    }

    private static List<String> plans(Activity list) {
        // `idle` lets the list lay out the filtered rows before they are read. Only attached
        // children are counted, which covers every row when all of them fit on screen.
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

        // The image count, 5, counts every photo of the project, and tapping it opens the album
        // screen.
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
        // The preview's album row lists only the two photo albums. Tapping the first jumps to its
        // first photo, so the preview reads "1/5".
        assertEquals("效果图", ((TextView) albums.getChildAt(0)).getText().toString());
        assertEquals("实景图", ((TextView) albums.getChildAt(1)).getText().toString());
        tap(albums.getChildAt(0));
        assertEquals("1/5", text(preview, R.id.tv_nav_title));
    }

    /** Signs in through the app (from its customers tab), then goes back to the home tab. */
    static Activity homeSignedIn(String phone) {
        // Sign-in leaves the app on another tab, so the home tab is tapped to show the project
        // rows again.
        Activity index = AppTestSupport.startSignedIn(phone);
        tap(index.findViewById(R.id.index_layout));
        return index;
    }

    static int iconOf(Activity screen, int id) {
        // Robolectric records the resource id each drawable was created from, which lets the
        // collect icon be compared with the two mipmap ids.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void waitForToast(String text) {
        // Toasts may come after a server reply, so this polls for up to ten seconds until the
        // latest toast equals `text`.
        waitFor("the message " + text, () -> text.equals(latestToast()), 10_000);
    }

    @Test
    public void aFavouriteIsKeptByTheServer() {
        Activity index = homeSignedIn("13800000001");
        HouseDetailActivity detail = openProject(server, index, "金陵府");
        assertEquals(R.mipmap.ic_nav_collect, iconOf(detail, R.id.iv_housedetail_collect));

        tap(detail.findViewById(R.id.layout_housedetail_collect));
        waitForToast("收藏成功");
        assertEquals(R.mipmap.ic_nav_collected, iconOf(detail, R.id.iv_housedetail_collect));

        // opened again, the project reads as a favourite from the server
        tap(detail.findViewById(R.id.ib_nav_left));
        HouseDetailActivity again = openProject(server, index, "金陵府");
        assertEquals(R.mipmap.ic_nav_collected, iconOf(again, R.id.iv_housedetail_collect));
        tap(again.findViewById(R.id.layout_housedetail_collect));
        waitForToast("已取消收藏");
        assertEquals(R.mipmap.ic_nav_collect, iconOf(again, R.id.iv_housedetail_collect));
    }

    @Test
    public void aCouponIsReceivedFromTheCouponSheet() {
        HouseDetailActivity detail = openProject(server, homeSignedIn("13800000001"), "金陵府");

        tap(detail.findViewById(R.id.layout_housedetail_couponname));
        // The coupon sheet shows the "领券" heading once it has loaded the project's coupons.
        waitFor("the coupon sheet", () -> findText("领券") != null, 5_000);
        // the project's valid coupon only (its other one has expired)
        assertTrue(findText("金陵府购房抵用券") != null && findText("认购满300万可用") != null && findText("有效期2030-12-31") != null);
        // The project's expired coupon is not listed.
        assertEquals(null, findText("金陵府看房礼券"));

        tap(findText("领取"));
        waitForToast("领取成功");
        // the sheet, still open, reloads the coupon as received
        waitFor("the coupon received", () -> findText("去使用") != null, 5_000);
        tap(findText("去使用"));
        Activity ticket = next(5_000);
        assertEquals("com.jalrarix.xinfangbao.ui.activity.my.TicketDetailActivity", ticket.getClass().getName());
        // The ticket screen receives the coupon's id as a string extra.
        assertEquals("1", ticket.getIntent().getStringExtra("coupon_id_key"));
    }

    /** The me tab's points, once it shows them. */
    private static String points(Activity index) {
        // Tapping the me tab loads the points from the server. The wait ends when the label
        // carries the "积分 >" suffix, so a half-filled label is never read.
        tap(index.findViewById(R.id.my_layout));
        TextView points = index.findViewById(R.id.tv_points);
        waitFor("the points", () -> String.valueOf(points.getText()).endsWith("积分 >"), 10_000);
        return points.getText().toString();
    }

    @Test
    public void theShareSheetHandsTheProjectToQQAndTheShareEarnsPoints() {
        // QQ is installed so that the share is handed to it instead of ending with a not-installed
        // message.
        AppTestSupport.install("com.tencent.mobileqq");
        Activity index = homeSignedIn("13800000001");
        HouseDetailActivity detail = openProject(server, index, "金陵府");

        tap(detail.findViewById(R.id.ib_nav_right));
        waitFor("the share sheet", () -> findText("QQ好友") != null, 5_000);
        assertTrue(findText("朋友圈") != null && findText("微信好友") != null);
        tap(findText("QQ好友"));
        // Choosing QQ starts a relay activity, and the QQ intent is the next activity the
        // application started.
        Activity relay = next(5_000);
        Application app = RuntimeEnvironment.getApplication();
        waitFor("the share handed to QQ", () -> shadowOf(app).peekNextStartedActivity() != null, 5_000);
        Intent toQQ = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", toQQ.getPackage());
        // The title joins the signed-in agent's name and the project name with a hyphen. The
        // summary gives price, district and address, and the target link is the project's mobile
        // page.
        assertEquals("王晓明-金陵府", toQQ.getStringExtra("title"));
        assertEquals("价格：均价45000元/㎡，区属：鼓楼区，地址：南京市鼓楼区湖南路18号", toQQ.getStringExtra("summary"));
        assertEquals("http://m.app.example/xf/101.html", toQQ.getStringExtra("targetUrl"));

        // QQ reports the share done: the project's share is counted for points
        shadowOf(relay).receiveResult(toQQ, Activity.RESULT_OK, new Intent());
        AppTestSupport.runFor(1500);
        // 120 seeded points, and 5 for sharing a project
        assertEquals("125积分 >", points(index));
    }

    @Test
    public void aShareToWeChatFriendsEarnsPointsWhenWeChatAnswersItSent() throws Exception {
        // WeChat installed, signed as the SDK checks before it hands a share over
        Application app = RuntimeEnvironment.getApplication();
        // The SDK checks WeChat's signature before handing a share over, so the test reads the
        // signature the SDK expects and installs a WeChat package that carries it.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Activity index = homeSignedIn("13800000001");

        // 江宁湾 shared to 微信好友 and cancelled in WeChat, then 金陵府 shared and sent
        String[] projects = {"江宁湾", "金陵府"};
        // Each answer pairs with the project at the same index: the first share is cancelled, the
        // second is sent.
        int[] answers = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_OK};
        for (int i = 0; i < projects.length; i++) {
            HouseDetailActivity detail = openProject(server, index, projects[i]);
            tap(detail.findViewById(R.id.ib_nav_right));
            waitFor("the share sheet", () -> findText("微信好友") != null, 5_000);
            tap(findText("微信好友"));
            // `getNextStartedActivity` consumes the intent it returns. The loop keeps polling
            // until one aimed at the WeChat package has been taken, so stale intents are dropped
            // along the way.
            waitFor("the share handed to WeChat", () -> shadowOf(app).peekNextStartedActivity() != null
                    && ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME.equals(shadowOf(app).getNextStartedActivity().getComponent().getPackageName()), 10_000);

            // WeChat answers through the SDK's channel to the app's WXEntryActivity
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = answers[i];
            Bundle bundle = new Bundle();
            // The response is serialised into the bundle, and the token key marks the bundle as a
            // message response for the app's handler.
            resp.toBundle(bundle);
            bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = app.getPackageName();
            // The content URI carries the app's WeChat id, so the SDK routes the response to this
            // app.
            args.content = "weixin://sendresp?appid=" + CommonParams.weixinAppID;
            args.bundle = bundle;
            // The wrapper reports WeChat's package name, so the message reads as sent from WeChat.
            MMessageActV2.send(new ContextWrapper(app) {
                @Override
                public String getPackageName() {
                    return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
                }
            }, args);
            // `send` only starts an intent, so the test launches that intent itself to run the
            // app's WeChat entry screen.
            AppTestSupport.launch(shadowOf(app).getNextStartedActivity());
            AppTestSupport.runFor(1500);
            // Back to the home list, so the next loop's `openProject` can tap the next project's
            // row.
            tap(detail.findViewById(R.id.ib_nav_left));
            idle();
        }
        // 120 seeded points, and 5 for the sent share of a project only
        assertEquals("125积分 >", points(index));
    }

    @Test
    public void thePosterOpensWithTheProjectsData() {
        HouseDetailActivity detail = openProject(server, homeSignedIn("13800000001"), "金陵府");

        tap(detail.findViewById(R.id.layout_housedetail_poster));
        Activity poster = next(5_000);
        assertEquals("com.jalrarix.xinfangbao.ui.activity.home.HousePostersActivity", poster.getClass().getName());
        // The poster screen gets the project as one serialised `PosterContentData`: name, price,
        // district, default image and page link.
        PosterContentData data = (PosterContentData) poster.getIntent().getSerializableExtra("data");
        assertEquals("金陵府", data.houseName);
        assertEquals("45000元/㎡", data.housePrice);
        assertEquals("鼓楼区", data.houseArea);
        assertEquals("http://img.example/seed/p1011.png", data.getHouseDefaultImage());
        assertEquals("http://m.app.example/xf/101.html", data.link);
    }

    @Test
    public void theAddressOpensTheMapAndThePhoneListDialsTheChosenNumber() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "金陵府");

        tap(detail.findViewById(R.id.tv_housedetail_address));
        Activity map = next(5_000);
        assertTrue(visibleTexts(map.getWindow().getDecorView()).containsAll(Arrays.asList("金陵府", "南京市鼓楼区湖南路18号")));
        // A missing extra would read as the default 0 and fail, so the map receives the project's
        // coordinates to within 1e-9.
        assertEquals(32.0689, map.getIntent().getDoubleExtra("lati", 0), 1e-9);
        assertEquals(118.7786, map.getIntent().getDoubleExtra("longti", 0), 1e-9);
        // The map is closed and the looper idled so that the detail is resumed before its phone
        // button is tapped.
        map.onBackPressed();
        idle();

        tap(detail.findViewById(R.id.tv_detail_tel));
        // The phone list shows one labelled row per contact number, and its rows load before the
        // test taps one.
        waitFor("the phone list", () -> findText("驻场 刘敏：13800000002") != null, 5_000);
        assertTrue(findText("案场经理：025-84001001") != null);
        tap(findText("驻场 刘敏：13800000002"));
        AppTestSupport.idleFor(200); // a list's row takes its tap once its pressed state has shown
        // The chosen row dials straight away with ACTION_CALL and a "tel:" URI of that row's
        // number.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void reportingFromTheProjectOpensTheCustomerChoice() {
        HouseDetailActivity detail = openProject(server, homeSignedIn("13800000001"), "金陵府");

        tap(detail.findViewById(R.id.tv_detail_baobei));
        Activity choose = next(5_000);
        assertEquals("com.jalrarix.xinfangbao.ui.activity.customer.ChooseCustomerListActivity", choose.getClass().getName());
        // The choice screen gets the project's id and a report type of 1 as extras.
        assertEquals("101", choose.getIntent().getStringExtra("lp_id"));
        assertEquals(1, choose.getIntent().getIntExtra("report_type", 0));
        // the agent's customers, those already reported to the project marked
        waitFor("the customers", () -> findText("陈静") != null, 5_000);
        // Customers already reported to this project carry the "已报备" mark.
        assertTrue(findText("已报备") != null);
    }

    @Test
    public void aProjectWithoutNewsHasNoNewsTab() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "河西金融中心");

        // With no news, the news tab is not added, so the details tab moves up to the second
        // position.
        assertEquals(Arrays.asList("项目方案", "项目详情"), tabs(detail));
        View facts = page(detail, "项目详情");
        waitFor("the project's facts", () -> texts(facts).contains("1室0厅1卫"), 5_000);
    }

    @Test
    public void signedOutSharingAsksToSignInAndThenShares() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "金陵府");

        // Signed out, the share button opens sign-in instead of the share sheet.
        tap(detail.findViewById(R.id.ib_nav_right));
        Activity signIn = next(5_000);
        assertEquals("com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity", signIn.getClass().getName());
        AppTestSupport.signIn(signIn, "13800000001", "test1234");
        // Sign-in goes through the server, so the test allows up to 20 seconds for the screen to
        // finish.
        waitFor("the sign-in to close", signIn::isFinishing, 20_000);
        // the detail goes on with the share it was asked for, now with the agent's commission
        waitFor("the share sheet", () -> findText("QQ好友") != null, 5_000);
        // `page` re-taps the tab on each poll, so the check catches the plan tab once it has
        // reloaded with the agent's commission.
        waitFor("the commission", () -> texts(page(detail, "项目方案")).contains("3%+5000元"), 5_000);
    }

    @Test
    public void anUncertifiedAgentIsAskedToBindAStoreBeforeReporting() {
        // This seeded account has not passed store certification.
        HouseDetailActivity detail = openProject(server, homeSignedIn("13800000008"), "金陵府");

        tap(detail.findViewById(R.id.tv_detail_baobei));
        waitFor("the dialog", () -> findText("绑定门店认证通过后才能报备客户") != null, 5_000);
        tap(findText("立即绑定"));
        // "立即绑定" leads to the store-binding screen.
        assertEquals("com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity", next(5_000).getClass().getName());
    }

    @Test
    public void anActivityCouponShowsItsDetails() {
        HouseDetailActivity detail = openProject(server, homeSignedIn("13800000001"), "江宁湾");
        // A project whose coupon is an activity shows "查看详情 >" instead of "立即领取 >", and its sheet
        // shows the activity's period and text.
        assertEquals("查看详情 >", text(detail, R.id.tv_housedetail_coupon_desc));

        tap(detail.findViewById(R.id.layout_housedetail_couponname));
        waitFor("the activity sheet", () -> findText("活动详情") != null, 5_000);
        assertTrue(findText("2024-06-01至2030-12-31") != null && findText("开盘期间带客户到访即送精美礼品一份") != null);
    }

    @Test
    public void aGalleryPhotoOpensThePreviewAtThatPhotoAndTheVrNeedsSignIn() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "金陵府");
        RecyclerView gallery = detail.findViewById(R.id.picker_housedetail);

        // the VR view comes first; it needs a signed-in user
        tap(gallery.getChildAt(0));
        Activity signIn = next(5_000);
        assertEquals("com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity", signIn.getClass().getName());
        // Sign-in is dismissed without signing in, and `idle` brings the detail back before the
        // swipe.
        signIn.finish();
        idle();

        AppTestSupport.swipeLeft(gallery);
        AppTestSupport.drawFor(detail, 500);
        // Adapter position 0 is the VR view, so position 2 is the second photo and the preview
        // opens at "2/5". `requestRectangleOnScreen` scrolls the item fully into view so the tap
        // lands on it.
        View second = gallery.findViewHolderForAdapterPosition(2).itemView;
        second.requestRectangleOnScreen(new Rect(0, 0, second.getWidth(), second.getHeight()), true);
        tap(second);
        Activity preview = next(5_000);
        assertEquals("2/5", text(preview, R.id.tv_nav_title));
    }

    @Test
    public void theDetailsTabOpensTheFullSellingPointsAndFacts() {
        HouseDetailActivity detail = openProject(server, AppTestSupport.start(), "江宁湾");
        View facts = page(detail, "项目详情");
        waitFor("the facts", () -> texts(facts).contains("查看更多"), 5_000);

        // seven selling points: six are shown, the rest behind "more"
        AppTestSupport.scrollAndTap(find(facts, v -> v.getId() == R.id.tv_housedetail_projectinfo_sellpoint_more && v.isShown()));
        Activity points = next(5_000);
        assertEquals("1. 百家湖畔，地铁1号线\n2. 江宁大学城旁\n3. 百家湖商圈\n4. 湖景房源\n5. 精装交付\n6. 低密度洋房\n7. 人车分流",
                text(points, R.id.tv_sellpoint));
        tap(points.findViewById(R.id.ib_nav_left));

        // Project info "more" opens the full facts: dates, building type, households, developer
        // and property manager.
        AppTestSupport.scrollAndTap(find(facts, v -> v.getId() == R.id.tv_housedetail_projectinfo_more));
        Activity info = next(5_000);
        assertEquals("项目信息", text(info, R.id.tv_nav_title));
        assertTrue(visibleTexts(info.getWindow().getDecorView()).containsAll(
                Arrays.asList("2024-05-01", "2026年12月", "高层", "1200户", "江宁城建", "江宁物业")));
    }

    @Test
    public void theVrPagesScriptSharesTheVrOpensAnotherProjectAndCloses() {
        AppTestSupport.install("com.tencent.mobileqq");
        Activity index = homeSignedIn("13800000001");
        HouseDetailActivity detail = openProject(server, index, "金陵府");
        // Signed in, the VR view at position 0 opens its web page instead of sign-in.
        tap(((RecyclerView) detail.findViewById(R.id.picker_housedetail)).getChildAt(0));
        Activity page = next(5_000);
        // Robolectric's shadow `WebView` returns the object the page registered under
        // "house365js". Calling its methods stands in for the page's own script.
        X5WebAppInterface script = (X5WebAppInterface) shadowOf((WebView) find(page.getWindow().getDecorView(),
                v -> v instanceof WebView)).getJavascriptInterface("house365js");

        // the page's share button: the VR view goes to QQ and earns the project page's points
        script.openShareView();
        waitFor("the share sheet", () -> findText("QQ好友") != null, 5_000);
        tap(findText("QQ好友"));
        Activity relay = next(5_000);
        Application app = RuntimeEnvironment.getApplication();
        waitFor("the share handed to QQ", () -> shadowOf(app).peekNextStartedActivity() != null, 5_000);
        Intent toQQ = shadowOf(app).getNextStartedActivity();
        // The VR share title names the agent and the project, marking it as an invitation to a VR
        // viewing.
        assertEquals("王晓明邀请您体验vr看房-金陵府", toQQ.getStringExtra("title"));
        shadowOf(relay).receiveResult(toQQ, Activity.RESULT_OK, new Intent());
        AppTestSupport.runFor(1500);

        // The script opens another project's detail by its id: "103" shows 河西金融中心.
        script.openLpDetail("103");
        HouseDetailActivity other = (HouseDetailActivity) next(5_000);
        waitFor("the other project", () -> "河西金融中心".equals(text(other, R.id.tv_housedetail_title)), 10_000);
        tap(other.findViewById(R.id.ib_nav_left));
        idle();
        // `onClose` finishes the VR page.
        script.onClose();
        idle();
        assertTrue(page.isFinishing() || page.isDestroyed());
        tap(detail.findViewById(R.id.ib_nav_left));
        idle();
        // 120 seeded points, 5 for sharing the project's page, and 5 for the project that the detail below,
        // which hears every finished share, reports too
        assertEquals("130积分 >", points(index));
    }

    @Test
    public void withoutQQTheShareSaysSoAndACancelledShareEarnsNoPoints() {
        Activity index = homeSignedIn("13800000001");
        HouseDetailActivity detail = openProject(server, index, "金陵府");
        tap(detail.findViewById(R.id.ib_nav_right));
        waitFor("the share sheet", () -> findText("QQ好友") != null, 5_000);
        tap(findText("QQ好友"));
        Activity relay = next(5_000);
        // Without QQ installed, the relay shows the not-installed toast and finishes itself.
        waitForToast("您的手机没有安装QQ");
        assertTrue(relay.isFinishing() || relay.isDestroyed());

        AppTestSupport.install("com.tencent.mobileqq");
        tap(detail.findViewById(R.id.ib_nav_right));
        waitFor("the share sheet", () -> findText("QQ好友") != null, 5_000);
        tap(findText("QQ好友"));
        Activity again = next(5_000);
        Application app = RuntimeEnvironment.getApplication();
        waitFor("the share handed to QQ", () -> shadowOf(app).peekNextStartedActivity() != null, 5_000);
        // RESULT_CANCELED stands in for the user cancelling inside QQ; the relay still finishes
        // afterwards.
        shadowOf(again).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        AppTestSupport.runFor(1500);
        assertTrue(again.isFinishing() || again.isDestroyed());
        tap(detail.findViewById(R.id.ib_nav_left));
        idle();
        // Neither share earned points, so the seeded 120 is unchanged.
        assertEquals("120积分 >", points(index));
    }
}
