package com.jalrarix.xinfangbao.ui.activity.detail

import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

/**
 * Cancel handler with no effect of its own.
 */
internal object SheetCancelListener : ActionSheetFragment.OnCancelListener {

    override fun onCancelClick() {

    }
}
