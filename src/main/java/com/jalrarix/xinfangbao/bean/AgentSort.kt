/*
 * Agent entry whose name, ID and num may be null; pic defaults empty.
 */
package com.jalrarix.xinfangbao.bean

class AgentSort {
    // ag_id	string	经济人ID
    var ag_name: String? = null
    var ag_id: String? = null
    var num: String? = null
    var pic: String = ""
}
