/*
 * Pairs an integer lp_id and pic_id for a picture-detail request; both stay 0 until set, unlike
 * the response beans, which keep every value as a String.
 */
package com.jalrarix.xinfangbao.bean;

public class HousePicDetailRequest {
    /**
     * lp_id : 8644
     * pic_id : 11577
     */

    private int lp_id;
    private int pic_id;

    public int getLp_id() {
        return lp_id;
    }

    public void setLp_id(int lp_id) {
        this.lp_id = lp_id;
    }

    public int getPic_id() {
        return pic_id;
    }

    public void setPic_id(int pic_id) {
        this.pic_id = pic_id;
    }
}
