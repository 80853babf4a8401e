package com.jalrarix.xinfangbao.bean;

/**
 * One thumb of the range bar: its x on the track and whether it is held.
 */
public class Thumb {
    private float thumbX;
    private boolean press;

    public float getThumbX() {
        return thumbX;
    }

    public void setThumbX(float thumbX) {
        this.thumbX = thumbX;
    }

    public boolean isPress() {
        return press;
    }

    public void setPress(boolean press) {
        this.press = press;
    }
}
