/*
 * Static analytics recorder: it turns app, page, click, API, ad, call, city and crash events into
 * AnalyseMetaData records, caches them and uploads them in batches. init must run once first;
 * after that, every event method returns null while analytics is disabled and throws
 * IllegalStateException if init never ran. onEvent builds each record from device details captured
 * in init. Records created with saveData go into the shared DataCache, and ayncFlush then uploads
 * on a background thread once the cache holds at least flushSize records. Page visits are held on
 * analyseStatck from resume to pause, and only reach the cache when paused. flush, onAppDestory
 * and onCrash upload the cache synchronously on the calling thread.
 */
package com.jalrarix.app.analyse;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jalrarix.app.analyse.cache.DataCache;
import com.jalrarix.app.analyse.cache.MemoryCache;
import com.jalrarix.app.analyse.data.AnalyseInfo;
import com.jalrarix.app.analyse.data.AnalyseMetaData;
import com.jalrarix.app.analyse.ext.json.JSONArray;
import com.jalrarix.app.analyse.ext.json.JSONException;
import com.jalrarix.app.analyse.ext.json.JSONObject;
import com.jalrarix.app.analyse.http.AnalyseHttpAPI;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HouseAnalyse {
    protected static final String TAG = "HouseAnalyse";
    /**
     * Sent with every upload; it carries the digest given to init under the key "d".
     */
    private static Map<String, String> headers;
    private static String provider;
    private static String network;
    private static String digest;
    private static String deviceId;
    private static String version;
    private static DataCache dataCache;
    private static String screen;
    private static AnalyseConfig config = new AnalyseConfig();
    private static boolean DEBUG = false;
    /**
     * Minimum cached record count before ayncFlush uploads; init replaces the default with the
     * configured buffer size.
     */
    private static int flushSize = 10;
    private static AnalyseHttpAPI api = new AnalyseHttpAPI();
    private static GetConfig getConfig;
    /**
     * Lock guarding isAyncing, so that at most one background upload runs at a time.
     */
    private static Object syn_obj = new Object();
    private static boolean inited = false;
    /**
     * Page visits waiting for a pause, newest last; searches scan from the top so the latest
     * matching entry wins.
     */
    private static Stack<AnalyseInfo> analyseStatck = new Stack<AnalyseInfo>();
    /**
     * 正在上传
     */
    public static boolean isAyncing = false;

    static final int OP_E = 0;
    static final int OP_S = 1;


    /**
     * Synchronized and guarded by inited, so only the first call captures settings and later calls
     * change nothing.
     */
    public static synchronized void init(Context context, String digest, GetConfig config) {
        if (!inited) {
            // The static field is named explicitly because the parameter named config is the city
            // callback, not the settings.
            HouseAnalyse.config = AnalyseConfig.initConfig(context);

            flushSize = HouseAnalyse.config.getBufferSize();
            DEBUG = HouseAnalyse.config.isDebugMode();

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();

            headers = new HashMap<String, String>();
            HouseAnalyse.digest=digest;
            headers.put("d", digest);
            PackageInfo info = null;
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // If the lookup fails, version stays null and records carry a null version.
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String IMSI = telephonyManager.getSubscriberId();
            if (IMSI != null) {
                // The SIM subscriber prefix picks a carrier label; any other prefix, or no SIM,
                // gets the unknown label.
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                    provider = "中国移动";
                } else if (IMSI.startsWith("46001")) {
                    provider = "中国联通";
                } else if (IMSI.startsWith("46003")) {
                    provider = "中国电信";
                } else {
                    provider = "未知";
                }
            } else {
                provider = "未知";
            }

            ConnectivityManager connectionManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
            // With no active network the network type stays null for every record.
            if (networkInfo != null) {
                network = networkInfo.getTypeName();
            }

            dataCache = new MemoryCache(context);
            // Reloads records saved by an earlier saveData call, so they can be uploaded in this
            // session.
            dataCache.restoreData();

            getConfig = config;

            inited = true;
        }

    }

    /**
     * Built lazily from the metrics captured in init and then cached; for example, 1080 by 1920
     * pixels becomes "1080*1920".
     */
    public static String getScreen() {
        if (screen == null && config != null) {
            DisplayMetrics dm = config.getDispalyMetrics();
            screen = new StringBuilder().append(dm.widthPixels).append("*")
                    .append(dm.heightPixels).toString();
        }
        return screen;
    }

    private static long getTimeWithSeconds(Date date) {
        // Integer division truncates; for example, 1500 ms gives 1 s.
        return date.getTime() / 1000;
    }

    public static AnalyseMetaData onEvent(int event, String eventobj, String page, Date startTime, Date endtTme, boolean saveData) {
        return onEvent(event, eventobj, page, startTime, endtTme, null, saveData);
    }

    private static String getCity() {
        return getConfig != null ? getConfig.getCity() : "";
    }

    /**
     * Stamps the record with the current time as its creation time, plus the device details from
     * init and the city from the callback. A missing start or end time is stored as -1. Only
     * saveData moves the record into the cache; otherwise the caller keeps it for later.
     */
    public static AnalyseMetaData onEvent(int event, String eventobj, String page, Date startTime, Date endtTme, String extra_data, boolean saveData) {
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        String city = getCity();
        AnalyseMetaData data = new AnalyseMetaData(config.getApp(), version, 1, deviceId, event,
                eventobj, getTimeWithSeconds(new Date()), page, provider, getScreen(), Build.MODEL,
                startTime == null ? -1 : getTimeWithSeconds(startTime), endtTme == null ? -1 : getTimeWithSeconds(endtTme),
                config.getChannel(), network, city, Build.VERSION.RELEASE, extra_data);
        if (saveData) {
            dataCache.pushData(data);
        }
        return data;
    }

    /**
     * 页面进度（访问流程跟踪)
     */
    public static AnalyseMetaData onPageResume(Context context) {
        // The context must be an Activity, because it is cast for both the page name and the stack
        // entry.
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        String pageName = getDefaultName(context);
        // Event 2 with only a start time, not cached; the record waits on the stack until a
        // matching pause sets its end time.
        AnalyseMetaData data = HouseAnalyse.onEvent(2, pageName, pageName, new Date(), null, false);
        analyseStatck.add(new AnalyseInfo(pageName, (Activity) context, data));
        return data;
    }

    /**
     * Sets the end time, then hands over to the stack entry with the same page name if one exists.
     * Otherwise the record goes straight to the cache.
     */
    public static AnalyseMetaData onPagePause(AnalyseMetaData data) {
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        //设置结束时间
        if (data != null) {

            data.setEndtime(getTimeWithSeconds(new Date()));
            AnalyseInfo info = getAnalyseInfo(data);

            if (info != null) {
                onPagePause(info);
            } else {
                dataCache.pushData(data);
            }
        }

        ayncFlush();
        return data;
    }


    /**
     * Finds the newest stack entry holding this Activity; with no match, nothing is cached and the
     * return value is null.
     */
    public static AnalyseMetaData onPagePause(Context context) {
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        AnalyseInfo info = getAnalyseInfo(context);
        AnalyseMetaData data = onPagePause(info);
        ayncFlush();
        return data;
    }

    public static AnalyseMetaData onPagePause(String pageName) {
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        AnalyseInfo info = getAnalyseInfo(pageName);
        AnalyseMetaData data = onPagePause(info);
        ayncFlush();
        return data;

    }

    /**
     * Only entries that hold an Activity are cached here and end with the stack cleared. An entry
     * resumed by page name only gets its end time set.
     */
    private static AnalyseMetaData onPagePause(AnalyseInfo info) {
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        AnalyseMetaData data = null;
        if (info != null) {
            data = info.getAnalyseMetaData();
            data.setEndtime(getTimeWithSeconds(new Date()));
            if (info != null && info.getActivity() != null) {
                //是否启用对activity之间的流转进行追踪
                if (!config.isOpenActivityDurationTrack()) {
                    // getIndex returns -1 when no entry matches, so the scan then starts at 0 and
                    // covers the whole stack.
                    int idx = getIndex(data) + 1;
                    int count = 0;
                    while (idx < analyseStatck.size()) {
                        AnalyseInfo analyseInfo = analyseStatck.get(idx);
                        if (analyseInfo.getActivity() == null) {
                            dataCache.pushData(analyseInfo.getAnalyseMetaData());
                            count++;
                        }
                        idx++;
                    }
                    if (count == 0) {
                        dataCache.pushData(data);
                    }
                } else {
                    dataCache.pushData(data);
                }
                analyseStatck.clear();
            }
        }
        return data;
    }


    /**
     * Same as the Activity form, but the entry holds no Activity, so only the String or
     * AnalyseMetaData pause overloads can close it.
     */
    public static AnalyseMetaData onPageResume(String pageName) {
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        AnalyseMetaData data = HouseAnalyse.onEvent(2, pageName, pageName, new Date(), null, false);
        analyseStatck.add(new AnalyseInfo(pageName, null, data));
        return data;
    }

    /**
     * APP开始使用
     */
    public static AnalyseMetaData onAppStart(Context context) {
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        // Not cached; the caller must keep this record and pass it to onAppDestory, which
        // completes it.
        return HouseAnalyse.onEvent(1, config.getApp(), null, new Date(), null, false);
    }

    /**
     * APP使用结速
     */
    public static AnalyseMetaData onAppDestory(Context context, AnalyseMetaData data) {
        if (DEBUG) {
            Log.d(TAG, "onAppDestory");
        }
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        data.setCity(getCity());
        data.setEndtime(getTimeWithSeconds(new Date()));
        dataCache.pushData(data);
        dataCache.saveData();
        if (DEBUG) {
            Log.d(TAG, "saveData complete.");
        }
        flush();
        return data;
    }

    /**
     * 操作事件
     */
    public static AnalyseMetaData onViewClick(Context context, String eventobj, String type, String extra_data) {
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        // getCurrentPageName gives "" on an empty stack; the trim check also rejects blank names,
        // and then the Activity's label is used.
        String currentPageName = getCurrentPageName();
        String pageName = null;
        if (currentPageName != null && !"".equals(currentPageName.trim())) {
            pageName = currentPageName;
        } else {
            pageName = getDefaultName(context);
        }
        AnalyseMetaData data = HouseAnalyse.onEvent(4, eventobj, pageName, new Date(), new Date(), extra_data, true);
        ayncFlush();
        return data;
    }

    /**
     * API 请求
     */
    public static AnalyseMetaData onCallAPI(Context context, String eventobj, String type) {
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        // The type argument is stored in the page slot of the record; onCall and onAD do the same.
        AnalyseMetaData data = HouseAnalyse.onEvent(3, eventobj, type, new Date(), new Date(), true);
        ayncFlush();
        return data;
    }

    /**
     * 广告联盟点击
     */
    public static AnalyseMetaData onAD(Context context, String adname, String type, String extra_data) {
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        AnalyseMetaData data = HouseAnalyse.onEvent(5, adname, type, new Date(), new Date(), extra_data, true);
        ayncFlush();
        return data;
    }

    /**
     * 拨打电话记录
     */
    public static AnalyseMetaData onCall(Context context, String toNo, String type) {
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        AnalyseMetaData data = HouseAnalyse.onEvent(6, toNo, type, new Date(), new Date(), true);
        ayncFlush();
        return data;
    }

    /**
     * 城市切换事件
     */
    public static AnalyseMetaData onCity(Context context) {
        if (!config.isEnableAnalyse()) {
            return null;
        }
        checkConfig();
        String pageName = getDefaultName(context);
        AnalyseMetaData data = HouseAnalyse.onEvent(11, pageName, pageName, new Date(), new Date(), true);
        ayncFlush();
        return data;
    }

    /**
     * 程序异常退出时，默认调用该方法
     */
    public static void onCrash(Context context, Throwable t) {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        // The full stack trace text becomes the event object; onEvent returns null and caches
        // nothing while analytics is disabled.
        HouseAnalyse.onEvent(99, w.toString(), "", new Date(), new Date(), true);
        // Saves whatever the cache holds even when analytics is off, so records survive the crash
        // for the next init.
        if (dataCache != null) {
            dataCache.saveData();
        }
        if (config.isEnableAnalyse()) {
            flush();
        }
    }

    /**
     * 手动刷新
     */
    public static boolean flush() {
        if (!config.isEnableAnalyse()) {
            return false;
        }
        checkConfig();
        boolean isSuccess = false;
        try {
            List<AnalyseMetaData> list = dataCache.peekData();
            if (list == null) {
                return false;
            }
            if (DEBUG) {
                Log.d(TAG, "flush" + list);
            }
            isSuccess = flushData(list);
            if (isSuccess) {
                // Clears the saved copy too, keeping the events cached during the upload.
                List<AnalyseMetaData> rest = dataCache.peekData();
                rest.removeAll(list);
                dataCache.clearData();
                for (AnalyseMetaData d : rest) {
                    dataCache.pushData(d);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 是否正在上传
     */
    public static boolean getAync() {
        synchronized (syn_obj) {
            return isAyncing;
        }
    }

    /**
     * 切换是否正在上传的状态
     */
    public static void setAync() {
        synchronized (syn_obj) {
            isAyncing = !isAyncing;
        }
    }

    /**
     * 异步刷新
     */
    public static void ayncFlush() {
        // Checking and claiming the flag inside one lock means that a second caller returns at
        // once instead of starting another worker.
        synchronized (syn_obj) {
            if (isAyncing) {
                return;
            }
            setAync();
        }
        new Thread() {
            @Override
            public void run() {
                List<AnalyseMetaData> datas = dataCache.peekData();
                // Below the threshold the worker uploads nothing; for example, with flushSize 10
                // and 9 cached records it only resets the flag.
                if (datas != null && datas.size() >= flushSize) {
                    if (DEBUG) {
                        Log.d(TAG, "" + datas);
                    }
                    boolean isSuccess = flushData(datas);
                    if (isSuccess) {
                        // Only records in the uploaded list are removed, so records pushed during
                        // the upload stay cached.
                        dataCache.removeData(datas);
                    }
                }
                // Resets the flag on every path through run that finishes normally.
                setAync();
            }
        }.start();
    }

    public static String getDigest() {
        return digest;
    }

    public static void setDigest(String digest) {
        HouseAnalyse.digest = digest;
    }

    /**
     * These instance methods read and change the shared static settings, so a change made through
     * any instance affects all callers.
     */
    public boolean isEnableAnalyse() {
        return config.isEnableAnalyse();
    }

    public void setEnableAnalyse(boolean enableAnalyse) {
        config.setEnableAnalyse(enableAnalyse);
    }

    public boolean isOpenActivityDurationTrack() {
        return config.isOpenActivityDurationTrack();
    }

    public void setOpenActivityDurationTrack(boolean openActivityDurationTrack) {
        config.setOpenActivityDurationTrack(openActivityDurationTrack);
    }

    public static AnalyseConfig getConfig() {
        return config;
    }

    /**
     * Posts the batch as one form field named "service". It succeeds only when the response JSON
     * has result "success" and returnobject 1; any exception, including unparsable JSON, yields
     * false.
     */
    private static boolean flushData(List<AnalyseMetaData> datas) {
        boolean isSuccess = false;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("service", generateRequestData("analyse", "addAnalyseMetaDataWithList", datas).toString()));
            String s = api.post(config.getUrl(), params, headers);
            JSONObject json = new JSONObject(s);
            isSuccess = (json != null && "success".equals(json.getString("result")) && 1 == json
                    .getInt("returnobject"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Builds {"name": service, "method": method, "params": [...]}, where the params array holds
     * one element: the whole record list as a nested array.
     */
    private static JSONObject generateRequestData(String service, String method,
                                                  List<AnalyseMetaData> datas) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", service);
        json.put("method", method);
        JSONArray params = new JSONArray();
        params.put(new JSONArray(datas));
        json.put("params", params);
        if (DEBUG) {
            Log.i("HouseAnalyse", json.toString());
        }
        return json;
    }

    /**
     * Returns null when the package manager cannot find the Activity, and getDefaultName then
     * falls back to the class name.
     */
    private static ActivityInfo getActivityInfo(Activity activity) {
        ActivityInfo info = null;
        try {
            PackageManager pm = activity.getPackageManager();
            ComponentName componentName = activity.getComponentName();
            info = pm.getActivityInfo(componentName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return info;
    }

    private static void checkConfig() {
        if (!inited) {
            throw new IllegalStateException("house analyse has not been initialized");
        }
    }

    /**
     * Matches by page name from the newest entry down, so a page resumed twice resolves to its
     * latest visit.
     */
    private static AnalyseInfo getAnalyseInfo(AnalyseMetaData metaData) {
        if (analyseStatck.size() > 0) {
            for (int i = analyseStatck.size() - 1; i >= 0; i--) {
                AnalyseInfo info = analyseStatck.get(i);
                if (info.getPageName().equals(metaData.getPage())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Same search as getAnalyseInfo by record, returning the position for onPagePause's scan, or
     * -1 when no entry matches.
     */
    private static int getIndex(AnalyseMetaData data) {
        if (analyseStatck.size() > 0) {
            for (int i = analyseStatck.size() - 1; i >= 0; i--) {
                AnalyseInfo info = analyseStatck.get(i);
                if (info.getPageName().equals(data.getPage())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static String getCurrentPageName() {
        return analyseStatck.size() > 0 ? analyseStatck.peek().getPageName() : "";
    }

    /**
     * Entries resumed by page name hold no Activity, so they never match here.
     */
    private static AnalyseInfo getAnalyseInfo(Context context) {
        if (analyseStatck.size() > 0) {
            for (int i = analyseStatck.size() - 1; i >= 0; i--) {
                AnalyseInfo info = analyseStatck.get(i);
                if (context.equals(info.getActivity())) {
                    return info;
                }
            }
        }
        return null;
    }

    private static AnalyseInfo getAnalyseInfo(String pageName) {
        if (analyseStatck.size() > 0) {
            for (int i = analyseStatck.size() - 1; i >= 0; i--) {
                AnalyseInfo info = analyseStatck.get(i);
                if (info.getPageName().equals(pageName)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * The context must be an Activity. It uses the Activity's label when its info is found, and
     * the class name otherwise.
     */
    private static String getDefaultName(Context context) {
        String pageName;
        ActivityInfo actInfo = HouseAnalyse.getActivityInfo((Activity) context);
        if (actInfo != null) {
            CharSequence cs = actInfo.loadLabel(context.getPackageManager());
            if (cs == null) {
                pageName = "";
            } else {
                pageName = cs.toString();
            }
        } else {
            pageName = context.getClass().getName();
        }
        return pageName;
    }
}
