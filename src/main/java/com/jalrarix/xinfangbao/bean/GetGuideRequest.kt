package com.jalrarix.xinfangbao.bean

/**
 * page counts from 1. newstype takes codes joined by commas, for example F020,F000.
 */
class GetGuideRequest {
    //    page	int		否	1	页标,从1开始
    var page: String = ""

    //    pagesize	int		否	10	每页数量
    var pagesize: String = ""

    //    newstype	string		是	活动/政策	例：F020,F000 F000=>活动 F020=>政策
    var newstype: String = ""
}
