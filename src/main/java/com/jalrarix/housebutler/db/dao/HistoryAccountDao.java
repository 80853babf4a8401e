/*
 * Reads and writes the history_account table through the database handle inherited from DBHelper.
 * insertOrUpdate stores a sign-in and stamps login_time with the current clock. select returns
 * every row, and selectLastLoginAccount returns the row with the largest login_time. Rows can be
 * removed by username, by username and city, or all at once.
 */
package com.jalrarix.housebutler.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.jalrarix.housebutler.bean.UserAccount;
import com.jalrarix.housebutler.db.DBHelper;
import com.jalrarix.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryAccountDao extends DBHelper {

	
	public HistoryAccountDao(Context context) {
		super(context);
	}

	/**
	 * Column 0 (username) goes into realname and column 3 into login_time. An empty table gives an
	 * empty list, not null.
	 */
	public List<UserAccount> select() {
		List<UserAccount> map = new ArrayList<UserAccount>();
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabse
					.rawQuery(
							"SELECT username, password, city, login_time, create_time FROM \"history_account\" ",
							null);
			while (cursor.moveToNext()) {
				UserAccount u = new UserAccount();
				u.setRealname(cursor.getString(0));
				u.setPassword(cursor.getString(1));
				u.setLogin_time(cursor.getLong(3));
				map.add(u);
			}
		} finally {
			closeQuietly(cursor);
		}
		return map;
	}

	
	/**
	 * ORDER BY login_time DESC with LIMIT 1 picks the latest sign-in. The method returns null when
	 * the table has no rows.
	 */
	public UserAccount selectLastLoginAccount() {
		UserAccount u = null;
		Cursor cursor = null;
		String sql_SelectLastLoginAccount = "SELECT"+
												"  username," +
												"  password," +
												"  city," +
												"  login_time," +
												"  create_time" +
												" FROM" +
												"  history_account" +
												" ORDER BY"+
												"  login_time DESC" +
												" LIMIT 1 " ;
		try {
			cursor = mSQLiteDatabse.rawQuery(sql_SelectLastLoginAccount, null);
			if (cursor.moveToNext()) {
				u = new UserAccount();
				u.setRealname(cursor.getString(0));
				u.setPassword(cursor.getString(1));
				u.setLogin_time(cursor.getLong(3));
			}
		} finally {
			closeQuietly(cursor);
		}
		return u;
	}

	
	/**
	 * count(*) always yields exactly one row, so moveToFirst cannot leave the cursor empty. The
	 * value is read before the finally block closes the cursor.
	 */
	public int conut() {
		Cursor cursor = null;
		try {
			cursor = mSQLiteDatabse.rawQuery(
					"SELECT count(*) FROM \"main\".\"history_account\"", null);
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			closeQuietly(cursor);
		}

	}
	public void delete(String username,String city) {
		// A null or empty city falls back to deleting every row for that username, whatever its
		// city.
		if(city != null && !"".equals(city)){
			mSQLiteDatabse
			.execSQL(
					"DELETE  FROM history_account WHERE username = ? and city = ?",
					new Object[] { username,city });
		}else{
			mSQLiteDatabse
			.execSQL(
					"DELETE  FROM history_account WHERE username = ?",
					new Object[] { username});
		}
		
		
	}


	public void clear() {
		mSQLiteDatabse
				.execSQL("DELETE FROM \"history_account\"");
	}

	public void insertOrUpdate(String username, String password, String city) {
		// INSERT OR REPLACE overwrites a row that conflicts on a unique constraint of the table. A
		// repeat sign-in under that constraint therefore refreshes password and login_time instead
		// of failing.
		String sql = "INSERT OR REPLACE INTO \"main\".\"history_account\" (\"username\", \"password\", \"city\", \"login_time\") VALUES (?, ?, ?, ?)";
		// Only the hash that sign-in sends is kept, never the password itself.
		mSQLiteDatabse.execSQL(sql, new Object[] { username, StringUtils.md5(StringUtils.md5(password)), city,
				System.currentTimeMillis() });

	}

}
