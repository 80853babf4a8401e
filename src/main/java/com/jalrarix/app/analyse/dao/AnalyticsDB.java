/*
 * Opens the analytics SQLite database in the app's files directory, building it with
 * SQLiteAssetHelper from create scripts found beside this class's resources. The constructor
 * resolves that folder's URL, passes it with the database name and version, and keeps a writable
 * handle in db for subclasses.
 */
package com.jalrarix.app.analyse.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalrarix.app.sdk.sqlite.SQLiteAssetHelper;

import java.net.MalformedURLException;
import java.net.URL;

public class AnalyticsDB {

    public static final int VERSION = 1;
    private static final String DB_NAME = "analytics.db";

    private SQLiteAssetHelper mSQLiteHelper;
    protected SQLiteDatabase db;
    
    public AnalyticsDB(Context context) {
        String dbFilePath = context.getFilesDir().getAbsolutePath();
        String sqlPath = AnalyticsDB.class.getResource("analytics_create_1.sql").toString();
        // Cuts the URL at the last slash, leaving the folder that holds the create scripts.
        String urlString = sqlPath.substring(0, sqlPath.lastIndexOf("/"));
        URL localPath = null;
        try {
            // If this fails, localPath stays null and the helper looks for scripts in the assets'
            // databases folder instead.
            localPath = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        mSQLiteHelper = new SQLiteAssetHelper(context, localPath, DB_NAME, dbFilePath, null,
                VERSION);
        db = mSQLiteHelper.getWritableDatabase();
    }
}
