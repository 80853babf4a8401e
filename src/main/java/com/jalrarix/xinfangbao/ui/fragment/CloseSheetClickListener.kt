/*
 * Dismisses the wrapped action sheet fragment whenever the view it is set on is clicked, whichever
 * view that is.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.view.View

import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment

internal class CloseSheetClickListener(
    private val customActionSheetFragment: CustomActionSheetFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        customActionSheetFragment.dismiss()
    }
}
