/*
 * Pairs an ag_status with an ag_name; the sole constructor sets both, and the setters can change
 * either later.
 */
package com.jalrarix.xinfangbao.bean;

public class ZFAgentRequest {
    private String ag_status;
    private String ag_name;

    /**
     * Status comes before name, and both are String, so swapped arguments still compile.
     */
    public ZFAgentRequest(String ag_status, String ag_name) {
        this.ag_status = ag_status;
        this.ag_name = ag_name;
    }

    public String getAg_status() {
        return ag_status;
    }

    public void setAg_status(String ag_status) {
        this.ag_status = ag_status;
    }

    public String getAg_name() {
        return ag_name;
    }

    public void setAg_name(String ag_name) {
        this.ag_name = ag_name;
    }
}
