package com.lanberen.commonlibrary.params;

/**
 * Folders and names the app sets at start (all under ROOT_PATH).
 */
public class InitParams {
    public static String ROOT_PATH;
    public static String IMAGE_PATH;
    public static String HOTFIX_PATH;
    public static String LOG_PATH;
    public static String LOG_NAME;
    public static String CACHE_PATH;
    public static String FRESCO_CACHE_NAME;
}
