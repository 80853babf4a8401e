/*
 * Shows a centred list sheet of the given labels when tapped, then dials the phone entry the user
 * picks.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PhoneUtils
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.CenterListActionSheetFragment

internal class PhoneActionSheetClickListener(
    private val response: HouseDetailResponse,
    private val array: Array<String>,
    private val callback: HouseDetailObserver
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The picked index is used directly on response.phone, so array must list its labels in
        // the same order as that list. An entry with an empty number is skipped without calling,
        // and cancelling goes to SheetCancelListener.
        ActionSheetFactory.createCenterListActionSheetFragment(callback.activity as FragmentActivity?, "", "", -1, "取消", -1,
                array, CenterListActionSheetFragment.OnItemClickListener { index ->
            val model1 = response.phone[index]
            if (!TextUtils.isEmpty(model1.phone)) {
                PhoneUtils.call(model1.phone)
            }
        }, SheetCancelListener)
    }
}
