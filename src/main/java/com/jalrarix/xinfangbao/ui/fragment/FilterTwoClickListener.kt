/*
 * Toggles the second filter popup of HouseActivateFragment through its mCurrentFilter and
 * popupWindow2 fields. A click while "2" is current closes and forgets the popup. Otherwise the
 * other popups close, the header shows its open state, and a popup is built from the block tags.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.view.View

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.utils.FilterManager

internal class FilterTwoClickListener(
    internal val fragment: HouseActivateFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.mCurrentFilter == "2") {
            fragment.let {
                it.dismissPop(it.popupWindow2)
                it.popupWindow2 = null
            }
        } else {
            fragment.dismissOtherPop()
            fragment.setPopOpenState(fragment.view!!.findViewById(R.id.tv_choose2),
                fragment.view!!.findViewById(R.id.iv_choose2))
            // getBlockTag()!! throws if it returns null, as do view!! and context!! on a detached
            // fragment.
            fragment.popupWindow2 = FilterManager.showFilterPop(
                fragment.context!!,
                view,
                fragment.getBlockTag()!!,
                fragment
            )
            fragment.popupWindow2?.setOnDismissListener(FilterTwoDismissListener(
                this,
                "2"
            ))
            fragment.mCurrentFilter = "2"
        }
    }
}
