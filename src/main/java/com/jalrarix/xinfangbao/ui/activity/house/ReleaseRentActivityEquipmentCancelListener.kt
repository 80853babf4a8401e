/*
 * Cancel handler for the equipment action sheet that does nothing, so cancelling changes no
 * selection.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

object ReleaseRentActivityEquipmentCancelListener : ActionSheetFragment.OnCancelListener {
    override fun onCancelClick() {

    }
}
