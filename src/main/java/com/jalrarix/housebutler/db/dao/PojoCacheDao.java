/*
 * Caches any object as Gson JSON in the pojo_cache table, keyed by a string. Each row carries an
 * absolute expiry time in milliseconds. insertOrUpdate computes that expiry and replaces any row
 * with the same key. Both select overloads decode the value while it is still live and delete the
 * row on the first read after it has expired. clearPojoCache, clearInvalid and clear remove one
 * key, the expired rows, or every row.
 */
package com.jalrarix.housebutler.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarix.housebutler.db.DBHelper;

import java.lang.reflect.Type;

/**
 *
 * 通过数据库缓存任意pojo的json
 *
 */
public class PojoCacheDao extends DBHelper {
	private static final String TAG = "PojoCacheDao";
	private static final boolean DEBUG = false;
	/**
	 * 1000*24*60*60 = 86,400,000 ms, which still fits in an int.
	 */
	private static final int CacheTime = 1000 * 24 * 60 * 60;// 缓存一天

	public PojoCacheDao(Context context) {
		super(context);
	}

	/**
	 * time[0], when given, is a lifetime in milliseconds added to the current clock. For example,
	 * 60,000 at now = 1,000,000 stores 1,060,000. Long.MAX_VALUE is stored as is to mean the entry
	 * never expires, because adding it to the clock would overflow. With no argument the lifetime
	 * is one day.
	 */
	public void insertOrUpdate(String key, Object jsonSerializable,
			long... time) {
		long timestamp = 0;
		if (time != null && time.length >= 1) {
			if (time[0] == Long.MAX_VALUE) {
				timestamp = Long.MAX_VALUE;
			} else {
				timestamp = System.currentTimeMillis() + (long) time[0];
			}
		} else {
			timestamp = System.currentTimeMillis() + CacheTime;
		}
		String value = new Gson().toJson(jsonSerializable);
		mSQLiteDatabse
				.execSQL(
						"INSERT OR REPLACE INTO main.pojo_cache (key, value ,timestamp ) VALUES (?, ?, ?)",
						new Object[] { key, value, timestamp });

	}

	/**
	 * 返回 关键字对应的pojo
	 *
	 * @param key
	 * @param classOfT
	 * @return
	 * @throws JsonSyntaxException
	 */
	public <T> T select(String key, Class<T> classOfT)
			throws JsonSyntaxException {
		T _object = null;
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabse
					.rawQuery(
							"SELECT pojo_cache.key,pojo_cache.value,pojo_cache.timestamp FROM pojo_cache WHERE key=?",
							new String[] { key });
			// Only the first row is examined, because of the break at the end. A timestamp equal
			// to now counts as expired.
			while (cursor.moveToNext()) {
				String key0 = cursor.getString(0);
				String value = cursor.getString(1);
				long timestamp = cursor.getLong(2);
				long now = System.currentTimeMillis();
				if (timestamp > now) {
					// A malformed value throws JsonSyntaxException to the caller once the cursor
					// has been closed.
					_object = new Gson().fromJson(value, classOfT);
				} else {
					// 超时 删除
					mSQLiteDatabse
							.execSQL("DELETE  FROM pojo_cache WHERE key = ?",
									new String[] { key });
				}
				break;
			}
		} finally {
			closeQuietly(cursor);
		}
		return _object;
	}

	/**
	 * 返回 关键字对应的pojo
	 *
	 * @param key
	 * @param type
	 * @return
	 * @throws JsonSyntaxException
	 */
	public <T> T select(String key, Type type) throws JsonSyntaxException {
		T _object = null;
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabse
					.rawQuery(
							"SELECT pojo_cache.key,pojo_cache.value,pojo_cache.timestamp FROM pojo_cache WHERE key=?",
							new String[] { key });
			while (cursor.moveToNext()) {
				String key0 = cursor.getString(0);
				String value = cursor.getString(1);
				long timestamp = cursor.getLong(2);
				long now = System.currentTimeMillis();
				// Unlike the Class overload, a null or blank value is also deleted and null is
				// returned.
				if (timestamp > now && value != null
						&& !"".equals(value.trim())) {
					_object = new Gson().fromJson(value, type);
				} else {
					// 超时 删除
					mSQLiteDatabse
							.execSQL("DELETE  FROM pojo_cache WHERE key = ?",
									new String[] { key });
				}
				break;
			}
		} finally {
			closeQuietly(cursor);
		}
		return _object;
	}

	public int conut() {
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabse.rawQuery(
					"SELECT count(*) FROM main.pojo_cache", null);
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			closeQuietly(cursor);
		}

	}

	/**
	 * 删除
	 *
	 */
	public void clearPojoCache(String key) {
		mSQLiteDatabse.execSQL("DELETE  FROM pojo_cache WHERE key = ?",
				new String[] { key });
	}

	/**
	 * 清除缓存中过期 的pojo
	 */
	public void clearInvalid() {
		long timestamp = System.currentTimeMillis();
		// The comparison is strict, so a row expiring exactly now survives this sweep. Rows stored
		// with Long.MAX_VALUE are never removed here.
		mSQLiteDatabse.execSQL(
				"DELETE FROM pojo_cache WHERE timestamp < ? ",
				new String[] { Long.toString(timestamp) });
	}

	/**
	 * 清除整个缓存
	 */
	public void clear() {
		mSQLiteDatabse.execSQL("DELETE FROM pojo_cache");
	}

}
