/*
 * Toggles the third filter popup of HouseActivateFragment through its mCurrentFilter and
 * popupWindow3 fields. A click while "3" is current dismisses the popup. Otherwise the other
 * popups close, the header shows its open state, and a popup is built from the info type tags.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.view.View

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.utils.FilterManager

internal class FilterThreeClickListener(
    internal val fragment: HouseActivateFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.mCurrentFilter == "3") {
            fragment.let {
                it.dismissPop(it.popupWindow3)
            }
        } else {
            fragment.dismissOtherPop()
            fragment.setPopOpenState(fragment.view!!.findViewById(R.id.tv_choose3),
                fragment.view!!.findViewById(R.id.iv_choose3))
            fragment.popupWindow3 = FilterManager.showFilterPop(
                fragment.context!!,
                view,
                fragment.getInfoTypeTag()!!,
                fragment
            )
            // The "3" passed here tells setPopCloseState which header to restore.
            fragment.popupWindow3?.setOnDismissListener(FilterThreeDismissListener(this, "3"))
            fragment.mCurrentFilter = "3"
        }
    }
}
