/*
 * Tests the coupon screens of the "me" tab against a fresh test server: a coupon is received
 * through the server's API, then listed, opened, and verified through a pop-up. After verification
 * the usable list reloads empty and the invalid list shows it as used beside an expired coupon;
 * failed verifications keep the detail open. The helpers open the list, open a row's detail, fill
 * the verification pop-up and collect the list's row texts.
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
import static com.jalrarix.xinfangbao.AppTestSupport.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.params.AppConfig;
import com.jalrarix.xinfangbao.ui.activity.my.TicketActivity;
import com.jalrarix.xinfangbao.ui.activity.my.TicketDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import server.Server;

/** The agent's coupons from the "me" tab: the list, the detail, the verification at the sales office, the invalid ones. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.runFor(500);
        closeAll();
        server.stop();
    }

    /** The agent 13800000001 has received 金陵府's 5000 coupon (on the project's page); returns the coupon list. */
    private static TicketActivity coupons() throws Exception {
        MyTab.open("13800000001");
        // Received through the API with the app's own session token, so the list, opened
        // afterwards, loads with this coupon included.
        MyTab.api("receiveCoupon", "token", AppConfig.getInstance().getUserInfo().getU_token(), "couponId", "1");
        MyTab.tapText("带看券");
        TicketActivity list = (TicketActivity) next(5_000);
        // Waits on the project name, since the rows appear only after the server answers.
        waitFor("the coupons", () -> findText("金陵府") != null, 10_000);
        return list;
    }

    private static TicketDetailActivity detail(String row) {
        tap(findText(row));
        TicketDetailActivity detail = (TicketDetailActivity) next(5_000);
        // The usage line is static detail content, so its presence marks the detail as loaded.
        waitFor("the detail", () -> findText("认购时向案场出示领取码，由驻场核销") != null, 10_000);
        return detail;
    }

    /** Fills the verification pop-up (the top window) and confirms. */
    private static void verify(String agentPhone, String password, String customerPhone) {
        // The pop-up is taken to be the most recently added window, the last entry of windows().
        View popup = windows().get(windows().size() - 1);
        ((EditText) popup.findViewById(R.id.et_agent_phone)).setText(agentPhone);
        ((EditText) popup.findViewById(R.id.et_agent_password)).setText(password);
        ((EditText) popup.findViewById(R.id.et_customer_phone)).setText(customerPhone);
        tap(popup.findViewById(R.id.tv_confirm_verify));
    }

    private static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<String> texts(Activity screen) {
        // Only the list's texts, so the title bar is excluded and each row starts with "¥".
        return visibleTexts(screen.findViewById(R.id.recycler_view));
    }

    @Test
    public void aReceivedCouponIsVerifiedAtTheSalesOfficeAndThenListedAsUsed() throws Exception {
        TicketActivity list = coupons();
        // One coupon row: symbol, amount, condition, project, type, expiry, status.
        assertEquals(List.of("¥", "5000", "认购满300万可用", "金陵府", "抵用券", "有效期：2030-12-31", "未使用"), texts(list));
        TicketDetailActivity detail = detail("金陵府");
        assertEquals(List.of("详情", "金陵府", "5000", "券类型", "抵用券", "有效期", "2030-12-31", "使用条件", "认购满300万可用",
                "使用方法", "认购时向案场出示领取码，由驻场核销", "注意事项", "每位客户限用一张，不与其他优惠同享", "核销"),
                visibleTexts(detail.getWindow().getDecorView()));

        tap(detail.findViewById(R.id.tv_verify));
        verify("13800000001", "test1234", "13912340000");
        // A verification the server accepts closes the detail screen.
        waitFor("the verification", detail::isFinishing, 10_000);
        assertEquals("核销成功", latestToast());
        // the list reads the server again: nothing usable is left
        waitFor("the reloaded list", () -> findText("暂无优惠券信息") != null, 10_000);

        // The title's right button opens the invalid coupons, another TicketActivity.
        tap(list.findViewById(R.id.title_tv_right));
        TicketActivity invalid = (TicketActivity) next(5_000);
        // The expired coupon's status marks the invalid list as loaded.
        waitFor("the invalid coupons", () -> texts(invalid).contains("已过期"), 10_000);
        // The used coupon comes first in the invalid list, with the row layout of the usable list
        // and status 已使用.
        assertEquals(List.of("¥", "5000", "认购满300万可用", "金陵府", "抵用券", "有效期：2030-12-31", "已使用"),
                texts(invalid).subList(0, 7));
        assertTrue(texts(invalid).contains("河西金融中心"));
    }

    @Test
    public void theVerificationWantsEveryFieldAndTheRightPasswordAndAnInvalidCouponDoesNotOpen() throws Exception {
        TicketActivity list = coupons();
        TicketDetailActivity detail = detail("金陵府");
        tap(detail.findViewById(R.id.tv_verify));
        // A customer phone of only a space counts as empty.
        verify("13800000001", "test1234", " ");
        // Asserted at once without waiting: the blank field is refused in the app before any
        // request.
        assertEquals("请输入对应信息", latestToast());
        verify("13800000001", "wrong999", "13912340000");
        // A wrong password is refused by the server, shown in the pop-up, and the detail stays
        // open.
        waitFor("the server's refusal", () -> findText("手机号或密码错误") != null, 10_000);
        assertFalse(detail.isFinishing());
        tap(findText("取消"));
        // Cancel closes the pop-up and back closes the detail, leaving the list in front.
        tap(detail.findViewById(R.id.pub_title_back));

        tap(list.findViewById(R.id.title_tv_right));
        next(5_000);
        waitFor("the invalid coupons", () -> findText("2000") != null, 10_000);
        // The status is read from the row that holds the 2000 amount.
        assertEquals("已过期", ((android.widget.TextView) row(findText("2000")).findViewById(R.id.tv_status)).getText().toString());
        tap(findText("2000"));
        AppTestSupport.idle();
        // An expired coupon's row opens no detail.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
