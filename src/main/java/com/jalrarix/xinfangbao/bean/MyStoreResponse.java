/*
 * Holds one store as three strings, its ks_id, store name and area, which the setters fill and the
 * getters return unchanged; a field that is never set reads as null.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * A store of the agent's company, with its area.
 */
public class MyStoreResponse {
    private String ks_id;
    private String store;
    private String area;

    public String getKs_id() {
        return ks_id;
    }

    public void setKs_id(String ks_id) {
        this.ks_id = ks_id;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
