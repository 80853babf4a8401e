/*
 * Holds one news item linked to a property by h_id, with its own ksp_id, title, body text,
 * creation time and status. All of these are strings that Gson fills from exposed fields.
 */
package com.jalrarix.housebutler.bean.house;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class HouseNews implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * h_id：楼盘id<br />
     */
    @Expose
    private String h_id;
    /**
     * ksp_id：开时自增id<br />
     */
    @Expose
    private String ksp_id;
    /**
     * ksp_title：标题<br />
     */
    @Expose
    private String ksp_title;
    /**
     * ksp_desc：开时内容<br />
     */
    @Expose
    private String ksp_desc;
    /**
     * The accessors are named getCreate_time and setCreate_time, but Gson reads and writes the
     * field itself, so the key it maps follows the name createtime.
     */
    @Expose
    private String createtime;
    /**
     * The status is a raw string, and this class defines no set of allowed values for it.
     */
    @Expose
    private String ksp_status;

    public String getKsp_status() {
        return ksp_status;
    }

    public void setKsp_status(String ksp_status) {
        this.ksp_status = ksp_status;
    }

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }

    public String getKsp_id() {
        return ksp_id;
    }

    public void setKsp_id(String ksp_id) {
        this.ksp_id = ksp_id;
    }

    public String getKsp_title() {
        return ksp_title;
    }

    public void setKsp_title(String ksp_title) {
        this.ksp_title = ksp_title;
    }

    public String getKsp_desc() {
        return ksp_desc;
    }

    public void setKsp_desc(String ksp_desc) {
        this.ksp_desc = ksp_desc;
    }

    public String getCreate_time() {
        return createtime;
    }

    public void setCreate_time(String create_time) {
        this.createtime = create_time;
    }
}
