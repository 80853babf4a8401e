/*
 * Holds the full record of one property. It covers id, title, average price, image, district, the
 * HouseTypeBean list in h_type, broker and customer strings, discount, commission and rule,
 * coordinates and address, selling point, news and h_tuoke items with their own date strings,
 * phone, label, reward, cooperation status and three int flags. All instance fields carry @Expose,
 * so Gson maps each of them by field name when it is built to honour that annotation. Apart from
 * h_type and the three ints, every value stays the string the data supplied, so callers must parse
 * numbers such as h_price or h_lati themselves.
 */
package com.jalrarix.housebutler.bean.house;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseDetail implements Serializable {
    /**
     * Fixed version id, so Java serialization accepts stored instances while the class shape still
     * matches.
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
    /**
     * h_price：均价以整数形式显示（单位元）<br />
     */
    @Expose
    private String h_price;
    /**
     * h_pic：楼盘/楼盘户型展示的图<br />
     */
    @Expose
    private String h_pic;
    @Expose
    private String h_dist;
    @Expose
    private ArrayList<HouseTypeBean> h_type;
    /**
     * Broker and customer data are single strings; no list structure is parsed out of them in this
     * class.
     */
    @Expose
    private String h_brokers;
    @Expose
    private String h_customers;
    /**
     * h_mycustomer：收藏的客户<br />
     */
    @Expose
    private String h_mycustomer;
    @Expose
    private String h_endtime;
    @Expose
    private String h_discount;
    /**
     * h_commision：佣金<br />
     */
    @Expose
    private String h_commision;
    /**
     * h_rule：结佣规则<br />
     */
    @Expose
    private String h_rule;
    /**
     * Latitude and longitude are strings and are null when absent, so convert them to numbers
     * before use; Double.parseDouble throws on null or malformed text.
     */
    @Expose
    private String h_lati;
    @Expose
    private String h_longti;
    @Expose
    private String h_loc;
    @Expose
    private String h_sellPoint;
    /**
     * h_sellPoint_date：到期时间<br />
     */
    @Expose
    private String h_sellPoint_date;
    /**
     * h_news pairs with h_news_date, as h_sellPoint pairs with h_sellPoint_date and h_tuoke with
     * h_tuoke_date. Each date is a plain string that is not parsed or compared against the current
     * time here.
     */
    @Expose
    private String h_news;
    /**
     * h_news_date：到期时间<br />
     */
    @Expose
    private String h_news_date;
    @Expose
    private String h_news_info;
    @Expose
    private String h_tuoke;
    @Expose
    private String h_tuoke_date;
    @Expose
    private String h_phone;
    @Expose
    private String h_lable;
    @Expose
    private String h_rNum;
    /**
     * 奖励
     */
    @Expose
    private String h_reward;
    /**
     * 奖励内容
     */
    @Expose
    private String h_rewardInfo;

    /**
     * h_cooper_status：该经纪人对该楼盘的合作状态<br />
     * 0-该楼盘未提交合作给总部（不可报备或交易），1-该楼盘已提交合作给总部并已审核通过（可报备或交易），2.-该楼盘已提交合作给总部并未审核通过
     * （此时不可报备或交易，但是可以提交失败原因给总部重新审核），3-该楼盘已提交合作给总部但没审核 （此时不可报备或交易，也不可提交失败原因触发审核）<br />
     */
    @Expose
    private String h_cooper_status;

    /**
     * Reward and reward text are free strings; nothing here checks that h_reward holds a number.
     */
    public String getH_reward() {
        return h_reward;
    }

    public void setH_reward(String h_reward) {
        this.h_reward = h_reward;
    }

    public String getH_rewardInfo() {
        return h_rewardInfo;
    }

    public void setH_rewardInfo(String h_rewardInfo) {
        this.h_rewardInfo = h_rewardInfo;
    }

    /**
     * The status is a String, so compare it with the codes "0" to "3" as strings, not as ints.
     * Only "1" is the state in which the field comment allows filing and trading.
     */
    public String getH_cooper_status() {
        return h_cooper_status;
    }

    public void setH_cooper_status(String h_cooper_status) {
        this.h_cooper_status = h_cooper_status;
    }

    /**
     * The position of this field among the accessors has no effect, because Gson maps by field
     * name, not by declaration order.
     */
    @Expose
    private String h_chinfo;

    public String getH_chinfo() {
        return h_chinfo;
    }

    public void setH_chinfo(String h_chinfo) {
        this.h_chinfo = h_chinfo;
    }

    @Expose
    private int h_state;

    /**
     * h_state is a primitive int, so a value missing from the data reads as 0. That cannot be told
     * apart from an explicit 0.
     */
    public int getH_state() {
        return h_state;
    }

    public void setH_state(int h_state) {
        this.h_state = h_state;
    }

    public String getH_id() {
        return h_id;
    }

    public void setH_id(String h_id) {
        this.h_id = h_id;
    }

    public String getH_title() {
        return h_title;
    }

    public void setH_title(String h_title) {
        this.h_title = h_title;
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

    public String getH_brokers() {
        return h_brokers;
    }

    public void setH_brokers(String h_brokers) {
        this.h_brokers = h_brokers;
    }

    public String getH_customers() {
        return h_customers;
    }

    public void setH_customers(String h_customers) {
        this.h_customers = h_customers;
    }

    public String getH_mycustomer() {
        return h_mycustomer;
    }

    public void setH_mycustomer(String h_mycustomer) {
        this.h_mycustomer = h_mycustomer;
    }

    public String getH_endtime() {
        return h_endtime;
    }

    public void setH_endtime(String h_endtime) {
        this.h_endtime = h_endtime;
    }

    public String getH_discount() {
        return h_discount;
    }

    public void setH_discount(String h_discount) {
        this.h_discount = h_discount;
    }

    public String getH_commision() {
        return h_commision;
    }

    public void setH_commision(String h_commision) {
        this.h_commision = h_commision;
    }

    public String getH_rule() {
        return h_rule;
    }

    public void setH_rule(String h_rule) {
        this.h_rule = h_rule;
    }

    public String getH_lati() {
        return h_lati;
    }

    public void setH_lati(String h_lati) {
        this.h_lati = h_lati;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it show in this object. It is null
     * when the data had no h_type, so check before iterating.
     */
    public ArrayList<HouseTypeBean> getH_type() {
        return h_type;
    }

    public void setH_type(ArrayList<HouseTypeBean> h_type) {
        this.h_type = h_type;
    }

    public String getH_longti() {
        return h_longti;
    }

    public void setH_longti(String h_longti) {
        this.h_longti = h_longti;
    }

    public String getH_loc() {
        return h_loc;
    }

    public void setH_loc(String h_loc) {
        this.h_loc = h_loc;
    }

    public String getH_sellPoint() {
        return h_sellPoint;
    }

    public void setH_sellPoint(String h_sellPoint) {
        this.h_sellPoint = h_sellPoint;
    }

    public String getH_news() {
        return h_news;
    }

    public void setH_news(String h_news) {
        this.h_news = h_news;
    }

    public String getH_news_info() {
        return h_news_info;
    }

    public void setH_news_info(String h_news_info) {
        this.h_news_info = h_news_info;
    }

    public String getH_tuoke() {
        return h_tuoke;
    }

    public void setH_tuoke(String h_tuoke) {
        this.h_tuoke = h_tuoke;
    }

    public String getH_lable() {
        return h_lable;
    }

    public void setH_lable(String h_lable) {
        this.h_lable = h_lable;
    }

    public String getH_phone() {
        return h_phone;
    }

    public void setH_phone(String h_phone) {
        this.h_phone = h_phone;
    }

    public String getH_rNum() {
        return h_rNum;
    }

    public void setH_rNum(String h_rNum) {
        this.h_rNum = h_rNum;
    }

    public String getH_sellPoint_date() {
        return h_sellPoint_date;
    }

    public void setH_sellPoint_date(String h_sellPoint_date) {
        this.h_sellPoint_date = h_sellPoint_date;
    }

    public String getH_news_date() {
        return h_news_date;
    }

    public void setH_news_date(String h_news_date) {
        this.h_news_date = h_news_date;
    }

    public String getH_tuoke_date() {
        return h_tuoke_date;
    }

    public void setH_tuoke_date(String h_tuoke_date) {
        this.h_tuoke_date = h_tuoke_date;
    }

    /**
     * 收藏状态 0-未收藏 1-已收藏
     */
    @Expose
    private int h_fav;

    /**
     * A missing value also yields 0, so absent data reads as not favourited.
     */
    public int getH_fav() {
        return h_fav;
    }

    public void setH_fav(int h_fav) {
        this.h_fav = h_fav;
    }

    /**
     * 用来判断房源筛选是显示佣金还是显示成交总价，0为佣金(默认）1是成交总价
     */
    @Expose
    private int h_priceType;

    /**
     * A fresh or unfilled object reads 0 here, which selects commission. The deal total is shown
     * only when the data sets 1.
     */
    public int getH_priceType() {
        return h_priceType;
    }

    public void setH_priceType(int h_priceType) {
        this.h_priceType = h_priceType;
    }

}
