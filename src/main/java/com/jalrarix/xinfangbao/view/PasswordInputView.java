/*
 * Draws a row of four equal boxes centred in the view, with the typed characters centred in them,
 * in place of the usual text field look. The length filter keeps the text to at most four
 * characters, and the box at the next free index gets the highlight colour.
 */
package com.jalrarix.xinfangbao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input of a fixed number of characters (four), each drawn in its own box.
 */
public class PasswordInputView extends AppCompatEditText {
    private static final int LENGTH = 4;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Longer input is cut by the filter, so text.length() in onDraw never exceeds LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    public int getCodeLength() {
        return LENGTH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 8 * getResources().getDisplayMetrics().density;
        // The box side is the smaller of the height less 2 px and a quarter of the width left
        // after the gaps; e.g. width 300, height 60, density 1 give min(58, 69) = 58.
        float size = Math.min(getHeight() - 2f, (getWidth() - gap * (LENGTH - 1)) / LENGTH);
        // Centres the row: with the numbers above, (300 - 232 - 24) / 2 = 22.
        float left = (getWidth() - size * LENGTH - gap * (LENGTH - 1)) / 2f;
        float top = (getHeight() - size) / 2f;
        CharSequence text = getText() == null ? "" : getText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * (size + gap);
            box.set(x, top, x + size, top + size);
            // Only the box whose index equals the text length is highlighted; once four characters
            // are typed, no box matches.
            borderPaint.setColor(i == text.length() ? Color.parseColor("#009DFF") : Color.parseColor("#CCCCCC"));
            canvas.drawRoundRect(box, 4, 4, borderPaint);
            if (i < text.length()) {
                // Subtracting half of ascent plus descent centres the glyph vertically on the box
                // centre.
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);
            }
        }
    }
}
