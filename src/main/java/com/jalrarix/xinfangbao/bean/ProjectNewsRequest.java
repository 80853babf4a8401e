/*
 * Carries two int values, lp_id and page; both default to 0 until set, and neither is
 * range-checked.
 */
package com.jalrarix.xinfangbao.bean;

public class ProjectNewsRequest {

    private int lp_id;
    private int page;

    public int getLp_id() {
        return lp_id;
    }

    public void setLp_id(int lp_id) {
        this.lp_id = lp_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
