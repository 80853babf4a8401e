/*
 * Runs however popup two closes: restores the header for filterType, then drops the fragment's
 * popupWindow2 reference.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.widget.PopupWindow

internal class FilterTwoDismissListener(
    private val clickListener: FilterTwoClickListener,
    private val filterType: String
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        clickListener.fragment.setPopCloseState(filterType)
        clickListener.fragment.popupWindow2 = null
    }
}
