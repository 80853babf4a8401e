/*
 * Holds what the sign-in answer says about an agent as flat String fields. These cover the account
 * and token, personal details, city, company, store and district codes and names, grade and
 * points, two rank status fields and four counts. Each field is set by its setter and returned
 * unchanged by its getter, with no parsing, checks or derived values. The class is Serializable
 * with no declared serialVersionUID, so its version is computed from its structure. Adding,
 * removing or retyping a field changes that version and makes earlier Java-serialized copies
 * unreadable.
 */
package com.jalrarix.xinfangbao.bean;

import java.io.Serializable;

/**
 * The signed-in agent, as the sign-in call answers it. Kept whole in ACache "user_info" and posted
 * on EventBus after each sign-in.
 */
public class SignInResponse implements Serializable {
    /**
     * u_id is text; compare it with equals, as with every id here.
     */
    private String u_id;
    /**
     * Held as a plain String with the rest of the object, so wherever the whole bean is serialized
     * the token is written too.
     */
    private String u_token;
    private String u_phone;
    /**
     * u_type and u_state are codes kept as text; nothing here lists their allowed values, so
     * compare them with equals against the values the rest of the program uses.
     */
    private String u_type;
    private String u_state;
    /**
     * City code and city name are separate fields with no link enforced: setting one leaves the
     * other as it was, so update both together when the city changes.
     */
    private String u_cityCode;
    private String u_cityName;
    private String u_realname;
    private String u_userName;
    /**
     * u_avater keeps that spelling in the field, getter and setter, so the property name is
     * u_avater.
     */
    private String u_avater;
    private String u_sex;
    /**
     * u_age_employ, u_birthday and u_sex are all text; parse them before arithmetic or date use,
     * and expect null when unset.
     */
    private String u_age_employ;
    private String u_birthday;
    /**
     * Store, company and district each come as a code and name pair; as with the city, this class
     * does not keep each pair in step.
     */
    private String u_storeName;
    private String u_storeCode;
    private String u_companyName;
    private String u_companyCode;
    private String u_distCode;
    private String u_distName;
    private String u_kcpId;
    private String u_ksId;
    private String u_qxC;
    private String u_qxS;
    /**
     * pass_time and the two id_photo fields are text exactly as received; no date parsing or
     * address check happens here.
     */
    private String pass_time;
    private String id_photo1;
    private String id_photo2;
    private String kam_id;
    private String accid;
    /**
     * accid and acc_token are two strings with nothing here tying one to the other; both travel
     * with the object when it is serialized.
     */
    private String acc_token;
    private String storeType;
    /**
     * Grade and point values, like every number in this class, are Strings:
     * Integer.parseInt(u_point) throws NumberFormatException on null or non-digit text, so guard
     * before parsing.
     */
    private String u_openGradePoint;
    private String u_sign;
    private String u_grade;
    private String u_point;
    /**
     * Both rank status fields are codes kept as text, with no allowed values listed here.
     */
    private String u_baobeiRankStatus;
    private String u_daiKanRankStatus;
    /**
     * The four counts are text, not numbers: compared as text, "10" comes before "9", so parse
     * them before adding, comparing or totalling.
     */
    private String u_customerNum;
    private String u_signatureNum;
    private String u_turnoverNum;
    private String u_reportNum;

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getU_token() {
        return u_token;
    }

    /**
     * Replaces only the token; every other field keeps its value, so a partial update leaves the
     * rest of the signed-in state as it was.
     */
    public void setU_token(String u_token) {
        this.u_token = u_token;
    }

    public String getU_phone() {
        return u_phone;
    }

    public void setU_phone(String u_phone) {
        this.u_phone = u_phone;
    }

    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public String getU_state() {
        return u_state;
    }

    public void setU_state(String u_state) {
        this.u_state = u_state;
    }

    public String getU_cityCode() {
        return u_cityCode;
    }

    public void setU_cityCode(String u_cityCode) {
        this.u_cityCode = u_cityCode;
    }

    public String getU_cityName() {
        return u_cityName;
    }

    public void setU_cityName(String u_cityName) {
        this.u_cityName = u_cityName;
    }

    public String getU_realname() {
        return u_realname;
    }

    public void setU_realname(String u_realname) {
        this.u_realname = u_realname;
    }

    public String getU_userName() {
        return u_userName;
    }

    public void setU_userName(String u_userName) {
        this.u_userName = u_userName;
    }

