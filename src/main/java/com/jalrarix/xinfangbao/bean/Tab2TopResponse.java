/*
 * Holds two optional text values and one display flag as a plain mutable object. The flag is false
 * until setShowProjectList(true) runs, and both strings stay null until set.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * 项目进展顶部数据部分
 */
public class Tab2TopResponse {
    private String lp_brokers;//佣金    可空
    private String lp_customers;//积分值  可空
    private boolean showProjectList;//是否展示项目列表

    public String getLp_customers() {
        return lp_customers;
    }

    public void setLp_customers(String lp_customers) {
        this.lp_customers = lp_customers;
    }

    public String getLp_brokers() {
        return lp_brokers;
    }

    public void setLp_brokers(String lp_brokers) {
        this.lp_brokers = lp_brokers;
    }

    public boolean isShowProjectList() {
        return showProjectList;
    }

    public void setShowProjectList(boolean showProjectList) {
        this.showProjectList = showProjectList;
    }
}
