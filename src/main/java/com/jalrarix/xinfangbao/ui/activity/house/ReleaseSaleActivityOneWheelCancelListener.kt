/*
 * Cancel handler for the one-wheel action sheet that does nothing, so cancelling changes no
 * selection.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

object ReleaseSaleActivityOneWheelCancelListener : ActionSheetFragment.OnCancelListener {
    override fun onCancelClick() {

    }
}
