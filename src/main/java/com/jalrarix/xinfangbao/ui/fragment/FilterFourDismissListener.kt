/*
 * Runs however popup four closes: restores the header for filterType, then drops the fragment's
 * popupWindow4 reference.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.widget.PopupWindow

internal class FilterFourDismissListener(
    private val clickListener: FilterFourClickListener,
    private val filterType: String
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        clickListener.fragment.setPopCloseState(filterType)
        clickListener.fragment.popupWindow4 = null
    }
}
