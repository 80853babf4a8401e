/*
 * Holds one shop row: its id ks_id, the company name kcp_name, the shop name, the address and the
 * creation time, all as Strings. Because the class is Serializable, one row can be handed on as a
 * whole.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;

/**
 * One shop of the list.
 */
public class ZFShopResponse implements Serializable {
    private String ks_id;
    private String kcp_name;
    private String storeName;
    private String address;
    /**
     * Plain text: nothing here parses or formats the time.
     */
    private String create_time;

    public String getKs_id() {
        return ks_id;
    }

    public void setKs_id(String ks_id) {
        this.ks_id = ks_id;
    }

    public String getKcp_name() {
        return kcp_name;
    }

    public void setKcp_name(String kcp_name) {
        this.kcp_name = kcp_name;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
