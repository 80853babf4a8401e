/*
 * Carries one ks_id string, null until setKs_id stores a value.
 */
package com.jalrarix.xinfangbao.bean;

public class ZFShopDetailRequest {
    private String ks_id;

    public String getKs_id() {
        return ks_id;
    }

    public void setKs_id(String ks_id) {
        this.ks_id = ks_id;
    }
}
