/*
 * Holds two String values, cpId and position; both stay null until set, and nothing here checks
 * them.
 */
package com.jalrarix.xinfangbao.bean;


public class ReportBean {


    private String cpId;
    private String position;

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
