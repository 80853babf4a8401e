/*
 * Detail record for one house listing, with each attribute held as a string that starts empty and
 * four picture lists that start null. It implements Serializable, so a whole instance can go
 * through Java serialization, and the list fields keep that working because ArrayList is
 * serializable too. Numeric values such as price, floor, room and buildarea stay text, so any
 * arithmetic or comparison on them needs parsing first.
 */
package com.jalrarix.rent.beans

import java.io.Serializable

class GetHouseDetailResponse : Serializable {
    var id = ""
    var infotype = ""
    var infofrom = ""                   // 0 赶集 1 58  2 导入
    var uid = ""
    var esta = ""                       // 楼盘ID
    var district = ""
    var address = ""
    var streetid = ""
    var blockid = ""
    var blockshowname = ""
    var mright = ""
    var buildtype = ""
    var buildyear = ""
    var buildarea = ""
    var subfloor = ""
    var floor = ""
    var totalfloor = ""
    var room = ""
    var hall = ""
    var toilet = ""
    var forward = ""
    var fitment = ""
    /**
     * price and averprice are separate strings, and this class does not work out one from the
     * other.
     */
    var price = ""
    var averprice = ""
    var parktype = ""
    var taxonlytype = ""
    var priceterm = ""
    var pricetype = ""
    var remark = ""
    var pic1 = ""
    var creattime = ""
    var equipment = ""
    var is_real_house = ""              // 是否是真实房源
    var title = ""
    /**
     * price_format and buildarea_format are stored apart from price and buildarea, and nothing
     * here keeps each pair in step.
     */
    var price_format = ""
    var room_type = ""
    var buildarea_format = ""
    var streetname = ""
    var payment = ""                    // 支付方式
    var renttype = ""
    var priceunit = ""                  // 价格单位 0元/月   1元/天
    var contract_type = ""              // 合同类型
    var contract_number = ""            // 合同编号
    var land_right_number = ""          // 土地证编号
    var identity_card_number = ""       // 身份证号
    var identity_card_name = ""         // 身份证名
    var feature = ""                    // 房源特色
    var draftId = ""                    // 草稿箱Id
    var check_code = ""                  // 检查结果是是出租还是求租，如果是用来展示核对信息的界面
    var office_building = ""  // 楼栋
    var floor_type = ""    // 楼层类型（高低）
    var frontage = ""   // 门面（一到无限）
    var registered = ""       //是否可以注册公司 1 是  0 否
    var division = ""
    var vr_url=""   //vr租客地址
    var share_vr_url=""  //vr地址
    var vr_pic=""

    /**
     * Unlike the string fields, the four picture lists are null until assigned, so a reader has to
     * handle null as well as an empty list.
     */
    var room_pic: ArrayList<String>? = null
    var outdoor_pic: ArrayList<String>? = null
    var house_type_pic: ArrayList<String>? = null
    var credit_image: ArrayList<String>? = null
}
