/*
 * Serializable project-detail model whose helpers turn raw fields into plain and styled display
 * text for list and detail screens. The price helpers share one rule: without lp_price_info they
 * return the raw lp_price; when its unit name equals JGDD they show only that text; otherwise they
 * join price and unit. isDown reads status, and both list helpers check it first. Nested beans
 * hold unit types, news, fact rows and price info. Colors are resolved against the context from
 * Utils.getApp().
 */
package com.jalrarix.xinfangbao.bean;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.annotations.SerializedName;
import com.jalrarix.xinfangbao.R;
import com.jalrarix.xinfangbao.ui.activity.home.helper.ViewPagerImageAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * 楼盘详情信息
 */
public class HouseInfoModel implements Serializable {
    public String hot_tag, hot_tag_color;//状态
    public String lp_id;//楼盘id

    public String lp_thumb;//楼盘缩略图
    public String lp_name;//楼盘名字
    public String lp_dist;//所属区ID
    public double lp_lati, lp_longti;//经纬度
    private String lp_dist_name;//所属区
    private String lp_block_name;//所属板块
    private String num;
    /**
     * houseListChargeShow highlights lp_charge_price wherever it occurs inside this text.
     */
    private String lp_charge;
    private String lp_charge_price;
    public String lp_report_process;//报告期数
    public List<HTypeBean> lp_type; //楼盘里面户型集合
    //立即报备接口
    public String lp_brokers;//经纪人数量
    public String lp_customers;//客户数量
    public String lp_channel_phone;//渠道电话
    public String lp_zc_phone;
    //价格
    public String lp_price;//售价
    /**
     * Optional suffix that houseDetailsNameShow adds after the name; it is skipped when null or
     * empty.
     */
    private String lp_selling;
    // 楼盘均价
    public HPriceBean lp_price_info;
    //海报
    public String lp_pic;//楼盘的海报
    //优惠
    public String lp_discount;
    //判断状态
    private String status = "1";
    public String lp_traffic;//交通信息
    public String lp_around;//周边信息
    public HNewsBean lp_news;//最新动态
    public List<HInfoBean> lp_other;//产品信息
    public List<String> lp_tag_name;//楼盘标签
    public int lp_fav;//是否收藏
    public String lp_info;//楼盘简介
    public List<HInfoBean> lp_yj;

    /**
     * The first entry's image URL is preferred over lp_pic as the detail poster.
     */
    public List<HTypeBean> lp_album;

    /**
     * Unit-name text that makes the price helpers show that text alone instead of a price.
     */
    private static final String JGDD = "价格待定";

    /**
     * Maps null and empty to "" so that callers never concatenate the text "null".
     */
    public String getLp_dist_name() {
        if (TextUtils.isEmpty(lp_dist_name)) {
            return "";
        } else {
            return lp_dist_name;
        }
    }

    /**
     * status starts as "1", and only "2" counts as taken off sale.
     */
    public boolean isDown() {
        return status.equals("2");
    }

    /**
     * Joins district and block with one space, e.g. "D" and "B" give "D B"; a null or empty block
     * gives just "D".
     */
    public String getHouseLocation() {
        if (TextUtils.isEmpty(lp_block_name)) {
            return getLp_dist_name();
        } else {
            return getLp_dist_name() + " " + lp_block_name;
        }
    }

    /**
     * Returns the first album image when lp_album is non-empty, else lp_pic.
     */
    public String houseDetailsPosterPic() {
        if (lp_album != null && lp_album.size() > 0) {
            return lp_album.get(0).getImageUrl();
        } else {
            return lp_pic;
        }
    }

    /**
     * Returns the district, two spaces, then the price part under the shared rule, e.g. "D", price
     * "30000" and unit "/m2" give "D  30000/m2"; no styling is set.
     */
    public CharSequence getAreaMoney() {
        if (lp_price_info == null) {
            return getLp_dist_name() + "  " + lp_price;
        } else {
            String point = lp_price_info.getUnitName();
            if (point.equals(JGDD)) {
                return new SpanUtils().append(getLp_dist_name()).append("  ").append(point).create();
            } else {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(getLp_dist_name())
                        .append("  ")
                        .append(lp_price_info.getPrice() + lp_price_info.getUnit());
                return spanUtils.create();
            }
        }
    }

    /**
     * Applies the shared price rule, with the priced case built as "¥ " + price + unit, three
     * spaces, then the unit name at size 13 in grey, e.g. "¥ 30000/m2   avg".
     */
    public CharSequence houseDetailsPriceShow() {
        if (lp_price_info == null) {
            return lp_price;
        } else {
            String point = lp_price_info.getUnitName();
            if (point.equals(JGDD)) {
                return new SpanUtils().append(point).create();
            } else {
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append("¥ " + lp_price_info.getPrice() + lp_price_info.getUnit());
                spanUtils.append("   ");
                spanUtils.append(lp_price_info.getUnitName())
                        .setFontSize(13, true)
                        .setForegroundColor(
                                ContextCompat.getColor(Utils.getApp(), R.color.text_common_999999));
                return spanUtils.create();
            }
        }
    }

