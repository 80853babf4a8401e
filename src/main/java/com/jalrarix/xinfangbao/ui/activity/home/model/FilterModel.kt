package com.jalrarix.xinfangbao.ui.activity.home.model

import java.io.Serializable

/**
 * One option of a list filter: the key sent to the server, the text shown, whether it is chosen,
 * whether it can be chosen, and its position in the option list (so chosen options can be put back
 * in that order).
 */
class FilterModel : Serializable {
    var key: String? = null
    var value: String? = null
    var isSelected = false
    var isDisable = false
    var index = 0
}
