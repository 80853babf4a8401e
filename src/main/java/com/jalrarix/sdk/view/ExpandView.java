/*
 * Shows text that collapses to three lines behind a toggle button when it runs longer. setDesc and
 * clicks on the button only clear flag and request layout; onLayout then does the work, reading
 * the laid-out line count and moving mState between spread and shrunk while swapping the arrow
 * image. Views come from the expand_lay layout inflated into this view.
 */
package com.jalrarix.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.sdk.R;

public class ExpandView extends LinearLayout implements View.OnClickListener {

    private static final boolean DEBUG = false;
    private static final String TAG = "ExpandView";
    /**
     * Number of lines kept visible while collapsed; text with this many lines or fewer gets no
     * toggle.
     */
    private static final int DEFAULT_MAX_LINE_COUNT = 3;
    /**
     * Holds the state the next layout pass toggles from, not the state on screen: SPREAD makes
     * onLayout collapse, SHRINKUP makes it expand.
     */
    private int mState;
    private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;
    private static final int COLLAPSIBLE_STATE_NONE = 0;
    private CYTextView expandTxt;
    private LinearLayout imgLay;
    private ImageView expandImg;
    private LinearLayout expandLay;

    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context ct, AttributeSet attrs) {
        super(ct, attrs);
        TypedArray t = ct.obtainStyledAttributes(attrs, R.styleable.expand_txt_view);
        View view = LayoutInflater.from(ct).inflate(R.layout.expand_lay, this);
        // The back_color attribute is read as a color string and applied to the bLay child only
        // when non-empty.
        if (!TextUtils.isEmpty(t.getString(R.styleable.expand_txt_view_back_color))) {
            view.findViewById(R.id.bLay).setBackgroundColor(Color.parseColor(t.getString(R.styleable.expand_txt_view_back_color)));
        }
        t.recycle();
        expandTxt = (CYTextView) view.findViewById(R.id.expandTxt);
        imgLay = (LinearLayout) view.findViewById(R.id.imglay);
        expandImg = (ImageView) view.findViewById(R.id.eimg);
        expandLay = (LinearLayout) view.findViewById(R.id.expandlay);
        // Only the button row listens for clicks, so taps on the text itself do not toggle.
        imgLay.setOnClickListener(this);

    }

    /**
     * Delegates with a fixed light gray background and black text.
     */
    public final void setDesc(String desc, TextView.BufferType bType) {
        setDesc(desc, Color.parseColor("#F8F8F8"), Color.parseColor("#000000"));
    }

    public final void setDesc(String desc, int bColor, int tColor) {
        expandTxt.setText(desc);
        expandTxt.setTextColor(tColor);
        expandTxt.setBackgroundColor(bColor);
        // Marking SPREAD here makes the first layout after new text collapse it, when it is long
        // enough.
        mState = COLLAPSIBLE_STATE_SPREAD;
        flag = false;
        requestLayout();
    }

    private LayoutParams params;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs once per cleared flag, so layout passes caused by setMaxLines or visibility changes
        // below do not toggle again.
        if (!flag) {
            flag = true;
            params = (LinearLayout.LayoutParams) expandLay.getLayoutParams();
            // Short text: the toggle is hidden and the container wraps its content.
            if (expandTxt.getLineCount() <= DEFAULT_MAX_LINE_COUNT) {
                mState = COLLAPSIBLE_STATE_NONE;
                imgLay.setVisibility(View.GONE);
                params.height = LayoutParams.WRAP_CONTENT;
                expandLay.setLayoutParams(params);
                // Left cleared for short text so every later layout rechecks the line count.
                flag = false;
            } else if (mState == COLLAPSIBLE_STATE_SPREAD) {
                expandTxt.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                imgLay.setVisibility(View.VISIBLE);
                expandImg.setBackgroundResource(R.drawable.btn_down);
                mState = COLLAPSIBLE_STATE_SHRINKUP;
            } else if (mState == COLLAPSIBLE_STATE_SHRINKUP) {
                expandTxt.setMaxLines(Integer.MAX_VALUE); // 如果之前已经按照折叠样式设置，需要先清除这个限制
                imgLay.setVisibility(View.VISIBLE);
                expandImg.setBackgroundResource(R.drawable.btn_up);
                mState = COLLAPSIBLE_STATE_SPREAD;
            }
        }
    }

    /**
     * Starts true, so onLayout changes nothing until setDesc or a click clears it.
     */
    private boolean flag = true;

    class InnerRunnable implements Runnable {

        @Override
        public void run() {
        }

    }

    @Override
    public void onClick(View v) {
        // Toggling happens in the next onLayout, which flips between three lines and unlimited
        // lines.
        flag = false;
        requestLayout();
    }
}
