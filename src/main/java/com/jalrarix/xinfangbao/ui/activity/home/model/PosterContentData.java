/*
 * A serializable model that holds the text and image values for one house poster, plus an attached
 * PosterViewData describing its layout. Most fields are public and are read and written directly;
 * the two cover image paths are private and reached through accessors. getHouseThemeUri chooses
 * the cover image source in priority order: a local file first, then the default address, then a
 * bundled mipmap resource.
 */
package com.jalrarix.xinfangbao.ui.activity.home.model;

import android.net.Uri;
import android.text.TextUtils;

import com.jalrarix.xinfangbao.R;

import java.io.Serializable;

public class PosterContentData implements Serializable{
    public String id;
    /**
     * 楼盘主题
     */
    public String houseTheme;
    private String houseDefaultImage;//楼盘封面默认图片地址
    private String houseLocalImage;//楼盘封面本地图片地址
    /**
     * 楼盘名称
     */
    public String houseName;
    /**
     * 楼盘特点
     */
    public String houseIntroduce;

    /**
     * Each isShow flag pairs with the value field that follows it, and the two are stored
     * independently of each other.
     */
    public boolean isShowHousePrice;
    /**
     * 楼盘单价
     */
    public String housePrice;

    public boolean isShowHouseSize;
    /**
     * 建面
     */
    public String houseSize;

    public boolean isShowHouseArea;
    /**
     * 大小户
     */
    public String houseArea;

    public boolean isShowHouseRoom;
    /**
     * 楼盘户型
     */
    public String houseRoom;
    /**
     * 联系人
     */
    public String houseUseName;
    /**
     * 电话
     */
    public String houseUsePhone;
    /**
     * 楼盘二维码
     */
    public String link;
    /**
     * 海报本地路径
     */
    public String poserLocalFilePath;
    /**
     * The layout choice is serialized along with the content, so PosterViewData must stay
     * Serializable.
     */
    private PosterViewData viewData;

    public PosterViewData getViewData() {
        return viewData;
    }

    public void setViewData(PosterViewData viewData) {
        this.viewData = viewData;
    }

    public String getHouseDefaultImage() {
        return houseDefaultImage;
    }

    public void setHouseDefaultImage(String houseDefaultImage) {
        this.houseDefaultImage = houseDefaultImage;
    }

    public String getHouseLocalImage() {
        return houseLocalImage;
    }

    public void setHouseLocalImage(String houseLocalImage) {
        this.houseLocalImage = houseLocalImage;
    }

    /**
     * 获取楼盘主题背景图片路径(FrescoLoader)
     */
    public Uri getHouseThemeUri(){
        if (!TextUtils.isEmpty(houseLocalImage)) {
            return Uri.parse("file://"+houseLocalImage);
        }else {
            // The default address is parsed as it stands, so it must already carry its own scheme.
            if (!TextUtils.isEmpty(houseDefaultImage)) {
                return Uri.parse(houseDefaultImage);
            }else {
                return Uri.parse("res:///" + R.mipmap.ic_poster_default);
            }
        }
    }

}
