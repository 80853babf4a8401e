/*
 * Carries one screen section's values as a plain mutable object: two display-related values,
 * several optional text fields and one nested yjBean. Each getter returns what its setter stored
 * with no checks. The strings start null, the boolean starts false, and yjBean stays null until
 * setYjBean is called.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * 楼盘详情顶部 数据部分
 */

public class Tab1TopResponse {

    /**
     * A primitive boolean, so isShowDynamicList returns false unless setShowDynamicList(true) has
     * run.
     */
    private boolean showDynamicList;//是否展示动态列表
    private String baobei;//案场 可空
    private String daikan;//案场 可空
    private String lp_cooperate;//机构 可空
    private String lp_chinfo;//机构 可空
    /**
     * Parsing the text "15" with Integer.parseInt gives 15, but this field may be null, which
     * makes parseInt throw NumberFormatException, so check for null first.
     */
    private String cooper_end;//约定结束时间 距该时间多少天 可空
    /**
     * lp_brokers and lp_customers are text, not numbers. Tab2TopResponse has fields with the same
     * names, but they are separate and nothing links the two classes.
     */
    private String lp_brokers;//佣金
    private String lp_customers;//积分值
    private String newsTotal;//更多楼盘动态数据
    /**
     * Typed as a class nested in HouseDetailResponse and stored by reference, so changes made
     * through getYjBean reach this object too.
     */
    private HouseDetailResponse.LpYjBean yjBean;
    public HouseDetailResponse.LpYjBean getYjBean() {
        return yjBean;
    }

    public void setYjBean(HouseDetailResponse.LpYjBean yjBean) {
        this.yjBean = yjBean;
    }

    public String getBaobei() {
        return baobei;
    }

    public void setBaobei(String baobei) {
        this.baobei = baobei;
    }

    public String getDaikan() {
        return daikan;
    }

    public void setDaikan(String daikan) {
        this.daikan = daikan;
    }

    public String getLp_cooperate() {
        return lp_cooperate;
    }

    public void setLp_cooperate(String lp_cooperate) {
        this.lp_cooperate = lp_cooperate;
    }

    public String getLp_chinfo() {
        return lp_chinfo;
    }

    public void setLp_chinfo(String lp_chinfo) {
        this.lp_chinfo = lp_chinfo;
    }

    public String getCooper_end() {
        return cooper_end;
    }

    public void setCooper_end(String cooper_end) {
        this.cooper_end = cooper_end;
    }

    public boolean isShowDynamicList() {
        return showDynamicList;
    }

    public void setShowDynamicList(boolean showDynamicList) {
        this.showDynamicList = showDynamicList;
    }

    public String getLp_brokers() {
        return lp_brokers;
    }

    public void setLp_brokers(String lp_brokers) {
        this.lp_brokers = lp_brokers;
    }

    public String getLp_customers() {
        return lp_customers;
    }

    public void setLp_customers(String lp_customers) {
        this.lp_customers = lp_customers;
    }

    public String getNewsTotal() {
        return newsTotal;
    }

    public void setNewsTotal(String newsTotal) {
        this.newsTotal = newsTotal;
    }
}
