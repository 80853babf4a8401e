package com.jalrarix.xinfangbao.bean;

/**
 * One of the agent's customers.
 */
public class ReportCustomerResponse {
    private String cm_id;
    private String cm_name;
    private String cm_phone;
    private String cm_photo_url;

    public String getCm_id() {
        return cm_id;
    }

    public void setCm_id(String cm_id) {
        this.cm_id = cm_id;
    }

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

    public String getCm_photo_url() {
        return cm_photo_url;
    }

    public void setCm_photo_url(String cm_photo_url) {
        this.cm_photo_url = cm_photo_url;
    }
}
