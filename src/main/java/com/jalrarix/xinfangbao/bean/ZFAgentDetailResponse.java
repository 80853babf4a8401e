/*
 * Holds one ag_ record as a mutable bean: thirteen private fields, each with a getter that returns
 * the stored value unchanged and a setter that overwrites it. It carries the nine fields of
 * ZFAgentResponse plus ag_dist, dist_name, id_photo1 and id_photo2. None of its getters reshape a
 * value or substitute a default.
 */
package com.jalrarix.xinfangbao.bean;

public class ZFAgentDetailResponse {
    private String ag_id;
    private String ag_name;
    private String ag_phone;
    private String ag_status;
    /**
     * Kept as a raw string; unlike ZFAgentResponse.getAddtime, nothing here converts or formats
     * it.
     */
    private String addtime;
    private String ag_type;
    /**
     * getStoreName and getKcp_name return null or empty values as stored, with no "-" substitute.
     */
    private String storeName;
    private String kcp_name;
    private String manager_username;
    /**
     * The only numeric field; it reads 0 until setAg_dist runs, while dist_name beside it stays
     * null.
     */
    private int ag_dist;
    private String dist_name;
    private String id_photo1;
    private String id_photo2;

    public String getAg_id() {
        return ag_id;
    }

    public void setAg_id(String ag_id) {
        this.ag_id = ag_id;
    }

    public String getAg_name() {
        return ag_name;
    }

    public void setAg_name(String ag_name) {
        this.ag_name = ag_name;
    }

    public String getAg_phone() {
        return ag_phone;
    }

    public void setAg_phone(String ag_phone) {
        this.ag_phone = ag_phone;
    }

    public String getAg_status() {
        return ag_status;
    }

    public void setAg_status(String ag_status) {
        this.ag_status = ag_status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAg_type() {
        return ag_type;
    }

    public void setAg_type(String ag_type) {
        this.ag_type = ag_type;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getKcp_name() {
        return kcp_name;
    }

    public void setKcp_name(String kcp_name) {
        this.kcp_name = kcp_name;
    }

    public String getManager_username() {
        return manager_username;
    }

    public void setManager_username(String manager_username) {
        this.manager_username = manager_username;
    }

    public int getAg_dist() {
        return ag_dist;
    }

    public void setAg_dist(int ag_dist) {
        this.ag_dist = ag_dist;
    }

    public String getDist_name() {
        return dist_name;
    }

    public void setDist_name(String dist_name) {
        this.dist_name = dist_name;
    }

    public String getId_photo1() {
        return id_photo1;
    }

    public void setId_photo1(String id_photo1) {
        this.id_photo1 = id_photo1;
    }

    public String getId_photo2() {
        return id_photo2;
    }

    public void setId_photo2(String id_photo2) {
        this.id_photo2 = id_photo2;
    }
}
