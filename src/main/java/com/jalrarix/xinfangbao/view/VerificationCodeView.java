/*
 * refresh picks four characters from CHARS and a new random seed, then asks for a redraw. onDraw
 * rebuilds a Random from that seed, so every redraw of one code paints the same lines, colours and
 * tilts; only refresh changes them. check compares typed text with the stored code.
 */
package com.jalrarix.xinfangbao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * A picture code: four random letters and digits drawn askew over noise lines. The user types them
 * to show a person asks for the SMS code; refresh() draws a new one.
 */
public class VerificationCodeView extends View {
    /**
     * The set has no 0, 1, I, O, i, l or o.
     */
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
    private static final int LENGTH = 4;
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;
    private long seed;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(22 * getResources().getDisplayMetrics().density);
        // Called here so that code is set before the first onDraw, which reads code.length().
        refresh();
    }

    /** The code now shown. */
    public String getCode() {
        return code;
    }

    /** Whether the text matches the code shown, letters in any case. */
    public boolean check(String text) {
        return text != null && text.equalsIgnoreCase(code);
    }

    public void refresh() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        code = sb.toString();
        seed = random.nextLong();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fresh Random on the stored seed replays the same sequence on every redraw.
        Random r = new Random(seed);
        canvas.drawColor(Color.parseColor("#EEF3F7"));
        int w = getWidth();
        int h = getHeight();
        for (int i = 0; i < 5; i++) {
            paint.setColor(Color.rgb(120 + r.nextInt(100), 120 + r.nextInt(100), 120 + r.nextInt(100)));
            paint.setStrokeWidth(2);
            // Math.max(1, ...) keeps nextInt's bound positive while the view still has zero width
            // or height.
            canvas.drawLine(r.nextInt(Math.max(1, w)), r.nextInt(Math.max(1, h)), r.nextInt(Math.max(1, w)), r.nextInt(Math.max(1, h)), paint);
        }
        // Splits the width into LENGTH + 1 steps; with width 250 the step is 50, and the
        // characters start at x 30, 80, 130 and 180.
        float step = w / (float) (LENGTH + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(Color.rgb(r.nextInt(120), r.nextInt(120), r.nextInt(120)));
            canvas.save();
            float x = step * (i + 0.6f);
            float y = h / 2f + paint.getTextSize() / 3f;
            // Tilts each character by -20 to 19 degrees around its own baseline point; save and
            // restore keep the tilt from carrying over to the next character.
            canvas.rotate(r.nextInt(40) - 20, x, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }
    }
}
