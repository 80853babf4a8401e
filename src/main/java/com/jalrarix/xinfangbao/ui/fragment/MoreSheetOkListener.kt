/*
 * Singleton OK callback for an action sheet; the chosen value is ignored.
 */
package com.jalrarix.xinfangbao.ui.fragment

import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

internal object MoreSheetOkListener : ActionSheetFragment.OnOKListener {

    override fun onOKClick(value: Any?) {

    }
}
