/*
 * Carries the paging and filter arguments for a company search: the page, the rows per page and
 * the name text to match. All three are set by the constructor and can be changed later, so one
 * object can be reused by raising page.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * A page of agency companies matching a name.
 */
public class ZFCompanyRequest {
    private int page;
    private int pagesize;
    private String companyName;

    /**
     * Values are stored as given, with no range check and no check for a null name.
     */
    public ZFCompanyRequest(int page, int pagesize, String companyName) {
        this.page = page;
        this.pagesize = pagesize;
        this.companyName = companyName;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
