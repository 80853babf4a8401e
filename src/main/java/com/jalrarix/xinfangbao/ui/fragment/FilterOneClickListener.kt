/*
 * Toggles the first filter popup of HouseActivateFragment, keeping shared state in its
 * mCurrentFilter and popupWindow1 fields. A second click while "1" is current closes the popup.
 * Otherwise the other popups close, the header shows its open state, and a popup is built from
 * getTags and getExtendTag.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.view.View

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.utils.FilterManager

internal class FilterOneClickListener(
    internal val fragment: HouseActivateFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.mCurrentFilter == "1") {
            fragment.let {
                it.dismissPop(it.popupWindow1)
                it.popupWindow1 = null
            }
        } else {
            fragment.dismissOtherPop()
            // The fragment must be attached, because view!! and context!! throw otherwise.
            fragment.setPopOpenState(fragment.view!!.findViewById(R.id.tv_choose1),
                fragment.view!!.findViewById(R.id.iv_choose1))
            fragment.popupWindow1 = FilterManager.showFilterPop(
                fragment.context!!,
                view,
                fragment.getTags(),
                fragment.getExtendTag(),
                fragment
            )
            fragment.popupWindow1?.setOnDismissListener(FilterOneDismissListener(
                this,
                "1"
            ))
            fragment.mCurrentFilter = "1"
        }
    }
}
