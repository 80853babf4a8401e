package com.jalrarix.xinfangbao.my;

import static com.jalrarix.xinfangbao.AppTestSupport.startSignedIn;
import static com.jalrarix.xinfangbao.AppTestSupport.tap;
import static com.jalrarix.xinfangbao.AppTestSupport.waitFor;

import static com.jalrarix.xinfangbao.AppTestSupport.next;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.xinfangbao.AppTestSupport;
import com.jalrarix.xinfangbao.Gallery;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.utils.Utils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The "me" tab of the tab host, reached as a user does: sign-in, then the tab. */
final class MyTab {
    private MyTab() {
    }

    /** Starts the app signed in with phone (password test1234); returns the tab host. */
    static Activity signIn(String phone) {
        return startSignedIn(phone);
    }

    /** Signs in and opens the "me" tab; returns the tab host. */
    static FragmentActivity open(String phone) {
        FragmentActivity index = (FragmentActivity) startSignedIn(phone);
        tap(index.findViewById(R.id.my_layout));
        waitFor("the me tab", () -> {
            Fragment tab = index.getSupportFragmentManager().findFragmentByTag("four");
            return tab != null && tab.isVisible();
        }, 10_000);
        AppTestSupport.settle();
        return index;
    }

    /** Taps the shown entry with this text, scrolled into the window first. */
    static void tapText(String text) {
        View view = AppTestSupport.findText(text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        AppTestSupport.scrollAndTap(view);
    }

    /**
     * Chooses a new picture for the upload slot as a user does: the slot's sheet, "from the album", the picker
     * (the device's pictures hold one new picture, the file name), the cropper's OK; waits for the upload.
     */
    static void pickPhoto(View slot, String name) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalCacheDir(), name);
        Bitmap picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(60, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.install(file.getPath());

        tap(slot.findViewById(R.id.iv_releasehousepic));
        tapText("从相册获取");
        Activity picker = next(5_000);
        RecyclerView photos = picker.findViewById(R.id.rv_photo_picker);
        waitFor("the album", () -> photos.getChildCount() > 0, 5_000);
        tap(photos.getChildAt(0));
        tap(picker.findViewById(R.id.tv_nav_right));
        Activity cropper = next(5_000);
        tap(cropper.findViewById(R.id.tv_crop_ok));
        View mask = slot.findViewById(R.id.view_mask);
        waitFor("the upload", () -> mask.getVisibility() == View.GONE, 10_000);
    }

    /**
     * A call to the server's API (index.php) as another client makes it, such as the service staff's; the
     * parameters come in name, value pairs. Returns the answer; fails on a refusal.
     */
    static JsonObject api(String method, String... params) throws IOException {
        StringBuilder url = new StringBuilder("http://fgjit.example/index.php?method=").append(method);
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection call = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (Reader in = new InputStreamReader(call.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = JsonParser.parseReader(in).getAsJsonObject();
            if (answer.get("result").getAsInt() != 1) {
                throw new AssertionError(method + ": " + answer);
            }
            return answer;
        }
    }

    /** A session of the city's service staff 13800000009, signed in on another device. */
    static String staffToken() throws IOException {
        return api("newlogin", "phone", "13800000009", "password", Utils.md5("test1234"), "deviceid", "staff-device")
                .getAsJsonObject("data").get("u_token").getAsString();
    }
}
