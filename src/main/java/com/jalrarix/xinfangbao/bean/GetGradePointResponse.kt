package com.jalrarix.xinfangbao.bean

import java.util.ArrayList

/**
 * Point and experience values arrive as strings, and the mission and exchange lists stay null
 * until filled.
 */
class GetGradePointResponse {
    // cur_point	string	当前可用积分
    var cur_point: String = ""

    // cur_exp	string	累计经验值
    var cur_exp: String = ""

    // cur_grade	string	经济人等级
    var cur_grade: String = ""

    // cur_exp2next	string	升级所需经验值
    var cur_exp2next: String = ""

    // mission	array	任务
    var mission: ArrayList<MissionBean>? = null

    // exchange	array	兑换
    var exchange: ArrayList<ExchaneBean>? = null
}
