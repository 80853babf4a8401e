/*
 * Holds a date string and an AgentSort list that stays null unless assigned.
 */
package com.jalrarix.xinfangbao.bean

import java.util.ArrayList

class AgentSortResponse {
    var date: String = ""
    var list: ArrayList<AgentSort>? = null
}
