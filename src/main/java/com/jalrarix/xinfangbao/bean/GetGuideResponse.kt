/*
 * Serializable guide record whose four text fields all default to empty strings.
 */
package com.jalrarix.xinfangbao.bean

import java.io.Serializable

class GetGuideResponse : Serializable {

    var id: String = ""
    var title: String = ""
    var pub_date: String = ""
    var guide_image: String = ""

}
