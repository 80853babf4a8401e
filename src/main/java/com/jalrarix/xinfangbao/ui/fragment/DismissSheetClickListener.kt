/*
 * Closes the held action sheet fragment on any click, ignoring the clicked view, which may even be
 * null.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.view.View

import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment

internal class DismissSheetClickListener(
    private val fragment: CustomActionSheetFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.dismiss()
    }
}
