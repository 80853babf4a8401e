/*
 * One instance is created when the class loads, so every caller shares the same OKHttpUtils and
 * its single OkHttpClient.
 */
package com.lanberen.commonlibrary.network;

/**
 * Holds the one OKHttpUtils of the process.
 */
public class OKHttpHelper {

    private static final OKHttpHelper INSTANCE = new OKHttpHelper();

    private final OKHttpUtils okHttpUtils = new OKHttpUtils();

    public static OKHttpHelper getInstance() {
        return INSTANCE;
    }

    public OKHttpUtils getOkHttpUtils() {
        return okHttpUtils;
    }
}
