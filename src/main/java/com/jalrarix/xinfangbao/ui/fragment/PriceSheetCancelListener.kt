/*
 * Singleton cancel callback for a price action sheet; cancelling runs no code.
 */
package com.jalrarix.xinfangbao.ui.fragment

import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

internal object PriceSheetCancelListener : ActionSheetFragment.OnCancelListener {

    override fun onCancelClick() {

    }
}
