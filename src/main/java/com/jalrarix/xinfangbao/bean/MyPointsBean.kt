/*
 * One point-flow entry of title, point and time strings, each empty by default.
 */
package com.jalrarix.xinfangbao.bean

class MyPointsBean {

    var title: String = ""
    var point: String = ""
    var time: String = ""

}
