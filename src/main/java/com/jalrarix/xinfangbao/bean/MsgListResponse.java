/*
 * A flat bean used both for a message group and for a single message row, so which fields are
 * filled depends on that use. Counts are ints that default to 0, and everything else is a String
 * that may be null.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * One message group (type 2 customers, 3 system, 5 houses) or message row; num is the unread count.
 */
public class MsgListResponse {
    /**
     * Held as a String, so it is compared against "2", "3" or "5" as text.
     */
    private String type;
    /**
     * The field name is spelled new_cntent, and its getter and setter follow that spelling.
     */
    private String new_cntent;
    private String cp_id;
    private String dy_id;
    private String link_content;
    /**
     * An int flag that defaults to 0 when absent.
     */
    private int is_sort;
    /**
     * Also 0 when absent, which reads as no unread messages.
     */
    private int num;
    /**
     * Kept as a String, so it must be parsed before any arithmetic on the time.
     */
    private String dateline;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNew_cntent() {
        return new_cntent;
    }

    public void setNew_cntent(String new_cntent) {
        this.new_cntent = new_cntent;
    }

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public String getDy_id() {
        return dy_id;
    }

    public void setDy_id(String dy_id) {
        this.dy_id = dy_id;
    }

    public String getLink_content() {
        return link_content;
    }

    public void setLink_content(String link_content) {
        this.link_content = link_content;
    }

    public int getIs_sort() {
        return is_sort;
    }

    public void setIs_sort(int is_sort) {
        this.is_sort = is_sort;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /** The message's time in epoch seconds. */
    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
