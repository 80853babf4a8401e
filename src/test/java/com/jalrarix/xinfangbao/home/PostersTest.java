/*
 * Follows a signed-in agent from the home tab, through a project's detail, to its poster screen,
 * then through editing, photo cropping, preview and sharing. Every test starts from posters(),
 * which opens 金陵府's poster; edit() then opens the edit screen, and saving or previewing carries
 * the edited values back onto the poster. The poster is shown as a bitmap, and NATIVE graphics
 * mode renders real pixels, so the background test can read a colour. A server is started for each
 * test and stopped after all screens are closed.
 */
package com.jalrarix.xinfangbao.home;

import static com.jalrarix.xinfangbao.AppTestSupport.closeAll;
import static com.jalrarix.xinfangbao.AppTestSupport.latestToast;
import static com.jalrarix.xinfangbao.AppTestSupport.next;
import static com.jalrarix.xinfangbao.AppTestSupport.startServer;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.type;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.Gallery;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.ShareModel;
import com.jalrarix.xinfangbao.ui.activity.home.HousePostersActivity;
import com.jalrarix.xinfangbao.ui.activity.home.HousePostersEditActivity;
import com.jalrarix.xinfangbao.ui.activity.home.HousePostersPreviewActivity;
import com.jalrarix.xinfangbao.ui.activity.home.HousePostersShareActivity;
import com.jalrarix.xinfangbao.ui.activity.home.model.PosterContentData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.Server;

