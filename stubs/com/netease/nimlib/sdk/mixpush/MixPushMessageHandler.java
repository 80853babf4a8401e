// Stand-in for the IM SDK (NetEase NIM): the app's handler for taps on a phone maker's push notification.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /** payload holds "sessionID" and "sessionType" of the message; true means the app opened its screen itself. */
    boolean onNotificationClicked(Context context, Map<String, String> payload);
}
