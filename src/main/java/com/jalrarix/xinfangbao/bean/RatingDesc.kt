/*
 * Pairs a level with its desc; init copies both constructor arguments.
 */
package com.jalrarix.xinfangbao.bean

class RatingDesc(level: String, desc: String) {
    var level = ""
    var desc = ""

    init {
        this.level = level
        this.desc = desc
    }
}
