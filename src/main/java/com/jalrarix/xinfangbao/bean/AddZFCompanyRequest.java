/*
 * A plain Serializable bean of six strings with getters and setters. No field is checked, so any
 * of them may be null, and ids are kept as text rather than numbers.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;

/**
 * An agency company as the add form sends it and the detail call answers it.
 */
public class AddZFCompanyRequest implements Serializable {
    /**
     * The server's snake_case field names are kept as they are, so getters such as getKcp_name
     * mirror them.
     */
    private String kcp_name;
    private String realname;
    private String phone;
    private String manager_id;
    private String manager_username;
    private String kcp_id;

    /**
     * Leaves all six fields null, to be filled by the setters.
     */
    public AddZFCompanyRequest() {
    }

    /**
     * All six parameters are Strings, so the compiler cannot catch two that are swapped. Note the
     * order: the company name comes first and kcp_id comes last.
     */
    public AddZFCompanyRequest(String kcp_name, String realname, String phone, String manager_id, String manager_username, String kcp_id) {
        this.kcp_name = kcp_name;
        this.realname = realname;
        this.phone = phone;
        this.manager_id = manager_id;
        this.manager_username = manager_username;
        this.kcp_id = kcp_id;
    }

    public String getKcp_name() {
        return kcp_name;
    }

    public void setKcp_name(String kcp_name) {
        this.kcp_name = kcp_name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getManager_id() {
        return manager_id;
    }

    public void setManager_id(String manager_id) {
        this.manager_id = manager_id;
    }

    public String getManager_username() {
        return manager_username;
    }

    public void setManager_username(String manager_username) {
        this.manager_username = manager_username;
    }

    public String getKcp_id() {
        return kcp_id;
    }

    public void setKcp_id(String kcp_id) {
        this.kcp_id = kcp_id;
    }
}
