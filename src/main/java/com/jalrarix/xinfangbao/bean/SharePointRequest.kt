package com.jalrarix.xinfangbao.bean

/**
 * type is a String holding the numeric codes listed below, not an Int.
 */
class SharePointRequest {
    /**
     * type : 0:普通，1新房 2二手房 3租房 4小区 6经纪圈  表明主键分类
     * target_id : id_val
     */

    var type = ""
    var target_id = ""
}
