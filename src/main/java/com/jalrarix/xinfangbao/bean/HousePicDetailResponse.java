/*
 * Picture-detail response bean with one private String per JSON key, each with a getter and
 * setter, and no logic. Every value, numeric ones included, is kept as a String, so callers parse
 * counts, areas and flags themselves and must handle null when a key is absent.
 */
package com.jalrarix.xinfangbao.bean;

public class HousePicDetailResponse {
    /**
     * id : 11577
     * lp_id : 8677
     * newhouse_id : 8644
     * pic_id : 11577
     * name :
     * img_address : /n/housepic/b1/dd/1248_hx_20160707120303494_f.jpg
     * isdel : 0
     * is_index : 1
     * lp_desc :
     * pic_ting : 2
     * pic_wei : 1
     * pic_chu : 1
     * pic_type : 户型图
     * pic_area : 69.00
     * totalprice : 0
     * pic_content :
     * pic_hx_building : 0
     * isVR : 0
     * vr_link :
     * vr_img :
     */

    private String id;
    /**
     * In the sample this differs from newhouse_id, so the two cannot be assumed equal.
     */
    private String lp_id;
    private String newhouse_id;
    private String pic_id;
    private String name;
    /**
     * img_src does not appear in the sample, where img_address holds a path starting with "/"
     * rather than a full URL.
     */
    private String img_src;
    private String img_address;
    /**
     * create_time and update_time are also absent from the sample and stay null when the response
     * omits them.
     */
    private String create_time;
    private String update_time;
    /**
     * Sample values are the strings "0" and "1"; compare them with equals, since
     * Boolean.parseBoolean would read both as false.
     */
    private String isdel;
    private String is_index;
    private String lp_desc;
    /**
     * pic_ting, pic_wei and pic_chu hold whole numbers as text, e.g. "2", "1", "1";
     * Integer.parseInt throws on null or empty input.
     */
    private String pic_ting;
    private String pic_wei;
    private String pic_chu;
    private String pic_type;
    /**
     * Holds decimal text such as "69.00", which Integer.parseInt rejects, so a decimal parser such
     * as Double.parseDouble is needed.
     */
    private String pic_area;
    /**
     * Sample value is "0", kept as text like the other figures.
     */
    private String totalprice;
    private String pic_content;
    private String pic_hx_building;
    /**
     * The sample shows isVR as "0" with empty vr_link and vr_img, so both empty strings and null
     * need handling.
     */
    private String isVR;
    private String vr_link;
    private String vr_img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLp_id() {
        return lp_id;
    }

    public void setLp_id(String lp_id) {
        this.lp_id = lp_id;
    }

    public String getNewhouse_id() {
        return newhouse_id;
    }

    public void setNewhouse_id(String newhouse_id) {
        this.newhouse_id = newhouse_id;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getImg_address() {
        return img_address;
    }

    public void setImg_address(String img_address) {
        this.img_address = img_address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getIsdel() {
        return isdel;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }

    public String getIs_index() {
        return is_index;
    }

    public void setIs_index(String is_index) {
        this.is_index = is_index;
    }

    public String getLp_desc() {
        return lp_desc;
    }

    public void setLp_desc(String lp_desc) {
        this.lp_desc = lp_desc;
    }

    public String getPic_ting() {
        return pic_ting;
    }

    public void setPic_ting(String pic_ting) {
        this.pic_ting = pic_ting;
    }

    public String getPic_wei() {
        return pic_wei;
    }

    public void setPic_wei(String pic_wei) {
        this.pic_wei = pic_wei;
    }

    public String getPic_chu() {
        return pic_chu;
    }

    public void setPic_chu(String pic_chu) {
        this.pic_chu = pic_chu;
    }

    public String getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public String getPic_area() {
        return pic_area;
    }

    public void setPic_area(String pic_area) {
        this.pic_area = pic_area;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getPic_content() {
        return pic_content;
    }

    public void setPic_content(String pic_content) {
        this.pic_content = pic_content;
    }

    public String getPic_hx_building() {
        return pic_hx_building;
    }

    public void setPic_hx_building(String pic_hx_building) {
        this.pic_hx_building = pic_hx_building;
    }

    public String getIsVR() {
        return isVR;
    }

    public void setIsVR(String isVR) {
        this.isVR = isVR;
    }

    public String getVr_link() {
        return vr_link;
    }

    public void setVr_link(String vr_link) {
        this.vr_link = vr_link;
    }

    public String getVr_img() {
        return vr_img;
    }

    public void setVr_img(String vr_img) {
        this.vr_img = vr_img;
    }
}
