// Stand-in for the IM SDK (NetEase NIM): the entry point. Services are answered by the in-memory cloud (NimCloud);
// a LoginInfo given to init signs in once the main thread is free, as the SDK's auto-login does.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static boolean notificationOn = true;

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        String root = options == null ? null : options.sdkStorageRootPath;
        NimCloud.setStorageRoot(root != null ? root : context.getFilesDir().getPath() + "/nim");
        if (info != null) {
            new Handler(Looper.getMainLooper()).post(() -> NimCloud.login(info));
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            SERVICES.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return NimCloud.status();
    }

    /** Status-bar notices of new messages are the device's part: the switch is kept, no notice is shown. */
    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }
}
