// Stand-in for mars-xlog (not served): its one call used here, writing to the Android log.
package com.tencent.mars.xlog;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
