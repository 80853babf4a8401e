/*
 * Keeps the signed-in user's profile and session values in MMKV's default instance, one literal
 * key per field, behind paired static read and write methods. Every call looks up the default
 * instance afresh, so MMKV must be initialized before any method here runs. String readers return
 * an empty string when the key is missing, so callers cannot tell an absent value from a stored
 * empty one. removeAllInfo deletes the stored fields key by key.
 */
package com.jalrarix.xinfangbao.utils

import com.tencent.mmkv.MMKV

/**
 * 用户基本信息缓存类
 */
object UserConfig {

    @JvmStatic
    fun readUID(): String {
        // The key string must match the one used by the paired write method exactly; if only one
        // side is renamed, reads silently fall back to the empty default.
        return MMKV.defaultMMKV().decodeString("uid", "")
    }

    @JvmStatic
    fun readCity(): String {
        return MMKV.defaultMMKV().decodeString("city", "")
    }

    @JvmStatic
    fun readToken(): String {
        return MMKV.defaultMMKV().decodeString("token", "")
    }

    @JvmStatic
    fun readSToken(): String {
        return MMKV.defaultMMKV().decodeString("sToken", "")
    }

    @JvmStatic
    fun readUsername(): String {
        return MMKV.defaultMMKV().decodeString("userName", "")
    }

    @JvmStatic
    fun readPwd(): String {
        return MMKV.defaultMMKV().decodeString("pwd", "")
    }

    @JvmStatic
    fun readTrueName(): String {
        return MMKV.defaultMMKV().decodeString("trueName", "")
    }

    @JvmStatic
    fun readSmallPhoto(): String {
        return MMKV.defaultMMKV().decodeString("smallPhoto", "")
    }

    @JvmStatic
    fun readAgentShortName(): String {
        return MMKV.defaultMMKV().decodeString("agentshortname", "")
    }

    @JvmStatic
    fun readStarLevel(): String {
        return MMKV.defaultMMKV().decodeString("starlevel", "")
    }


    @JvmStatic
    fun readRegDate(): String {
        return MMKV.defaultMMKV().decodeString("regdate", "")
    }


    @JvmStatic
    fun readTelNo(): String {
        return MMKV.defaultMMKV().decodeString("telno", "")
    }


    @JvmStatic
    fun readCityName(): String {
        return MMKV.defaultMMKV().decodeString("city_name", "")
    }

    @JvmStatic
    fun readJpushAlias(): String {
        return MMKV.defaultMMKV().decodeString("jpush_alias","")
    }

    @JvmStatic
    fun readShowImPhone():Int{
        // This is the only field stored as an Int. It reads 0 when the key was never written, so 0
        // also stands for "unset".
        return MMKV.defaultMMKV().decodeInt("show_im_phone",0)
    }

    @JvmStatic
    fun writeUID(uid: String?) {
        // Nullable arguments go to encode unchanged, so no null check happens here. Each write
        // takes effect on its own, with no grouping across fields.
        MMKV.defaultMMKV().encode("uid", uid)
    }

    @JvmStatic
    fun writeCity(city: String?) {
        MMKV.defaultMMKV().encode("city", city)
    }

    @JvmStatic
    fun writeToken(token: String?) {
        MMKV.defaultMMKV().encode("token", token)
    }

    @JvmStatic
    fun writeSToken(sToken: String?) {
        MMKV.defaultMMKV().encode("sToken", sToken)
    }

    @JvmStatic
    fun writeUsername(userName: String?) {
        MMKV.defaultMMKV().encode("userName", userName)
    }

    @JvmStatic
    fun writePwd(pwd: String?) {
        MMKV.defaultMMKV().encode("pwd", pwd)
    }

    @JvmStatic
    fun writeTrueName(trueName: String?) {
        MMKV.defaultMMKV().encode("trueName", trueName)
    }

    @JvmStatic
    fun writeSmallPhoto(smallPhoto: String?) {
        MMKV.defaultMMKV().encode("smallPhoto", smallPhoto)
    }

    @JvmStatic
    fun writeAgentShortName(agentshortname: String?) {
        MMKV.defaultMMKV().encode("agentshortname", agentshortname)
    }

    @JvmStatic
    fun writeStarLevel(starlevel: String?) {
        MMKV.defaultMMKV().encode("starlevel", starlevel)
    }

    @JvmStatic
    fun writeRegDate(regdate: String?) {
        MMKV.defaultMMKV().encode("regdate", regdate)
    }

    @JvmStatic
    fun writeTelNo(telno: String?) {
        MMKV.defaultMMKV().encode("telno", telno)
    }

    @JvmStatic
    fun writeCityName(city_name: String?) {
        MMKV.defaultMMKV().encode("city_name", city_name)
    }

    @JvmStatic
    fun writeJpushAlias(jpush_alias: String?){
        MMKV.defaultMMKV().encode("jpush_alias",jpush_alias)
    }

    @JvmStatic
    fun writeShowIMPhone(show_im_phone: Int){
        // The key spelling here must match readShowImPhone, which reads the same name with
        // decodeInt.
        MMKV.defaultMMKV().encode("show_im_phone",show_im_phone)
    }

    @JvmStatic
    fun removeAllInfo() {
        // Keys are removed one call at a time. After all of them run, every string reader in this
        // object returns an empty string. The list also removes is_certify, cert_name and cert_no,
        // which no method in this object writes.
        MMKV.defaultMMKV().remove("uid")
        MMKV.defaultMMKV().remove("city")
        MMKV.defaultMMKV().remove("token")
        MMKV.defaultMMKV().remove("sToken")
        MMKV.defaultMMKV().remove("userName")
        MMKV.defaultMMKV().remove("pwd")
        MMKV.defaultMMKV().remove("trueName")
        MMKV.defaultMMKV().remove("smallPhoto")
        MMKV.defaultMMKV().remove("agentshortname")
        MMKV.defaultMMKV().remove("starlevel")
        MMKV.defaultMMKV().remove("regdate")
        MMKV.defaultMMKV().remove("telno")
        MMKV.defaultMMKV().remove("city_name")
        MMKV.defaultMMKV().remove("is_certify")
        MMKV.defaultMMKV().remove("cert_name")
        MMKV.defaultMMKV().remove("cert_no")
        MMKV.defaultMMKV().remove("jpush_alias")
    }
}
