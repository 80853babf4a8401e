/*
 * When the share image request fails, clears the fragment's shareFile and still sends the share
 * message for the held model and position.
 */
package com.jalrarix.xinfangbao.ui.fragment

internal class ShareImageErrorAction(
    private val listener: ShareImageListener
) : Function0<Unit> {

    override fun invoke() {
        listener.fragment.shareFile = null
        listener.fragment.sendShareMsg(
            listener.houseModel,
            listener.position
        )
    }
}
