/*
 * Holds one detail record as plain mutable state: seventeen String fields read and written through
 * matching getter/setter pairs, plus a list of nested HouseBean rows. No method validates, parses
 * or derives anything, so each getter returns exactly what its setter last stored, or null if it
 * was never set. Both the outer class and HouseBean implement Serializable, so a whole instance,
 * house list included, can go through Java serialization as long as the list object stored in
 * house is itself serializable.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;
import java.util.List;

public class ProjectDetailResponse implements Serializable {

    /**
     * Every value is kept as a String, including ones that may hold counts, rates or times.
     * Nothing in this class converts them, so any number or date handling falls to the caller, and
     * a null means the value was never set.
     */
    private String sell_point;
    private String lp_channel;
    private String lp_property;
    private String lp_decorate;
    private String lp_yznums;
    private String lp_chwinfo;
    private String lp_traffic;
    private String lp_kfs;
    private String lp_around;
    private String lp_kptime;
    private String lp_dfl;
    private String lp_jiaofu;
    private String lp_viresrate;
    private String lp_wygs;
    private String lp_cubagerate;
    private String build_type;
    private String lp_cooperate;
    /**
     * Stays null until setHouse is called, so callers must null-check it before iterating.
     */
    private List<HouseBean> house;

    public String getSell_point() {
        return sell_point;
    }

    public void setSell_point(String sell_point) {
        this.sell_point = sell_point;
    }

    public String getLp_channel() {
        return lp_channel;
    }

    public void setLp_channel(String lp_channel) {
        this.lp_channel = lp_channel;
    }

    public String getLp_property() {
        return lp_property;
    }

    public void setLp_property(String lp_property) {
        this.lp_property = lp_property;
    }

    public String getLp_decorate() {
        return lp_decorate;
    }

    public void setLp_decorate(String lp_decorate) {
        this.lp_decorate = lp_decorate;
    }

    public String getLp_yznums() {
        return lp_yznums;
    }

    public void setLp_yznums(String lp_yznums) {
        this.lp_yznums = lp_yznums;
    }

    public String getLp_chwinfo() {
        return lp_chwinfo;
    }

    public void setLp_chwinfo(String lp_chwinfo) {
        this.lp_chwinfo = lp_chwinfo;
    }

    public String getLp_traffic() {
        return lp_traffic;
    }

    public void setLp_traffic(String lp_traffic) {
        this.lp_traffic = lp_traffic;
    }

    public String getLp_kfs() {
        return lp_kfs;
    }

    public void setLp_kfs(String lp_kfs) {
        this.lp_kfs = lp_kfs;
    }

    public String getLp_around() {
        return lp_around;
    }

    public void setLp_around(String lp_around) {
        this.lp_around = lp_around;
    }

    public String getLp_kptime() {
        return lp_kptime;
    }

    public void setLp_kptime(String lp_kptime) {
        this.lp_kptime = lp_kptime;
    }

    public String getLp_jiaofu() {
        return lp_jiaofu;
    }

    public void setLp_jiaofu(String lp_jiaofu) {
        this.lp_jiaofu = lp_jiaofu;
    }

    public String getLp_dfl() {
        return lp_dfl;
    }

    public void setLp_dfl(String lp_dfl) {
        this.lp_dfl = lp_dfl;
    }

    public String getLp_viresrate() {
        return lp_viresrate;
    }

    public void setLp_viresrate(String lp_viresrate) {
        this.lp_viresrate = lp_viresrate;
    }

    public String getLp_wygs() {
        return lp_wygs;
    }

    public void setLp_wygs(String lp_wygs) {
        this.lp_wygs = lp_wygs;
    }

    public String getBuild_type() {
        return build_type;
    }

    public void setBuild_type(String build_type) {
        this.build_type = build_type;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it also shows up
     * in this object.
     */
    public List<HouseBean> getHouse() {
        return house;
    }

    /**
     * Keeps the caller's list reference as it is, so later edits to that list are seen on both
     * sides; passing null clears it.
     */
    public void setHouse(List<HouseBean> house) {
        this.house = house;
    }

    public String getLp_cooperate() {
        return lp_cooperate;
    }

    public void setLp_cooperate(String lp_cooperate) {
        this.lp_cooperate = lp_cooperate;
    }

    public String getLp_cubagerate() {
        return lp_cubagerate;
    }

    public void setLp_cubagerate(String lp_cubagerate) {
        this.lp_cubagerate = lp_cubagerate;
    }

    /**
     * One row of the house list. It must stay Serializable, because serializing the outer object
     * writes every element of house, and a non-serializable element would make that fail with
     * NotSerializableException.
     */
    public static class HouseBean implements Serializable {

        private String lp_id;
        private String pic_id;
        private String img_src;
        private String pic_ting;
        private String pic_wei;
        private String pic_chu;
        private String pic_area;
        private String pic_type;
        /**
         * The price is kept as text too; this class does no arithmetic or formatting on it.
         */
        private String totalprice;
        /**
         * Stored as a String rather than a boolean, so callers compare its text; nothing here
         * links it to vr_link or checks that the two agree.
         */
        private String isVR;
        private String vr_link;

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
    }
}
