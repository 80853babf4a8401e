/*
 * Holds one coupon as nine strings, covering its id, type, amount, status, expiry and activity
 * text; the setters fill them and the getters return them unchanged, with no field parsed, checked
 * or computed.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * A coupon a project offers.
 */
public class ProjectCouponResponse {
    /**
     * Names mix camelCase (couponId) and snake_case (activity_time), and each getter and setter
     * pair repeats its field's spelling, so renaming either side changes the bean property name
     * that name-based tools see.
     */
    private String couponId;
    private String type;
    /**
     * Amount is text, so parse it before doing arithmetic; Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on other non-numeric text.
     */
    private String amount;
    private String lpname;
    private String grade;
    private String status;
    private String expire;
    private String activity_time;
    private String activity_info;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLpname() {
        return lpname;
    }

    public void setLpname(String lpname) {
        this.lpname = lpname;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public String getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(String activity_info) {
        this.activity_info = activity_info;
    }
}
