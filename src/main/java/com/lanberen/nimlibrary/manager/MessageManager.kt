package com.lanberen.nimlibrary.manager

import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.util.RxBus
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact

/** Messages, conversations and unread counts of the signed-in user. */
object MessageManager {

    /** Code the SDK answers when the receiver has black-listed the sender. */
    private const val IN_BLACK_LIST = 7101

    private val msgService get() = NIMClient.getService(MsgService::class.java)

    /**
     * Sends a message. The chat hears of its new state through MsgStatus; a refusal because the receiver has
     * black-listed the user is posted as BlackListMessageStatue as well.
     */
    @JvmStatic
    fun sendMessage(message: IMMessage, resend: Boolean) {
        msgService.sendMessage(message, resend).setCallback(object : RequestCallbackWrapper<Void>() {
            override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                if (code == IN_BLACK_LIST) {
                    RxBus.getDefault().post(ObserveResponse(message, ObserveResponseType.BlackListMessageStatue))
                }
            }
        })
    }

    /** Takes a sent message back; a tip takes its place in the user's history (see addRevokeTip). */
    @JvmStatic
    fun revokeMessage(message: IMMessage, callback: RequestCallback<Void>) =
        msgService.revokeMessage(message).setCallback(callback)

    /** Keeps a tip in the revoked message's place, e.g. "对方撤回了一条消息", and returns it. */
    @JvmStatic
    fun addRevokeTip(revoked: IMMessage, text: String): IMMessage {
        val tip = MessageBuilder.createTipMessage(revoked.sessionId, revoked.sessionType)
        tip.content = text
        msgService.saveMessageToLocalEx(tip, true, revoked.time)
        return tip
    }

    /** A tip shown in the chat only, not kept. */
    @JvmStatic
    fun addTempTipMessage(account: String, text: String): IMMessage {
        val tip = MessageBuilder.createTipMessage(account, SessionTypeEnum.P2P)
        tip.content = text
        tip.status = MsgStatusEnum.success
        return tip
    }

    /** A page of the session's history on this device, oldest first, before the anchor (time 0: the newest). */
    @JvmStatic
    fun queryMessages(anchor: IMMessage, limit: Int): InvocationFuture<List<IMMessage>> =
        msgService.queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, limit, true)

    @JvmStatic
    fun deleteMessage(message: IMMessage) = msgService.deleteChattingHistory(message)

    /** Tells the other side of a P2P chat that the user has read what it sent up to this message. */
    @JvmStatic
    fun sendMessageReceipt(account: String, message: IMMessage) {
        msgService.sendMessageReceipt(account, message)
    }

    /** A command to the other side while it is online (typing, talking): no push, no unread count. */
    @JvmStatic
    fun sendCommand(account: String, content: String) {
        val notification = CustomNotification()
        notification.sessionId = account
        notification.sessionType = SessionTypeEnum.P2P
        notification.config = CustomNotificationConfig().apply {
            enablePush = false
            enableUnreadCount = false
        }
        notification.content = content
        msgService.sendCustomNotification(notification)
    }

    @JvmStatic
    fun downloadAttachment(message: IMMessage, callback: RequestCallbackWrapper<Void?>) =
        msgService.downloadAttachment(message, false).setCallback(callback)

    /** Removes the conversation from the recent list. */
    @JvmStatic
    fun deleteRecentContact2(account: String, sessionType: SessionTypeEnum) =
        msgService.deleteRecentContact2(account, sessionType)

    /** Removes the conversation and all its messages. */
    @JvmStatic
    fun deleteRecentContact(recentContact: RecentContact) {
        msgService.deleteRecentContact(recentContact)
        msgService.clearChattingHistory(recentContact.contactId, recentContact.sessionType)
    }

    @JvmStatic
    fun clearUnreadCount(account: String, sessionType: SessionTypeEnum) = msgService.clearUnreadCount(account, sessionType)

    /** The conversation on screen (its messages count as read), or null for none. */
    @JvmStatic
    fun setChattingAccount(account: String?, sessionType: SessionTypeEnum) =
        msgService.setChattingAccount(account, sessionType)

    /** Whether new messages raise a status-bar notice. */
    @JvmStatic
    fun enableMsgNotification(enable: Boolean) = NIMClient.toggleNotification(enable)

    @JvmStatic
    fun getTotalUnreadCount(): Int = msgService.totalUnreadCount
}
