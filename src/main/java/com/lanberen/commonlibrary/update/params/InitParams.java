package com.lanberen.commonlibrary.update.params;

/**
 * The folder the update dialog downloads the new package into; the app sets it at start.
 */
public class InitParams {
    public static String FILE_PATH;
}
