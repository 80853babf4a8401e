package com.jalrarix.sdk.view.rangebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;

import com.jalrarix.sdk.R;
import com.jalrarix.sdk.util.ScreenUtil;

/**
 * Range-bar thumb drawn either from bitmaps, with an optional value tip above it, or as a plain
 * circle.
 */
class Thumb {

    /**
     * The minimum target radius (in dp) of any thumb; a larger thumb radius
     * widens the target zone.
     */
    private static final float MINIMUM_TARGET_RADIUS_DP = 24;

    /**
     * The default radius (in dp) of the drawn thumb, used when no radius is given.
     */
    private static final float DEFAULT_THUMB_RADIUS_DP = 14;

    private static final int DEFAULT_THUMB_COLOR_NORMAL = 0xFF33B5E5;

    private static final int DEFAULT_THUMB_COLOR_PRESSED = 0xFF33B5E5;

    // Bitmap for when the thumb is at rest.
    private final Bitmap mImageNormal;

    // Half-width of mImageNormal
    private final float mHalfWidthNormal;

    // Half-height of mImageNormal
    private final float mHalfHeightNormal;

    // Bitmap for when the thumb is pressed.
    private final Bitmap mImagePressed;

    // Half-width of mImagePressed
    private final float mHalfWidthPressed;

    // Half-height of mImagePressed
    private final float mHalfHeightPressed;

    // Radius of the touch responsive zone (in pixels).
    private final float mTargetRadiusPx;

    // Background bitmap of the value tip.
    private final Bitmap tipImage;

    // Half-width of the scaled tipImage
    private final float mHalfWidthTip;

    private boolean isTip = true;

    // Bitmap scale
    private float xScale = 1.5f, yScale = 0.6f;

    private boolean mIsPressed = false;

    // X-coordinate of the thumb center (in pixels).
    private float mX;

    // Y-coordinate of the thumb center (in pixels).
    private final float mY;

    // Radius of the thumb (in pixels) when it is in normal mode. Not used when attributes for bitmaps are set.
    private float mThumbRadiusPx;

    // Value has format #ARGB.
    private int mThumbColorNormal;

    // Value has format #ARGB.
    private int mThumbColorPressed;

    // Paint for when the thumb is resting. Not used when attributes for bitmaps are set.
    private Paint mPaintNormal;

    // Paint for when the thumb is pressed. Not used when attributes for bitmaps are set.
    private Paint mPaintPressed;

    // Paint for the tip text.
    private Paint mTipPaint;

    // True if the thumb should use the attribute bitmaps.
    private boolean mUseBitmap;

    private Context ctx;

    /**
     * Constructor to create a custom thumb object with our default styling.
     */
    Thumb(final Context ctx, final float y, final int thumbColorNormal,
          final int thumbColorPressed, final float thumbRadiusDP, final int thumbImageNormal,
          final int thumbImagePressed, final int thumbTip) {
        final Resources res = ctx.getResources();
        this.ctx = ctx;
        mImageNormal = BitmapFactory.decodeResource(res, thumbImageNormal);
        mImagePressed = BitmapFactory.decodeResource(res, thumbImagePressed);
        // -1 means no tip resource was given, so bg_qujian is used.
        if (thumbTip == -1) {
            tipImage = BitmapFactory.decodeResource(res, R.drawable.bg_qujian);
        } else {
            tipImage = BitmapFactory.decodeResource(res, thumbTip);
        }
        // Use the bitmaps unless a radius or a color was given
        if (thumbRadiusDP == -1 && thumbColorNormal == -1 && thumbColorPressed == -1) {
            mUseBitmap = true;
        } else {
            mUseBitmap = false;

            if (thumbRadiusDP == -1) {
                mThumbRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        DEFAULT_THUMB_RADIUS_DP, res.getDisplayMetrics());
            } else {
                mThumbRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        thumbRadiusDP, res.getDisplayMetrics());
            }

            if (thumbColorNormal == -1) {
                mThumbColorNormal = DEFAULT_THUMB_COLOR_NORMAL;
            } else {
                mThumbColorNormal = thumbColorNormal;
            }

            if (thumbColorPressed == -1) {
                mThumbColorPressed = DEFAULT_THUMB_COLOR_PRESSED;
            } else {
                mThumbColorPressed = thumbColorPressed;
            }

            mPaintNormal = new Paint();
            mPaintNormal.setColor(mThumbColorNormal);
            mPaintNormal.setAntiAlias(true);

