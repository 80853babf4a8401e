/*
 * Acts on the rent form's price-check result: code "1" publishes at once, "0" only shows the
 * server message, and "2" or "3" show a publish/cancel dialog that publishes through
 * ReleaseRentActivityPublishConfirmListener on confirm.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import androidx.appcompat.app.AppCompatActivity

import com.jalrarix.rent.beans.CheckPriceResponse
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.network.other.Resource

class `ReleaseRentActivity$observeData$3`(val activity: ReleaseRentActivity, activity1: AppCompatActivity) : BaseObserver2<CheckPriceResponse>(activity1) {
    override fun onSucess(tResource: Resource<CheckPriceResponse>?) {
        val data = tResource?.data
        // A null resource, null data or any other code matches no branch, so nothing happens.
        when (data?.code) {
            "1" -> {
                activity.publishHouse()
            }
            "0" -> {
                // data cannot be null here, since null data gives a null code, which matches no
                // branch.
                ChoiceDialog.getInstanceByTextCommit(data!!.msg, "确定").show(activity)
            }
            "2", "3" -> {
                ChoiceDialog.getInstanceByChoice(data!!.msg, "发布", "取消")
                        .let {
                            it.setOnDialogPosListener(ReleaseRentActivityPublishConfirmListener(activity))
                            it.show(activity)
                        }
            }
        }
    }

    override fun onError(tResource: Resource<CheckPriceResponse>?) {}
}
