/*
 * Cancel handler for the floor action sheet that does nothing, so cancelling changes no selection.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

object ReleaseSaleActivityFloorCancelListener : ActionSheetFragment.OnCancelListener {
    override fun onCancelClick() {

    }
}
