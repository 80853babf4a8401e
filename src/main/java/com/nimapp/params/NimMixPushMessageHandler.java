package com.nimapp.params;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

/**
 * A tap on a message's push notification: the session is kept under "sessionID" / "sessionType", where the home
 * screen (IndexViewModel.openNotificationDetail) looks for it to open that chat, and the SDK then starts the app.
 */
public class NimMixPushMessageHandler implements MixPushMessageHandler {

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        String sessionId = payload.get("sessionID");
        String sessionType = payload.get("sessionType");
        if (sessionId != null && sessionType != null) {
            SPUtils.getInstance().put("sessionID", sessionId);
            SPUtils.getInstance().put("sessionType", sessionType);
        }
        return false;
    }
}
