/*
 * When the share image request succeeds, points the fragment's shareFile at the returned path,
 * then sends the share message for the held model and position.
 */
package com.jalrarix.xinfangbao.ui.fragment

import java.io.File

internal class ShareImageSuccessAction(
    private val listener: ShareImageListener,
    private val path: String
) : Function0<Unit> {

    override fun invoke() {
        listener.fragment.shareFile = File(path)
        listener.fragment.sendShareMsg(
            listener.houseModel,
            listener.position
        )
    }
}
