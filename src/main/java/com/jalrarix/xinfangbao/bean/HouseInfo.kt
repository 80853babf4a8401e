/*
 * Serializable property summary in which every field starts as null; all are strings except
 * price_info, which nests a HouseInfoModel.HPriceBean.
 */
package com.jalrarix.xinfangbao.bean

import java.io.Serializable

class HouseInfo : Serializable {

    var lp_thumb: String? = null
    var lp_name: String? = null
    var lp_id: String? = null
    var lp_block: String? = null
    var lp_block_name: String? = null
    var lp_price: String? = null
    var lp_tprice1: String? = null
    var lp_tprice2: String? = null
    var lp_decorate: String? = null
    var build_type: String? = null
    var lp_dist: String? = null
    var lp_dist_name: String? = null
    /**
     * Java serialization of a HouseInfo fails if this field is non-null and its type is not
     * Serializable.
     */
    var price_info: HouseInfoModel.HPriceBean? = null
    var price_type: String? = null

}
