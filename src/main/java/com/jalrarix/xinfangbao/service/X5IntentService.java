package com.jalrarix.xinfangbao.service;

import android.app.IntentService;
import android.content.Intent;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Started once by FGJApp: loads the X5 web engine off the main thread, so the first web page opens
 * without that wait. Where the engine cannot load, the web views fall back to the system one.
 */
public class X5IntentService extends IntentService {

    public X5IntentService() {
        super("X5IntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                }
            });
        } catch (Throwable ignored) {
            // the engine is optional: the system web view serves instead
        }
    }
}
