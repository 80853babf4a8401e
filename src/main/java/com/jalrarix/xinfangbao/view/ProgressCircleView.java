/*
 * Draws, in order, a translucent filled circle, a ring arc and a centred line of text, all sized
 * from the smaller side of the view and centred in it. setText stores the text and the clamped
 * percentage, then calls invalidate so that onDraw repaints with them.
 */
package com.jalrarix.xinfangbao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round button with a text in the middle and a ring that fills clockwise with the percentage, as
 * the splash screen's skip button counts down.
 */
public class ProgressCircleView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String text = "";
    private int percent;

    public ProgressCircleView(Context context) {
        this(context, null);
    }

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.parseColor("#80000000"));
        ringPaint.setColor(Color.parseColor("#009DFF"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /** Shows the text with the ring filled to percent (0 to 100). */
    public void setText(String text, int percent) {
        // Null becomes the empty string, so drawText in onDraw never gets null.
        this.text = text == null ? "" : text;
        // Clamps to 0..100: 150 becomes 100 and -5 becomes 0.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public String getText() {
        return text;
    }

    public int getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = ringPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, circlePaint);
        // The oval is inset by one stroke width on each side so the ring stays inside the filled
        // circle.
        oval.set(cx - size / 2f + stroke, cy - size / 2f + stroke, cx + size / 2f - stroke, cy + size / 2f - stroke);
        // The arc starts at -90 degrees, the top, and sweeps clockwise: 25 percent sweeps 90
        // degrees and ends at the right.
        canvas.drawArc(oval, -90, 360f * percent / 100f, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The baseline moves down by half of ascent plus descent so the text is centred vertically
        // on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
