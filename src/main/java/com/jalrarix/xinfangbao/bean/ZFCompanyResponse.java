/*
 * Holds one company row: its id kcp_id, its name kcp_name, two user names, a phone and a creation
 * time, all kept as Strings. Because the class is Serializable, a whole row can be passed on as
 * one value.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;

/**
 * One agency company of the list.
 */
public class ZFCompanyResponse implements Serializable {
    /**
     * The id is text, so equality checks on it are string comparisons.
     */
    private String kcp_id;
    private String kcp_name;
    private String username;
    private String manager_username;
    private String phone;
    /**
     * Plain text: no date parsing happens here, so the format is whatever the source sends.
     */
    private String create_time;

    public String getKcp_id() {
        return kcp_id;
    }

    public void setKcp_id(String kcp_id) {
        this.kcp_id = kcp_id;
    }

    public String getKcp_name() {
        return kcp_name;
    }

    public void setKcp_name(String kcp_name) {
        this.kcp_name = kcp_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getManager_username() {
        return manager_username;
    }

    public void setManager_username(String manager_username) {
        this.manager_username = manager_username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
