/*
 * Customer bean holding the id, name, photo URL, phone and gender as Strings, plus a list of
 * CustomerBean rows, each tied to a project name. It has plain getters and setters only, and every
 * value, numeric codes included, stays text.
 */
package com.jalrarix.xinfangbao.bean;

import java.util.List;

public class MyCustomerResponse {

    /**
     * cm_id : 136634
     * cm_photo_url :
     * cm_gender : 0
     * customer : [{"cp_id":"6426","lp_name":"测试联排","now_step":"已到访","now_status":"认筹","project_desc":"","project_action":"2","project_action_method":"2,1,3,"}]
     */

    private String cm_id;
    private String cm_name;
    private String cm_photo_url;
    private String cm_phone;
    /**
     * Gender code kept as text, "0" in the sample; compare it with equals.
     */
    private String cm_gender;
    /**
     * Stays null when the JSON lacks "customer", so iterating needs a null check first.
     */
    private List<CustomerBean> customer;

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

    public List<CustomerBean> getCustomer() {
        return customer;
    }

    public void setCustomer(List<CustomerBean> customer) {
        this.customer = customer;
    }

    /**
     * Progress row holding ids, project name, current step and status, description and action
     * codes, all as Strings.
     */
    public static class CustomerBean {
        /**
         * cp_id : 6426
         * lp_name : 测试联排
         * now_step : 已到访
         * now_status : 认筹
         * project_desc :
         * project_action : 2
         * project_action_method : 2,1,3,
         */

        private String cp_id;
        private String lp_name;
        /**
         * now_step and now_status are display text in the sample ("已到访", "认筹") rather than codes.
         */
        private String now_step;
        private String now_status;
        private String project_desc;
        /**
         * Single action code kept as text, "2" in the sample.
         */
        private String project_action;
        /**
         * Comma-separated codes with a trailing comma, e.g. "2,1,3,"; String.split(",") drops the
         * trailing empty piece and yields three parts, while split(",", -1) yields four with an
         * empty last one.
         */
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