    public String getU_avater() {
        return u_avater;
    }

    public void setU_avater(String u_avater) {
        this.u_avater = u_avater;
    }

    public String getU_sex() {
        return u_sex;
    }

    public void setU_sex(String u_sex) {
        this.u_sex = u_sex;
    }

    public String getU_age_employ() {
        return u_age_employ;
    }

    public void setU_age_employ(String u_age_employ) {
        this.u_age_employ = u_age_employ;
    }

    public String getU_birthday() {
        return u_birthday;
    }

    public void setU_birthday(String u_birthday) {
        this.u_birthday = u_birthday;
    }

    public String getU_storeName() {
        return u_storeName;
    }

    public void setU_storeName(String u_storeName) {
        this.u_storeName = u_storeName;
    }

    public String getU_storeCode() {
        return u_storeCode;
    }

    public void setU_storeCode(String u_storeCode) {
        this.u_storeCode = u_storeCode;
    }

    public String getU_companyName() {
        return u_companyName;
    }

    public void setU_companyName(String u_companyName) {
        this.u_companyName = u_companyName;
    }

    public String getU_companyCode() {
        return u_companyCode;
    }

    public void setU_companyCode(String u_companyCode) {
        this.u_companyCode = u_companyCode;
    }

    public String getU_distCode() {
        return u_distCode;
    }

    public void setU_distCode(String u_distCode) {
        this.u_distCode = u_distCode;
    }

    public String getU_distName() {
        return u_distName;
    }

    public void setU_distName(String u_distName) {
        this.u_distName = u_distName;
    }

    public String getU_kcpId() {
        return u_kcpId;
    }

    public void setU_kcpId(String u_kcpId) {
        this.u_kcpId = u_kcpId;
    }

    public String getU_ksId() {
        return u_ksId;
    }

    public void setU_ksId(String u_ksId) {
        this.u_ksId = u_ksId;
    }

    public String getU_qxC() {
        return u_qxC;
    }

    public void setU_qxC(String u_qxC) {
        this.u_qxC = u_qxC;
    }

    public String getU_qxS() {
        return u_qxS;
    }

    public void setU_qxS(String u_qxS) {
        this.u_qxS = u_qxS;
    }

    public String getPass_time() {
        return pass_time;
    }

    public void setPass_time(String pass_time) {
        this.pass_time = pass_time;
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

    public String getKam_id() {
        return kam_id;
    }

    public void setKam_id(String kam_id) {
        this.kam_id = kam_id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getAcc_token() {
        return acc_token;
    }

    public void setAcc_token(String acc_token) {
        this.acc_token = acc_token;
    }

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public String getU_openGradePoint() {
        return u_openGradePoint;
    }

    public void setU_openGradePoint(String u_openGradePoint) {
        this.u_openGradePoint = u_openGradePoint;
    }

    public String getU_sign() {
        return u_sign;
    }

    public void setU_sign(String u_sign) {
        this.u_sign = u_sign;
    }

    public String getU_grade() {
        return u_grade;
    }

    public void setU_grade(String u_grade) {
        this.u_grade = u_grade;
    }

    public String getU_point() {
        return u_point;
    }

    public void setU_point(String u_point) {
        this.u_point = u_point;
    }

    public String getU_baobeiRankStatus() {
        return u_baobeiRankStatus;
    }

    public void setU_baobeiRankStatus(String u_baobeiRankStatus) {
        this.u_baobeiRankStatus = u_baobeiRankStatus;
    }

    public String getU_daiKanRankStatus() {
        return u_daiKanRankStatus;
    }

    public void setU_daiKanRankStatus(String u_daiKanRankStatus) {
        this.u_daiKanRankStatus = u_daiKanRankStatus;
    }

    public String getU_customerNum() {
        return u_customerNum;
    }

    public void setU_customerNum(String u_customerNum) {
        this.u_customerNum = u_customerNum;
    }

    public String getU_signatureNum() {
        return u_signatureNum;
    }

    public void setU_signatureNum(String u_signatureNum) {
        this.u_signatureNum = u_signatureNum;
    }

    public String getU_turnoverNum() {
        return u_turnoverNum;
    }

    public void setU_turnoverNum(String u_turnoverNum) {
        this.u_turnoverNum = u_turnoverNum;
    }

    public String getU_reportNum() {
        return u_reportNum;
    }

    public void setU_reportNum(String u_reportNum) {
        this.u_reportNum = u_reportNum;
    }
}
