/*
 * Draws a horizontal two-thumb range slider and lets the user drag either thumb by touch. init
 * reads the styled attributes and sets up the paints and the thumb bitmap. onMeasure lays out the
 * track with a margin of twice the thumb radius at each end, then either places the thumbs at the
 * ends or rescales them. onDraw paints the track, the ticks, the span between the thumbs and a
 * value label above each thumb. Thumb positions are pixel X coordinates held in the two Thumb
 * objects, which drawing, touch handling and setPercent all share.
 */
package com.jalrarix.xinfangbao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.bean.Thumb;

public class RangeSeekbar extends View {

    int tickCount = 0;//刻度个数,默认没有刻度
    int tickHeight = 0;//刻度高度
    int tickWidth = 0;//刻度宽度
    int mainLineColor = 0;
    int mainLineSecondColor = 0;
    /**
     * Thumb radius in pixels; twice this becomes the end margin of the track, and half that margin
     * is the touch grab distance.
     */
    int thumbRadius = 0;
    int thumbNormalColor = 0;
    int thumbPressColor = 0;
    /**
     * Value that labels reach at the right end of the track; each label shows the thumb's fraction
     * of the track times this.
     */
    int maxValue = 0;
    int mainLineWidth = 0;//主线宽度
    int mainLineHeight = 0;//主线高度
    int mainLineStartX = 0;//主线开始X坐标
    int mainLineStopX=0;//主线结束X坐标
    int mainLineStartY = 0;//主线Y坐标
    int tipColor = 0;
    int tipTextSize = 0;
    /**
     * Pixels left free at each end of the track, set in onMeasure to thumbRadius * 2; thumb X
     * values run from margin to margin + mainLineWidth.
     */
    int margin = 0;

