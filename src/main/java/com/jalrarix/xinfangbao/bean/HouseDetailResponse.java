/*
 * Holds the full detail of one lp record as a flat bean: mostly strings, five nested types (price,
 * lp_yj, picture, VR picture and phone), and lists of pictures, VR pictures, phones and tag names.
 * Every value, including counts, coordinates and flags, is kept as text and returned exactly as
 * stored; no method parses, checks or derives anything. Fields stay null until their setters run,
 * and lists are held by reference, so callers own both the null checks and any copying.
 */
package com.jalrarix.xinfangbao.bean;

import java.util.List;

public class HouseDetailResponse {

    /**
     * lp_id is a String here, while HouseDetailRequest.lp_id is an int. Reusing a response id in a
     * new request takes Integer.parseInt, which turns "305" into 305 but throws
     * NumberFormatException for null or non-digit text.
     */
    private String lp_id;
    private String lp_name;
    private String lp_thumb;
    /**
     * lp_priceType and lp_price_info are separate fields that nothing here keeps in step; setting
     * one leaves the other unchanged.
     */
    private String lp_priceType;
    private String lp_selling;
    private String sell_point;
    private String lp_loc;
    private String lp_kptime;
    private String lp_cooperate;
    private String cooper_end;
    private String daikan;
    private String baobei;
    private String link;
    private String lp_info;
    private String lp_chinfo;
    private String lp_cooper_status;
    /**
     * Latitude and longitude arrive as text. Double.parseDouble turns "31.23" into 31.23, but
     * throws NullPointerException when the field is null and NumberFormatException on non-numeric
     * text.
     */
    private String lp_lat;
    private String lp_lng;
    private String lp_status;
    /**
     * Counts such as lp_fav_n, lp_customers and lp_brokers are strings too. Sorting them as text
     * puts "10" before "9", so compare parsed values instead.
     */
    private String lp_fav_n;
    private String lp_customers;
    private String lp_brokers;
    private String lp_mycustomer;
    private String report_type;
    private String lp_report_process;
    private String lp_discount;
    /**
     * lp_fav is kept apart from lp_fav_n; updating one through its setter does not touch the
     * other.
     */
    private String lp_fav;
    private String coupon_type;
    /**
     * newsTotal and imageCount hold counts as text, separate from the pic list, so nothing makes
     * them equal pic.size().
     */
    private String newsTotal;
    private String imageCount;
    private String coupon_desc;
    private String coupon_name;
    /**
     * The two single beans are null until set, so chained calls like getLp_yj().getValue() need a
     * null check on the bean first.
     */
    private LpPriceInfoBean lp_price_info;
    private LpYjBean lp_yj;
    private String lp_dist;
    /**
     * Setters store the caller's list itself. Adding to that list after setPic also changes what
     * getPic returns, so a caller that does not want this must pass a copy.
     */
    private List<PicBean> pic;
    private List<VrPicBean> vr_pic;
    private List<PhoneBean> phone;
    /**
     * Tag names are plain strings with no identifiers, and duplicates stay as separate entries.
     */
    private List<String> lp_tag_name;

    public String getNewsTotal() {
        return newsTotal;
    }

    public void setNewsTotal(String newsTotal) {
        this.newsTotal = newsTotal;
    }

    public String getLp_thumb() {
        return lp_thumb;
    }

