/*
 * Carries a customer's tag profile: identity fields, gender, a target price range and an area
 * range as low/high String pairs, the ArrayList<String> selections distId, houseType and tagId,
 * and a cm_del value. The sample in the class comment shows the lists as arrays of numeric strings
 * such as ["5","7"]. Nothing here converts the bounds to numbers or checks that a low bound is at
 * most its high bound. All fields are Strings or ArrayLists of Strings, which lets Java
 * serialisation write an instance through its Serializable interface.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerTagResponse implements Serializable {

    /**
     * cm_id : 12611
     * cm_gender : 1
     * cm_aim_low_price : 18
     * cm_aim_high_price : 18
     * cm_aim_low_area : 18
     * cm_aim_high_area : 18
     * distId : ["5","7"]
     * houseType : ["1","2"]
     * tagId : ["1","2"]
     */

    private String cm_id;
    private String cm_name;
    private String cm_phone;
    private String cm_photo_url;
    private String cm_gender;
    /**
     * In the sample, low and high are both 18, so equal bounds occur; parse before comparing,
     * since as text "18" sorts before "9".
     */
    private String cm_aim_low_price;
    private String cm_aim_high_price;
    private String cm_aim_low_area;
    private String cm_aim_high_area;
    /**
     * The list getters return the stored ArrayList itself, so a caller adding to it changes this
     * instance; a list absent from the data is null, not empty.
     */
    private ArrayList<String> distId;
    private ArrayList<String> houseType;
    private ArrayList<String> tagId;
    /**
     * cm_del does not appear in the sample and stays null unless set.
     */
    private String cm_del;

    public String getCm_id() {
        return cm_id;
    }

    public void setCm_id(String cm_id) {
        this.cm_id = cm_id;
    }

    public String getCm_name() {
        return cm_name;
    }

    public void setCm_name(String cm_name) {
        this.cm_name = cm_name;
    }

    public String getCm_phone() {
        return cm_phone;
    }

    public void setCm_phone(String cm_phone) {
        this.cm_phone = cm_phone;
    }

    public String getCm_photo_url() {
        return cm_photo_url;
    }

    public void setCm_photo_url(String cm_photo_url) {
        this.cm_photo_url = cm_photo_url;
    }

    public String getCm_gender() {
        return cm_gender;
    }

    public void setCm_gender(String cm_gender) {
        this.cm_gender = cm_gender;
    }

    public String getCm_aim_low_price() {
        return cm_aim_low_price;
    }

    public void setCm_aim_low_price(String cm_aim_low_price) {
        this.cm_aim_low_price = cm_aim_low_price;
    }

    public String getCm_aim_high_price() {
        return cm_aim_high_price;
    }

    public void setCm_aim_high_price(String cm_aim_high_price) {
        this.cm_aim_high_price = cm_aim_high_price;
    }

    public String getCm_aim_low_area() {
        return cm_aim_low_area;
    }

    public void setCm_aim_low_area(String cm_aim_low_area) {
        this.cm_aim_low_area = cm_aim_low_area;
    }

    public String getCm_aim_high_area() {
        return cm_aim_high_area;
    }

    public void setCm_aim_high_area(String cm_aim_high_area) {
        this.cm_aim_high_area = cm_aim_high_area;
    }

    public ArrayList<String> getDistId() {
        return distId;
    }

    public void setDistId(ArrayList<String> distId) {
        this.distId = distId;
    }

    public ArrayList<String> getHouseType() {
        return houseType;
    }

    public void setHouseType(ArrayList<String> houseType) {
        this.houseType = houseType;
    }

    public ArrayList<String> getTagId() {
        return tagId;
    }

    public void setTagId(ArrayList<String> tagId) {
        this.tagId = tagId;
    }

    public String getCm_del() {
        return cm_del;
    }

    public void setCm_del(String cm_del) {
        this.cm_del = cm_del;
    }
}
