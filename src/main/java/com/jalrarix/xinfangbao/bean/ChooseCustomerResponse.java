package com.jalrarix.xinfangbao.bean;

/**
 * A customer that can be reported for a house; choosed marks the ticked ones.
 */
public class ChooseCustomerResponse {
    private String cm_id;
    private String cm_name;
    private String cm_phone;
    private String check_status;
    private String status_name;
    private boolean choosed;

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

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
