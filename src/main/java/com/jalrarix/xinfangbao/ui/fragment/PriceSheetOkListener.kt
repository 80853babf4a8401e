/*
 * Singleton OK callback for a price action sheet; the chosen value is ignored.
 */
package com.jalrarix.xinfangbao.ui.fragment

import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

internal object PriceSheetOkListener : ActionSheetFragment.OnOKListener {

    override fun onOKClick(value: Any?) {
    }
}
