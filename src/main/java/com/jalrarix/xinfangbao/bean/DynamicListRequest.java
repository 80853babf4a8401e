/*
 * A query bean pairing a project id with a page number.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * A project's dynamics, page by page.
 */
public class DynamicListRequest {
    private String lp_id;
    /**
     * Defaults to 0 when it is never set.
     */
    private int page;

    public String getLp_id() {
        return lp_id;
    }

    public void setLp_id(String lp_id) {
        this.lp_id = lp_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
