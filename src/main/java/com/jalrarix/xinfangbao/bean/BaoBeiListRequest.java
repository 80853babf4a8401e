/*
 * A mutable holder for report-list query parameters; the four strings stay null until set, and
 * nothing is validated.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * Query of the report list: server method, project, status, search key and page.
 */
public class BaoBeiListRequest {
    /**
     * The server method name travels as a field of the query itself.
     */
    private String methodName;
    private String h_id;
    private String status;
    private String key;
    /**
     * An int, so a page that is never set is 0, not null.
     */
    private int page;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * No range check is done, so negative or zero pages are passed on unchanged.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
