/*
 * Holds text fields for one lp entry plus a nested LpPriceInfoBean of three strings. Both types
 * implement Serializable and every field is a String or that bean, so a whole instance can go
 * through Java serialization. Values are stored exactly as given, with no parsing.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;

public class FastReportCustomerResponse implements Serializable {

    /**
     * lp_thumb : 楼盘缩略图
     * lp_id : 楼盘ID
     * lp_name : 楼盘名称
     * lp_block : 楼盘板块
     * lp_dist : 楼盘区域
     * lp_price_info : 楼盘均价
     */

    private String lp_thumb;
    private String lp_id;
    private String lp_name;
    private String lp_block;
    private String lp_dist;
    /**
     * lp_price_info is null until set, so a chain like getLp_price_info().getValue() needs the
     * outer object checked first.
     */
    private LpPriceInfoBean lp_price_info;

    public String getLp_id() {
        return lp_id;
    }

    public void setLp_id(String lp_id) {
        this.lp_id = lp_id;
    }

    public LpPriceInfoBean getLp_price_info() {
        return lp_price_info;
    }

    public void setLp_price_info(LpPriceInfoBean lp_price_info) {
        this.lp_price_info = lp_price_info;
    }

    public String getLp_dist() {
        return lp_dist;
    }

    public void setLp_dist(String lp_dist) {
        this.lp_dist = lp_dist;
    }

    public String getLp_name() {
        return lp_name;
    }

    public void setLp_name(String lp_name) {
        this.lp_name = lp_name;
    }

    public String getLp_block() {
        return lp_block;
    }

    public void setLp_block(String lp_block) {
        this.lp_block = lp_block;
    }

    public String getLp_thumb() {
        return lp_thumb;
    }

    public void setLp_thumb(String lp_thumb) {
        this.lp_thumb = lp_thumb;
    }

    /**
     * This type is distinct from HouseDetailResponse.LpPriceInfoBean even though the fields match.
     * The two are not assignable to each other, so moving a price from one response to the other
     * means copying key, value and values one by one.
     */
    public static class LpPriceInfoBean implements Serializable {

        private String key;
        private String value;
        private String values;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }
}
