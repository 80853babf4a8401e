/*
 * Holds one agent's profile for a detail view: identity and certification state, the store and
 * company the agent belongs to, city, ranking permissions, points and deal counters. Every field
 * except souYe is a private String with a plain getter and setter, and starts as null until it is
 * set. souYe is a public field with no accessors that starts at "0". Values that look numeric,
 * such as counts, points and status codes, stay text. Callers therefore compare or parse them
 * themselves, and a missing value reaches them as null rather than zero.
 */
package com.jalrarix.xinfangbao.bean;

/**
 * 代理人详情
 */
public class AgenInfoResponse {

    private String u_name;//代理人姓名
    /**
     * Held as a String, so any check against these three states is a string comparison; null means
     * no status was supplied, which is none of the three.
     */
    private String u_state;//待认证、已认证、认证失败
    private String u_id_photo1;//身份证正面
    private String u_id_photo2;//身份证反面
    /**
     * Kept as the date text received; nothing here parses or validates the year-month-day form.
     */
    private String u_passtime;//认证表示审核通过时间（年月日）
    private String u_storeCode;//门店编号
    private String u_storeName;//所属门店
    private String u_distCode;//城区
    private String u_companyCode;//公司编号
    private String u_companyName;//公司名称
    /**
     * The tab codes are the strings "1" and "2", so test them with equals; a null value matches
     * neither tab.
     */
    private String u_type;//代理人帐号页签（待认证----1、拓客---2）
    private String city_phone; //新房宝电话
    private String u_ksId;//快搜帐号
    private String u_kcpId;//快磁铺帐号
    private String u_qxC;//器械备注
    private String u_qxS;//器械备注
    private String city;//城市ID
    private String cityname;//城市名称
    private String storearea;//合作区域
    /**
     * The count is text, so parse it before doing arithmetic, and treat null as no count
     * delivered.
     */
    private String news_num;//最新消息数目
    private String pic;
    private String birthday;
    private String sex;
    private String age_employ;
    /**
     * Points are text, and text ordering puts "9" after "10", so parse these values before any
     * numeric comparison or sum.
     */
    private String u_openGradePoint;//试用总积分
    private String u_grade;//当前等级
    private String u_point;//试用积分
    private String u_sign;//现可签约的包含门店
    /**
     * Under the rule in this note, every value other than "1" denies the jump, so a null field
     * also counts as no permission.
     */
    private String u_baobeiRankStatus;//是否显示包含（付费）报备排序（1--有权限，可跳转、其他--无权限不可跳转到付费排序  ）
    /**
     * The same "1"-only rule as the report ranking flag applies here to the viewing ranking.
     */
    private String u_daiKanRankStatus;//是否显示包含（付费）带看排序（1--有权限，可跳转、其他--无权限不可跳转到付费排序  ）
    private String storeType;//门店类型  不可修改正常，可修改不找回
    /**
     * These four counters are display text; nothing here defaults an empty or null value to zero,
     * so callers must do that before showing or adding them.
     */
    private String u_customerNum;//已有客户
    private String u_signatureNum;//今年成交
    private String u_turnoverNum;//累计成交
    private String u_reportNum;//累计推荐

    /**
     * Accessors store and return the reference exactly as given, with no trimming or defaulting,
     * so callers see an empty string and null unchanged.
     */
    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_state() {
        return u_state;
    }

    public void setU_state(String u_state) {
        this.u_state = u_state;
    }

    public String getU_id_photo1() {
        return u_id_photo1;
    }

    public void setU_id_photo1(String u_id_photo1) {
        this.u_id_photo1 = u_id_photo1;
    }

    public String getU_id_photo2() {
        return u_id_photo2;
    }

    public void setU_id_photo2(String u_id_photo2) {
        this.u_id_photo2 = u_id_photo2;
    }

    public String getU_passtime() {
        return u_passtime;
    }

    public void setU_passtime(String u_passtime) {
        this.u_passtime = u_passtime;
    }

    public String getU_storeCode() {
        return u_storeCode;
    }

    public void setU_storeCode(String u_storeCode) {
        this.u_storeCode = u_storeCode;
    }

    public String getU_storeName() {
        return u_storeName;
    }

    public void setU_storeName(String u_storeName) {
        this.u_storeName = u_storeName;
    }

    public String getU_distCode() {
        return u_distCode;
    }

    public void setU_distCode(String u_distCode) {
        this.u_distCode = u_distCode;
    }

    public String getU_companyCode() {
        return u_companyCode;
    }

    public void setU_companyCode(String u_companyCode) {
        this.u_companyCode = u_companyCode;
    }

    public String getU_companyName() {
        return u_companyName;
    }

    public void setU_companyName(String u_companyName) {
        this.u_companyName = u_companyName;
    }

    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public String getCity_phone() {
        return city_phone;
    }

    public void setCity_phone(String city_phone) {
        this.city_phone = city_phone;
    }

    public String getU_ksId() {
        return u_ksId;
    }

    public void setU_ksId(String u_ksId) {
        this.u_ksId = u_ksId;
    }

    public String getU_kcpId() {
        return u_kcpId;
    }

    public void setU_kcpId(String u_kcpId) {
        this.u_kcpId = u_kcpId;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getStorearea() {
        return storearea;
    }

    public void setStorearea(String storearea) {
        this.storearea = storearea;
    }

    public String getNews_num() {
        return news_num;
    }

    public void setNews_num(String news_num) {
        this.news_num = news_num;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge_employ() {
        return age_employ;
    }

    public void setAge_employ(String age_employ) {
        this.age_employ = age_employ;
    }

    /**
     * This field is public and starts at "0", so a new instance reads as having no card until the
     * value is changed. It has no getter or setter, so code reads and writes the field directly.
     */
    public String souYe = "0";//0 --不存在搜夜卡  1--存在工作节点可以制定搜夜计划   2--存在已经制定的搜夜计划

    public String getU_openGradePoint() {
        return u_openGradePoint;
    }

    public void setU_openGradePoint(String u_openGradePoint) {
        this.u_openGradePoint = u_openGradePoint;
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

    public String getU_sign() {
        return u_sign;
    }

    public void setU_sign(String u_sign) {
        this.u_sign = u_sign;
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

    public String getStoreType() {
        return storeType;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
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
