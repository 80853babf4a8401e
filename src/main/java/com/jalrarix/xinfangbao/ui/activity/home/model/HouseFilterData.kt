package com.jalrarix.xinfangbao.ui.activity.home.model

/**
 * The new-house list's filter: comma-joined ids of the chosen districts, types, selling points
 * and labels; null leaves that filter off.
 */
class HouseFilterData {
    var area: String? = null
    var type: String? = null
    var flag: String? = null
    var label: String? = null
}
