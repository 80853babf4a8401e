package com.jalrarix.xinfangbao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Code entry drawn as a row of boxes, one character in each, as on the image-captcha dialog. It is an EditText, so
 * callers read and watch it as one.
 */
public class PasswordInputView extends AppCompatEditText {
    private static final int LENGTH = 4;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint charPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#CCCCCC"));
        charPaint.setColor(Color.parseColor("#333333"));
        charPaint.setTextAlign(Paint.Align.CENTER);
        charPaint.setTextSize(getTextSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getResources().getDisplayMetrics().density * 8;
        float box = (getWidth() - gap * (LENGTH - 1)) / LENGTH;
        float half = boxPaint.getStrokeWidth() / 2;
        CharSequence text = getText() == null ? "" : getText();
        float baseline = getHeight() / 2f - (charPaint.descent() + charPaint.ascent()) / 2;
        for (int i = 0; i < LENGTH; i++) {
            float left = i * (box + gap);
            canvas.drawRect(left + half, half, left + box - half, getHeight() - half, boxPaint);
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), left + box / 2, baseline, charPaint);
            }
        }
    }
}
