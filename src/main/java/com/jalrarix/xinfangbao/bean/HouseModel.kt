/*
 * Serializable listing record carrying ids, names, times, prices and flags as strings that default
 * to empty, plus a nullable label list and one Boolean state.
 */
package com.jalrarix.xinfangbao.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * Every field type here (String, Boolean and ArrayList<String>) is serializable, so Java
 * serialization of an instance can succeed.
 */
class HouseModel : Serializable {

    /**
     * 标签
     */
    var lables: ArrayList<String>? = null

    /**
     * The only non-string scalar in the record; it starts false and is serialized with the rest.
     */
    var isChecked: Boolean = false

    /**
     * 新房ID
     */
    var id: String = ""
    /**
     * 楼盘ID
     */
    var uid: String = ""
    /**
     * 楼盘名称
     */
    var esta: String = ""
    /**
     * 区域ID
     */
    var district: String = ""
    /**
     * 街道ID
     */
    var streetid: String = ""
    /**

     * 上架时间
     */
    var creattime: String = ""
    /**
     * 修改时间
     */

    var updatetime: String = ""
    /**
     * 版块id
     */

    var blockid: String = ""
    /**
     * 版块名称
     */

    var streetname: String = ""
    /**
     * 标签
     */

    var istag: String = ""
    /**
     * 是否真值
     */

    var is_real_house: String = ""
    /**
     * 标题
     */

    var title: String = ""
    /**
     * 版块City：
     * 版块name:
     * 区域name:
     * 区域city：
     */

    var blockshowname: String = ""
    /**
     * 信息类型 1 新房
     */

    var infoType: String = ""
    /**
     * 图片路径

     */

    var imagePath: String = ""
    /**
     * 建筑面积

     */

    var buildarea: String = ""
    /**
     * 商品房：房型数据
     * 别墅：其他情况空
     */

    var roomType: String = ""
    /**
     * 楼层数据：商品房
     */

    var buildingfloor: String = ""
    /**
     * 起价
     */

    var price: String = ""
    /**
     * 分享的URL

     */

    var shareUrl: String = ""

    /**
     * 最低几折优惠
     */

    var is_cpt: String = ""
    /**
     * Defaults to an empty string like its neighbours, so a missing value cannot be told apart
     * from one sent as empty.
     */
    var recommend_log_id: String = ""

    /**
     * 起价 , 已有
     */

    var price_num: String = ""
    //是否实勘
    var is_real: String = ""
    //是否720
    var is_vr: String = ""


}
