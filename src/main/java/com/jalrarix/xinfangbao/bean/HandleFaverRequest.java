/*
 * Carries two text values, h_id and type, for one request; both are null until set.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * 关注/取消关注
 */

public class HandleFaverRequest {
    private String h_id;

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;
}
