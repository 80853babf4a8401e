/*
 * Pairs a choice ID and name with an Int icon, which defaults to 0.
 */
package com.jalrarix.xinfangbao.bean

class ChoiceModel {
    var choiceId: String = ""
    var choiceName: String = ""
    var choiceIcon: Int = 0
}
