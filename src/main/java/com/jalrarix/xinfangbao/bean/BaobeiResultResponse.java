/*
 * Describes the outcome choices of a report confirmation. It holds three action labels (confirm,
 * sHPass, sHFailed), each paired with a *_method string, plus a message, a current description and
 * a list position. The sample in the class comment shows the method strings as "post" or "get",
 * but nothing here checks the values. position starts at 0 and mirrors the field of the same name
 * in BaobeiResultRequest, so a row index can travel from request to result.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;

/**
 * 报备结果确认
 */
public class BaobeiResultResponse implements Serializable {

    /**
     * confirm : 去设置
     * confirm_method : post
     * sHPass : 抄表
     * sHPass_method : post
     * sHFailed : 得到
     * sHFailed_method : get
     */

    private String msg;
    /**
     * Each label pairs with the *_method field of the same prefix; they are set separately, so a
     * label can be present while its method is null.
     */
    private String confirm;
    private String sHPass;
    private String sHFailed;
    private String confirm_method;
    private String sHPass_method;
    private String sHFailed_method;
    private String nowDesc;
    private int position;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    /**
     * The getter capitalises the leading s, so bean introspection derives the property name SHPass
     * rather than the field name sHPass; the other sH accessors follow the same pattern.
     */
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
