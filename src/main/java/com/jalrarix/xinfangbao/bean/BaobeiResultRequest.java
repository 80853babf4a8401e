/*
 * Bundles the parameters for one request: a method string, the ids cp_id, h_id and c_id, and a
 * list position.
 */
package com.jalrarix.xinfangbao.bean;

public class BaobeiResultRequest {
    private String method;
    private String cp_id;
    private String h_id;
    private String c_id;
    /**
     * The position is an int that defaults to 0, so an unset position cannot be told apart from
     * the first row.
     */
    private int position;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