    /**
     * A down project shows "已下架" in grey at 17 dip whatever its price data; otherwise the shared
     * price rule applies.
     */
    public CharSequence houseListPriceShow() {
        if (isDown()) {
            String point = "已下架";
            SpannableString string = new SpannableString(point);
            string.setSpan(
                    new ForegroundColorSpan(
                            ContextCompat.getColor(Utils.getApp(), R.color.text_common_999999)),
                    0,
                    point.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            string.setSpan(
                    new AbsoluteSizeSpan(17, true),
                    0,
                    point.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return string;
        }
        if (lp_price_info == null) {
            return lp_price;
        } else {
            SpanUtils spanUtils = new SpanUtils();
            String point = lp_price_info.getUnitName();
            if (point.equals(JGDD)) {
                return new SpanUtils().append(point).create();
            } else {
                spanUtils.append(lp_price_info.getPrice());
                // SpanUtils style setters act on the segment appended just before them, so only
                // the unit gets size 13 and the price keeps the default size.
                spanUtils.append(lp_price_info.getUnit()).setFontSize(13, true);
            }
            return spanUtils.create();
        }
    }

    /**
     * Returns plain lp_charge when the project is down, when lp_charge_price is empty, or when
     * lp_charge does not contain it. Otherwise replace wraps every occurrence in a colored font
     * tag and the text is parsed as HTML, e.g. "fee 3000, bonus 3000" with price "3000" colors
     * both numbers.
     */
    public CharSequence houseListChargeShow() {
        if (isDown()) {
            return lp_charge;
        } else {
            if (TextUtils.isEmpty(lp_charge_price)) {
                return lp_charge;
            }
            if (lp_charge.contains(lp_charge_price)) {
                String str = "<font color='#ff6c00'>" + lp_charge_price + "</font>";
                return Html.fromHtml(lp_charge.replace(lp_charge_price, str));
            }
        }

        return lp_charge;
    }

    /**
     * Returns the name, then, when lp_selling is non-empty, three spaces and lp_selling at size 14
     * in orange.
     */
    public CharSequence houseDetailsNameShow() {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(lp_name);
        if (!TextUtils.isEmpty(lp_selling)) {
            spanUtils.append("   ");
            spanUtils.append(lp_selling)
                    .setFontSize(14, true)
                    .setForegroundColor(ContextCompat.getColor(Utils.getApp(), R.color.orange));
        }
        return spanUtils.create();
    }

    /**
     * Unit-type entry for ViewPagerImageAdapter whose image URL is h_pic, which lets lp_type and
     * lp_album feed the pager.
     */
    public static class HTypeBean extends ViewPagerImageAdapter.ImageData implements Serializable {
        private String p_name;
        private String h_name;
        private String h_pic;
        private String h_code;

        public boolean isClickOne = false;

        public String getH_code() {
            return h_code;
        }

        public void setH_code(String h_code) {
            this.h_code = h_code;
        }

        public String getH_pic() {
            return h_pic;
        }

        public void setH_pic(String h_pic) {
            this.h_pic = h_pic;
        }

        public String getH_name() {
            return h_name;
        }

        public void setH_name(String h_name) {
            this.h_name = h_name;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        @Override
        public String getImageUrl() {
            return h_pic;
        }
    }

    public static class HNewsBean implements Serializable {
        public String lp_news_flag;
        public String lp_news_time;
        public String lp_news_title;
        public String lp_news_info;
    }

    public static class HInfoBean implements Serializable {
        private String lp_key;
        private String lp_value;

        /**
         * Appends " :" to form a label, e.g. "Area" becomes "Area :".
         */
        public String getLp_key() {
            return lp_key + " :";
        }

        public String getLp_value() {
            return lp_value;
        }
    }

    public static class HPriceBean implements Serializable {
        /**
         * Gson fills price from JSON "value", unit from "values" and unitName from "key".
         */
        @SerializedName("value")
        private String price;

        @SerializedName("values")
        private String unit;

        @SerializedName("key")
        private String unitName;

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getUnitName() {
            return unitName;
        }

        /**
         * Plain-string form of the shared price rule: the JGDD text alone, else price directly
         * followed by unit.
         */
        public String getPoserText() {
            if (unitName.equals(JGDD)) {
                return unitName;
            } else {
                return price + unit;
            }
        }
    }
}
