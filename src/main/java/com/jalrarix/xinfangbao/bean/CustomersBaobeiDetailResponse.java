/*
 * Holds the detail of one customer record as plain strings plus two lists: RemarkEntity entries,
 * each a remark text with its create_time, and node strings. Every field starts as null and is
 * filled only through its setter. No method derives or checks a value, so callers must handle null
 * fields and empty lists themselves.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;
import java.util.List;

public class CustomersBaobeiDetailResponse implements Serializable {

    /**
     * Field names keep their snake_case spelling and match accessors such as getCp_id. Anything
     * that reads or writes these objects by field or accessor name depends on that exact spelling,
     * so renaming one changes which value it binds to.
     */
    private String cp_id;
    private String cm_name;
    private String cm_phone;
    private String ag_name;
    private String ag_phone;
    private String lp_name;
    /**
     * desc_action and desc_action2, and their _method counterparts, are four independent strings.
     * Nothing here ties the second of each pair to the first.
     */
    private String desc_action;
    private String desc_action2;
    private String desc_action_method;
    private String desc_action_method2;
    private String report_type;
    private String kcp_name;
    /**
     * Both lists are stored and returned as the same reference given to the setter, with no copy.
     * Changes made through the caller's list or through a getter's result therefore show up in
     * this object.
     */
    private List<RemarkEntity> remark;
    private List<String> nodes;

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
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

    public String getAg_name() {
        return ag_name;
    }

    public void setAg_name(String ag_name) {
        this.ag_name = ag_name;
    }

    public String getAg_phone() {
        return ag_phone;
    }

    public void setAg_phone(String ag_phone) {
        this.ag_phone = ag_phone;
    }

    public String getLp_name() {
        return lp_name;
    }

    public void setLp_name(String lp_name) {
        this.lp_name = lp_name;
    }

    public String getDesc_action() {
        return desc_action;
    }

    public void setDesc_action(String desc_action) {
        this.desc_action = desc_action;
    }

    public String getDesc_action2() {
        return desc_action2;
    }

    public void setDesc_action2(String desc_action2) {
        this.desc_action2 = desc_action2;
    }

    public String getDesc_action_method() {
        return desc_action_method;
    }

    public void setDesc_action_method(String desc_action_method) {
        this.desc_action_method = desc_action_method;
    }

    public String getDesc_action_method2() {
        return desc_action_method2;
    }

    public void setDesc_action_method2(String desc_action_method2) {
        this.desc_action_method2 = desc_action_method2;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getKcp_name() {
        return kcp_name;
    }

    public void setKcp_name(String kcp_name) {
        this.kcp_name = kcp_name;
    }

    public List<RemarkEntity> getRemark() {
        return remark;
    }

    public void setRemark(List<RemarkEntity> remark) {
        this.remark = remark;
    }

    public List<String> getNodes() {
        return nodes;
    }

    public void setNodes(List<String> nodes) {
        this.nodes = nodes;
    }

    /**
     * Static nested type, so it can be created without an outer instance. create_time is kept as
     * text and never parsed, so ordering remarks by it means comparing or parsing strings in the
     * caller.
     */
    public static class RemarkEntity {

        private String remark;
        private String create_time;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
