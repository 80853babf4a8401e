/*
 * Record of an id, an optional Int icon and a name.
 */
package com.jalrarix.xinfangbao.bean

class MyFunc constructor(funcId: String, funcIcon: Int?, funcName: String ) {
    var funcId: String = ""
    var funcIcon: Int? = null
    var funcName: String = ""

    /**
     * Runs after the empty defaults, so the constructor arguments overwrite them.
     */
    init {
        this.funcId = funcId
        this.funcIcon = funcIcon
        this.funcName = funcName
    }

}
