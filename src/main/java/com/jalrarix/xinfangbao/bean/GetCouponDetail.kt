package com.jalrarix.xinfangbao.bean

/**
 * Every field is a string, amount and expire included, so parse them before doing arithmetic or
 * date comparisons.
 */
class GetCouponDetail {
    // lp_name	string	楼盘名称
    var lp_name: String = ""

    // verify	string	验证码
    var verify: String = ""

    // notice	string	使用注意事项
    var notice: String = ""

    // method	string	使用方法
    var method: String = ""

    // expire	string	失效时间
    var expire: String = ""

    // condition	string	条件
    var condition: String = ""

    // type	string	优惠券类型
    var type: String = ""

    // amount	string	金额
    var amount: String = ""

    // id	string	领取码
    var id: String = ""
}
