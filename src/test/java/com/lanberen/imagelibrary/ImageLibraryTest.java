/*
 * Exercises the image library's screens under Robolectric with native graphics. The tests cover
 * the photo picker's limit and result order, the preview pager's page and title, the preview
 * fragment's report of a decoded picture, the camera screen's result path and the crop screen's
 * output size. Fresco is set up once for the process with the Java transcoder and native code
 * disabled, so its pipeline runs on the JVM. Pictures are blank PNGs that picture writes to the
 * cache directory, so their sizes are known exactly.
 */
package com.lanberen.imagelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jalrarix.xinfangbao.Gallery;
import com.jalrarix.xinfangbao.R;
import com.lanberen.imagelibrary.camera.CameraPreviewActivity;
import com.lanberen.imagelibrary.crop.CropImageActivity;
import com.lanberen.imagelibrary.photopicker.PhotoPickerActivity;
import com.lanberen.imagelibrary.preview.ImagePreviewActivity;
import com.lanberen.imagelibrary.preview.ImagePreviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLibraryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initFresco() {
        // Fresco keeps one global setup, so it is only initialized when no earlier test has done
        // so.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .experiment().setNativeCodeDisabled(true)
                    .build(), null, false);
        }
    }

    private File picture(String name, int width, int height) throws Exception {
        // Files go into the app's cache directory and are overwritten when a name repeats.
        File file = new File(app.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pickerChoosesNoMoreThanMaxNumInOrder() {
        // The picker lists these three paths in this order, as child positions 0 to 2.
        Gallery.install("/pics/a.jpg", "/pics/b.jpg", "/pics/c.jpg");
        Intent intent = new Intent(app, PhotoPickerActivity.class).putExtra(PhotoPickerActivity.MAX_NUM, 2);
        Activity activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_photo_picker);
        TextView done = activity.findViewById(R.id.tv_nav_right);
        // Done stays disabled while nothing is chosen.
        assertFalse(done.isEnabled());

        // With MAX_NUM set to 2, the first two clicks choose a and b, and the third is refused
        // with the toast checked below.
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).performClick();
        }
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", done.getText().toString());
        // Clicking a again unchooses it and clicking c chooses it, so the result holds b and then
        // c.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        done.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList("/pics/b.jpg", "/pics/c.jpg"),
                shadow.getResultIntent().getExtras().getStringArrayList("choiceImages"));
    }

    @Test
    public void previewOpensAtPositionAndFollowsThePage() {
        // POSITION 1 of three URLs opens the second page; the title counts from one, hence 2/3.
        Intent intent = new Intent(app, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.URLS,
                        new ArrayList<>(Arrays.asList("file:///a.png", "file:///b.png", "file:///c.png")))
                .putExtra(ImagePreviewActivity.POSITION, 1);
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.imagepreview_viewpager);
        TextView title = activity.findViewById(R.id.tv_nav_title);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());

        // Turning to page 2 updates both getCurrentPosition and the title, which becomes 3/3.
        pager.setCurrentItem(2);
        assertEquals(2, activity.getCurrentPosition());
        assertEquals("3/3", title.getText().toString());
    }

    @Test
    public void previewPageReportsTheLoadedPicture() throws Exception {
        // A 40 by 20 picture, so the expected aspect ratio is 40 / 20 = 2.
        File file = picture("wide.png", 40, 20);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImagePreviewFragment fragment = ImagePreviewFragment.newInstance(Uri.fromFile(file).toString(), 3);
        // One-element arrays let the listener lambda write results that the test reads afterwards.
        int[] position = {-1};
        ImageInfo[] info = new ImageInfo[1];
        fragment.setOnPicChangedListener((p, imageInfo) -> {
            position[0] = p;
            info[0] = imageInfo;
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Decoding finishes off the main thread, so the loop polls up to 100 times at 50 ms, about
        // five seconds in all. Each pass idles the main looper so that posted callbacks reach the
        // listener.
        for (int i = 0; i < 100 && info[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(info[0]);
        // The listener receives the position that was passed to newInstance.
        assertEquals(3, position[0]);
        assertEquals(40, info[0].getWidth());
        assertEquals(20, info[0].getHeight());
        SimpleDraweeView drawee = fragment.requireView().findViewById(R.id.iv_image_preview);
        assertEquals(2f, drawee.getAspectRatio(), 0.001f);
    }

    @Test
    public void cameraAnswersThePhotoFile() throws Exception {
        Activity activity = Robolectric.buildActivity(CameraPreviewActivity.class,
                new Intent(app, CameraPreviewActivity.class)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Setting up the screen starts the capture intent for result, with the file to write given
        // in EXTRA_OUTPUT.
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes three bytes where the camera would put its photo, so the returned file can be
        // recognised by its length.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }

        // Delivering RESULT_OK makes the screen finish with a path extra that points at that
        // 3-byte file.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(3L, new File(shadow.getResultIntent().getStringExtra("path")).length());
    }

    @Test
    public void cropKeepsTheAspectOrTheWholePicture() throws Exception {
        File file = picture("crop.png", 200, 100);
        // On the 200 by 100 picture, aspect 1 must give a 100 by 100 square and aspect 0 the whole
        // 200 by 100 picture.
        float[] aspects = {1f, 0f};
        int[][] sizes = {{100, 100}, {200, 100}};
        for (int i = 0; i < aspects.length; i++) {
            Intent intent = new Intent(app, CropImageActivity.class)
                    .putExtra(CropImageActivity.PATH, file.getPath())
                    .putExtra(CropImageActivity.ASPECT, aspects[i]);
            Activity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
            activity.findViewById(R.id.tv_crop_ok).performClick();

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Only the bounds are decoded, which is enough to read the saved file's width and
            // height.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("path"), bounds);
            assertEquals(sizes[i][0], bounds.outWidth);
            assertEquals(sizes[i][1], bounds.outHeight);
        }
    }
}
