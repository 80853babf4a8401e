/*
 * Toggles the fourth filter popup of HouseActivateFragment, using its mCurrentFilter and
 * popupWindow4 fields as shared state. A click while "4" is current closes the popup. Otherwise
 * the other popups close, the header switches to its open state, and a popup is built from the
 * room type, price and build area tags.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.view.View

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.utils.FilterManager

internal class FilterFourClickListener(
    internal val fragment: HouseActivateFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.mCurrentFilter == "4") {
            fragment.let {
                it.dismissPop(it.popupWindow4)
                it.popupWindow4 = null
            }
        } else {
            fragment.dismissOtherPop()
            fragment.setPopOpenState(fragment.view!!.findViewById(R.id.tv_choose4),
                fragment.view!!.findViewById(R.id.iv_choose4))
            // getRoomTypeTag()!! throws if it returns null, and view!! and context!! throw if the
            // fragment is detached.
            fragment.popupWindow4 = FilterManager.showFilterPop(
                fragment.context!!,
                view,
                fragment.getRoomTypeTag()!!,
                fragment.getPriceTag(),
                fragment.getBuildAreaTag(),
                fragment
            )
            fragment.popupWindow4?.setOnDismissListener(FilterFourDismissListener(
                this,
                "4"
            ))
            fragment.mCurrentFilter = "4"
        }
    }
}
