/*
 * Receives the action sheet's OK callback and ignores its data, doing nothing.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

internal object SheetOkListener : ActionSheetFragment.OnOKListener {

    override fun onOKClick(data: Any?) {

    }
}
