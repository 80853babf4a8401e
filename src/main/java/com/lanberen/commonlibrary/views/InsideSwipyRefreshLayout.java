/*
 * Tracks each gesture from its down point. Once the horizontal travel passes the touch slop and
 * exceeds the vertical travel, it stops intercepting for the rest of that gesture; otherwise the
 * refresh layout's own interception decides.
 */
package com.lanberen.commonlibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * A SwipyRefreshLayout for use inside horizontally scrolling content (pagers, banners): once a
 * gesture moves more sideways than up or down, it leaves the gesture to its children.
 */
public class InsideSwipyRefreshLayout extends SwipyRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean sideways;

    public InsideSwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Reset on each down so that an earlier sideways gesture does not block later
                // pulls.
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                // With a slop of 16, dx 20 and dy 5 mark the gesture sideways; dx 20 and dy 30 do
                // not.
                if (sideways || dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    sideways = true;
                    return false;
                }
                break;
            default:
                // Any other action, such as up or cancel, clears the flag before the next down.
                sideways = false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
