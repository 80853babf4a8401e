/*
 * Contract for a touch detector that consumes MotionEvents, reports whether it is scaling and
 * forwards gestures to a listener.
 */
package com.jalrarix.housebutler.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);

    public boolean isScaling();

    public void setOnGestureListener(OnGestureListener listener);

}
