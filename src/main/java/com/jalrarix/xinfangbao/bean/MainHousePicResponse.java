/*
 * Response bean for one picture: each JSON key maps to a private String with a getter and setter.
 * There is no logic, so numbers such as area and price come back as text for callers to parse.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * 功能：户型外景
 */

public class MainHousePicResponse {
    /**
     * lp_id : 8816
     * pic_id : 12229
     * pic_ting : 2
     * pic_wei : 1
     * pic_chu : 1
     * pic_area : 58.00
     * pic_type : 户型图
     * totalprice : 0
     * isVR : 0
     * vr_link :
     * lp_desc :
     */

    private String lp_id;
    private String pic_id;
    /**
     * img_src is not in the sample above, so it stays null whenever the response leaves it out.
     */
    private String img_src;
    /**
     * pic_ting, pic_wei and pic_chu hold whole-number text in the sample, e.g. "2", "1", "1".
     */
    private String pic_ting;
    private String pic_wei;
    private String pic_chu;
    /**
     * Holds decimal text such as "58.00", which integer parsing rejects.
     */
    private String pic_area;
    private String pic_type;
    private String totalprice;
    /**
     * The sample isVR is "0" with an empty vr_link, so a VR check must compare strings and
     * tolerate an empty link.
     */
    private String isVR;
    private String vr_link;
    private String lp_desc;

    public String getLp_id() {
        return lp_id;
    }

    public void setLp_id(String lp_id) {
        this.lp_id = lp_id;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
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

    public String getPic_area() {
        return pic_area;
    }

    public void setPic_area(String pic_area) {
        this.pic_area = pic_area;
    }

    public String getPic_type() {
        return pic_type;
    }

    public void setPic_type(String pic_type) {
        this.pic_type = pic_type;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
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

    public String getLp_desc() {
        return lp_desc;
    }

    public void setLp_desc(String lp_desc) {
        this.lp_desc = lp_desc;
    }
}
