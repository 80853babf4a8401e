package com.jalrarix.xinfangbao.bean

import java.util.ArrayList

/**
 * Unlike the rent request, there are no contract, identity, land-number or credit_image fields;
 * strings default empty, picture lists to null.
 */
class PublishSellRequest {
    /*tab*/

    var tab = ""
    /*block select*/


    var blockid = ""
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


    var infotype = ""
    /*车位*/


    var parktype = ""
    /*税费*/


    var taxation = ""
    /*建筑年代*/


    var buildyear = ""
    /*产权*/


    var mright = ""
    /*标题*/


    var title = ""
    /*描述*/


    var remark = ""


    var feature = ""
    /*id*/


    var id = ""
    /*pic1 */


    var pic1 = ""


    /*户型图*/

    var house_type_pic: ArrayList<String>? = null
    /*室外图*/


    var outdoor_pic: ArrayList<String>? = null
    /*房源图*/


    var room_pic: ArrayList<String>? = null

}
