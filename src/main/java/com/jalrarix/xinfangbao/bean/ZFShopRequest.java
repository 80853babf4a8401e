/*
 * Carries the paging and filter arguments for a shop search: the page number, the rows per page
 * and the shop name to match. All three are set by the constructor and can be changed later.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * A page of shops matching a name.
 */
public class ZFShopRequest {
    private int page;
    private int pagesize;
    private String storeName;

    /**
     * Stored exactly as given: no check is made on page or pagesize, and none for a null name.
     */
    public ZFShopRequest(int page, int pagesize, String storeName) {
        this.page = page;
        this.pagesize = pagesize;
        this.storeName = storeName;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
