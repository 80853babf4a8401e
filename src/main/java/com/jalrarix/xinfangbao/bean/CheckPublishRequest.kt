package com.jalrarix.xinfangbao.bean

/**
 * tab carries the numeric code as a string, either "3" or "4".
 */
class CheckPublishRequest {
    // tab	int	个人房源是：3  个人客源是：4
    var tab: String = ""
}
