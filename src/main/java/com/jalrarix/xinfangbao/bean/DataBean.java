/*
 * Pairs a DynamicBean with its own per-item collapsed flag.
 */
package com.jalrarix.xinfangbao.bean;

public class DataBean {
    public DynamicBean getDynamicBean() {
        return dynamicBean;
    }

    public void setDynamicBean(DynamicBean dynamicBean) {
        this.dynamicBean = dynamicBean;
    }

    private DynamicBean dynamicBean;

    public boolean isCollapsed() {
        return isCollapsed;
    }

    public void setCollapsed(boolean collapsed) {
        isCollapsed = collapsed;
    }

    /**
     * Defaults to true, so a new item counts as collapsed until setCollapsed(false) is called.
     */
    private boolean isCollapsed = true;
}
