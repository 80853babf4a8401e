/*
 * Draws a vertical wheel of strings whose whole state is one float, position. A drag changes
 * position directly. A fling or a settle runs an OverScroller in pixels (position times item
 * height), and computeScroll turns the scroller's offset back into position each frame. When
 * motion ends on a whole item, computeScroll snaps to it, wraps it into range when looping and
 * reports the index; setItems and setInitPosition move the wheel without reporting.
 */
package com.lanberen.commonlibrary.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: drag or fling it, and the item that comes to rest in the middle is the
 * selected one. By default the wheel loops; setNotLoop() stops it at both ends.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestures;
    private OnItemSelectedListener listener;
    private boolean loop = true;
    /** The item index at the middle; fractional while the wheel moves. */
    private float position;
    private boolean moving;
    private int centerTextColor = 0xff333333;
    private int outerTextColor = 0xffafafaf;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive as the finger moves up, so position grows; without
                // looping, clamp stops it at the first and last items.
                position = clamp(position + distanceY / itemHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float height = itemHeight();
                // When looping, the bounds are half the int range so the start offset fits without
                // overflow. Otherwise they span item 0 to the last item in pixels; for example, 5
                // items of 100 px give 0 to 400.
                int min = loop ? Integer.MIN_VALUE / 2 : 0;
                int max = loop ? Integer.MAX_VALUE / 2 : Math.round((items.size() - 1) * height);
                // The velocity is negated so that an upward fling, which has a negative velocityY,
                // raises the offset the same way an upward drag does.
                scroller.fling(0, Math.round(position * height), 0, Math.round(-velocityY), 0, 0, min, max);
                // moving stops onTouchEvent from settling on this ACTION_UP and tells
                // computeScroll to report when the fling ends.
                moving = true;
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        // Snaps to a whole item within the new count; for example, 7.4 with 5 items becomes 4.
        position = clamp(Math.round(position));
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int index) {
        scroller.forceFinished(true);
        moving = false;
        position = clamp(index);
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setNotLoop() {
        loop = false;
        position = clamp(position);
        invalidate();
    }

    /**
     * @param size in sp
     */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerTextColor = color;
        invalidate();
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    /**
     * @return the index of the item in the middle, 0 when there are none
     */
    public int getSelectedItem() {
        int index = index(Math.round(position));
        return Math.max(index, 0);
    }

    private float itemHeight() {
        // For example, 16 sp at density 3 gives 48 px text, so items are 105.6 px apart and the
        // measured height is about 739 px plus padding.
        return paint.getTextSize() * 2.2f;
    }

    private int index(int k) {
        int n = items.size();
        if (n == 0) {
            return -1;
        }
        // Looping wraps any k into 0..n-1; for example, -1 with 5 items gives 4. Without looping,
        // out-of-range k gives -1, which onDraw skips.
        return loop ? ((k % n) + n) % n : (k < 0 || k >= n ? -1 : k);
    }

    private float clamp(float p) {
        return loop || items.isEmpty() ? p : Math.max(0, Math.min(p, items.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float baseline = -(paint.ascent() + paint.descent()) / 2f;
        // That is four slots on each side, one beyond the visible half, so items sliding in at the
        // edges are drawn too.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int k = (int) Math.floor(position) - half; k <= (int) Math.ceil(position) + half; k++) {
            int index = index(k);
            if (index < 0) {
                continue;
            }
            float distance = Math.abs(k - position);
            paint.setColor(distance < 0.5f ? centerTextColor : outerTextColor);
            // setColor resets the alpha, so the fade is set after it. It gives 255 at the centre,
            // 153 two items away and 51 four items away.
            paint.setAlpha(Math.max(0, Math.round(255 * (1 - distance / (half + 1)))));
            canvas.drawText(items.get(index), centerX, centerY + (k - position) * height + baseline, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(getPaddingLeft(), centerY - height / 2, getWidth() - getPaddingRight(), centerY - height / 2, paint);
        canvas.drawLine(getPaddingLeft(), centerY + height / 2, getWidth() - getPaddingRight(), centerY + height / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            moving = false;
        }
        // The detector runs before the check below because onFling sets moving on the same
        // ACTION_UP. A plain drag release leaves moving false, so the wheel settles to the nearest
        // item.
        gestures.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !moving) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY() / itemHeight();
            postInvalidateOnAnimation();
        } else if (moving) {
            moving = false;
            // A fling can stop between items; a short settle then finishes it, and the report
            // comes when that settle ends.
            if (Math.abs(position - Math.round(position)) > 0.01f) {
                settle();
            } else {
                position = Math.round(position);
                if (loop && !items.isEmpty()) {
                    // Wraps the position back into range, for example 12 with 5 items becomes 2,
                    // so it does not grow across flings.
                    position = index((int) position);
                }
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(getSelectedItem());
                }
            }
        }
    }

    private void settle() {
        float height = itemHeight();
        // The nearest whole item, clamped when not looping; the wheel reaches it by a 200 ms
        // scroll from the current pixel offset.
        int target = Math.round(clamp(Math.round(position)));
        int from = Math.round(position * height);
        scroller.startScroll(0, from, 0, Math.round(target * height) - from, 200);
        moving = true;
        postInvalidateOnAnimation();
    }
}
