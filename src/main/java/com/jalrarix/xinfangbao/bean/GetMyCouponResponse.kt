/*
 * Coupon record in which all eight fields, even amount and status, are strings that default to
 * empty.
 */
package com.jalrarix.xinfangbao.bean

class GetMyCouponResponse {


    var couponId: String = ""
    var amount: String = ""
    var type: String = ""
    var name: String = ""
    var condition: String = ""
    var time: String = ""
    var status: String = ""
    var is_work: String = ""
}
