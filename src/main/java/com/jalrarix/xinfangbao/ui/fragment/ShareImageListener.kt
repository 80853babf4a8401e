/*
 * Callback for the share image request. Each outcome is handed to mainThread as a Function0
 * action, so the fragment is touched only there. Success keeps the returned string as a file path
 * and failure clears it. Either way sendShareMsg then runs with the held house model and position,
 * and the start event is ignored.
 */
package com.jalrarix.xinfangbao.ui.fragment

import com.jalrarix.xinfangbao.bean.HouseModel
import com.lanberen.commonlibrary.commonutils.mainThread
import com.lanberen.commonlibrary.network.OKHttpUtils

internal class ShareImageListener(
    internal val fragment: HouseActivateFragment,
    internal val houseModel: HouseModel,
    internal val position: Int
) : OKHttpUtils.RequestListener {

    override fun onSuccess(string: String) {
        mainThread(
            ShareImageSuccessAction(
                this,
                string
            )
        )
    }

    override fun onError() {
        mainThread(
            ShareImageErrorAction(this)
        )
    }

    override fun onStart() {}
}
