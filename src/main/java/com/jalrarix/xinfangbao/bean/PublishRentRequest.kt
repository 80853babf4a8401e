package com.jalrarix.xinfangbao.bean

import java.util.ArrayList

/**
 * Every text field defaults to an empty string, never null, while the four picture lists stay null
 * until set, so only the lists need null checks.
 */
class PublishRentRequest {

    /*tab*/

    var tab = ""
    /*id*/


    var id = ""


    var infotype = ""
    /*block select*/


    var blockid = ""


    var codehf = ""
    /*面积*/


    var buildarea = ""
    /*价格 */


    var price = ""
    /*户型*/


    var housetype = ""
    /*楼层*/


    var buildingfloor = ""
    /*装修*/


    var fitment = ""
    /*朝向*/


    var forward = ""
    /*车位*/


    var parktype = ""
    /*标题*/

    var title = ""
    /*描述*/


    var remark = ""
    /*配套设施*/


    var equipment = ""
    /*contract type*/


    var contract_type = ""
    /*contract number*/


    var contract_number = ""
    /*land number*/


    var land_right_number = ""
    /*identi number*/


    var identity_card_number = ""
    /*identi name*/


    var identity_card_name = ""
    /*pri unit*/


    var priceunit = ""
    /*租房方式*/


    var renttype = ""
    /*付款方式*/


    var payment = ""
    /*pic1*/


    var pic1 = ""
    /*楼层型*/


    var floor_type = ""


    /*certificate*/

    var credit_image: ArrayList<String>? = null
    /*户型图*/


    var house_type_pic: ArrayList<String>? = null
    /*室外图*/


    var outdoor_pic: ArrayList<String>? = null
    /*房源图*/


    var room_pic: ArrayList<String>? = null

}
