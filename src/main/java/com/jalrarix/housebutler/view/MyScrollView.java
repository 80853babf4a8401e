/*
 * A ScrollView that stops intercepting touches when its content already sits at the edge the
 * finger is pushing toward, so the gesture reaches inner views instead. dispatchTouchEvent resets
 * and decides canScroll for each event before passing it on, and onInterceptTouchEvent obeys that
 * flag while recording the content height that later edge checks compare against.
 */
package com.jalrarix.housebutler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private boolean canScroll = true;
	private int scrollViewMeasuredHeight = 0;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// The first child must exist and be a ViewGroup; its height is the value the bottom-edge
		// test compares against.
		ViewGroup v = (ViewGroup) getChildAt(0);
		scrollViewMeasuredHeight = v.getMeasuredHeight();
		if (canScroll) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}

	int y=0;
	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		// Each event starts as scrollable. Only a drag that pushes against an edge turns it off,
		// and only for that event.
		canScroll=true;
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			y = (int) motionEvent.getY();
			break;

		case MotionEvent.ACTION_UP:
			int scrollY = this.getScrollY();

			int height = this.getHeight();

			int m_y = (int) motionEvent.getY();
			// A finger below its press point while at the top, or at or above it while at the
			// bottom, stops interception. For example, scrollY 200 plus height 800 equals content
			// 1000, which counts as the bottom.
			if (m_y > y) {
				if (scrollY == 0) {
					canScroll = false;
				} 
			} else {
				if (scrollY + height == scrollViewMeasuredHeight) {
					canScroll = false;
				} 
			}
			break;

		case MotionEvent.ACTION_MOVE:
			int scrollY1 = this.getScrollY();

			int height1 = this.getHeight();

			int m1_y = (int) motionEvent.getY();
			if (m1_y > y) {
				if (scrollY1 == 0) {
					canScroll = false;
				} 
			} else {
				if (scrollY1 + height1 == scrollViewMeasuredHeight) {
					canScroll = false;
				} 
			}
			break;
		}
		
		return super.dispatchTouchEvent(motionEvent);
	}
}
