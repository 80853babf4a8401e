package com.jalrarix.xinfangbao.ui.activity.home.model

import java.io.Serializable

/**
 * One option of a list filter: the key sent to the server, the text shown, and whether it is chosen.
 */
class FilterModel : Serializable {
    var key: String? = null
    var value: String? = null
    var isSelected = false
}
