package com.jalrarix.xinfangbao.bean

/**
 * couponId is required, so the empty default must be replaced before sending.
 */
class GetCouponRequest {
    // couponId	string	Y	优惠券ID
    var couponId: String = ""
}
