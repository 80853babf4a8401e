/*
 * Holds one ag_ record whose getters partly reshape what the setters store. getAddtime turns the
 * stored seconds string into short date-time text, and getKcp_name and getStoreName return "-" for
 * a missing value. Every other getter returns its field unchanged.
 */
package com.jalrarix.xinfangbao.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Date;

public class ZFAgentResponse {

    private String ag_id;
    private String ag_name;
    private String ag_phone;
    private String ag_status;
    private String addtime;
    private String ag_type;
    private String kcp_name;
    private String manager_username;
    private String storeName;

    public String getAg_id() {
        return ag_id;
    }

    public void setAg_id(String ag_id) {
        this.ag_id = ag_id;
    }

    public String getAg_name() {
        return ag_name;
    }

    public void setAg_name(String ag_name) {
        this.ag_name = ag_name;
    }

    public String getAg_phone() {
        return ag_phone;
    }

    public void setAg_phone(String ag_phone) {
        this.ag_phone = ag_phone;
    }

    public String getAg_status() {
        return ag_status;
    }

    public void setAg_status(String ag_status) {
        this.ag_status = ag_status;
    }

    // addtime holds seconds; appending "000" turns it into milliseconds
    public String getAddtime() {
        // Example: addtime "60" becomes "60000", which is 60000 ms or one minute past the epoch,
        // shown as "MM-dd HH:mm" with no year. A null addtime gives "null000", which
        // Long.parseLong rejects with NumberFormatException.
        return TimeUtils.date2String(new Date(Long.parseLong(addtime + "000")), "MM-dd HH:mm");
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAg_type() {
        return ag_type;
    }

    public void setAg_type(String ag_type) {
        this.ag_type = ag_type;
    }

    public String getKcp_name() {
        // TextUtils.isEmpty is true for both null and "", so either reads back as "-"; the field
        // itself keeps what was set.
        return TextUtils.isEmpty(kcp_name) ? "-" : kcp_name;
    }

    public void setKcp_name(String kcp_name) {
        this.kcp_name = kcp_name;
    }

    public String getManager_username() {
        return manager_username;
    }

    public void setManager_username(String manager_username) {
        this.manager_username = manager_username;
    }

    public String getStoreName() {
        // Same "-" rule as getKcp_name, so a value read back can differ from the one stored.
        return TextUtils.isEmpty(storeName) ? "-" : storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
