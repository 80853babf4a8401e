package com.jalrarix.housebutler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MessageBrocast extends BroadcastReceiver {

	private static final boolean DEBUG = true;
	private static final String TAG = "MessageBrocast";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (DEBUG) {
			Log.v(TAG, "onReceive()");
		}

		// Only the "com_jalrarix_message" action is handled; its "count" extra is a string and is
		// only logged.
		if ("com_jalrarix_message".equals(intent.getAction())) {
			String cishu = intent.getStringExtra("count");
			Log.v("", "========onReceive==AlarmManager==========" + cishu);
		}
	}
}
