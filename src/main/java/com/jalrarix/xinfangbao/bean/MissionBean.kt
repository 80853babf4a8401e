/*
 * Minimal record pairing an id with an img string, both empty by default.
 */
package com.jalrarix.xinfangbao.bean

class MissionBean {
    var id: String = ""
    var img: String = ""
}
