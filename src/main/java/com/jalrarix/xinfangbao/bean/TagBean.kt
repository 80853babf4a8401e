package com.jalrarix.xinfangbao.bean

/**
 * In the sample, an empty id pairs with the 不限 entry.
 */
class TagBean {
    /**
     * id :
     * name : 不限
     */

    var id = ""
    var name = ""
}