    public void setLp_thumb(String lp_thumb) {
        this.lp_thumb = lp_thumb;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public String getLp_name() {
        return lp_name;
    }

    public void setLp_name(String lp_name) {
        this.lp_name = lp_name;
    }

    public String getLp_selling() {
        return lp_selling;
    }

    public void setLp_selling(String lp_selling) {
        this.lp_selling = lp_selling;
    }

    public String getLp_loc() {
        return lp_loc;
    }

    public void setLp_loc(String lp_loc) {
        this.lp_loc = lp_loc;
    }

    public String getLp_kptime() {
        return lp_kptime;
    }

    public void setLp_kptime(String lp_kptime) {
        this.lp_kptime = lp_kptime;
    }

    public String getLp_id() {
        return lp_id;
    }

    public void setLp_id(String lp_id) {
        this.lp_id = lp_id;
    }

    public String getLp_priceType() {
        return lp_priceType;
    }

    public void setLp_priceType(String lp_priceType) {
        this.lp_priceType = lp_priceType;
    }


    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getLp_chinfo() {
        return lp_chinfo;
    }

    public void setLp_chinfo(String lp_chinfo) {
        this.lp_chinfo = lp_chinfo;
    }

    public String getSell_point() {
        return sell_point;
    }

    public void setSell_point(String sell_point) {
        this.sell_point = sell_point;
    }

    public String getLp_report_process() {
        return lp_report_process;
    }

    public void setLp_report_process(String lp_report_process) {
        this.lp_report_process = lp_report_process;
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

    public String getLp_cooper_status() {
        return lp_cooper_status;
    }

    public void setLp_cooper_status(String lp_cooper_status) {
        this.lp_cooper_status = lp_cooper_status;
    }


    public String getLp_discount() {
        return lp_discount;
    }

    public void setLp_discount(String lp_discount) {
        this.lp_discount = lp_discount;
    }


    public LpYjBean getLp_yj() {
        return lp_yj;
    }

    public void setLp_yj(LpYjBean lp_yj) {
        this.lp_yj = lp_yj;
    }


    public String getCooper_end() {
        return cooper_end;
    }

    public void setCooper_end(String cooper_end) {
        this.cooper_end = cooper_end;
    }


    public String getLp_cooperate() {
        return lp_cooperate;
    }

    public void setLp_cooperate(String lp_cooperate) {
        this.lp_cooperate = lp_cooperate;
    }


    public String getLp_lat() {
        return lp_lat;
    }

    public void setLp_lat(String lp_lat) {
        this.lp_lat = lp_lat;
    }


    public String getLp_lng() {
        return lp_lng;
    }

    public void setLp_lng(String lp_lng) {
        this.lp_lng = lp_lng;
    }


    public String getLp_status() {
        return lp_status;
    }

    public void setLp_status(String lp_status) {
        this.lp_status = lp_status;
    }


    public String getBaobei() {
        return baobei;
    }

    public void setBaobei(String baobei) {
        this.baobei = baobei;
    }

    public String getDaikan() {
        return daikan;
    }

    public void setDaikan(String daikan) {
        this.daikan = daikan;
    }


    public String getLp_fav_n() {
        return lp_fav_n;
    }

    public void setLp_fav_n(String lp_fav_n) {
        this.lp_fav_n = lp_fav_n;
    }


    public String getLp_customers() {
        return lp_customers;
    }

    public void setLp_customers(String lp_customers) {
        this.lp_customers = lp_customers;
    }


    public String getLp_brokers() {
        return lp_brokers;
    }

    public void setLp_brokers(String lp_brokers) {
        this.lp_brokers = lp_brokers;
    }

    public String getLp_mycustomer() {
        return lp_mycustomer;
    }

    public void setLp_mycustomer(String lp_mycustomer) {
        this.lp_mycustomer = lp_mycustomer;
    }

    public String getLp_fav() {
        return lp_fav;
    }

    public void setLp_fav(String lp_fav) {
        this.lp_fav = lp_fav;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }


    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public List<PicBean> getPic() {
        return pic;
    }

    public void setPic(List<PicBean> pic) {
        this.pic = pic;
    }

    public List<VrPicBean> getVr_pic() {
        return vr_pic;
    }

    public void setVr_pic(List<VrPicBean> vr_pic) {
        this.vr_pic = vr_pic;
    }

    public List<PhoneBean> getPhone() {
        return phone;
    }

    public void setPhone(List<PhoneBean> phone) {
        this.phone = phone;
    }

    public List<String> getLp_tag_name() {
        return lp_tag_name;
    }

    public void setLp_tag_name(List<String> lp_tag_name) {
        this.lp_tag_name = lp_tag_name;
    }

    /**
     * link and lp_info are raw strings returned as stored; any URL format or markup in them is
     * left to the reader.
     */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLp_info() {
        return lp_info;
    }

    public void setLp_info(String lp_info) {
        this.lp_info = lp_info;
    }


    /**
     * Has the same three fields as FastReportCustomerResponse.LpPriceInfoBean but is a separate
     * type that does not implement Serializable. value and values are two different fields that
     * differ by one letter, so check which accessor is called.
     */
    public static class LpPriceInfoBean {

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

    /**
     * colorValue is stored as text beside value and is not parsed here; turning it into a colour
     * is left to the caller.
     */
    public static class LpYjBean {

        private String value;
        private String colorValue;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getColorValue() {
            return colorValue;
        }

        public void setColorValue(String colorValue) {
            this.colorValue = colorValue;
        }
    }

    /**
     * isVR is a String, not a boolean. Boolean.parseBoolean(isVR) is true only for "true",
     * ignoring case, so any other text, such as "1", reads as false.
     */
    public static class PicBean {

        private String imageUrl;
        private String isVR;
        /**
         * vrUrl sits beside imageUrl on each picture, and nothing here requires it to be set when
         * isVR is, so readers should expect null.
         */
        private String vrUrl;
        private String pic_id;

        public String getIsVR() {
            return isVR;
        }

        public void setIsVR(String isVR) {
            this.isVR = isVR;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getVrUrl() {
            return vrUrl;
        }

        public void setVrUrl(String vrUrl) {
            this.vrUrl = vrUrl;
        }

        public String getPic_id() {
            return pic_id;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }
    }

    /**
     * Has PicBean's imageUrl and vrUrl pair without isVR or pic_id. The two types are unrelated,
     * so a PicBean cannot be stored in the vr_pic list.
     */
    public static class VrPicBean {

        private String imageUrl;
        private String vrUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getVrUrl() {
            return vrUrl;
        }

        public void setVrUrl(String vrUrl) {
            this.vrUrl = vrUrl;
        }
    }

    /**
     * Pairs a name with a phone string; the phone text is neither checked nor normalised.
     */
    public static class PhoneBean {

        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