            mPaintPressed = new Paint();
            mPaintPressed.setColor(mThumbColorPressed);
            mPaintPressed.setAntiAlias(true);
        }

        mTipPaint = new Paint();
        mTipPaint.setColor(0xffffffff);
        mTipPaint.setTextSize(ScreenUtil.sp2px(ctx, 14));
        mTipPaint.setTextAlign(Paint.Align.CENTER);
        mTipPaint.setAntiAlias(true);

        // The tip is drawn widened by xScale. Example: a 60 px wide tip gives 60 * 1.5 / 2 = 45.
        mHalfWidthTip = (tipImage.getWidth() * xScale) / 2;
        // X and Y-coordinate values should be set as the center of the image
        mHalfWidthNormal = mImageNormal.getWidth() / 2f;
        mHalfHeightNormal = mImageNormal.getHeight() / 2f;

        mHalfWidthPressed = mImagePressed.getWidth() / 2f;
        mHalfHeightPressed = mImagePressed.getHeight() / 2f;

        // Unset radius (-1) yields the 24 dp minimum. The dp value is truncated to int before
        // conversion. Example: 30.7 dp becomes 30 dp, which is 60 px at density 2.
        mTargetRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (int) Math.max(MINIMUM_TARGET_RADIUS_DP, thumbRadiusDP), res.getDisplayMetrics());

        // Initially the thumb's left edge sits at x = 0.
        mX = mHalfWidthNormal;
        mY = y;
    }

    /**
     * @return The half-width of the non-pressed thumb image.
     */
    float getHalfWidth() {
        return mHalfWidthNormal;
    }

    float getHalfWidthTip() {
        return mHalfWidthTip;
    }

    /**
     * @return The half-width of the non-pressed thumb image.
     */
    float getHalfNormalWidth() {
        return mHalfWidthNormal;
    }

    /**
     * @return The half-height of the thumb image.
     */
    float getHalfHeight() {
        return mHalfHeightNormal;
    }

    /**
     * @param x the x value to set mX equal to.
     */
    void setX(final float x) {
        mX = x;
    }

    /**
     * @return X-coordinate of the thumb center, in pixels.
     */
    float getX() {
        return mX;
    }

    /**
     * @return true if the Thumb is currently pressed. false otherwise.
     */
    boolean isPressed() {
        return mIsPressed;
    }

    /**
     * Sets the Thumb as pressed. Changes visual state.
     */
    void press() {
        mIsPressed = true;
    }

    /**
     * Sets the Thumb as not pressed (released). Changes visual state.
     */
    void release() {
        mIsPressed = false;
    }

    /**
     * @return True if event is within the target zone of the Thumb.
     */
    boolean isInTargetZone(final float x, final float y) {
        // The zone is a square of side 2 * mTargetRadiusPx, not a circle.
        return Math.abs(x - mX) <= mTargetRadiusPx && Math.abs(y - mY) <= mTargetRadiusPx;
    }

    /**
     * Draws the Thumb onto the canvas.
     */
    void draw(final Canvas canvas, int cIndex, int allIndx, float maxValue, float barLength) {
        if (mUseBitmap) {
            Bitmap bitmap;
            if (mIsPressed) {
                bitmap = mImagePressed;
            } else {
                bitmap = mImageNormal;
            }

            // Clamps cIndex into [0, allIndx - 1]. allIndx must be at least 2, since with 1 the
            // position below is 0 / 0f, which is NaN.
            if (cIndex > allIndx - 1) {
                cIndex = allIndx - 1;
            }
            if (cIndex < 0) {
                cIndex = 0;
            }

            // Example: cIndex 2, allIndx 5, barLength 400 gives 2 / 4 * 400 = 200 px.
            final float largeWidth = cIndex / (float) (allIndx - 1) * barLength;

            // In bitmap mode this overrides any x set by setX. Offsetting by the tip half-width
            // keeps the tip at index 0 from starting left of 0.
            mX = getHalfWidthTip() + largeWidth;

            final float top = mY - mHalfHeightNormal;
            final float left = mX - mHalfWidthNormal;
            canvas.drawBitmap(bitmap, left, top, null);
            if (isTip) {
                Bitmap newBitmap = bitmapScale(xScale, yScale, tipImage);
                // The tip sits 10 px above the top of the thumb image.
                canvas.drawBitmap(newBitmap, mX - mHalfWidthTip, top - newBitmap.getHeight() - 10, null);
                String title;
                // Endpoints get fixed labels. Other indices scale maxValue, truncated to int.
                // Example: maxValue 500, index 2 of 5 gives "250万".
                if (cIndex == 0) {
                    title = "0";
                } else if (cIndex == allIndx - 1) {
                    title = "不限";
                } else {
                    title = (int) (maxValue * cIndex / (allIndx - 1)) + "万";
                }

                // Baseline sits two-thirds up the scaled tip, moved down by 4 dp.
                canvas.drawText(title, mX, top - newBitmap.getHeight() * 2 / 3 + ScreenUtil.dip2px(ctx, 4), mTipPaint);
            }

        } else {
            if (mIsPressed) {
                canvas.drawCircle(mX, mY, mThumbRadiusPx, mPaintPressed);
            } else {
                canvas.drawCircle(mX, mY, mThumbRadiusPx, mPaintNormal);
            }
        }


    }

    protected Bitmap bitmapScale(float scaleX, float scaleY, Bitmap orgBitmap) {
        // Returns a new bitmap sized by the scales. Example: 40x50 at 1.5 and 0.6 gives 60x30.
        Bitmap afterBitmap = Bitmap.createBitmap((int) (orgBitmap.getWidth() * scaleX), (int) (orgBitmap.getHeight() * scaleY),
                orgBitmap.getConfig());
        Canvas cav = new Canvas(afterBitmap);
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY); // 按照缩放比例缩放图片，利用矩阵实现
        // 通过drawBitmap 重新定义图片
        cav.drawBitmap(orgBitmap, matrix, null); // 依据matrix的设定缩放图片，通过Canvas实现出来
        return afterBitmap;// 返回缩放后的图片
    }

    public void setTip(boolean isTip) {
        this.isTip = isTip;
    }

    private int allIndex;
    private int curLeftIndex;
    private float minValue;
    private float maxValue;

    public void setMinValue(float minValue) {
        this.minValue = minValue;

    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setAllIndex(int allIndex) {
        this.allIndex = allIndex;
    }

    public void setCurLeftIndex(int curLeftIndex) {
        this.curLeftIndex = curLeftIndex;
    }
}
