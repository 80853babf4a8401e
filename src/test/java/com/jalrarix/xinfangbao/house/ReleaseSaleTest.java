/*
 * Tests the sale-publishing form and holds the form helpers that the rent and detail-edit tests
 * reuse. openSaleForm reaches the form from the agency tab. tapField, type, pick, chooseEstate and
 * describe each act on one field; where the field opens a sheet or another screen, they wait until
 * the chosen value shows back on the form. fillForm chains these helpers in a fixed order and
 * chooses the estate first, because the estate's average price becomes the price hint. albumOfTwo,
 * photos and preview serve the photo-grid test, which installs the fake album before the form
 * opens.
 */
package com.jalrarix.xinfangbao.house;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.findText;
import static com.jalrarix.xinfangbao.AppTestSupport.idle;
import static com.jalrarix.xinfangbao.AppTestSupport.latestToast;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.scrollAndTap;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.swipeLeft;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.Gallery;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.house.HouseDescActivity;
import com.jalrarix.xinfangbao.ui.activity.house.ReleaseSaleActivity;
import com.jalrarix.xinfangbao.ui.activity.house.SecondHouseSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.Server;

/** Publishing a sale listing through its form. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseSaleTest {
    /**
     * Set in setUp and stopped in tearDown, so each test starts with a fresh server.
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

    /** Opens the sale form from the agency tab's publish button. */
    static Activity openSaleForm() {
        Activity index = ZsbHomeTest.openAgencyTab();
        tap(index.findViewById(R.id.layout_release));
        // The kind choice appears only after the publish tap, so the test waits for 出售 before
        // tapping it.
        waitFor("the kind", () -> findText("出售") != null, 5_000);
        tap(findText("出售"));
        Activity form = next(10_000);
        assertTrue("opened: " + form, form instanceof ReleaseSaleActivity);
        return form;
    }

    /** Scrolls the form until the field is in sight, as a finger would, and taps it. */
    static void tapField(Activity form, int field) {
        // The id is looked up in the form, so field must be a view inside the form's layout.
        scrollAndTap(form.findViewById(field));
    }

    /** Taps a picker field, which opens its sheet, and confirms the sheet's first offer. */
    static String pick(Activity form, int field) {
        tapField(form, field);
        // Waiting for 确定 is how the helper knows the sheet is open; the value returned is read
        // back from the form field after confirming, not from the sheet.
        waitFor("the picker", () -> findText("确定") != null, 5_000);
        tap(findText("确定"));
        return text(form, field);
    }

    static void type(Activity form, int field, String text) {
        // Tapping first brings the field into view and focuses it, as a user would; the text is
        // then set directly rather than typed key by key.
        tapField(form, field);
        ((EditText) form.findViewById(field)).setText(text);
    }

    static String text(Activity form, int field) {
        // Also serves EditText fields, since EditText extends TextView.
        return ((TextView) form.findViewById(field)).getText().toString();
    }

    /** Chooses the estate through the estate search the field opens. */
    static void chooseEstate(Activity form, String keyword, String estate) {
        tapField(form, R.id.et_house_estate);
        Activity search = next(5_000);
        assertTrue(search instanceof SecondHouseSearchActivity);
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        waitFor("the estates found", () -> findText(estate) != null, 10_000);
        tap(findText(estate));
        // Tapping the result returns to the form, and the wait ends only when the field shows
        // exactly the estate's name.
        waitFor("the estate", () -> estate.equals(text(form, R.id.et_house_estate)), 5_000);
    }

    /** Writes the description on the screen the field opens. */
    static void describe(Activity form, String desc) {
        tapField(form, R.id.et_house_desc);
        Activity descScreen = next(5_000);
        assertTrue(descScreen instanceof HouseDescActivity);
        ((EditText) descScreen.findViewById(R.id.et_feature)).setText(desc);
        idle(); // the typed text enables the ensure button
        tap(descScreen.findViewById(R.id.tv_nav_right));
        // The description reaches the form only after the screen's ensure button closes it, so the
        // form field is polled.
        waitFor("the description", () -> desc.equals(text(form, R.id.et_house_desc)), 5_000);
    }

    /** Fills every field the sale form asks for, for a 70 m² home in 长江新村 at the price given. */
    static void fillForm(Activity form, String price) {
        assertEquals("住宅", text(form, R.id.et_type));
        chooseEstate(form, "长江", "长江新村");
        // Choosing the estate fills the price hint with that estate's average of 38000 a square
        // metre, the figure the later price checks quote.
        assertEquals("均价38000/平米", ((TextView) form.findViewById(R.id.et_house_price)).getHint().toString());
        type(form, R.id.et_house_area, "70");
        type(form, R.id.et_house_price, price);
        // Each pick takes the sheet's first offer, so these asserts fix the first offers: floor 1
        // of 1, the first tax option and the year 2005.
        assertEquals("1 / 1 层", pick(form, R.id.et_house_floor));
        pick(form, R.id.et_house_decorate);
        pick(form, R.id.et_house_orientation);
        assertEquals("2室1厅1卫", pick(form, R.id.et_house_style));
        assertEquals("包含税费/总价/满五唯一", pick(form, R.id.et_house_taxation));
        assertEquals("2005年", pick(form, R.id.et_house_years));
        pick(form, R.id.et_property_right);
        describe(form, "南北通透，采光好");
    }

    @Test
    public void aFilledFormPublishesTheListing() {
        Activity form = openSaleForm();
        fillForm(form, "270");
        // The title joins estate, style and the price in 万元, so the 270 typed shows as 270万元.
        assertEquals("长江新村 2室1厅1卫 270万元", text(form, R.id.et_house_title));

        tap(form.findViewById(R.id.tv_nav_right));
        waitFor("the form to close", form::isFinishing, 20_000);
        assertEquals("发布成功", latestToast());
        // the agency tab reloads: the new listing is the newest sale
        waitFor("the new listing", () -> ZsbHomeTest.rows(findText("新发出售").getRootView().findViewById(R.id.rv_home))
                .subList(0, 2).equals(List.of("长江新村", "住宅 | 2室1厅 | 70㎡ | 270万")), 20_000);
    }
    @Test
    public void theEstateSearchSaysWhenNoneMatchesAndShowsEachEstatesDistrict() {
        Activity form = openSaleForm();
        tapField(form, R.id.et_house_estate);
        Activity search = next(5_000);
        EditText keyword = search.findViewById(R.id.et_search);
        // A keyword that matches no estate shows the empty note 暂无搜索结果 instead of rows.
        keyword.setText("火星路");
        waitFor("the note", () -> findText("暂无搜索结果") != null, 10_000);
        keyword.setText("江东");
        View results = search.findViewById(R.id.rv_search);
        // Searching only inside rv_search keeps a matching text elsewhere on the screen from
        // ending the wait.
        waitFor("the estate found", () -> findText(results, "御水湾花园") != null, 10_000);
        // The row is the found text's parent; its tv_area joins district and street, here 建邺区
        // 江东中路.
        View row = (View) findText(results, "御水湾花园").getParent();
        assertEquals("建邺区 江东中路", ((TextView) row.findViewById(R.id.tv_area)).getText().toString());
    }
    @Test
    public void aFormLeftHalfFilledIsKeptAsADraftAndReopensFromTheDraftTab() {
        Activity form = openSaleForm();
        chooseEstate(form, "长江", "长江新村");
        type(form, R.id.et_house_area, "70");
        type(form, R.id.et_house_price, "270");
        // Leaving a half-filled form by the left nav button asks whether to keep a draft;
        // answering 是 saves the draft and closes the form.
        tap(form.findViewById(R.id.ib_nav_left));
        waitFor("the question", () -> findText("是否保存至草稿箱") != null, 5_000);
        tap(findText("是"));
        waitFor("the form to close", form::isFinishing, 5_000);

        tap(findText("出售管理"));
        Activity manage = next(5_000);
        tap(manage.findViewById(R.id.rb_draft));
        waitFor("the draft", () -> !HouseManageTest.rows(manage, "draft").isEmpty(), 10_000);
        // The draft row adds units to what was typed: 70 shows as 70平米 and 270 as 270万元.
        assertEquals(List.of("长江新村", "住宅 | 70平米 | 270万元"), HouseManageTest.rows(manage, "draft"));
        swipeLeft(HouseManageTest.row(manage, "draft", 0)); // the row's buttons lie behind it
        tap(HouseManageTest.row(manage, "draft", 0).findViewById(R.id.btn_edit));
        Activity draft = next(5_000);
        assertTrue("opened: " + draft, draft instanceof ReleaseSaleActivity);
        // The form fills from the draft after it opens, so the test waits for a non-empty estate
        // before it reads the three fields.
        waitFor("the draft in the form", () -> text(draft, R.id.et_house_estate).length() > 0, 5_000);
        assertEquals(List.of("长江新村", "70平米", "270万元"),
                List.of(text(draft, R.id.et_house_estate), text(draft, R.id.et_house_area), text(draft, R.id.et_house_price)));
    }
    @Test
    public void theFormAsksForMissingFieldsAndWeighsThePriceAgainstTheEstatesAverage() {
        Activity form = openSaleForm();
        // With no field filled, the estate is the first thing the form asks for.
        tap(form.findViewById(R.id.tv_nav_right));
        assertEquals("请填写小区", latestToast());

        // 1000万 for 70 m² is far above 38000 a m²: refused, with nothing to publish
        fillForm(form, "1000");
        // 1000万 over 70 m² is about 142857 a m², nearly four times 38000; the dialog that answers
        // has a 确定 button.
        tap(form.findViewById(R.id.tv_nav_right));
        waitFor("the refusal", () -> findText("价格与小区均价38000元/㎡相差过大，请核实后再发布") != null, 10_000);
        // Searching from the dialog's root view limits the check to that dialog, so a 发布 text
        // elsewhere on the screen does not count.
        assertEquals(null, findText(findText("确定").getRootView(), "发布"));
        tap(findText("确定"));

        // 360万 is over 30% above: the broker may still publish
        type(form, R.id.et_house_price, "360");
        // 360万 over 70 m² is about 51429 a m², some 35% above 38000; the 270万 of the passing test
        // is about 38571, under 2% above.
        tap(form.findViewById(R.id.tv_nav_right));
        waitFor("the question", () -> findText("价格高于小区均价38000元/㎡30%以上，确定发布吗？") != null, 10_000);
        tap(findText("发布"));
        waitFor("the form to close", form::isFinishing, 20_000);
        assertEquals("发布成功", latestToast());
    }

    /** The device's album holds two photos: the album picker lists them. */
    static void albumOfTwo() throws Exception {
        List<String> paths = new ArrayList<>();
        for (String name : new String[] {"hall.png", "kitchen.png"}) {
            // Written to the app's external cache dir so the files exist on the Robolectric file
            // system; each is a blank 64 by 48 ARGB bitmap saved as PNG at quality 100.
            File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        // The paths are handed over in the order written, hall.png then kitchen.png.
        Gallery.install(paths.toArray(new String[0]));
    }

    /** The photos of the grid, by path, the cover marked with a star. */
    static List<String> photos(ViewGroup grid) {
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Only cells with a tag count as photos: the tag holds the photo's path, and cells
            // without one are left out.
            if (cell.getTag() != null) {
                // The file name comes from the path, with a star appended when tv_cover is shown,
                // for example hall.png* for the cover.
                photos.add(new File((String) cell.getTag()).getName() + (cell.findViewById(R.id.tv_cover).isShown() ? "*" : ""));
            }
        }
        return photos;
    }

    /** Opens the preview of the grid's photo at the index, as a tap on it does. */
    static Activity preview(ViewGroup grid, int index) {
        // index counts the grid's children, so it must be below getChildCount; the tap lands on
        // the cell's picture view.
        View photo = grid.getChildAt(index).findViewById(R.id.iv_releasehousepic);
        scrollAndTap(photo);
        return next(5_000);
    }

    @Test
    public void thePreviewOfAPickedPhotoMakesItTheCoverOrDeletesIt() throws Exception {
        // The album must be in place before the form opens and asks for photos.
        albumOfTwo();
        Activity form = openSaleForm();
        tapField(form, R.id.iv_upload1);
        waitFor("the sheet", () -> findText("从手机相册选择") != null, 5_000);
        tap(findText("从手机相册选择"));
        Activity picker = next(5_000);
        RecyclerView album = picker.findViewById(R.id.rv_photo_picker);
        // Tapping the album's first two cells selects both photos before the right nav button
        // confirms the choice.
        tap(album.getChildAt(0));
        tap(album.getChildAt(1));
        tap(picker.findViewById(R.id.tv_nav_right));
        ViewGroup grid = form.findViewById(R.id.gl_indoor);
        List<String> picked = photos(grid);
        assertEquals(2, picked.size());
        // The first photo picked starts as the cover, marked by the star, and the second does not.
        assertTrue(picked.get(0).endsWith("*") && !picked.get(1).endsWith("*"));

        // the second photo becomes the cover: it moves first and takes the label
        Activity preview = preview(grid, 1);
        TextView set = preview.findViewById(R.id.tv_set);
        assertEquals("设为封面", set.getText().toString());
        tap(set);
        assertEquals("设置成功", latestToast());
        // Setting the cover closes the preview at once; idle then lets the form redraw its grid
        // before the grid is read.
        assertTrue(preview.isFinishing());
        idle();
        String first = picked.get(0).replace("*", "");
        // With picked [a*, b], the grid becomes [b*, a]: the new cover moves to the front and only
        // it carries the star.
        assertEquals(List.of(picked.get(1) + "*", first), photos(grid));

        // the cover shows as such; deleted, it leaves the grid and the label passes on
        preview = preview(grid, 0);
        assertEquals("封面", ((TextView) preview.findViewById(R.id.tv_set)).getText().toString());
        // The preview's right nav button removes the photo; the one left takes the cover label, as
        // the final assert shows.
        tap(preview.findViewById(R.id.tv_nav_right));
        idle();
        assertEquals(List.of(first + "*"), photos(grid));
    }
}
