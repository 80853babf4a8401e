package com.jalrarix.housebutler.view.photoview.log;

/**
 * Interface that defines the methods for logging messages. This can be overridden if different
 * implementations are required.
 */
public interface Logger {

    /**
     * Levels follow the d, e, i, v and w methods of android.util.Log. The meaning of the int
     * result is left to each implementation.
     */
    public int d(String tag, String msg);

    public int d(String tag, String msg, Throwable tr);

    public int e(String tag, String msg);

    public int e(String tag, String msg, Throwable tr);

    public int i(String tag, String msg);

    public int i(String tag, String msg, Throwable tr);

    public int v(String tag, String msg);

    public int v(String tag, String msg, Throwable tr);

    public int w(String tag, String msg);

    public int w(String tag, String msg, Throwable tr);

}
