/*
 * Keeps JSON-serialized objects in the pojo_cache table of the database opened by DBHelper. Each
 * row holds a key, the Gson JSON value and an absolute expiry time in epoch milliseconds.
 * insertOrUpdate writes a row, and select returns it only while it is unexpired, deleting it once
 * it has expired. The clear methods remove one key, all expired rows or everything, and
 * getInstance hands out one shared object.
 */
package com.jalrarix.housebutler.utils;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrarix.housebutler.db.DBHelper;

public class DBHelpUtil extends DBHelper{
	private final static String TAG = "DbHelpDemo";

	private final static boolean DEBUG = true;

	private static DBHelpUtil mInstance;
	
	private final static int CacheTime = 24*60*60*1000 ;//24小时

	/**
	 * 手动调用构造函，不推荐。使用{@link #getInstance(Context)}
	 */
	public DBHelpUtil(Context context) {
		super(context);
	}

	/**
	 * 获取单例对象。
	 * 
	 */
	public static DBHelpUtil getInstance(Context context) {
		// The instance is created on the first call and keeps the first context passed; contexts
		// passed later are ignored.
		if (mInstance == null) {
			mInstance = new DBHelpUtil(context);
		}
		return mInstance;
	}

	

	/**
	 * 插入或更新指定键的值. 若键已存在就更新之，若不存在就插入
	 * 
	 * @param key
	 * @param jsonSerializable
	 * @param time
	 *            设置失效时间,毫秒. time[0]有效.
	 * 
	 * 	example:
	 *		 1000*60  :  1分钟
	 *		 1000*60*60  :  1小时
	 *		 1000*60*60*24  :  1天
	 */
	public void insertOrUpdate(String key, Object jsonSerializable, long... time) {
		long timeMillis;
		// Only time[0] is read, and it is a lifetime, not a deadline: at now 1,000,000 with
		// time[0] 60,000 the stored expiry is 1,060,000. Long.MAX_VALUE is stored unchanged to
		// mean no expiry, so adding it to now cannot overflow.
		if (time != null && time.length >= 1) {
			if (time[0] == Long.MAX_VALUE) {
				timeMillis = Long.MAX_VALUE;
			} else {
				timeMillis = System.currentTimeMillis() + time[0];
			}
		} else {
			timeMillis = System.currentTimeMillis()+CacheTime;
		}
		if (DEBUG) {
			Log.v(TAG, "insert(key, serializable) timeMillis=" + timeMillis);
		}

		String json = new Gson().toJson(jsonSerializable);

		mSQLiteDatabse.execSQL(
				"INSERT OR REPLACE INTO main.pojo_cache "
						+ "(key, value ,timestamp ) VALUES (?, ?, ?)",
				new Object[] { key, json, timeMillis });
	}

	/**
	 * 根据key,返回对象
	 */
	public <T> T select(String key, Class<T> classOfT) throws JsonSyntaxException {
		if (DEBUG) {
			Log.v(TAG, "select(key, classOfT)");
		}
		final String sql = "SELECT " + "pojo_cache.key," + "pojo_cache.value,"
				+ "pojo_cache.timestamp " + "FROM pojo_cache "
				+ "WHERE key=?";

		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabse.rawQuery(sql, new String[] { key });
			if (cursor.moveToNext()) {
				String valueString = cursor.getString(1);
				long timestamp = cursor.getLong(2);
				// 若当前时间在有效时间内, 返回该对象
				long validTime = System.currentTimeMillis();
				// The comparison is strict, so an expiry equal to now already counts as stale. A
				// stale or missing key returns null, and a JsonSyntaxException from fromJson
				// propagates after the cursor is closed.
				if (timestamp > validTime) {
					return new Gson().fromJson(valueString,
							classOfT);
				} else {
					if (DEBUG) {
						Log.v(TAG, "validTime=" + validTime + " , timestamp=" + timestamp
								+ " is old.");
					}
					// 已失效，删除该key
					mSQLiteDatabse.execSQL("DELETE  FROM pojo_cache WHERE key = ?",
							new String[] { key });
				}
			}
		} finally {
			closeQuietly(cursor);
		}
		return null;
	}


	/**
	 * 删除缓存对象
	 * 
	 */
	public void clearPojoCache(String key) {
		mSQLiteDatabse.execSQL("DELETE  FROM pojo_cache WHERE key = ?",
				new String[] { key });
	}

	/**
	 * 删除过期的缓存
	 */
	public void clearInvalidCache() {
		long validTime = System.currentTimeMillis();
		// Rows whose expiry equals now survive this delete, even though select would treat them as
		// stale.
		mSQLiteDatabse.execSQL("DELETE FROM pojo_cache WHERE timestamp < ? ",
				new String[] { Long.toString(validTime) });
	}
	/**
	 * 清空所有数据
	 */
	public void clear() {
		mSQLiteDatabse.execSQL("DELETE FROM pojo_cache");
	}

}
