/*
 * Opens the SQLite database named by DB_NAME through SQLiteAssetHelper, with the app's files
 * directory passed as its location, and gives subclasses a writable handle in mSQLiteDatabse. The
 * helper is static, so the first instance creates it and every later instance, of any subclass,
 * reuses it.
 */
package com.jalrarix.housebutler.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalrarix.sdk.sqlite.SQLiteAssetHelper;

/**
 * 
 * sqlite 数据库文件放 assets 目录
 * 
 */
public class DBHelper {
	public static final int VERSION = 2;// 数据库版本升级
	private static final String TAG = "DbHelper";
	private static final boolean DEBUG = false;
	private static final String DB_NAME = "fgj.db";

	private static SQLiteAssetHelper mSQLiteHelper;
	protected SQLiteDatabase mSQLiteDatabse;

	public DBHelper(Context context) {
		final String cacheDir = context.getFilesDir().getAbsolutePath();
		if (mSQLiteHelper == null)
			mSQLiteHelper = new SQLiteAssetHelper(context, DB_NAME,
					cacheDir, null, VERSION);
		this.mSQLiteDatabse = mSQLiteHelper.getWritableDatabase();
	}

	public SQLiteDatabase getWritableDatabase() {
		return mSQLiteHelper.getWritableDatabase();
	}

	/**
	 * Any exception from close is swallowed, so cleanup in a finally block cannot replace the
	 * exception that the query threw.
	 */
	public void closeQuietly(Cursor c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}
}
