/*
 * Profile bean with jjr_ id, name, phone and picture strings, the counters cm_num, qy_num and
 * bb_num, two u_qx fields and a boolean choice. It has getters and setters only, so counter text
 * such as "17" must be parsed by callers.
 */
package com.jalrarix.xinfangbao.bean;

public class MyPersonResponse {

    /**
     * jjr_id : 88
     * cm_num : 17
     * qy_num : 10
     * bb_num : 28
     * u_qxC : 0
     * u_qxS : 0
     * choice : true
     */

    private boolean choice;
    private String jjr_id;
    private String jjr_name;
    private String jjr_phone;
    private String jjr_pic;
    /**
     * Counters are text, e.g. "17", "10" and "28" in the sample; parse them before doing
     * arithmetic.
     */
    private String cm_num;
    private String qy_num;
    private String bb_num;
    /**
     * u_qxC and u_qxS are "0" strings in the sample; their names keep the capital C and S of the
     * JSON keys, which Gson matches by field name.
     */
    private String u_qxC;
    private String u_qxS;

    public String getJjr_id() {
        return jjr_id;
    }

    public void setJjr_id(String jjr_id) {
        this.jjr_id = jjr_id;
    }

    public String getJjr_name() {
        return jjr_name;
    }

    public void setJjr_name(String jjr_name) {
        this.jjr_name = jjr_name;
    }

    public String getJjr_phone() {
        return jjr_phone;
    }

    public void setJjr_phone(String jjr_phone) {
        this.jjr_phone = jjr_phone;
    }

    public String getJjr_pic() {
        return jjr_pic;
    }

    public void setJjr_pic(String jjr_pic) {
        this.jjr_pic = jjr_pic;
    }

    public String getCm_num() {
        return cm_num;
    }

    public void setCm_num(String cm_num) {
        this.cm_num = cm_num;
    }

    public String getQy_num() {
        return qy_num;
    }

    public void setQy_num(String qy_num) {
        this.qy_num = qy_num;
    }

    public String getBb_num() {
        return bb_num;
    }

    public void setBb_num(String bb_num) {
        this.bb_num = bb_num;
    }

    public String getU_qxC() {
        return u_qxC;
    }

    public void setU_qxC(String u_qxC) {
        this.u_qxC = u_qxC;
    }

    public String getU_qxS() {
        return u_qxS;
    }

    public void setU_qxS(String u_qxS) {
        this.u_qxS = u_qxS;
    }

    /**
     * The only typed field; a missing "choice" key leaves it false.
     */
    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
