/*
 * Base activity that splits screen setup into three subclass steps run in a fixed order. onCreate
 * starts initVar on a new thread and then calls initView on the UI thread. When initVar returns, a
 * message to mHandler runs bindView. The helpers for the title and the right guide button do
 * nothing when that view is absent. A click on backBtn finishes the activity.
 */
package com.jalrarix.housebutler.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.housebutler.app.BaseFragmentActivity;
import com.jalrarix.xinfangbao.R;

public abstract class PersonActivitySupport extends BaseFragmentActivity
		implements View.OnClickListener {
	private static final String TAG = "PersonActivitySupport";
	private static final boolean DEBUG = true;

	protected static final int HANDLE_VAR_INITIALIZED = 2001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (DEBUG)
			Log.v(TAG, "--- onCreate ---");
		super.onCreate(savedInstanceState);

		new Thread(new Runnable() {
			@Override
			public void run() {
				initVar();
				mHandler.sendEmptyMessage(HANDLE_VAR_INITIALIZED);
			}
		}).start();

		initView();
	}

	/**
	 * Runs on a background thread, possibly at the same time as initView, so it must not touch
	 * views.
	 */
	protected abstract void initVar();

	protected abstract void initView();

	protected abstract void bindView();

	/**
	 * Built without a Looper argument, so it uses the looper of the thread that creates the
	 * activity, the main thread, and bindView runs there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_VAR_INITIALIZED:
				bindView();

				break;
			}
		}

	};

	protected void setTitle(String title) {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}

	protected void setGuideRightButtonVisible(int visible) {
		Button guideRightButton = (Button) findViewById(R.id.btn_guide_right);
		if (guideRightButton != null) {
			guideRightButton.setVisibility(visible);
		}
	}

	protected void setGuideRightButtonText(String text) {
		Button guideRightButton = (Button) findViewById(R.id.btn_guide_right);
		if (guideRightButton != null) {
			guideRightButton.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		if (DEBUG)
			Log.v(TAG, "onClick()");

		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		}
	}
}
