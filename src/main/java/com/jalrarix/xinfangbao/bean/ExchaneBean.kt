package com.jalrarix.xinfangbao.bean

/**
 * Element type of GetGradePointResponse.exchange. Both fields default to empty strings.
 */
class ExchaneBean {
    // href	string	链接
    var href: String = ""

    // img	string	图片
    var img: String = ""
}
