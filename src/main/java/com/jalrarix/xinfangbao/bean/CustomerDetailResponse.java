/*
 * Holds one customer's detail: id, name, phone, photo URL, gender and a purpose string, plus a
 * customer list of CustomerEntity records. Each record carries cp_id, lp_id, step and status
 * values, lp_name and a descStatus text. Both classes implement Serializable and hold only Strings
 * apart from the list. Serialising an instance therefore also needs the list object given to
 * setCustomer to be serialisable; an ArrayList is, while a custom list type may not be.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerDetailResponse implements Serializable {
    private String cm_id;
    private String cm_name;
    private String cm_phone;
    private String cm_photo_url;
    private String cm_gender;
    private String customerPurpose;
    /**
     * Null until set; getCustomer returns this same list, so edits through it change the instance.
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

    public String getCustomerPurpose() {
        return customerPurpose;
    }

    public String getCm_gender() {
        return cm_gender;
    }

    public void setCm_gender(String cm_gender) {
        this.cm_gender = cm_gender;
    }

    public void setCustomerPurpose(String customerPurpose) {
        this.customerPurpose = customerPurpose;
    }

    public List<CustomerEntity> getCustomer() {
        return customer;
    }

    public void setCustomer(List<CustomerEntity> customer) {
        this.customer = customer;
    }

    /**
     * The sample below shows lp_name with no value, so callers should handle an empty name as well
     * as a null one.
     */
    public static class CustomerEntity implements Serializable {
        /**
         * cp_id : 河
         * lp_id : 变化
         * now_step : 饿了么
         * now_status : here
         * lp_name :
         */

        private String cp_id;
        private String lp_id;
        /**
         * Step and status are kept as text; parse them before any numeric comparison.
         */
        private String now_step;
        private String now_status;
        private String lp_name;
        /**
         * descStatus does not appear in the sample and stays null unless set.
         */
        private String descStatus;

        public String getCp_id() {
            return cp_id;
        }

        public void setCp_id(String cp_id) {
            this.cp_id = cp_id;
        }

        public String getLp_id() {
            return lp_id;
        }

        public void setLp_id(String lp_id) {
            this.lp_id = lp_id;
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

        public String getLp_name() {
            return lp_name;
        }

        public void setLp_name(String lp_name) {
            this.lp_name = lp_name;
        }

        public String getDescStatus() {
            return descStatus;
        }

        public void setDescStatus(String descStatus) {
            this.descStatus = descStatus;
        }
    }
}
