/*
 * Drives the rent-publishing flow under Robolectric against a test server started before each test
 * and stopped after it. openRentForm reaches the form from the agency tab. The test then fills the
 * form with the sale test's shared helpers and adds a contract number on the additional-info
 * screen. It publishes and checks that the new listing heads the agency tab's rent list. Each step
 * waits for a screen or a text before the next one starts, so the steps must run in the order
 * written.
 */
package com.jalrarix.xinfangbao.house;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.latestToast;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static com.jalrarix.xinfangbao.house.ReleaseSaleTest.chooseEstate;
import static com.jalrarix.xinfangbao.house.ReleaseSaleTest.describe;
import static com.jalrarix.xinfangbao.house.ReleaseSaleTest.pick;
import static com.jalrarix.xinfangbao.house.ReleaseSaleTest.tapField;
import static com.jalrarix.xinfangbao.house.ReleaseSaleTest.text;
import static com.jalrarix.xinfangbao.house.ReleaseSaleTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.house.AdditionalInfoActivity;
import com.jalrarix.xinfangbao.ui.activity.house.ReleaseRentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Server;

/** Publishing a rent listing through its form, with its additional information. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseRentTest {
    /**
     * Set in setUp and stopped in tearDown, so each test runs against a freshly started server.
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
    }

    /** Opens the rent form from the agency tab's publish button. */
    static Activity openRentForm() {
        // The publish button lives on the agency tab, so signing in and opening that tab come
        // first.
        Activity index = ZsbHomeTest.openAgencyTab();
        tap(index.findViewById(R.id.layout_release));
        // The kind choice shows only after the tap, so the test waits for the 出租 entry before
        // tapping it.
        waitFor("the kind", () -> findText("出租") != null, 5_000);
        tap(findText("出租"));
        Activity form = next(10_000);
        assertTrue("opened: " + form, form instanceof ReleaseRentActivity);
        return form;
    }

    @Test
    public void aFilledFormWithAdditionalInfoPublishesTheListing() {
        Activity form = openRentForm();
        assertEquals("住宅", text(form, R.id.et_type));
        chooseEstate(form, "长江", "长江新村");
        type(form, R.id.et_house_area, "70");
        type(form, R.id.et_house_price, "3500");
        assertEquals("元/月", text(form, R.id.et_rent_unit)); // fixed for homes
        // pick confirms each sheet's first offer and returns the field's text, so these asserts
        // pin the first offers of the rent-mode and payment sheets.
        assertEquals("整租", pick(form, R.id.et_rent_mode));
        assertEquals("押一付一", pick(form, R.id.et_payment));
        pick(form, R.id.et_house_floor);
        pick(form, R.id.et_house_decorate);
        pick(form, R.id.et_house_orientation);
        assertEquals("2室1厅1卫", pick(form, R.id.et_house_style));
        describe(form, "拎包入住");

        // The additional-info field opens its own screen; what is typed there reaches the form
        // only after that screen's right nav button is tapped, hence the wait on the form's field.
        tapField(form, R.id.et_additional_info);
        Activity info = next(5_000);
        assertTrue(info instanceof AdditionalInfoActivity);
        ((EditText) info.findViewById(R.id.et_contract_number)).setText("HT2024001");
        tap(info.findViewById(R.id.tv_nav_right));
        waitFor("the additional info", () -> "HT2024001".equals(text(form, R.id.et_additional_info)), 5_000);
        // The asserted title joins the estate, the style and the price with 元: 长江新村, 2室1厅1卫 and
        // 3500 give 长江新村 2室1厅1卫 3500元.
        assertEquals("长江新村 2室1厅1卫 3500元", text(form, R.id.et_house_title));

        tap(form.findViewById(R.id.tv_nav_right));
        // The latest toast goes into the wait's message, so a publish that fails shows what the
        // app reported.
        waitFor("the form to close (" + latestToast() + ")", form::isFinishing, 20_000);
        assertEquals("发布成功", latestToast());
        // layout_rent is looked up from the root view that holds the 新发出租 text and switches the
        // list to rentals. The top row's two texts then hold the estate and a summary of type,
        // rooms, area and price with the monthly unit.
        tap(findText("新发出租").getRootView().findViewById(R.id.layout_rent));
        waitFor("the new listing", () -> ZsbHomeTest.rows(findText("新发出租").getRootView().findViewById(R.id.rv_home))
                .subList(0, 2).equals(List.of("长江新村", "住宅 | 2室1厅 | 70㎡ | 3500元/月")), 20_000);
    }
}
