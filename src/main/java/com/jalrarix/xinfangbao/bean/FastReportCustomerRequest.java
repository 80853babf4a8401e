/*
 * Collects the text values for one customer entry: name, phone, lp_id, sex, photo URL and remark.
 * Each is null until its setter runs, and nothing here validates or trims them.
 */
package com.jalrarix.xinfangbao.bean;

public class FastReportCustomerRequest {
    private String cm_name;
    private String cm_phone;
    private String lp_id;
    /**
     * cm_sex is free text rather than an enum or number, so its encoding is decided entirely by
     * the code that fills it.
     */
    private String cm_sex;
    private String cm_photo_url;


    public String getCm_name() {
        return cm_name;
    }

    public void setCm_name(String cm_name) {
        this.cm_name = cm_name;
    }

    public String getCm_phone() {
        return cm_phone;
    }

    public void setCm_phone(String cm_phone) {
        this.cm_phone = cm_phone;
    }

    public String getLp_id() {
        return lp_id;
    }

    public void setLp_id(String lp_id) {
        this.lp_id = lp_id;
    }

    public String getCm_sex() {
        return cm_sex;
    }

    public void setCm_sex(String cm_sex) {
        this.cm_sex = cm_sex;
    }

    public String getCm_photo_url() {
        return cm_photo_url;
    }

    public void setCm_photo_url(String cm_photo_url) {
        this.cm_photo_url = cm_photo_url;
    }

    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
