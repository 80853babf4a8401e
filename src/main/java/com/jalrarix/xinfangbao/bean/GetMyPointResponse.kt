/*
 * Holds the current point value and a nullable list of MyPointsBean flow entries.
 */
package com.jalrarix.xinfangbao.bean

import java.util.ArrayList

class GetMyPointResponse {

    var point_flow: ArrayList<MyPointsBean>? = null
    var cur_point: String = ""

}
