/*
 * Holds one flat record of twenty-one fields, each with a getter that returns it unchanged and a
 * setter that overwrites it. Nothing is derived, formatted or defaulted on read. Every field is a
 * String except report_type, an int that starts at 1.
 */
package com.jalrarix.xinfangbao.bean;

public class ZcResponse {

    private String cp_id;
    private String lp_name;
    private String cm_name;
    private String cm_phone;
    /**
     * Stored as raw text; unlike ZFAgentResponse.getAddtime, getCreate_time applies no conversion.
     */
    private String create_time;
    private String remark;
    private String ag_name;
    private String ag_phone;
    /**
     * confirm, sHPass and sHFailed each have a matching *_method field below, but the class does
     * not link them, so setting one leaves its partner untouched.
     */
    private String confirm;
    /**
     * These field names begin with a lowercase s, while their accessors spell it SH (getSHPass,
     * setSHFailed_method and so on), so a search by field name will not find the methods.
     */
    private String sHPass;
    private String sHFailed;
    private String confirm_method;
    private String sHPass_method;
    private String sHFailed_method;
    /**
     * msgConfirm and msg are separate fields; setting one does not change the other.
     */
    private String msgConfirm;
    private String nowDesc;
    private String cm_id;
    private String lp_id;
    private String msg;
    /**
     * The initializer runs for every new instance, so report_type reads 1 rather than 0 until
     * setReport_type replaces it. Any value passed to the setter, including 0, overwrites it.
     */
    private int report_type = 1;
    /**
     * getKcp_name returns null or empty as stored, without the "-" fallback that ZFAgentResponse
     * uses.
     */
    private String kcp_name;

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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getSHPass() {
        return sHPass;
    }

    public void setSHPass(String sHPass) {
        this.sHPass = sHPass;
    }

    public String getSHFailed() {
        return sHFailed;
    }

    public void setSHFailed(String sHFailed) {
        this.sHFailed = sHFailed;
    }

    public String getConfirm_method() {
        return confirm_method;
    }

    public void setConfirm_method(String confirm_method) {
        this.confirm_method = confirm_method;
    }

    public String getSHPass_method() {
        return sHPass_method;
    }

    public void setSHPass_method(String sHPass_method) {
        this.sHPass_method = sHPass_method;
    }

    public String getSHFailed_method() {
        return sHFailed_method;
    }

    public void setSHFailed_method(String sHFailed_method) {
        this.sHFailed_method = sHFailed_method;
    }

    public String getNowDesc() {
        return nowDesc;
    }

    public void setNowDesc(String nowDesc) {
        this.nowDesc = nowDesc;
    }

    public String getMsgConfirm() {
        return msgConfirm;
    }

    public void setMsgConfirm(String msgConfirm) {
        this.msgConfirm = msgConfirm;
    }

    public String getCm_id() {
        return cm_id;
    }

    public void setCm_id(String cm_id) {
        this.cm_id = cm_id;
    }

    public String getLp_id() {
        return lp_id;
    }

    public void setLp_id(String lp_id) {
        this.lp_id = lp_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getReport_type() {
        return report_type;
    }

    public void setReport_type(int report_type) {
        this.report_type = report_type;
    }

    public String getKcp_name() {
        return kcp_name;
    }

    public void setKcp_name(String kcp_name) {
        this.kcp_name = kcp_name;
    }
}
