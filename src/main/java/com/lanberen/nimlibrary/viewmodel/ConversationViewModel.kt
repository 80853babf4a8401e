package com.lanberen.nimlibrary.viewmodel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.lanberen.nimlibrary.bean.ExtraMessageItem
import com.lanberen.nimlibrary.bean.HouseItem
import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.Resource
import com.lanberen.nimlibrary.bean.StickerItem
import com.lanberen.nimlibrary.bean.VRItem
import com.lanberen.nimlibrary.binding.EventImpl
import com.lanberen.nimlibrary.extension.CustomAttachment
import com.lanberen.nimlibrary.extension.HouseAttachment
import com.lanberen.nimlibrary.manager.MessageManager
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.repository.Repos
import com.lanberen.nimlibrary.ui.activity.NimMapPreviewActivity
import com.lanberen.nimlibrary.ui.activity.NimPreviewActivity
import com.lanberen.nimlibrary.ui.adapter.ConversationAdapter
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment
import com.lanberen.nimlibrary.util.OtherUtils
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import org.json.JSONObject
import java.io.File

/**
 * The chat with one account: its messages (oldest first, as the adapter shows them), what the user sends, and what
 * the rows do, handed on to the host activity (NimConversationFragment.ConversationListener).
 */
class ConversationViewModel(private val account: String, private val sessionType: SessionTypeEnum) : ViewModel(), EventImpl {

    private val messages = arrayListOf<IMMessage>()

    val adapter: ConversationAdapter by lazy { ConversationAdapter(messages, this) }

    private var page: LiveData<Resource<List<IMMessage>>>? = null

    /** Pages of this device's history, each with the isLoadMore flag it was asked with; only the last asked counts. */
    val messageListResponseLocal = MediatorLiveData<Resource<Pair<List<IMMessage>, Boolean>>>()

    /** The newest page, or (isLoadMore) the page before the oldest message shown; from says who asks, for the log. */
    fun queryMessageLists(isLoadMore: Boolean, from: Int) {
        Log.d("NIM_APP", "query messages of $account, older: $isLoadMore, from $from")
        if (isLoadMore && messages.isEmpty()) {
            return
        }
        val anchor = if (isLoadMore) messages[0] else MessageBuilder.createEmptyMessage(account, sessionType, 0)
        page?.let { messageListResponseLocal.removeSource(it) }
        val source = Repos.queryMessageList(anchor)
        page = source
        messageListResponseLocal.addSource(source) {
            messageListResponseLocal.value = Resource(it.status, it.data?.let { list -> Pair(list, isLoadMore) })
        }
    }

    /** An older page goes in front; the newest page replaces the list. */
    fun addOldIMMessages(imMessages: List<IMMessage>, isLoadMore: Boolean) {
        if (isLoadMore) {
            messages.addAll(0, imMessages)
            adapter.notifyItemRangeInserted(0, imMessages.size)
        } else {
            messages.clear()
            messages.addAll(imMessages)
            adapter.notifyDataSetChanged()
        }
    }

    private fun receivedOfThisChat(observeResponse: ObserveResponse) = (observeResponse.data as? List<*>).orEmpty()
        .filterIsInstance<IMMessage>().filter { it.sessionId == account && it.sessionType == sessionType }

    /** Appends the received messages of this chat not shown yet; true when there were any. */
    fun addNewIMMessages(observeResponse: ObserveResponse): Boolean {
        val added = receivedOfThisChat(observeResponse).filter { new -> messages.none { it.uuid == new.uuid } }
        if (added.isEmpty()) {
            return false
        }
        messages.addAll(added)
        adapter.notifyItemRangeInserted(messages.size - added.size, added.size)
        return true
    }

    /** Whether the received messages include one from this chat's other side. */
    fun isMyMessage(observeResponse: ObserveResponse) = receivedOfThisChat(observeResponse).isNotEmpty()

    /** A message of this chat changed state (sent, failed). */
    fun updateIMMessage(observeResponse: ObserveResponse) {
        val message = observeResponse.data as? IMMessage ?: return
        val index = messages.indexOfFirst { it.uuid == message.uuid }
        if (index != -1) {
            messages[index] = message
            adapter.notifyItemChanged(index)
        }
    }

