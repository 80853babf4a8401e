/*
 * Positive-button handler for the price-check dialog that calls publishHouse on the rent activity
 * when the user confirms.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import com.lanberen.commonlibrary.dialog.ChoiceDialog

class ReleaseRentActivityPublishConfirmListener(val activity: ReleaseRentActivity) : ChoiceDialog.OnDialogPos {
    override fun onPos() {
        activity.publishHouse()
    }
}
