/*
 * Reports each resume and pause of a fragment to HouseAnalyse under the runtime class name, so
 * every subclass is reported without code of its own.
 */
package com.jalrarix.housebutler.app;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.jalrarix.app.analyse.HouseAnalyse;

public class BaseFragment extends Fragment {

	private static final String TAG = "BaseFragment";
	/**
	 * DEBUG is a compile-time true, so every resume and pause is also logged at verbose level.
	 */
	private static final boolean DEBUG = true;

	@Override
	public void onResume() {
		super.onResume();
		
		if (DEBUG) {
			Log.v(TAG, "HouseAnalyse onResume: " + getClass().getName());
		}
		
		HouseAnalyse.onPageResume(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if (DEBUG) {
			Log.v(TAG, "HouseAnalyse onPause: " + getClass().getName());
		}
		
		HouseAnalyse.onPagePause(getClass().getName());
	}
	
	
}
