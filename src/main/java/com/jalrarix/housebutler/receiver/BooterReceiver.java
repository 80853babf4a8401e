/*
 * Receives a broadcast and, because DEBUG is a constant true, only logs the call at verbose level;
 * nothing else happens on receipt.
 */
package com.jalrarix.housebutler.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BooterReceiver extends BroadcastReceiver {

	private static final boolean DEBUG = true;
	private static final String TAG = "BooterReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (DEBUG) {
			Log.v(TAG, "onReceive()");   
		}
	}
}
