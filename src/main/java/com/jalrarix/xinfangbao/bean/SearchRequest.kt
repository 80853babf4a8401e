package com.jalrarix.xinfangbao.bean

/**
 * All three fields default to empty strings, never null.
 */
class SearchRequest {
    /**
     * keyword : 铜锵
     * tab : 1
     * infotype : 2
     */

    /*tab*/
    var tab = ""
    var keyword = ""
    var infotype = ""
}
