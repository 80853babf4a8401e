/*
 * Carries a single ag_id value as text, null until setAg_id runs.
 */
package com.jalrarix.xinfangbao.bean;

public class ZFAgentDetailRequest {

    private String ag_id;

    public String getAg_id() {
        return ag_id;
    }

    public void setAg_id(String ag_id) {
        this.ag_id = ag_id;
    }

}
