/*
 * Shared cancel handler for action sheets; its callback does nothing when a sheet is cancelled.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

internal object SheetCancelListener : ActionSheetFragment.OnCancelListener {

    override fun onCancelClick() {

    }
}
