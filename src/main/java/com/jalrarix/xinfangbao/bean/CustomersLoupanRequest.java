/*
 * Carries two optional text parameters, kamId and flag, each null until set, with no behaviour
 * beyond its accessors.
 */
package com.jalrarix.xinfangbao.bean;

public class CustomersLoupanRequest {

    /**
     * 楼盘负责人id
     */
    private String kamId;
    private String flag;//	标签

    public String getKamId() {
        return kamId;
    }

    public void setKamId(String kamId) {
        this.kamId = kamId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
