/*
 * Builds WeChat share messages and sends them through the open SDK. The two page methods first get
 * an optional picture, either fetched from a URL or decoded from a file, and pass it to sendPage;
 * the image methods wrap a bitmap instead. Both paths end in send, which registers the app and
 * issues the request to a chat or to the timeline. A missing picture only drops a page's
 * thumbnail, but it makes an image share return false.
 */
package com.jalrarix.xinfangbao.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jalrarix.xinfangbao.params.CommonParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Shares to WeChat through its open SDK: a web page (with a picture from a URL or a local file) or a
 * picture, to a chat or to the moments timeline. Loading a picture from a URL blocks, so callers
 * run it off the main thread. Each method answers whether WeChat took the request.
 */
public class SendWeixin {
    /**
     * Side in pixels of the square thumbnail: a picture of any shape is scaled to exactly 150 by
     * 150, not cropped, so its proportions can change.
     */
    private static final int THUMB_SIZE = 150;

    public static boolean sendWeixin(Context context, String text, String url, String title, String imageUrl, boolean timeline) {
        // loadUrl runs before anything is sent and blocks on the network; an empty or failing URL
        // still shares the page, only without a thumbnail.
        return sendPage(context, text, url, title, loadUrl(imageUrl), timeline);
    }

    public static boolean sendWeixinLocalPic(Context context, String content, String shareUrl, String title, String localPath, boolean timeline) {
        // An empty path skips decoding, and a file that decodeFile cannot read also gives null, so
        // either way the page goes out without a thumbnail.
        return sendPage(context, content, shareUrl, title, TextUtils.isEmpty(localPath) ? null : BitmapFactory.decodeFile(localPath), timeline);
    }

    public static boolean sendWeixinImage(Context context, Bitmap bitmap, boolean timeline) {
        if (bitmap == null) return false;
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        // The message carries the full bitmap as the image and a 150 by 150 copy as its preview.
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        return send(context, message, "img", timeline);
    }

    public static boolean sendWeixinImage(Context context, boolean timeline, String path) {
        if (TextUtils.isEmpty(path)) return false;
        // A path that does not decode gives a null bitmap, which the other overload turns into
        // false.
        return sendWeixinImage(context, BitmapFactory.decodeFile(path), timeline);
    }

    private static boolean sendPage(Context context, String text, String url, String title, Bitmap picture, boolean timeline) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = text;
        if (picture != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(picture, THUMB_SIZE, THUMB_SIZE, true));
        }
        return send(context, message, "webpage", timeline);
    }

    private static boolean send(Context context, WXMediaMessage message, String kind, boolean timeline) {
        // A new API object is made for each share, on the application context rather than the
        // calling screen, and registerApp must run before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), CommonParams.weixinAppID, true);
        api.registerApp(CommonParams.weixinAppID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id joins the kind ("img" or "webpage") with the current time in
        // milliseconds, giving each request its own tag.
        req.transaction = kind + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    private static Bitmap loadUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return null;
        // The stream is closed whether decoding works or not; any exception, such as a malformed
        // URL, no network, or Android refusing network use on the main thread, ends as null.
        try (InputStream in = new URL(imageUrl).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
