/*
 * Holds a kam_ record: an int id, a nickname string and a username stored as a long.
 */
package com.jalrarix.xinfangbao.bean;

public class ZFListResponse {

    private int kam_id;
    private String kam_nickname;
    /**
     * As a long, the username reads 0 when unset and cannot keep leading zeros.
     */
    private long kam_username;

    public int getKam_id() {
        return kam_id;
    }

    public void setKam_id(int kam_id) {
        this.kam_id = kam_id;
    }

    public String getKam_nickname() {
        return kam_nickname;
    }

    public void setKam_nickname(String kam_nickname) {
        this.kam_nickname = kam_nickname;
    }

    public long getKam_username() {
        return kam_username;
    }

    public void setKam_username(long kam_username) {
        this.kam_username = kam_username;
    }
}
