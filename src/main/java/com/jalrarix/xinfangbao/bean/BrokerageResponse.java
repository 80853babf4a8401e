/*
 * Holds one record: the ids b_id, c_id and h_id, a title, status, address, c_name, c_phone and two
 * time strings, all as Strings with getters and setters. Status and times are kept as received
 * text; nothing here parses dates or maps status codes, and any value never set stays null.
 */
package com.jalrarix.xinfangbao.bean;

public class BrokerageResponse {
    private String b_id;
    private String c_id;
    private String h_id;
    private String h_title;
    /**
     * Status is compared as a string; null means the value was never set.
     */
    private String b_status;
    private String b_address;
    private String c_name;
    /**
     * Both times are raw text, so sorting them as strings matches time order only if the source
     * uses a fixed-width format.
     */
    private String b_time;
    private String jysh_time;
    private String c_phone;

    public String getB_id() {
        return b_id;
    }

    public void setB_id(String b_id) {
        this.b_id = b_id;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }

    public String getH_title() {
        return h_title;
    }

    public void setH_title(String h_title) {
        this.h_title = h_title;
    }

    public String getB_status() {
        return b_status;
    }

    public void setB_status(String b_status) {
        this.b_status = b_status;
    }

    public String getB_address() {
        return b_address;
    }

    public void setB_address(String b_address) {
        this.b_address = b_address;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getB_time() {
        return b_time;
    }

    public void setB_time(String b_time) {
        this.b_time = b_time;
    }

    public String getJysh_time() {
        return jysh_time;
    }

    public void setJysh_time(String jysh_time) {
        this.jysh_time = jysh_time;
    }

    public String getC_phone() {
        return c_phone;
    }

    public void setC_phone(String c_phone) {
        this.c_phone = c_phone;
    }
}
