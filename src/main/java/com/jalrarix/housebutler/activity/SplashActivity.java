/*
 * Picks the first screen after launch from the stored user profile, then closes itself. It opens
 * GuideActivity, FunctionActivity or MainActivity, and only MainActivity can carry an auto_login
 * extra.
 */
package com.jalrarix.housebutler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalrarix.housebutler.app.BaseFragmentActivity;
import com.jalrarix.housebutler.config.UserProfile;

public class SplashActivity extends BaseFragmentActivity {

	private static final String TAG = "SplashActivity";
	private static final boolean DEBUG = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logged before super.onCreate so the value marks the earliest point of creation, pairing
		// with the finish time logged below.
		Log.v(TAG, "SplashActivity start time :" + System.currentTimeMillis());
		super.onCreate(savedInstanceState);
		startSplash();
	}

	private void startSplash() {
		Intent intent;
		// The checks run in order: isFirst wins over isGuideFirst, and the main screen opens only
		// when both are false.
		if (UserProfile.getInstance(this).isFirst()) {// 第一次安装运行该程序
			intent = new Intent(this, GuideActivity.class);
		} else if (UserProfile.getInstance(this).isGuideFirst()) {
			intent = new Intent(this, FunctionActivity.class);
		} else {// 启动主程序

			intent = new Intent(this, MainActivity.class);
			// The account null check must come first because the later two calls dereference it,
			// and the extra is added only when both isIs_logout and isKeep_login are true.
			if (UserProfile.getInstance(this).getUserAccount() != null && UserProfile.getInstance(this).getUserAccount().isIs_logout() && UserProfile.getInstance(this).getUserAccount().isKeep_login()) {// 退出登录，且保持登录
				intent.putExtra("auto_login", true);
			}

		}

		if (intent != null) {
			this.startActivity(intent);
			long mStarttimeMillis = System.currentTimeMillis();
			Log.v(TAG, "SplashActivity finish time :" + mStarttimeMillis);
			// Finishing after startActivity removes the splash from the back stack, so Back on the
			// next screen does not return here.
			this.finish();
		}
	}
}
