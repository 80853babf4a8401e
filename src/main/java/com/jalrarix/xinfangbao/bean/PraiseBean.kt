/*
 * Serializable record of ag_id, ag_name and pic, each empty by default.
 */
package com.jalrarix.xinfangbao.bean

import java.io.Serializable

class PraiseBean : Serializable {
    var ag_id: String = ""                 //点赞经纪人ID
    var ag_name: String = ""               //经纪人姓名
    var pic: String = ""

}
