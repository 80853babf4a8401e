/*
 * A ScrollView that keeps its scroll position across measure and layout passes. onMeasure saves
 * the current offsets before measuring, and onLayout scrolls back to them after the superclass has
 * positioned the content, so a relayout does not leave the view at a different offset.
 */
package com.jalrarix.housebutler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

/**
 * 自定义scrollview
 */
public class ScrollviewCustome extends ScrollView {
	float x = 0;
	float y = 0;

	public ScrollviewCustome(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int intx = (int) x;
		int inty = (int) y;
		Log.v("", "=onLayout==x===" + x + "===y====" + y);
		super.onLayout(changed, l, t, r, b);
		// Must follow super.onLayout, which may move the scroll position.
		scrollTo(intx, inty);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		x = getScrollX();
		y = getScrollY();
		Log.v("", "=onMeasure==x===" + x + "===y====" + y);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
