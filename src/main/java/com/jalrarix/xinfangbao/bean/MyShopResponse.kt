/*
 * Shop summary holding a nullable list of ReportLoupanResponse items plus five string fields that
 * default to empty.
 */
package com.jalrarix.xinfangbao.bean

import java.util.ArrayList

class MyShopResponse {
    var items: ArrayList<ReportLoupanResponse>? = null
    var visitor: String = ""
    var visitor30: String = ""
    var reliable: String = ""
    var share7: String = ""
    var link: String = ""
}
