/*
 * Holds one photo as three strings: p_name, p_thumb and p_url. Each is marked @Expose, so Gson
 * maps it by field name. HousePics gathers these records into an album list.
 */
package com.jalrarix.housebutler.bean.house;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HousePic implements Serializable {
    private static final long serialVersionUID = 1L;
    @Expose
    private String p_name;
    @Expose
    private String p_thumb;
    @Expose
    private String p_url;

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_thumb() {
        return p_thumb;
    }

    public void setP_thumb(String p_thumb) {
        this.p_thumb = p_thumb;
    }

    public String getP_url() {
        return p_url;
    }

    public void setP_url(String p_url) {
        this.p_url = p_url;
    }

}
