package com.jalrarix.xinfangbao.bean;

import java.util.List;

/**
 * The body of getStoreList, which the contacts and reassignment screens read as raw JSON: the agents of one store
 * (one page of them) and the store's agent count.
 */
public class GetStoreListResponse {
    private List<MyPersonResponse> data;
    private String total;

    public List<MyPersonResponse> getData() {
        return data;
    }

    public void setData(List<MyPersonResponse> data) {
        this.data = data;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
