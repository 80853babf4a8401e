/*
 * Holds one record with five String fields, a boolean flag and a list of nested CustomerEntity
 * rows, all exposed through plain getters and setters. Nothing here validates or converts values:
 * getters return what the setters stored, or null for any String or list never set. The outer
 * class and CustomerEntity both implement Serializable, so an instance and its customer rows can
 * go through Java serialization together.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;
import java.util.List;


public class ReportCustomersResponse implements Serializable{


    private String cm_photo_url;
    private String cm_phone;
    private String cm_id;
    private String cm_gender;
    private String cm_name;
    /**
     * Starts as true through this initializer rather than Java's default of false, so a newly
     * built instance reports true from isTranslateType until setTranslateType(false) is called.
     * The class itself never reads or changes the value.
     */
    private boolean translateType=true;
    /**
     * Null until setCustomer runs. getCustomer returns this same list reference, so edits made
     * through it are shared with this object.
     */
    private List<CustomerEntity> customer;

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

    public String getCm_photo_url() {
        return cm_photo_url;
    }

    public void setCm_photo_url(String cm_photo_url) {
        this.cm_photo_url = cm_photo_url;
    }

    public String getCm_phone() {
        return cm_phone;
    }

    public void setCm_phone(String cm_phone) {
        this.cm_phone = cm_phone;
    }

    public String getCm_gender() {
        return cm_gender;
    }

    public void setCm_gender(String cm_gender) {
        this.cm_gender = cm_gender;
    }

    public boolean isTranslateType() {
        return translateType;
    }

    public void setTranslateType(boolean translateType) {
        this.translateType = translateType;
    }

    public List<CustomerEntity> getCustomer() {
        return customer;
    }

    public void setCustomer(List<CustomerEntity> customer) {
        this.customer = customer;
    }

    /**
     * Nested row type. It must remain Serializable, because serializing the outer object writes
     * each element of customer.
     */
    public static class CustomerEntity implements Serializable {

        private String cp_id;
        private String lp_name;
        private String now_step;
        private String now_status;
        private String project_desc;
        private String project_action;
        private String project_action_method;

        public String getCp_id() {
            return cp_id;
        }

        public void setCp_id(String cp_id) {
            this.cp_id = cp_id;
        }

        public String getLp_name() {
            return lp_name;
        }

        public void setLp_name(String lp_name) {
            this.lp_name = lp_name;
        }

        public String getNow_step() {
            return now_step;
        }

        public void setNow_step(String now_step) {
            this.now_step = now_step;
        }

        public String getNow_status() {
            return now_status;
        }

        public void setNow_status(String now_status) {
            this.now_status = now_status;
        }

        public String getProject_desc() {
            return project_desc;
        }

        public void setProject_desc(String project_desc) {
            this.project_desc = project_desc;
        }

        public String getProject_action() {
            return project_action;
        }

        public void setProject_action(String project_action) {
            this.project_action = project_action;
        }

        public String getProject_action_method() {
            return project_action_method;
        }

        public void setProject_action_method(String project_action_method) {
            this.project_action_method = project_action_method;
        }
    }
}
