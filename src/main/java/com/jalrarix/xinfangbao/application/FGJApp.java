/*
 * Application class that sets up third-party SDKs when a process starts and counts how many
 * activities are currently started. onCreate registers itself for activity lifecycle callbacks,
 * then returns at once inside the LeakCanary analysis process. In every other process it sets up
 * the map SDK, the utility library, NIM auth and crash reporting. Only the main process then
 * builds the Dagger component, fills the static storage paths in InitParams, loads the saved
 * config, and starts the X5 service, the NIM observers and JPush. Fresco is set up last in every
 * non-analysis process.
 */
package com.jalrarix.xinfangbao.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.jalrarix.xinfangbao.bean.config.ConfigRootBean;
import com.jalrarix.xinfangbao.di.component.AppComponent;
import com.jalrarix.xinfangbao.di.component.DaggerAppComponent;
import com.jalrarix.xinfangbao.di.module.ApiModule;
import com.jalrarix.xinfangbao.di.module.AppModule;
import com.jalrarix.xinfangbao.params.CommonParams;
import com.jalrarix.xinfangbao.service.X5IntentService;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.nimapp.params.NimInitParams;
import com.nimapp.params.NimMixPushMessageHandler;
import com.lanberen.commonlibrary.commonutils.ImagePipelineConfigUtils;
import com.lanberen.commonlibrary.network.Retrofit2Utils;
import com.lanberen.commonlibrary.params.InitParams;
import com.lanberen.nimavchatlibrary.manager.BaseAVManager;
import com.lanberen.nimlibrary.manager.AuthManager;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.io.File;

public class FGJApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Built only in the main process, so it stays null in any other process of the app.
     */
    public AppComponent appComponent;
    // 记录打开的Activity的数目
    public int activityCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the analyzer check, so the counting callbacks run even in the process
        // that returns early.
        registerActivityLifecycleCallbacks(this);

        // The early return also skips the Fresco setup at the end of the method.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);

        SDKInitializer.initialize(this);

        Utils.init(this);

        // Runs in every process; the main-process branch later uses the result and calls
        // AuthManager.fakeLogin() when it is false.
        boolean init = AuthManager.init(NimInitParams.SDKROOT, "house365", true);

        // A null name is treated as the main process both when choosing the crash upload process
        // and in the main-process check below.
        String mProcessName = com.lanberen.commonlibrary.commonutils.Utils.getProcessName(android.os.Process.myPid());

        // Bugly
        // 获取当前包名
        String packageName = this.getPackageName();
        // 获取当前进程名
        String processName = mProcessName;

        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // Crash reports are uploaded only from the main process, or from a process whose name
        // could not be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);

        // 仅在主进程中初始化
        if (mProcessName == null || mProcessName.equals(getPackageName())) {
            // dagger
            CommonParams.SPLASH = true;
            // Built before any later step, so appComponent is ready by the time the main process
            // goes on.
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(this))
                    .apiModule(new ApiModule())
                    .build();
            // retrofit code
            Retrofit2Utils.sucessedCode = 1;
            // common init params
            InitParams.ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "fgj";
            // Each path is built from ROOT_PATH, so ROOT_PATH must be assigned first. For example,
            // a root of "<storage>/fgj" gives an IMAGE_PATH of "<storage>/fgj/image".
            InitParams.IMAGE_PATH = InitParams.ROOT_PATH + File.separator + "image";
            InitParams.HOTFIX_PATH = InitParams.ROOT_PATH + File.separator + "hotfix";
            InitParams.LOG_PATH = InitParams.ROOT_PATH + File.separator + "log";
            InitParams.LOG_NAME = "rent_log";
            InitParams.CACHE_PATH = InitParams.ROOT_PATH + File.separator + "cache";
            InitParams.FRESCO_CACHE_NAME = "fresco_cache";
            // app update init params
            com.lanberen.commonlibrary.update.params.InitParams.FILE_PATH = InitParams.ROOT_PATH + File.separator + "file";
            // mmkv
            MMKV.initialize(this);
            // 加载配置到内存
            loadConfig();
            // x5service
            try {
                // Any exception from starting the service is caught, so startup goes on without
                // the service.
                startService(new Intent(this, X5IntentService.class));
            } catch (Exception e) {
                // 启动失败时忽略
            }
            // nim
            NIMPushClient.registerMixPushMessageHandler(new NimMixPushMessageHandler());
            // Observers are registered after the mix-push handler and before the incoming-call
            // observer.
            AuthManager.initObserve();
            // 注册来电监听
            BaseAVManager.getInstance().registerInComingObserver();
            // 中转服务
            if (!init) {
                // Only taken when the AuthManager.init call above returned false.
                AuthManager.fakeLogin();
            }

            // jpush
            JPushInterface.setDebugMode(false);
            // JPush is set up only in the main process. Debug mode is switched off first.
            JPushInterface.init(this);
        }

        // fresco
        Fresco.initialize(this, ImagePipelineConfigUtils.getDefaultImagePipelineConfig(this));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts started activities minus stopped ones. For example, A starts (1), B starts (2),
        // then A stops (1). Zero means no activity is between onStart and onStop.
        activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
    }

    // 读取config
    private void loadConfig() {
        // If there is no "config" key, CommonParams.configResponse is left as it was. Malformed
        // JSON makes Gson throw, and the exception propagates out of onCreate.
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv.containsKey("config")) {
            CommonParams.configResponse = new Gson().fromJson(mmkv.decodeString("config"), ConfigRootBean.class);
        }
    }

    /**
     * This callback and the ones below are required by ActivityLifecycleCallbacks and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }
}
