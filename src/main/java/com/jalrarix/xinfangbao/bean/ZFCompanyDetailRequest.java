/*
 * Carries one kcp_id string, null until setKcp_id stores a value.
 */
package com.jalrarix.xinfangbao.bean;

public class ZFCompanyDetailRequest {
    private String kcp_id;

    public String getKcp_id() {
        return kcp_id;
    }

    public void setKcp_id(String kcp_id) {
        this.kcp_id = kcp_id;
    }
}