    Paint mainLinePaint;
    Paint mainLineSecondPaint;
    Paint thumbPaint;
    Paint tickPaint;
    Paint popPaint;
    Paint popTextPaint;
    /**
     * Pointer X of the previous touch event, so each move shifts the thumb by the delta rather
     * than jumping it to the finger.
     */
    float lastX = 0;
    /**
     * Becomes true after the first measure pass, so later passes rescale the thumbs instead of
     * resetting them.
     */
    boolean isInit = false;
    Thumb thumbL;
    Thumb thumbR;
    /**
     * Thumb being dragged, or null when no drag is in progress.
     */
    Thumb currentThumb;
    Context context;
    OnChangeListener listener;
    Bitmap circleBitmap;


    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public RangeSeekbar(Context context) {
        this(context, null);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        mainLinePaint = new Paint();
        mainLineSecondPaint = new Paint();
        thumbPaint = new Paint();
        tickPaint = new Paint();
        popPaint = new Paint();
        popTextPaint = new Paint();
        thumbL = new Thumb();
        thumbR = new Thumb();

        //初始化自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekbar);
        tickCount = typedArray.getInteger(R.styleable.RangeSeekbar_tickCount, 0);
        tickHeight = typedArray.getDimensionPixelSize(R.styleable.RangeSeekbar_tickHeight, 0);
        tickWidth = typedArray.getDimensionPixelSize(R.styleable.RangeSeekbar_tickWidth, 0);
        mainLineColor = typedArray.getColor(R.styleable.RangeSeekbar_mainLineColor, Color.BLACK);
        mainLineSecondColor  = typedArray.getColor(R.styleable.RangeSeekbar_mainLineSecondColor, Color.BLACK);
        thumbRadius = typedArray.getDimensionPixelSize(R.styleable.RangeSeekbar_thumbRadius, 0);
        thumbNormalColor = typedArray.getColor(R.styleable.RangeSeekbar_thumbNormalColor, Color.BLACK);
        thumbPressColor = typedArray.getColor(R.styleable.RangeSeekbar_thumbPressColor, Color.BLACK);
        tipColor = typedArray.getColor(R.styleable.RangeSeekbar_tipColor, Color.BLACK);
        tipTextSize = typedArray.getDimensionPixelSize(R.styleable.RangeSeekbar_tipTextSize, 0);
        maxValue = typedArray.getInt(R.styleable.RangeSeekbar_maxValue, maxValue);
        typedArray.recycle();

        // Track stroke is fixed at 2dp regardless of the attributes.
        mainLineHeight = dp2px(context, 2);

        mainLinePaint.setAntiAlias(true);
        mainLinePaint.setColor(mainLineColor);
        mainLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mainLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mainLinePaint.setStyle(Paint.Style.FILL);
        mainLinePaint.setStrokeWidth(mainLineHeight);


        mainLineSecondPaint.setAntiAlias(true);
        mainLineSecondPaint.setColor(mainLineSecondColor);
        mainLineSecondPaint.setStrokeJoin(Paint.Join.ROUND);
        mainLineSecondPaint.setStrokeCap(Paint.Cap.ROUND);
        mainLineSecondPaint.setStyle(Paint.Style.FILL);
        mainLineSecondPaint.setStrokeWidth(mainLineHeight);

        thumbPaint.setAntiAlias(true);

        tickPaint.setAntiAlias(true);
        tickPaint.setColor(mainLineColor);
        tickPaint.setStyle(Paint.Style.FILL);

        popPaint.setAntiAlias(true);
        // Label rectangles are filled with a transparent colour, so only the label text is
        // visible.
        popPaint.setColor(Color.TRANSPARENT);

        popTextPaint.setAntiAlias(true);
        popTextPaint.setColor(tipColor);
        popTextPaint.setStyle(Paint.Style.FILL);
        popTextPaint.setTextSize(tipTextSize);
        popTextPaint.setTextAlign(Paint.Align.CENTER);

        circleBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_round_btn_blue);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Thumb positions are set to the ends only on the first measure pass; later passes keep
        // each thumb's fraction of the track.
        int oldMargin = margin;
        int oldLineWidth = mainLineWidth;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact size the view falls back to 200dp by 50dp, ignoring AT_MOST limits.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            widthSpecSize = dp2px(context, 200);
        }
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            heightSpecSize = dp2px(context, 50);
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);

        // Example: width 600px and thumbRadius 20px give a margin of 40 and a track width of 520,
        // from x=40 to x=560.
        this.margin = thumbRadius * 2;
        mainLineWidth = getMeasuredWidth() - this.margin - this.margin;
        mainLineStartX = this.margin;
        mainLineStopX = getMeasuredWidth() - this.margin;
        // Track top is centred vertically; drawing uses its middle, mainLineStartY +
        // mainLineHeight / 2.
        mainLineStartY = (heightSpecSize - mainLineHeight) / 2;

        if (isInit) {
            if (oldLineWidth != 0) {
                // Keeps each thumb's fraction of the track: with old margin 40 and width 520, a
                // thumb at 300 sits at 0.5; with a new width of 720 it moves to 40 + 360 = 400.
                thumbL.setThumbX(margin + (thumbL.getThumbX() - oldMargin) * mainLineWidth / oldLineWidth);
                thumbR.setThumbX(margin + (thumbR.getThumbX() - oldMargin) * mainLineWidth / oldLineWidth);
            }
            return;
        }
        isInit = true;
        thumbL.setThumbX(mainLineStartX);
        thumbL.setPress(false);
        thumbR.setThumbX(mainLineStopX);
        thumbR.setPress(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(mainLineStartX, mainLineStartY + mainLineHeight / 2, mainLineStopX, mainLineStartY + mainLineHeight / 2, mainLinePaint);

        // Integer division: width 520 with 4 ticks gives 104, so ticks sit at 104, 208, 312 and
        // 416 past the track start.
        float tickInterval = mainLineWidth / (tickCount + 1);
        for (int i = 0; i < tickCount; i++) {
            float tickCenterX = (i + 1) * tickInterval;
            float lx = tickCenterX - tickWidth / 2;
            float rx = tickCenterX + tickWidth / 2;
            float ty = mainLineStartY - tickHeight / 2;
            // Each tick spans the line height plus tickHeight/2 above and below it.
            float by = mainLineStartY + mainLineHeight + tickHeight / 2;
            canvas.drawRect(mainLineStartX + lx, ty, mainLineStartX + rx, by, tickPaint);
        }

        // Label box is 80dp wide, centred on the thumb, and sits from 30dp to 10dp above the track
        // top.
        Rect rectL = new Rect((int) (thumbL.getThumbX() - dp2px(context, 40)), mainLineStartY - dp2px(context, 30),
                (int) (dp2px(context, 40) + thumbL.getThumbX()), mainLineStartY - dp2px(context, 10));
        canvas.drawRect(rectL, popPaint);

        Rect rectR = new Rect((int) (thumbR.getThumbX() - dp2px(context, 40)), mainLineStartY - dp2px(context, 30),
                (int) (thumbR.getThumbX() + dp2px(context, 40)), mainLineStartY - dp2px(context, 10));
        canvas.drawRect(rectR, popPaint);

        // Fraction of the track from 0 to 1; it is exactly 1 only when the thumb is clamped to the
        // right end.
        float persentL = (thumbL.getThumbX()-margin) / mainLineWidth;
        float persentR = (thumbR.getThumbX()-margin) / mainLineWidth;

        if(persentL==1){
            canvas.drawText("不限",rectL.centerX(), getBaseline(rectL), popTextPaint);
        }else{
            canvas.drawText(changeValue(persentL * maxValue),rectL.centerX(), getBaseline(rectL), popTextPaint);
        }

        if(persentR==1){
            canvas.drawText("不限",rectR.centerX(), getBaseline(rectR), popTextPaint);
        }else {
            canvas.drawText(changeValue(persentR * maxValue), rectR.centerX(), getBaseline(rectR), popTextPaint);
        }

        // Second colour covers only the span between the two thumbs, drawn over the full-track
        // line.
        canvas.drawLine(thumbL.getThumbX(),mainLineStartY + mainLineHeight / 2,thumbR.getThumbX(),mainLineStartY + mainLineHeight / 2,mainLineSecondPaint);

        // Both thumbs use the same bitmap, centred on the thumb X and the track middle; the press
        // flag does not change how it is drawn.
        canvas.drawBitmap(circleBitmap, thumbL.getThumbX()-circleBitmap.getWidth()/2,
                (mainLineStartY + mainLineHeight / 2-circleBitmap.getHeight()/2), thumbPaint);
        canvas.drawBitmap(circleBitmap, thumbR.getThumbX()-circleBitmap.getWidth()/2,
                (mainLineStartY + mainLineHeight / 2-circleBitmap.getHeight()/2), thumbPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Grab distance is margin / 2, which equals thumbRadius. The right thumb is tested
                // second, so when both are in reach (for example, both at the same X) the right
                // thumb wins.
                if (Math.abs(thumbL.getThumbX() - event.getX()) <= margin / 2) {
                    thumbL.setPress(true);
                    currentThumb = thumbL;
                    lastX = event.getX();
                }

                if (Math.abs(thumbR.getThumbX() - event.getX()) <= margin / 2) {
                    thumbR.setPress(true);
                    currentThumb = thumbR;
                    lastX = event.getX();
                }
                // Parent is told not to intercept on every down, even a miss; the flag is cleared
                // again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Down is consumed only on a hit; a miss is handed to the super implementation.
                if (currentThumb != null) return true;
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                if (currentThumb != null) {
                    float thumbX = currentThumb.getThumbX();
                    float diffX = event.getX() - lastX;
                    thumbX = thumbX + diffX;
                    // Each thumb is clamped to the track ends; past the other thumb, the drag
                    // passes to that thumb so left stays at or below right.
                    if (thumbX < margin) {
                        thumbX = margin;
                    }
                    if (thumbX > margin + mainLineWidth) {
                        thumbX = margin + mainLineWidth;
                    }
                    // Example: left at 300, right at 310, left dragged to 320. Left stops at 310,
                    // the drag passes to the right thumb, and the right thumb then takes 320.
                    if (currentThumb == thumbL && thumbX > thumbR.getThumbX()) {
                        thumbL.setThumbX(thumbR.getThumbX());
                        thumbL.setPress(false);
                        currentThumb = thumbR;
                        thumbR.setPress(true);
                    } else if (currentThumb == thumbR && thumbX < thumbL.getThumbX()) {
                        thumbR.setThumbX(thumbL.getThumbX());
                        thumbR.setPress(false);
                        currentThumb = thumbL;
                        thumbL.setPress(true);
                    }

                    currentThumb.setThumbX(thumbX);
                    lastX = event.getX();
                    postInvalidate();

                    if (listener != null) {
                        // Both values run from 0 to 100: a thumb at x=300 with margin 40 and width
                        // 520 reports 50.
                        listener.onValueChange(100*(thumbL.getThumbX() - margin) / mainLineWidth,
                                100*(thumbR.getThumbX() - margin) / mainLineWidth);
                    }

                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (currentThumb != null) {
                    currentThumb.setPress(false);
                }
                currentThumb = null;
                lastX = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public int dp2px(Context context, float dpVal) {
        // Adding 0.5 rounds to the nearest pixel: 2dp at density 2.75 is 5.5 + 0.5, which
        // truncates to 6.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spVal) {
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private int getBaseline(Rect _rect) {
        Paint.FontMetricsInt fontMetrics = popTextPaint.getFontMetricsInt();
        // Font top is negative, so this baseline centres the font's top-to-bottom box vertically
        // inside the rect.
        return _rect.top + (_rect.bottom - _rect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
    }

    /**
     * Percent values run from 0 to 100. Before the first measure pass, margin and width are 0, and
     * that first pass then resets both thumbs to the track ends, so values set earlier are lost.
     */
    public void setPercent(float percentL, float percentR) {
        thumbL.setThumbX(margin + mainLineWidth * percentL/100);
        thumbR.setThumbX(margin + mainLineWidth * percentR/100);
        invalidate();
    }

    public String changeValue(float value){
        // Values within 0.999 of maxValue show the 不限 label instead of a number.
        if(value>maxValue-0.999){
            return "不限";
        }
        // Rounds, then integer division floors the result to a multiple of 10: 347.6 rounds to
        // 348, which gives 340.
        return Math.round(value)/10*10+"";
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Receives the left and right thumb positions as percentages of the track during drags;
     * setPercent does not call it.
     */
    public interface OnChangeListener {
        void onValueChange(float valueLeft, float valueRight);
    }
}
