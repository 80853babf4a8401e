/*
 * Wraps the three View.MeasureSpec mode constants in an enum so measuring code can switch on names
 * instead of raw ints. getMode extracts the mode bits from a packed measure spec and finds the
 * constant holding the same value.
 */
package com.jalrarix.sdk.view.rangebar;

import android.view.View;

/**
 * Represents
 * <a href="http://developer.android.com/reference/android/view/View.MeasureSpec.html">View.MeasureSpec</a>
 * Modes:
 *
 * <ul>
 * <li>{@link #AT_MOST}
 * <li>{@link #EXACTLY}
 * <li>{@link #UNSPECIFIED}
 * </ul>
 */
public enum MeasureSpecMode {
    /**
     * Measure with
     * <a href="http://developer.android.com/reference/android/view/View.MeasureSpec.html">View.MeasureSpec.AT_MOST</a>
     */
    AT_MOST(View.MeasureSpec.AT_MOST),

    /**
     * Measure with
     * <a href="http://developer.android.com/reference/android/view/View.MeasureSpec.html">View.MeasureSpec.EXACTLY</a>
     */
    EXACTLY(View.MeasureSpec.EXACTLY),

    /**
     * Measure with
     * <a href="http://developer.android.com/reference/android/view/View.MeasureSpec.html">View.MeasureSpec.UNSPECIFIED</a>
     */
    UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);

    /**
     * Raw View.MeasureSpec mode constant this entry stands for.
     */
    private final int mModeValue;

    MeasureSpecMode(final int modeValue) {
        mModeValue = modeValue;
    }

    public int getModeValue() {
        return mModeValue;
    }

    /**
     * Masks the spec with View.MeasureSpec.getMode, then scans values() in declaration order for
     * the matching constant.
     */
    public static MeasureSpecMode getMode(final int measureSpec) {
        final int modeValue = View.MeasureSpec.getMode(measureSpec);

        for (final MeasureSpecMode mode : values()) {
            if (mode.getModeValue() == modeValue) {
                return mode;
            }
        }

        // Reached only when the masked bits match none of the three modes.
        return null;
    }
}
