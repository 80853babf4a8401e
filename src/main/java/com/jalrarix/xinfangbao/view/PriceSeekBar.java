/*
 * Wraps SeekBar so that callers get callbacks carrying the PriceSeekBar itself. The constructor
 * installs one framework listener, which forwards each event to the listener stored by the
 * overloaded setOnSeekBarChangeListener, if one is set. Each interface method has an empty
 * default, so an implementer overrides only the ones it needs.
 */
package com.jalrarix.xinfangbao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * The slider of the price-cut sheet: its progress is the amount the price goes down. Its listener
 * hears every change, either as (bar, progress, fromUser) or, by default, as (bar, progress), and
 * the start and end of each drag.
 */
public class PriceSeekBar extends SeekBar {

    public interface OnSeekBarChangeListener {
        default void onProgressChanged(View seekBar, int progress) {
        }

        /**
         * Unless overridden, the three-argument form drops fromUser and calls the two-argument
         * form; if both are overridden, only the three-argument one runs.
         */
        default void onProgressChanged(PriceSeekBar seekBar, int progress, boolean fromUser) {
            onProgressChanged((View) seekBar, progress);
        }

        default void onStartTrackingTouch(PriceSeekBar seekBar) {
        }

        default void onStopTrackingTouch(PriceSeekBar seekBar) {
        }
    }

    private OnSeekBarChangeListener onSeekBarChangeListener;

    public PriceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The framework listener is set once here through super; the listener field may stay null,
        // which the checks below allow.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onProgressChanged(PriceSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStartTrackingTouch(PriceSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStopTrackingTouch(PriceSeekBar.this);
                }
            }
        });
    }

    public OnSeekBarChangeListener getOnSeekBarChangeListener() {
        return onSeekBarChangeListener;
    }

    /**
     * This overload takes the interface above; passing a SeekBar.OnSeekBarChangeListener instead
     * reaches the inherited setter and replaces the forwarding listener.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        onSeekBarChangeListener = listener;
    }
}
