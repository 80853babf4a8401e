/*
 * Singleton cancel callback for an action sheet; pressing cancel runs no code.
 */
package com.jalrarix.xinfangbao.ui.fragment

import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

internal object MoreSheetCancelListener : ActionSheetFragment.OnCancelListener {

    override fun onCancelClick() {

    }
}
