package com.nimapp.params;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.lanberen.nimavchatlibrary.manager.BaseAVManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The app's settings and hooks for the IM libraries. The libraries find this class, its fields and its methods by
 * name (reflection), so none of them may be renamed; the app's screens are reached by class name too, as the
 * libraries are built without the app.
 */
public class NimInitParams {

    /** The incoming VR call screen: while it is on top, a new call does not open it again. */
    public static String inComingActivity = "com.jalrarix.xinfangbao.ui.activity.im.TelAVChatActivity";

    /** The quick-reply page needs a chat host that implements AutoReplyFragment.AutoReplyListener; this app's has none. */
    public static boolean isShowAutoReply = false;

    /** The app ships no stickers (see StickerUtils). */
    public static boolean isShowSticker = false;

    /** Where the IM SDK keeps its files. */
    public static String SDKROOT = Environment.getExternalStorageDirectory().getPath() + File.separator + "fgj"
            + File.separator + "nim";

    private static final String WEB_ACTIVITY = "com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity";

    /** Shows the incoming VR call screen for the call BaseAVManager is holding. */
    public static void openTelAVChatActivity(String extra, String chatId) throws ReflectiveOperationException {
        Class.forName(inComingActivity).getMethod("gotoTelAVChatActivity", String.class, String.class)
                .invoke(null, extra, chatId);
    }

    /**
     * The user answered the VR call on the incoming screen: the call is accepted and the viewing's VR page (cardInfo
     * .vrUrl of the call's extra) opens in the app's web screen, replacing the incoming screen.
     */
    public static void onCallReceive(Activity activity, String account, String extra, String chatId)
            throws JSONException {
        String vrUrl = new JSONObject(extra).getJSONObject("cardInfo").getString("vrUrl");
        BaseAVManager.getInstance().receive();
        Intent intent = new Intent().setClassName(activity, WEB_ACTIVITY);
        intent.putExtra("url", vrUrl);
        activity.startActivity(intent);
        activity.finish();
    }
}
