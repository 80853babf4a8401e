/*
 * Logs its lifecycle calls and, on each start, prepares a broadcast intent with action
 * com_jalrarix_message carrying an incrementing count. The count lives in a static field, so it
 * keeps growing across starts within one process.
 */
package com.jalrarix.housebutler.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

public class MessageService extends Service {

	private static final boolean DEBUG = true;
	private static final String TAG = "MessageService";

	static int count = 0;

	public IBinder onBind(Intent intent) {
		if (DEBUG) {
			Log.v(TAG, "onBind()");
		}

		return null;
	}

	public void onCreate() {
		if (DEBUG) {
			Log.v(TAG, "onCreate()");
		}

		super.onCreate();
	}

	public void onStart(Intent intent, int startId) {
		if (DEBUG) {
			Log.v(TAG, "onStart()");
		}

		super.onStart(intent, startId);

		Log.v("", "==========AlarmManager==========");
		Intent i = new Intent("com_jalrarix_message");
		// Post-increment: the first start sends "0" and the next "1"; the value goes as a string,
		// matching getStringExtra in MessageBrocast.
		i.putExtra("count", "" + count++);
		long triggerAtTime = SystemClock.elapsedRealtime();
		PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(),
				0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
	}
}
