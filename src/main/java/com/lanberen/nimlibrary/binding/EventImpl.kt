package com.lanberen.nimlibrary.binding

import android.view.View
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * What the IM layouts' rows and buttons do, bound through data binding. Each screen overrides what it handles; the
 * rest does nothing, and a long click counts as handled so that it is not followed by a click.
 */
interface EventImpl {
    fun click(view: View) {}

    fun onLongClick(view: View, imMessage: IMMessage): Boolean = true

    fun onLongClick(view: View, recentContact: RecentContact): Boolean = true

    fun gotoConversationActivity(view: View, recentContact: RecentContact) {}

    fun clickContact(view: View, nimUserInfo: NimUserInfo) {}

    fun clickStar(view: View, nimUserInfo: NimUserInfo) {}

    fun deleteContact(view: View, nimUserInfo: NimUserInfo): Boolean = true

    fun openHouseCard(view: View, imMessage: IMMessage) {}

    fun openBigImageViewActivity(view: View, imMessage: IMMessage) {}

    fun gotoMapPreview(view: View, imMessage: IMMessage) {}

    fun telOk(view: View, imMessage: IMMessage) {}

    fun telRefuse(view: View, imMessage: IMMessage) {}

    fun gotoVrOutgoingCall(view: View, imMessage: IMMessage) {}

    fun jumpToWeb(view: View, url: String) {}
}