    /** The other side took a message back: a tip shows in its place. */
    fun receiverRevokeMessage(notification: RevokeMsgNotification) {
        val index = messages.indexOfFirst { it.uuid == notification.message.uuid }
        if (index != -1) {
            messages[index] = MessageManager.addTempTipMessage(account, "对方撤回了一条消息")
            adapter.notifyItemChanged(index)
        }
    }

    /** The other side has read messages: their read marks change. */
    fun receiverMsgReceipt() = adapter.notifyDataSetChanged()

    /** Tells the other side the user has read what it sent. */
    fun sendMsgReceipt() {
        if (sessionType != SessionTypeEnum.P2P) {
            return
        }
        messages.lastOrNull { it.direct == MsgDirectionEnum.In }?.let { MessageManager.sendMessageReceipt(account, it) }
    }

    /** Fetches the other side's profile and hands it to the host. */
    fun updateNimUserInfo(account: String, listener: NimConversationFragment.ConversationListener?) {
        UserManager.fetchUserInfo(listOf(account), object : RequestCallback<List<NimUserInfo>> {
            override fun onSuccess(param: List<NimUserInfo>?) {
                param?.firstOrNull()?.let { listener?.userInfoUpdate(it) }
            }

            override fun onFailed(code: Int) {}

            override fun onException(exception: Throwable?) {}
        })
    }

    /** A profile shown in the rows changed. */
    fun userInfoUpdate(observeResponse: ObserveResponse) {
        val changed = (observeResponse.data as? NimUserInfo)?.account
        if (changed == account || changed == UserManager.getUserAccount().first) {
            adapter.notifyDataSetChanged()
        }
    }

    fun addOpenNotificationMessage(account: String, text: String) {
        messages.add(MessageManager.addTempTipMessage(account, text))
        adapter.notifyItemInserted(messages.size - 1)
    }

    fun deleteIMMessage(imMessage: IMMessage) {
        MessageManager.deleteMessage(imMessage)
        val index = messages.indexOfFirst { it.uuid == imMessage.uuid }
        if (index != -1) {
            messages.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    /** Takes the user's message back; a tip takes its place, here and in the history. */
    fun sendRevokeIMMessage(imMessage: IMMessage) {
        MessageManager.revokeMessage(imMessage, object : RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
                val tip = MessageManager.addRevokeTip(imMessage, "你撤回了一条消息")
                val index = messages.indexOfFirst { it.uuid == imMessage.uuid }
                if (index != -1) {
                    messages[index] = tip
                    adapter.notifyItemChanged(index)
                }
            }

            override fun onFailed(code: Int) {
                ToastUtils.showShort(if (code == 508) "发送时间超过2分钟的消息，不能被撤回" else "撤回失败")
            }

            override fun onException(exception: Throwable?) {
                ToastUtils.showShort("撤回失败")
            }
        })
    }

