/*
 * Builds a vertical pair of a content text and a toggle. The toggle flips collapsed and asks for a
 * new layout. onMeasure alone sets the toggle's visibility, its label and the line cap, so any
 * state change only needs requestLayout.
 */
package com.lanberen.commonlibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanberen.commonlibrary.views.wheelview.R;

/**
 * A text that shows at most MAX_COLLAPSED_LINES lines while collapsed, with a toggle below it
 * when it is longer. It builds its own text and toggle views.
 */
public class ExpandableTextView extends LinearLayout {

    public interface OnExpandStateChangeListener {
        /**
         * @param collapsed the state the user has just switched to
         */
        void onExpandStateChanged(boolean collapsed);
    }

    public static final int MAX_COLLAPSED_LINES = 3;

    private final TextView content;
    private final TextView toggle;
    private boolean collapsed = true;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(ContextCompat.getColor(context, R.color.common_text_333));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggle = new TextView(context);
        toggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggle.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        // These values are pixels, not dp.
        toggle.setPadding(0, 8, 0, 8);
        toggle.setOnClickListener(v -> {
            collapsed = !collapsed;
            requestLayout();
            if (listener != null) {
                listener.onExpandStateChanged(collapsed);
            }
        });
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text, boolean collapsed) {
        // Sets the state without telling the listener, which hears only of taps.
        this.collapsed = collapsed;
        content.setText(text);
        requestLayout();
    }

    public CharSequence getText() {
        return content.getText();
    }

    public void setListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure without a limit first, because a cap of 3 left by the last pass would make
        // getLineCount return at most 3, and the toggle would never come back.
        content.setMaxLines(Integer.MAX_VALUE);
        // Gone so that the first pass does not count the toggle's height.
        toggle.setVisibility(GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, 3 lines keep no toggle, while 5 lines while collapsed show the toggle with
        // the expand label and 3 lines.
        if (content.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        toggle.setVisibility(VISIBLE);
        toggle.setText(collapsed ? R.string.common_expand : R.string.common_collapse);
        if (collapsed) {
            content.setMaxLines(MAX_COLLAPSED_LINES);
        }
        // Measured again because the toggle's visibility and the line cap changed after the first
        // pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
