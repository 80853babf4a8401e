/*
 * Holds one row of the property list: id, title, reward, rebate amount and text, units on sale,
 * average price, image, district, heat, favourite flag, distance and cooperation end. These fields
 * are filled by Gson from exposed fields. isFocusPic, picList and isHouse carry no @Expose, so
 * Gson skips them when it honours that annotation, and they keep their initial values until their
 * setters run.
 */
package com.jalrarix.housebutler.bean.house;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseList implements Serializable {

    /**
     * Fixed version id, so serialized rows stay readable while the class shape matches.
     */
    private static final long serialVersionUID = 1L;
    /**
     * h_id：楼盘id<br />
     */
    @Expose
    private String h_id;
    /**
     * h_title：楼盘标题<br />
     */
    @Expose
    private String h_title;
    @Expose
    private String h_reward;
    /**
     * h_money：返点金额<br />
     */
    @Expose
    private String h_money;
    /**
     * h_money_desc：返点文字描述<br />
     */
    @Expose
    private String h_money_desc;
    /**
     * h_sale：在售的户型数<br />
     */
    @Expose
    private String h_sale;
    /**
     * h_price：均价以整数形式显示（单位元）<br />
     */
    @Expose
    private String h_price;
    /**
     * h_pic：楼盘/楼盘户型展示的图片地址<br />
     */
    @Expose
    private String h_pic;
    /**
     * h_dist：楼盘所属行政区域，斜杠分隔<br />
     */
    @Expose
    private String h_dist;
    /**
     * h_heat：楼盘热度，喜欢的数量<br />
     */
    @Expose
    private String h_heat;
    /**
     * h_collection：楼盘是否收藏 1-收藏,0-未收藏<br />
     */
    @Expose
    private int h_collection;
    /**
     * 距离
     */
    @Expose
    private String h_distance;
    /**
     * h_cooper_end is kept as the raw string received; no date or format is parsed here.
     */
    @Expose
    private String h_cooper_end;

    public String getH_reward() {
        return h_reward;
    }

    public void setH_reward(String h_reward) {
        this.h_reward = h_reward;
    }

    public String getH_cooper_end() {
        return h_cooper_end;
    }

    public void setH_cooper_end(String h_cooper_end) {
        this.h_cooper_end = h_cooper_end;
    }

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }

    public String getH_money_desc() {
        return h_money_desc;
    }

    public void setH_money_desc(String h_money_desc) {
        this.h_money_desc = h_money_desc;
    }

    public String getH_title() {
        return h_title;
    }

    public void setH_title(String h_title) {
        this.h_title = h_title;
    }

    public String getH_money() {
        return h_money;
    }

    public void setH_money(String h_money) {
        this.h_money = h_money;
    }

    public String getH_sale() {
        return h_sale;
    }

    public void setH_sale(String h_sale) {
        this.h_sale = h_sale;
    }

    public String getH_price() {
        return h_price;
    }

    public void setH_price(String h_price) {
        this.h_price = h_price;
    }

    public String getH_pic() {
        return h_pic;
    }

    public void setH_pic(String h_pic) {
        this.h_pic = h_pic;
    }

    public String getH_dist() {
        return h_dist;
    }

    public void setH_dist(String h_dist) {
        this.h_dist = h_dist;
    }

    public String getH_heat() {
        return h_heat;
    }

    public void setH_heat(String h_heat) {
        this.h_heat = h_heat;
    }

    /**
     * Returns 1 for favourited and 0 otherwise, per the field comment. Because the field is a
     * primitive int, a value missing from the data also reads as 0.
     */
    public int getH_collection() {
        return h_collection;
    }

    public void setH_collection(int h_collection) {
        this.h_collection = h_collection;
    }

    public String getH_distance() {
        return h_distance;
    }

    public void setH_distance(String h_distance) {
        this.h_distance = h_distance;
    }

    /**
     * 是否为焦点图片，false为不是，true为是
     */
    private boolean isFocusPic;

    /**
     * False by default as a boolean field, and not filled from the data, so it is true only after
     * setFocusPic(true).
     */
    public boolean isFocusPic() {
        return isFocusPic;
    }

    public void setFocusPic(boolean isFocusPic) {
        this.isFocusPic = isFocusPic;
    }

    /**
     * Null until setPicList is called. The same list reference is stored and returned, so changes
     * made through either side are shared.
     */
    private ArrayList<FoucusPic> picList;

    public ArrayList<FoucusPic> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<FoucusPic> picList) {
        this.picList = picList;
    }

    /**
     * 如果为True就为我的房源 ；False就为我的楼盘
     */
    private boolean isHouse = true;

    /**
     * isHouse starts true from its initializer, which runs in the no-argument constructor that
     * Gson uses. A row therefore counts as "my house" unless setHouse(false) is called.
     */
    public boolean isHouse() {
        return isHouse;
    }

    public void setHouse(boolean isHouse) {
        this.isHouse = isHouse;
    }

}
