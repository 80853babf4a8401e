/*
 * Sends lp_id as an int, which is 0 when never set, unlike the String lp_id in the responses.
 */
package com.jalrarix.xinfangbao.bean;

public class HouseDetailRequest {
    private int lp_id;

    public int getLp_id() {
        return lp_id;
    }

    public void setLp_id(int lp_id) {
        this.lp_id = lp_id;
    }
}
