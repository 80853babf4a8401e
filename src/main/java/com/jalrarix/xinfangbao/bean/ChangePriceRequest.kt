package com.jalrarix.xinfangbao.bean

/**
 * Both fields are strings, even hid, whose documented type is int.
 */
class ChangePriceRequest {
    // price	string	价格
    var price: String = ""

    // hid	int	房源ID
    var hid: String = ""
}
