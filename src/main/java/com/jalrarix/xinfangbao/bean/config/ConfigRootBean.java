/*
 * Gathers nineteen fields into one mutable bean: objects of types House, Sell_house_button and
 * Rent_house_button, two int values, two string lists and twelve single strings. Every getter
 * returns its field as stored and every setter replaces it, so the bean does no validation or
 * defaulting of its own.
 */
package com.jalrarix.xinfangbao.bean.config;

import java.util.ArrayList;
import java.util.List;

public class ConfigRootBean {
    /**
     * The House, Sell_house_button and Rent_house_button objects are held by reference, and their
     * getters hand back the same instances.
     */
    private House house;
    /**
     * ident_switch and bean_rate are primitives, so an unset value reads 0 and cannot be told
     * apart from a real 0.
     */
    private int ident_switch;
    private Sell_house_button sell_house_button;
    private Rent_house_button rent_house_button;
    private int bean_rate;
    /**
     * real_money is a String while bean_rate is an int, so any arithmetic across the two needs an
     * explicit parse first.
     */
    private String real_money;
    private String consult_list;
    private String cash_protocol;
    private String house_promotion;
    private String block_expert;
    private String real_house_rule;
    private String tkb_rule;
    private String bk_rule;
    private String qkh_rule;
    private String qfy_rule;
    private String housebean_rule;
    /**
     * pay_method is typed as the List interface, while hf_code_district is fixed to ArrayList, so
     * setHf_code_district accepts only ArrayList and its subclasses.
     */
    private List<String> pay_method;
    private String business_rule;
    private ArrayList<String> hf_code_district;

    public void setHouse(House house) {
        this.house = house;
    }

    public House getHouse() {
        return house;
    }

    public void setIdent_switch(int ident_switch) {
        this.ident_switch = ident_switch;
    }

    public int getIdent_switch() {
        return ident_switch;
    }

    public void setSell_house_button(Sell_house_button sell_house_button) {
        this.sell_house_button = sell_house_button;
    }

    public Sell_house_button getSell_house_button() {
        return sell_house_button;
    }

    public void setRent_house_button(Rent_house_button rent_house_button) {
        this.rent_house_button = rent_house_button;
    }

    public Rent_house_button getRent_house_button() {
        return rent_house_button;
    }

    public void setPay_method(List<String> pay_method) {
        this.pay_method = pay_method;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean.
     */
    public List<String> getPay_method() {
        return pay_method;
    }

    public void setBean_rate(int bean_rate) {
        this.bean_rate = bean_rate;
    }

    public int getBean_rate() {
        return bean_rate;
    }

    public String getReal_money() {
        return real_money;
    }

    public void setReal_money(String real_money) {
        this.real_money = real_money;
    }

    public String getConsult_list() {
        return consult_list;
    }

    public void setConsult_list(String consult_list) {
        this.consult_list = consult_list;
    }

    public String getCash_protocol() {
        return cash_protocol;
    }

    public void setCash_protocol(String cash_protocol) {
        this.cash_protocol = cash_protocol;
    }

    public String getHouse_promotion() {
        return house_promotion;
    }

    public void setHouse_promotion(String house_promotion) {
        this.house_promotion = house_promotion;
    }

    public String getBlock_expert() {
        return block_expert;
    }

    public void setBlock_expert(String block_expert) {
        this.block_expert = block_expert;
    }

    public String getReal_house_rule() {
        return real_house_rule;
    }

    public void setReal_house_rule(String real_house_rule) {
        this.real_house_rule = real_house_rule;
    }

    public String getBusiness_rule() {
        return business_rule;
    }

    public void setBusiness_rule(String business_rule) {
        this.business_rule = business_rule;
    }

    /**
     * As with getPay_method, the caller gets the live ArrayList, or null if it was never set.
     */
    public ArrayList<String> getHf_code_district() {
        return hf_code_district;
    }

    public void setHf_code_district(ArrayList<String> hf_code_district) {
        this.hf_code_district = hf_code_district;
    }

    public String getTkb_rule() {
        return tkb_rule;
    }

    public void setTkb_rule(String tkb_rule) {
        this.tkb_rule = tkb_rule;
    }

    public String getBk_rule() {
        return bk_rule;
    }

    public void setBk_rule(String bk_rule) {
        this.bk_rule = bk_rule;
    }

    public String getQkh_rule() {
        return qkh_rule;
    }

    public void setQkh_rule(String qkh_rule) {
        this.qkh_rule = qkh_rule;
    }

    public String getQfy_rule() {
        return qfy_rule;
    }

    public void setQfy_rule(String qfy_rule) {
        this.qfy_rule = qfy_rule;
    }

    public String getHousebean_rule() {
        return housebean_rule;
    }

    public void setHousebean_rule(String housebean_rule) {
        this.housebean_rule = housebean_rule;
    }
}
