/*
 * Click listener that closes the action sheet fragment it was given by calling dismiss on every
 * click.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.view.View

import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment

class SheetDismissListener(private val sheetFragment: CustomActionSheetFragment): View.OnClickListener {
        override fun onClick(v: View?) {
            sheetFragment.dismiss()
        }
    }
