package com.jalrarix.xinfangbao.bean

import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel

import java.util.ArrayList

class TagModel {
    /**
     * tag_val : [{"filter_type":"1","key_val":"1","name":"3300以下","val":"000"}]
     * tag_name : 折扣
     * filter_tag_val : []
     * tag_key : 13,14,78,236
     * filter_type : 0
     */
    /**
     * 显示的结果list val 值分别代表50平方一下 50-70 70-90这三项的数据val
     */
    var tag_val: ArrayList<FilterModel>? = null
    var tag_name = ""
    var filter_tag_val: ArrayList<FilterModel>? = null
    /**
     * Per the sample, tag_key is one comma-separated string rather than a list; split it before
     * use.
     */
    var tag_key = ""
    var filter_type = ""

}
