/*
 * Keeps the signed-in user's session in the app's ACache store and reads it back for the rest of
 * the app. putUserInfo stores the whole SignInResponse under one key. Every user getter re-reads
 * that object on each call and returns an empty string instead of null when nobody is signed in.
 * The phone and the hashed password live under two separate keys, and clear removes them along
 * with the user object. getConfig turns a cached or given JSON wrapper into a RentAllConfigBean by
 * parsing twice.
 */
package com.jalrarix.xinfangbao.params;

import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.jalrarix.xinfangbao.bean.OpenCityInfoResponse;
import com.jalrarix.xinfangbao.bean.RentAllConfigBean;
import com.jalrarix.xinfangbao.bean.SignInResponse;
import com.jalrarix.xinfangbao.utils.ACache;
import com.jalrarix.xinfangbao.utils.LocationUtils;
import com.lanberen.commonlibrary.network.other.AllInfoResponse;

public class AppConfig {
    private static AppConfig mConfig;

    /**
     * Double-checked, so only the first caller constructs the instance and later calls skip the
     * lock.
     */
    public static AppConfig getInstance() {
        if (mConfig == null) {
            synchronized (AppConfig.class) {
                if (mConfig == null)
                    mConfig = new AppConfig();
            }
        }
        return mConfig;
    }

    public void putUserInfo(SignInResponse response) {
        ACache.get(Utils.getApp()).put(CommonParams.USER_INFO, response);
    }

    /**
     * Keeps the phone and the hash of the password that sign-in sends, never the password itself.
     */
    public void putUserSignInInfo(String num, String pwd) {
        ACache.get(Utils.getApp()).put(CommonParams.USER_PHONE, num);
        ACache.get(Utils.getApp()).put(CommonParams.USER_PWD, com.jalrarix.xinfangbao.utils.Utils.md5(pwd));
    }

    /**
     * Only the id and the name are filled in; every other field of the city object keeps its
     * default.
     */
    public void saveDefaultCity(String cityId, String cityName) {
        OpenCityInfoResponse infoResponse = new OpenCityInfoResponse();
        infoResponse.setCity(cityId);
        infoResponse.setCity_name(cityName);
        LocationUtils.setCity(infoResponse);
    }


    public Pair<String, String> getUserSignInInfo() {
        // Returns a pair only when both the phone and the stored hash are non-empty; one missing
        // value is enough to return null.
        if (!TextUtils.isEmpty(ACache.get(Utils.getApp()).getAsString(CommonParams.USER_PHONE)) && !TextUtils.isEmpty(ACache.get(Utils.getApp()).getAsString(CommonParams.USER_PWD)))
            return new Pair<String, String>(ACache.get(Utils.getApp()).getAsString(CommonParams.USER_PHONE), ACache.get(Utils.getApp()).getAsString(CommonParams.USER_PWD));
        return null;
    }

    public String getToken() {
        SignInResponse response = AppConfig.getInstance().getUserInfo();
        return (response != null) ? response.getU_token() : "";
    }

    public String getUserId() {
        SignInResponse response = AppConfig.getInstance().getUserInfo();
        return (response != null) ? response.getU_id() : "";
    }

    /**
     * Reads the cache twice, first to test for null and then again for the cast.
     */
    public SignInResponse getUserInfo() {
        return ACache.get(Utils.getApp()).getAsObject(CommonParams.USER_INFO) == null ? null : (SignInResponse) ACache.get(Utils.getApp()).getAsObject(CommonParams.USER_INFO);
    }

    public String getUserPhone() {
        SignInResponse response = AppConfig.getInstance().getUserInfo();
        return (response != null) ? response.getU_phone() : "";
    }

    public String getUserType() {
        SignInResponse response = AppConfig.getInstance().getUserInfo();
        return (response != null) ? response.getU_type() : "";
    }

    public String getKamId() {
        SignInResponse response = AppConfig.getInstance().getUserInfo();
        return (response != null) ? response.getKam_id() : "";
    }

    /**
     * Removes the user object and the stored credentials; the cached rent config and the chosen
     * city are not touched.
     */
    public void clear() {
        ACache.get(Utils.getApp()).remove(CommonParams.USER_INFO);
        ACache.get(Utils.getApp()).remove(CommonParams.USER_PHONE);
        ACache.get(Utils.getApp()).remove(CommonParams.USER_PWD);
    }

    public void updateUserPhone(String num){
        SignInResponse response=getUserInfo();
        // When nobody is signed in nothing is written; otherwise the full object is stored again
        // with only the phone changed.
        if(response!=null){
            response.setU_phone(num);
            putUserInfo(response);
        }
    }

    public RentAllConfigBean getConfig(){
        // Parses the cached wrapper first, then turns its data part back into text with toString
        // and parses that a second time into the config bean; a null wrapper gives null.
        AllInfoResponse response=new Gson().fromJson(ACache.get(Utils.getApp()).getAsString(CommonParams.RENTALLCONFIG),AllInfoResponse.class);
        if(response!=null) {
            String dataJson=response.getData().toString();
            return new Gson().fromJson(dataJson, RentAllConfigBean.class);
        }
        return null;
    }

    /**
     * Uses the same two-step parse as the cached overload, but reads the given JSON text, so a
     * fresh response can be read without caching it first.
     */
    public RentAllConfigBean getConfig(String json){
        AllInfoResponse response=new Gson().fromJson(json,AllInfoResponse.class);
        if(response!=null) {
            String dataJson=response.getData().toString();
            return new Gson().fromJson(dataJson, RentAllConfigBean.class);
        }
        return null;
    }
}
