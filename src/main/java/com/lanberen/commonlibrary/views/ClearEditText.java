/*
 * Shows or hides the clear icon by swapping the right compound drawable slot between clearDrawable
 * and null. The focus callback and the text watcher both set visibility to focus plus non-empty
 * text, and onTouchEvent treats a release over that slot as a clear.
 */
package com.lanberen.commonlibrary.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.lanberen.commonlibrary.views.wheelview.R;

/**
 * An EditText with a clear icon at its end while it has focus and text; tapping the icon empties
 * it. The layout's end drawable, if any, is the icon.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    private Drawable clearDrawable;
    private OnFocusChangeListener focusChangeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right slot in left, top, right, bottom order; when it is empty, the
        // library's icon is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, R.drawable.common_ic_clear);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without these the icon
        // would have no size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Registered on super so this view receives its own focus changes; outside listeners go
        // through setFocusChangeListener and are called from onFocusChange.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The focus check keeps the icon hidden when text is set while another view has
                // focus.
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Also told of focus changes; the icon keeps working.
     */
    public void setFocusChangeListener(OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The slot is non-null only while the icon shows. A tap counts between the two padding
        // edges: width 300, padding 10 and an icon of 24 plus 6 drawable padding give a total
        // right padding of 40, so x must lie between 260 and 290.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            // Empty text fires the watcher, which hides the icon; returning true keeps the release
            // from super.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearIconVisible(hasFocus && length() > 0);
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}
