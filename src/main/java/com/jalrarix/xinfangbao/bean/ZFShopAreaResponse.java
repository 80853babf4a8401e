/*
 * Pairs a numeric area id with the text val shown for it. Both fields stay at 0 and null until
 * set.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * One area a shop can lie in.
 */
public class ZFShopAreaResponse {
    private int id;
    private String val;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