/** The project poster: its templates, the edit and its checks, the preview, and the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h640dp")
public class PostersTest {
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

    /** Signed in, the project 金陵府's poster button, as a finger reaches it from the home tab. */
    private static Activity posters(Activity index) {
        // index_layout is tapped first to bring up the home tab before its sections are awaited.
        tap(index.findViewById(R.id.index_layout));
        waitFor("the home sections", () -> HomeTest.texts(index.findViewById(R.id.layout_index_root)).contains("智能推荐"), 20_000);
        Activity detail = HomeTest.recommended(index, "金陵府");
        tap(detail.findViewById(R.id.layout_housedetail_poster));
        Activity posters = next(5_000);
        assertTrue(posters instanceof HousePostersActivity);
        // The poster screen counts as ready once its name view reads the project's name.
        waitFor("the poster", () -> shown(posters, R.id.poster_house_name).equals("金陵府"), 5_000);
        return posters;
    }

    /** A text of the poster (drawn off screen, shown as its image). */
    private static String shown(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // A missing view reads as empty, so polls that run while the poster is being rebuilt do
        // not throw.
        return view == null ? "" : view.getText().toString();
    }

    private static boolean hasImage(ImageView view) {
        // True only when the ImageView holds a BitmapDrawable with a bitmap, the form in which the
        // rendered poster is shown.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    /** A red pixel, as the red photo gives after JPEG (the crop's file) and scaling. */
    private static boolean red(int pixel) {
        // The thresholds allow for colour drift: a pixel of (230, 20, 10) counts as red, while
        // (180, 20, 10) does not.
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }

    private static Activity edit(Activity posters) {
        tap(posters.findViewById(R.id.iv_edit));
        Activity edit = next(5_000);
        assertTrue(edit instanceof HousePostersEditActivity);
        return edit;
    }

    @Test
    public void thePosterShowsTheProjectAndTheAgentInTheChosenTemplate() {
        Activity posters = posters(AppTestSupport.startSignedIn("13800000001"));
        assertEquals("新盘推荐", shown(posters, R.id.poster_text_theme));
        assertEquals("45000元/㎡", shown(posters, R.id.poster_text_price));
        assertEquals("鼓楼区", shown(posters, R.id.poster_text_area));
        assertEquals("王晓明", shown(posters, R.id.poster_user_name));
        assertEquals("13800000001", shown(posters, R.id.poster_user_phone));
        // The info text must fit within 100 characters, the same limit as the edit screen's
        // counter.
        assertTrue(shown(posters, R.id.poster_text_info).length() <= 100);
        // The rendered poster image is the first child of fl_poster_content.
        ImageView image = (ImageView) ((FrameLayout) posters.findViewById(R.id.fl_poster_content)).getChildAt(0);
        waitFor("the poster's image", () -> hasImage(image), 5_000);

        // the second template: its thumbnail is framed and the poster is made anew in its layout
        TextView before = posters.findViewById(R.id.poster_house_name);
        RecyclerView templates = posters.findViewById(R.id.rv_list);
        assertEquals(12, templates.getAdapter().getItemCount());
        // Tapping the second thumbnail rebuilds the poster in that template's layout; idle lets
        // the rebuild and the list rebinding finish.
        tap(templates.getChildAt(1));
        AppTestSupport.idle();
        ViewGroup second = (ViewGroup) templates.getChildAt(1);
        // The framed thumbnail is recognised by the drawable resource its background was created
        // from.
        assertEquals(R.drawable.shape_poster_selected_bg, shadowOf(second.findViewById(R.id.fl_poster_bg).getBackground()).getCreatedFromResId());
        // assertNotSame shows that the name view was replaced, while its text still reads 金陵府.
        assertNotSame(before, posters.findViewById(R.id.poster_house_name));
        assertEquals("金陵府", shown(posters, R.id.poster_house_name));
    }

    @Test
    public void theEditedTextsAreOnThePosterOnceSaved() {
        Activity posters = posters(AppTestSupport.startSignedIn("13800000001"));
        Activity edit = edit(posters);
        // The edit screen opens with the poster's current theme.
        assertEquals("新盘推荐", ((EditText) edit.findViewById(R.id.et_theme)).getText().toString());
        type(edit, R.id.et_theme, "品质好房");
        tap(edit.findViewById(R.id.rb_price_check)); // the price is left off
        type(edit, R.id.ed_house_reduce, "地铁口");
        // The counter reads length/100, and 地铁口 is three characters, so it shows 3/100.
        assertEquals("3/100", ((TextView) edit.findViewById(R.id.tv_house_text_num)).getText().toString());
        tap(edit.findViewById(R.id.tv_save));

        // Saving finishes the edit screen at once; the poster then updates with the new theme, an
        // empty price and the new info.
        assertTrue(edit.isFinishing());
        waitFor("the edited poster", () -> shown(posters, R.id.poster_text_theme).equals("品质好房"), 5_000);
        assertEquals("", shown(posters, R.id.poster_text_price));
        assertEquals("地铁口", shown(posters, R.id.poster_text_info));
    }

    @Test
    public void aPhotoPickedAndCroppedIsThePostersBackground() throws Exception {
        // A 300 by 300 PNG filled with red is written to the cache dir and given to
        // Gallery.install before the app starts; the picker's first row is tapped later.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.install(photo.getPath());
        Activity posters = posters(AppTestSupport.startSignedIn("13800000001"));
        Activity edit = edit(posters);

        tap(edit.findViewById(R.id.iv_poster_bg));
        Activity picker = next(5_000);
        // The first photo is chosen and the picker is confirmed, which opens the crop screen;
        // confirming the crop finishes that screen.
        tap(((RecyclerView) picker.findViewById(R.id.rv_photo_picker)).getChildAt(0));
        tap(picker.findViewById(R.id.tv_nav_right));
        Activity crop = next(5_000);
        tap(crop.findViewById(R.id.tv_crop_ok));
        assertTrue(crop.isFinishing());
        // Saving rebuilds the poster with the cropped photo.
        tap(edit.findViewById(R.id.tv_save));

        // the poster's image, made anew, shows the photo where the poster has its picture
        View picture = posters.findViewById(R.id.poster_house_image);
        ImageView image = (ImageView) ((FrameLayout) posters.findViewById(R.id.fl_poster_content)).getChildAt(0);
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        int[] bar = new int[2];
        posters.findViewById(R.id.fl_view_poster).getLocationInWindow(bar);
        // The checked point is the centre of poster_house_image, measured from fl_view_poster's
        // corner and scaled by 0.6: a picture 200 wide at window x 100, in a bar at x 40, gives
        // (100 - 40 + 100) * 0.6 = 96.
        int x = (int) ((at[0] - bar[0] + picture.getWidth() / 2) * 0.6f);
        int y = (int) ((at[1] - bar[1] + picture.getHeight() / 2) * 0.6f);
        // x and y are computed once; the poll waits until the bitmap exists and its pixel at that
        // point is red.
        waitFor("the photo on the poster", () -> hasImage(image) && red(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(x, y)), 10_000);
    }

    @Test
    public void theEditNeedsATitleAndEachTickedText() {
        Activity edit = edit(posters(AppTestSupport.startSignedIn("13800000001")));
        // A title of one space is refused like an empty one.
        type(edit, R.id.et_theme, " ");
        tap(edit.findViewById(R.id.tv_save));
        assertEquals("请输入海报主题", latestToast());
        // no ticking of a text without a title
        tap(edit.findViewById(R.id.rb_room_check));
        assertFalse(((CheckBox) edit.findViewById(R.id.rb_room_check)).isChecked());

        type(edit, R.id.et_theme, "品质好房");
        // Even with a valid title, an emptied size text that is still ticked blocks saving and
        // keeps the screen open.
        type(edit, R.id.et_area, "");
        tap(edit.findViewById(R.id.tv_save));
        assertEquals("请输入大小户型", latestToast());
        assertFalse(edit.isFinishing());

        tap(edit.findViewById(R.id.rb_area_check)); // an empty text not ticked is no hindrance
        tap(edit.findViewById(R.id.tv_save));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void thePreviewSavesThePosterToShareAndAnotherOneIsMadeFromIt() {
        Activity index = AppTestSupport.startSignedIn("13800000001");
        Activity posters = posters(index);
        Activity edit = edit(posters);
        type(edit, R.id.et_theme, "品质好房");
        // Preview opens a screen that already shows the edited theme.
        tap(edit.findViewById(R.id.tv_preview));
        Activity preview = next(5_000);
        assertTrue(preview instanceof HousePostersPreviewActivity);
        assertEquals("品质好房", shown(preview, R.id.poster_text_theme));
        ImageView image = (ImageView) ((FrameLayout) preview.findViewById(R.id.fl_poster_preview)).getChildAt(0);
        waitFor("the poster's image", () -> hasImage(image), 5_000);

        tap(preview.findViewById(R.id.iv_share));
        // Sharing first writes the poster to a file, whose path the share screen receives in its
        // data extra.
        Activity share = next(10_000);
        assertTrue(share instanceof HousePostersShareActivity);
        File saved = new File(((PosterContentData) share.getIntent().getSerializableExtra("data")).poserLocalFilePath);
        // The file name begins with the project name, and the file decodes to a bitmap of positive
        // width.
        assertTrue(saved.getName().startsWith("金陵府"));
        assertTrue("a picture", BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);

        // a share done (as the share SDK's reply posts it) earns the poster's points
        EventBus.getDefault().post(new ShareModel());
        // runFor lets the posted ShareModel be handled before the points are read.
        AppTestSupport.runFor(1000);
        // my_layout switches to the my tab; the points text is awaited by its 积分 > ending before
        // the exact value is checked.
        tap(index.findViewById(R.id.my_layout));
        waitFor("the points", () -> String.valueOf(((TextView) index.findViewById(R.id.tv_points)).getText()).endsWith("积分 >"), 10_000);
        // 120 seeded and 5 for the poster (the project's detail below sends its own count only when back in front)
        assertEquals("125积分 >", ((TextView) index.findViewById(R.id.tv_points)).getText().toString());

        // Making a new poster returns to the poster screen and destroys the edit, preview and
        // share screens, leaving the poster with the previewed theme.
        tap(share.findViewById(R.id.tv_create_new_one));
        assertEquals(posters, next(5_000));
        assertTrue(edit.isDestroyed() && preview.isDestroyed() && share.isDestroyed());
        waitFor("the poster made from the preview", () -> shown(posters, R.id.poster_text_theme).equals("品质好房"), 5_000);
    }
}
