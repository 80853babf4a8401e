/*
 * Bundles city, ag_status and ag_id for one request. The three-argument constructor is the only
 * way to create it, and the setters can replace any field afterwards.
 */
package com.jalrarix.xinfangbao.bean;

public class ZfPassAgentRequest {
    private String city;
    private String ag_status;
    private String ag_id;

    /**
     * The order is city, status, id; all three are String, so a misordered call compiles and
     * stores the wrong values.
     */
    public ZfPassAgentRequest(String city, String ag_status, String ag_id) {
        this.city = city;
        this.ag_status = ag_status;
        this.ag_id = ag_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAg_status() {
        return ag_status;
    }

    public void setAg_status(String ag_status) {
        this.ag_status = ag_status;
    }

    public String getAg_id() {
        return ag_id;
    }

    public void setAg_id(String ag_id) {
        this.ag_id = ag_id;
    }
}
