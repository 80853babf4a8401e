/*
 * A Serializable bean of twelve strings with a getter and setter for each. Values are stored with
 * no checks, and any field may be null.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;

/**
 * A shop as the add form sends it and the detail call answers it (with its area and company).
 */
public class AddZFShopRequest implements Serializable {
    /**
     * All ids here (kcp_id, ks_id, area_id) are held as Strings, so they are compared as text, not
     * as numbers.
     */
    private String kcp_id;
    private String dist;
    private String city;
    private String ks_id;
    private String storeName;
    private String address;
    /**
     * None of area_id, area, kcp_name, realname, manager_username or phone is set by either
     * constructor; they stay null until their setters run.
     */
    private String area_id;
    private String area;
    private String kcp_name;
    private String realname;
    private String manager_username;
    private String phone;

    /**
     * Leaves all twelve fields null.
     */
    public AddZFShopRequest() {
    }

    /**
     * Sets only six of the twelve fields, in the order company id, district, city, shop id, name,
     * address. Since every parameter is a String, swapped arguments still compile.
     */
    public AddZFShopRequest(String kcp_id, String dist, String city, String ks_id, String storeName, String address) {
        this.kcp_id = kcp_id;
        this.dist = dist;
        this.city = city;
        this.ks_id = ks_id;
        this.storeName = storeName;
        this.address = address;
    }

    public String getKcp_id() {
        return kcp_id;
    }

    public void setKcp_id(String kcp_id) {
        this.kcp_id = kcp_id;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getKs_id() {
        return ks_id;
    }

    public void setKs_id(String ks_id) {
        this.ks_id = ks_id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getKcp_name() {
        return kcp_name;
    }

    public void setKcp_name(String kcp_name) {
        this.kcp_name = kcp_name;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getManager_username() {
        return manager_username;
    }

    public void setManager_username(String manager_username) {
        this.manager_username = manager_username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
