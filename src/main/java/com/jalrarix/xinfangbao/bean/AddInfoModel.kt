/*
 * Serializable holder of contract, property-certificate and ID-card details plus credit image
 * strings; every field stays null until set.
 */
package com.jalrarix.xinfangbao.bean

import java.io.Serializable
import java.util.ArrayList

class AddInfoModel : Serializable {
    /*
        合同类型
     */
    var contract_type: String? = null

    /*
        合同编号
     */
    var contract_number: String? = null

    /*
        产权证号
     */
    var land_right_number: String? = null

    /*
        身份证姓名
     */
    var identity_card_name: String? = null

    /*
        身份证号
     */
    var identity_card_number: String? = null

    /*
        征信照片
     */
    var credit_image: ArrayList<String>? = null
}
