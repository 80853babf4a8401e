/*
 * Reports an activity's resume and pause to HouseAnalyse and adds slide animations to every start
 * and finish. Starting a screen slides it in from the left, and finishing uses the opposite pair.
 */
package com.jalrarix.housebutler.app;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.xinfangbao.R;

public class BaseFragmentActivity extends FragmentActivity {

	private static final String TAG = "BaseFragmentActivity";
	private static final boolean DEBUG = true;

	@Override
	public void onResume() {
		super.onResume();
		if (DEBUG) {
			Log.v(TAG, "HouseAnalyse onResume: " + getClass().getName());
		}
		// Unlike BaseFragment, this passes the activity itself rather than its class name.
		HouseAnalyse.onPageResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (DEBUG) {
			Log.v(TAG, "HouseAnalyse onPause: " + getClass().getName());
		}
		HouseAnalyse.onPagePause(this);

	}

	@Override
	public void startActivity(Intent intent) {
		if (DEBUG) {
			Log.v(TAG, "startActivity()");
		}

		super.startActivity(intent);

		// overridePendingTransition must follow the start or finish call to replace the default
		// animation; subclasses that call startActivity get this animation as well.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (DEBUG) {
			Log.v(TAG, "startActivityForResult()");
		}

		super.startActivityForResult(intent, requestCode);

		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void finish() {
		if (DEBUG) {
			Log.v(TAG, "finish()");
		}

		super.finish();

		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

}
