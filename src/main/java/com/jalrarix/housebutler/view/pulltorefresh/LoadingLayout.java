/*
 * Header or footer row of the pull-to-refresh list: it inflates a pull-down or pull-up layout
 * chosen by mode, then shows one of three labels (pull, release, refreshing) as the gesture moves
 * through its states. The label setters only store text, which appears on the next reset,
 * pullToRefresh, releaseToRefresh or refreshing call. refreshing shows the progress bar and reset
 * hides it. An optional last-updated line is switched on or off by setLastUpdate.
 */
package com.jalrarix.housebutler.view.pulltorefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.xinfangbao.R;

public class LoadingLayout extends FrameLayout {
	static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;


	private AnimationDrawable headerAnimationDrawable;

	private final TextView mHeaderText;
	private ImageView mHeaderImage;
	private final ProgressBar mHeaderProgress;

	private final Animation mRotateAnimation, mResetRotateAnimation;

	private ViewGroup header;
	
	private TextView mRefreshViewLastUpdated;

	private String mReleaseLabel;
	private String mPullLabel;
	private String mRefreshingLabel;

	public LoadingLayout(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
		super(context);
		// 1: pull down to refresh, 2: pull up to refresh
		switch (mode) {
		case 1:
			header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
			break;
		case 2:
			header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_up_refresh_header, null);
			break;
		}
		// Every child lookup below searches header, so the inflated layout must contain these ids.
		// The MATCH_PARENT params set here are the ones setHeadView later edits.
		addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		mHeaderImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		mHeaderProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		mRefreshViewLastUpdated = (TextView) header.findViewById(R.id.pull_to_refresh_updated_at);

		final Interpolator interpolator = new LinearInterpolator();
		// Turns the view to -180 degrees about its centre in 150 ms at linear speed. fillAfter
		// keeps the final angle instead of snapping back, and the reset animation runs the reverse
		// turn.
		mRotateAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateAnimation.setInterpolator(interpolator);
		mRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		mRotateAnimation.setFillAfter(true);
		mResetRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mResetRotateAnimation.setInterpolator(interpolator);
		mResetRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
		mResetRotateAnimation.setFillAfter(true);

		mReleaseLabel = releaseLabel;
		mPullLabel = pullLabel;
		mRefreshingLabel = refreshingLabel;

		// The pull-up row hides its image with INVISIBLE, which keeps the image's space, and
		// relies on text alone.
		switch (mode) {
		case 2:
			 mHeaderText.setVisibility(View.VISIBLE);
			 mHeaderImage.setVisibility(View.INVISIBLE);
			break;
		case 1:
			mHeaderImage.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Returns to the idle state: the pull label with no progress bar.
	 */
	public void reset() {
		Log.v(TAG, "--- setReleaseLabel mReleaseLabel :" + mPullLabel);
		mHeaderText.setText(mPullLabel);
		mHeaderProgress.setVisibility(View.INVISIBLE);
	}

	public void releaseToRefresh() {
		Log.v(TAG, "--- releaseToRefresh mReleaseLabel :" + mReleaseLabel);
		mHeaderText.setText(mReleaseLabel);
	}

	public void setPullLabel(String pullLabel) {
		mPullLabel = pullLabel;
	}

	public void refreshing() {
		Log.v(TAG, "--- setReleaseLabel mReleaseLabel :" + mRefreshingLabel);
		mHeaderText.setText(mRefreshingLabel);
		mHeaderProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets an explicit pixel height on the inflated header inside this frame; setLayoutParams then
	 * requests a new layout.
	 */
	public void setHeadView(int height) {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		lp.height = height;
		header.setLayoutParams(lp);
	}

	public void setRefreshingLabel(String refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	public void setReleaseLabel(String releaseLabel) {
		Log.v(TAG, "--- setReleaseLabel mReleaseLabel :" + releaseLabel);
		mReleaseLabel = releaseLabel;
	}

	public void pullToRefresh() {
		Log.v(TAG, "--- setReleaseLabel mReleaseLabel :" + mPullLabel);
		mHeaderText.setText(mPullLabel);
	}

	public void setTextColor(int color) {
		mHeaderText.setTextColor(color);
	}

	/**
	 * Uses GONE rather than INVISIBLE, so a null timestamp frees the row's space.
	 */
	public void setLastUpdate(CharSequence lastUpdated) {
		if (null != lastUpdated) {
			mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
			mRefreshViewLastUpdated.setText(lastUpdated);
		} else {
			mRefreshViewLastUpdated.setVisibility(View.GONE);
		}
	}

	private static final String TAG = "LoadingLayout";
}
