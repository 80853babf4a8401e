// Stand-in for SwipyRefreshLayout (no served build in this package): wraps one scrolling child.
// Pulling down while the child is at its top (direction TOP or BOTH), or up while it is at its end
// (BOTTOM or BOTH), shows a spinner at that edge; released after 64 dp it turns refreshing and calls
// the listener with the edge pulled. setRefreshing shows or hides the spinner without calling it.
// The direction comes from app:srl_direction (top, bottom, both; top if unset) or setDirection.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.jalrarix.xinfangbao.R;

public class SwipyRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private final CircularProgressDrawable spinner;
    private final Paint disc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final float triggerDistance;
    private final float spinnerSize;
    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private float pulled;
    /** The edge being pulled, or null when no pull is going on. */
    private SwipyRefreshLayoutDirection pulling;
    private SwipyRefreshLayoutDirection spinnerEdge = SwipyRefreshLayoutDirection.TOP;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = dp(64);
        spinnerSize = dp(40);
        spinner = new CircularProgressDrawable(context);
        spinner.setStyle(CircularProgressDrawable.DEFAULT);
        spinner.setCallback(this);
        disc.setColor(Color.WHITE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipyRefreshLayout);
        direction = SwipyRefreshLayoutDirection.values()[a.getInt(R.styleable.SwipyRefreshLayout_srl_direction, 0)];
        a.recycle();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public SwipyRefreshLayoutDirection getDirection() {
        return direction;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        spinner.setColorSchemeColors(colors);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && pulling == null) {
            spinnerEdge = direction == SwipyRefreshLayoutDirection.BOTTOM
                    ? SwipyRefreshLayoutDirection.BOTTOM : SwipyRefreshLayoutDirection.TOP;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            spinner.setArrowEnabled(false);
            spinner.start();
        } else {
            spinner.stop();
        }
        invalidate();
    }

    private boolean allows(SwipyRefreshLayoutDirection edge) {
        return direction == SwipyRefreshLayoutDirection.BOTH || direction == edge;
    }

    /** Starts a pull once the finger has moved past the slop towards an edge the child cannot scroll past. */
    private void checkPull(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (pulling != null || refreshing || !isEnabled() || child == null) {
            return;
        }
        float dy = ev.getY() - downY;
        if (dy > touchSlop && allows(SwipyRefreshLayoutDirection.TOP) && !child.canScrollVertically(-1)) {
            pulling = SwipyRefreshLayoutDirection.TOP;
        } else if (dy < -touchSlop && allows(SwipyRefreshLayoutDirection.BOTTOM) && !child.canScrollVertically(1)) {
            pulling = SwipyRefreshLayoutDirection.BOTTOM;
        }
        if (pulling != null) {
            spinnerEdge = pulling;
            spinner.setArrowEnabled(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = 0;
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev);
                break;
            default:
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the first pointer's Y is read, and a second finger falls to the default case; the
        // library tracks the active pointer as fingers change.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulled = 0;
                pulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev);
                if (pulling != null) {
                    pulled = Math.abs(ev.getY() - downY);
                    float share = Math.min(1f, pulled / triggerDistance);
                    spinner.setStartEndTrim(0f, 0.8f * share);
                    spinner.setArrowScale(share);
                    spinner.setProgressRotation(share / 2);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                SwipyRefreshLayoutDirection edge = pulling;
                if (edge != null && pulled >= triggerDistance) {
                    // Refreshing starts and the listener fires at once on release; the library
                    // first animates the spinner to its resting spot and calls the listener when
                    // that ends.
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh(edge);
                    }
                }
                pulling = null;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!refreshing && pulling == null) {
            return;
        }
        float margin = dp(16);
        // The spinner sits at a fixed spot 16 dp in from the pulled edge, on a white disc, and
        // only its arc grows with the pull; the library's circle moves with the finger.
        float top = spinnerEdge == SwipyRefreshLayoutDirection.BOTTOM ? getHeight() - margin - spinnerSize : margin;
        float left = (getWidth() - spinnerSize) / 2;
        canvas.drawCircle(left + spinnerSize / 2, top + spinnerSize / 2, spinnerSize / 2, disc);
        spinner.setBounds(Math.round(left), Math.round(top), Math.round(left + spinnerSize), Math.round(top + spinnerSize));
        spinner.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == spinner || super.verifyDrawable(who);
    }
}