    fun copyIMMessage(imMessage: IMMessage) {
        val clipboard = Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("message", imMessage.content))
        ToastUtils.showShort("已复制")
    }

    fun resendIMMessage(uuid: String) {
        val index = messages.indexOfFirst { it.uuid == uuid }
        if (index != -1) {
            messages[index].status = MsgStatusEnum.sending
            adapter.notifyItemChanged(index)
            MessageManager.sendMessage(messages[index], true)
        }
    }

    /** Tells the other side that the user starts (true) or stops talking into the recorder. */
    fun sendAudioCommand(talking: Boolean) {
        if (sessionType == SessionTypeEnum.P2P) {
            MessageManager.sendCommand(account, JSONObject().put("id", "4").put("param", if (talking) 1 else 0).toString())
        }
    }

    /** Tells the other side that the user is typing. */
    fun sendTypingCommand() {
        if (sessionType == SessionTypeEnum.P2P) {
            MessageManager.sendCommand(account, JSONObject().put("id", "1").toString())
        }
    }

    /** The number the next phone number request to this account will be. */
    fun getSendTelCount(account: String?): Int = (account?.let { UserManager.getTelRequireInfo(it) } ?: 0) + 1

    private fun IMMessage.with(extra: ExtraMessageItem): IMMessage {
        remoteExtension = extra.toRemoteExtension()
        return this
    }

    fun prepareText(text: String, extra: ExtraMessageItem): IMMessage? =
        MessageBuilder.createTextMessage(account, sessionType, text).with(extra)

    /** null when the file is gone. */
    fun prepareImageFile(file: File, extra: ExtraMessageItem): IMMessage? =
        if (!file.exists()) null else MessageBuilder.createImageMessage(account, sessionType, file, file.name).with(extra)

    /** null when the recording is gone. */
    fun prepareAudio(file: File, duration: Long, extra: ExtraMessageItem): IMMessage? =
        if (!file.exists()) null else MessageBuilder.createAudioMessage(account, sessionType, file, duration).with(extra)

    fun prepareLocation(latLng: LatLng, address: String, extra: ExtraMessageItem): IMMessage? =
        MessageBuilder.createLocationMessage(account, sessionType, latLng.latitude, latLng.longitude, address).with(extra)

    private fun custom(attachment: CustomAttachment, extra: ExtraMessageItem) =
        MessageBuilder.createCustomMessage(account, sessionType, "", attachment).with(extra)

    fun prepareSticker(stickerItem: StickerItem, extra: ExtraMessageItem): IMMessage? = custom(CustomAttachment(
        CustomAttachment.STICKER, JSONObject().put("category", stickerItem.category).put("name", stickerItem.name).toString()), extra)

    fun prepareHouseCard(houseItem: HouseItem, extra: ExtraMessageItem): IMMessage? =
        custom(HouseAttachment(houseItem.toJson()), extra)

    fun prepareVRCard(vrItem: VRItem, extra: ExtraMessageItem): IMMessage? =
        custom(CustomAttachment(CustomAttachment.VR, vrItem.extendMessage), extra)

    /** A request for the other side's phone number, which it can grant or refuse on the card. */
    fun prepareTelCard(extra: ExtraMessageItem): IMMessage? = custom(CustomAttachment(CustomAttachment.TEL, "{}"), extra)

    /** Shows the message at the end and sends it. */
    fun refreshSendIMMessage(imMessage: IMMessage) {
        messages.add(imMessage)
        adapter.notifyItemInserted(messages.size - 1)
        MessageManager.sendMessage(imMessage, false)
    }

    // ---- row events, handed on to the host activity

    private fun listener(view: View) = OtherUtils.getActivityFromView(view) as? NimConversationFragment.ConversationListener

    override fun onLongClick(view: View, imMessage: IMMessage): Boolean {
        listener(view)?.longClick(view, imMessage, messages.indexOf(imMessage))
        return true
    }

    /** Opens the chat's pictures, at the one tapped. */
    override fun openBigImageViewActivity(view: View, imMessage: IMMessage) {
        val images = messages.mapNotNull { it.attachment as? ImageAttachment }
        val urls = images.map { image -> image.path?.takeIf { File(it).exists() }?.let { "file://$it" } ?: image.url ?: "" }
        val intent = Intent(Utils.getApp(), NimPreviewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(Bundle().apply {
            putInt("position", images.indexOf(imMessage.attachment).coerceAtLeast(0))
            putStringArrayList("urls", ArrayList(urls))
            putStringArrayList("extensions", ArrayList(images.map { it.extension }))
        })
        Utils.getApp().startActivity(intent)
        listener(view)?.openBigImage()
    }

    override fun gotoMapPreview(view: View, imMessage: IMMessage) {
        val attachment = imMessage.attachment as LocationAttachment
        val intent = Intent(Utils.getApp(), NimMapPreviewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("address", attachment.address)
        intent.putExtra("lat", attachment.latitude)
        intent.putExtra("lng", attachment.longitude)
        Utils.getApp().startActivity(intent)
        listener(view)?.openLocation()
    }

    override fun openHouseCard(view: View, imMessage: IMMessage) {
        val house = (imMessage.attachment as? HouseAttachment)?.let { HouseItem.fromJson(it.houseJson) } ?: return
        listener(view)?.openHouseCard(house)
    }

    override fun telOk(view: View, imMessage: IMMessage) {
        listener(view)?.telOk()
    }

    override fun telRefuse(view: View, imMessage: IMMessage) {
        listener(view)?.telRefuse()
    }

    override fun gotoVrOutgoingCall(view: View, imMessage: IMMessage) {
        listener(view)?.openVR(imMessage)
    }

    override fun jumpToWeb(view: View, url: String) {
        listener(view)?.jumpToWeb(url)
    }
}
