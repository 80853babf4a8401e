package com.lanberen.nimlibrary.binding

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.lanberen.nimlibrary.bean.ExtraMessageItem
import com.lanberen.nimlibrary.extension.CustomAttachment
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.params.AVChatTypeEnum
import com.lanberen.nimlibrary.util.OtherUtils
import com.lanberen.nimlibrary.util.sticker.StickerUtils
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import org.json.JSONObject
import java.io.File

/** How the IM layouts show messages, conversations and contacts (called by the generated binding classes). */
object BindingAdapters {

    private fun View.show(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showtext(imMessage: IMMessage?) = imMessage?.remoteExtension?.get(ExtraMessageItem.SHOWTEXT)?.toString() ?: ""

    /** The profile's "identity" (e.g. the user's job), from the app's extension data. */
    private fun identity(account: String?): String = UserManager.getUserInfo(account)?.extension
        ?.let { runCatching { JSONObject(it).optString("identity") }.getOrNull() } ?: ""

    /** Unread mark of a received voice message, until it has been played. */
    @JvmStatic
    @BindingAdapter("changeConversationListAudioRead")
    fun changeConversationListAudioRead(view: ImageView, status: MsgStatusEnum?) = view.show(status != MsgStatusEnum.read)

    @JvmStatic
    @BindingAdapter("changeConversationListAudiolength")
    fun changeConversationListAudiolength(view: TextView, imMessage: IMMessage?) {
        val attachment = imMessage?.attachment as? AudioAttachment
        view.text = if (attachment == null) "" else "${OtherUtils.getSecondsByMilliseconds(attachment.duration)}\""
    }

    /** Read receipt of a message the user sent in a P2P chat. */
    @JvmStatic
    @BindingAdapter("changeReadedVisibility")
    fun changeReadedVisibility(view: TextView, imMessage: IMMessage?) {
        val shown = imMessage != null && imMessage.direct == MsgDirectionEnum.Out
                && imMessage.sessionType == SessionTypeEnum.P2P && imMessage.status == MsgStatusEnum.success
        view.show(shown)
        view.text = if (imMessage?.isRemoteRead == true) "已读" else "未读"
    }

    /** Fetches a profile the SDK does not hold yet; its UserInfoUpdate event redraws the row. */
    @JvmStatic
    @BindingAdapter("checkUserInfoExists")
    fun checkUserInfoExists(view: TextView, account: String?) {
        if (account != null && UserManager.getUserInfo(account) == null) {
            UserManager.fetchUserInfo(listOf(account), object : RequestCallback<List<NimUserInfo>> {
                override fun onSuccess(param: List<NimUserInfo>?) {}

                override fun onFailed(code: Int) {}

                override fun onException(exception: Throwable?) {}
            })
        }
    }

    /** The account's avatar; without one the layout's placeholder stays. */
    @JvmStatic
    @BindingAdapter("loadAvatarImage")
    fun loadAvatarImage(view: SimpleDraweeView, account: String?) {
        val avatar = UserManager.getUserInfo(account)?.avatar
        if (avatar.isNullOrEmpty()) view.setImageURI(null as String?) else view.setImageURI(avatar)
    }

    @JvmStatic
    @BindingAdapter("loadChatIdentity")
    fun loadChatIdentity(view: TextView, account: String?) {
        val identity = identity(account)
        view.text = identity
        view.show(identity.isNotEmpty())
    }

    @JvmStatic
    @BindingAdapter("showChatIdentity")
    fun showChatIdentity(view: ImageView, account: String?) = view.show(identity(account).isNotEmpty())

    @JvmStatic
    @BindingAdapter("loadChatName")
    fun loadChatName(view: TextView, account: String?) {
        view.text = UserManager.getUserInfo(account)?.name ?: account ?: ""
    }

    /** A picture message, from its own file when there is one, at the size OtherUtils.getImageSize gives. */
    @JvmStatic
    @BindingAdapter("loadChatListImageUrl")
    fun loadChatListImageUrl(view: SimpleDraweeView, imMessage: IMMessage?) {
        val attachment = imMessage?.attachment as? ImageAttachment ?: return
        val path = attachment.path
        val uri = if (path != null && File(path).exists()) "file://$path" else attachment.url
        val size = OtherUtils.getImageSize(imMessage)
        OtherUtils.loadFresco(uri, size.width, size.height, view)
    }

    @JvmStatic
    @BindingAdapter("loadChatListLocationTitle")
    fun loadChatListLocationTitle(view: TextView, imMessage: IMMessage?) {
        view.text = (imMessage?.attachment as? LocationAttachment)?.address ?: ""
    }

    /** The user-info text sent with the first message in SendUserInfoAfterSend mode. */
    @JvmStatic
    @BindingAdapter("loadChatListShowUserInfo")
    fun loadChatListShowUserInfo(view: LinearLayout, imMessage: IMMessage?) = view.show(showtext(imMessage).isNotEmpty())

    @JvmStatic
    @BindingAdapter("loadChatListUserInfoValue")
    fun loadChatListUserInfoValue(view: TextView, imMessage: IMMessage?) {
        view.text = showtext(imMessage)
    }

    @JvmStatic
    @BindingAdapter("loadChatListSticker")
    fun loadChatListSticker(view: SimpleDraweeView, imMessage: IMMessage?) {
        val attachment = imMessage?.attachment as? CustomAttachment ?: return
        val json = JSONObject(attachment.data)
        view.setImageURI(StickerUtils.getStickerUri(json.optString("category"), json.optString("name")))
    }

    @JvmStatic
    @BindingAdapter("loadChatListTipContent")
    fun loadChatListTipContent(view: TextView, imMessage: IMMessage?) {
        view.text = imMessage?.content ?: ""
    }

    /** The button that starts the viewing call of a VR card. */
    @JvmStatic
    @BindingAdapter("loadChatListVRStartTextView")
    fun loadChatListVRStartTextView(view: TextView, imMessage: IMMessage?) {
        view.text = "发起VR带看"
        view.isEnabled = imMessage?.status == MsgStatusEnum.success
    }

    /** A VR card's start area: shown while the card can start a call. */
    @JvmStatic
    @BindingAdapter("loadChatListVRStatue")
    fun loadChatListVRStatue(view: RelativeLayout, state: AVChatTypeEnum?) = view.show(state == AVChatTypeEnum.VALID)

    /** A VR card's state area: shown once the card cannot start a call. */
    @JvmStatic
    @BindingAdapter("loadChatListVRStatue")
    fun loadChatListVRStatue(view: LinearLayout, state: AVChatTypeEnum?) = view.show(state != AVChatTypeEnum.VALID)

    @JvmStatic
    @BindingAdapter("loadChatListVRStatue")
    fun loadChatListVRStatue(view: TextView, state: AVChatTypeEnum?) {
        view.text = when (state) {
            AVChatTypeEnum.VALID -> ""
            AVChatTypeEnum.CONN_SUCESS, AVChatTypeEnum.CALLEE_ACK_REQUEST -> "呼叫中…"
            AVChatTypeEnum.CONN -> "连接中…"
            AVChatTypeEnum.CALLEE_ACK_AGREE -> "VR带看中"
            AVChatTypeEnum.CALLEE_ACK_BUSY -> "对方忙"
            AVChatTypeEnum.CALLEE_ACK_REJECT -> "对方已拒绝"
            AVChatTypeEnum.PEER_NO_RESPONSE -> "对方无应答"
            AVChatTypeEnum.PEER_HANG_UP, AVChatTypeEnum.ON_USER_LEAVE -> "VR带看已结束"
            AVChatTypeEnum.ONLINE_ACK -> "已在其他设备处理"
            AVChatTypeEnum.CONFIG_ERROR, AVChatTypeEnum.INVALIDE_CHANNELID -> "连接失败"
            AVChatTypeEnum.INVALID, null -> "已失效"
        }
    }

    /** A text message; web addresses in it open through eventImpl.jumpToWeb. */
    @JvmStatic
    @BindingAdapter("loadEmojiText", "eventImpl")
    fun loadEmojiText(view: TextView, text: String?, eventImpl: EventImpl?) {
        val content = SpannableString(text ?: "")
        val matcher = Patterns.WEB_URL.matcher(content)
        while (matcher.find()) {
            val url = matcher.group()
            content.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    eventImpl?.jumpToWeb(widget, url)
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = content
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /** The last message of a conversation, as one line of the chat list. */
    @JvmStatic
    @BindingAdapter("loadEmojiTextWithAttachment")
    fun loadEmojiTextWithAttachment(view: TextView, recentContact: RecentContact?) {
        view.text = when (recentContact?.msgType) {
            null -> ""
            MsgTypeEnum.text, MsgTypeEnum.tip -> recentContact.content
            MsgTypeEnum.image -> "[图片]"
            MsgTypeEnum.audio -> "[语音]"
            MsgTypeEnum.location -> "[位置]"
            MsgTypeEnum.custom -> when ((recentContact.attachment as? CustomAttachment)?.type) {
                CustomAttachment.STICKER -> "[贴图]"
                CustomAttachment.VR -> "[VR带看]"
                CustomAttachment.HOUSE -> "[楼盘]"
                CustomAttachment.TEL -> "[请求手机号]"
                else -> "[消息]"
            }
            else -> "[消息]"
        }
    }

    /** A starred contact's star is shown selected. */
    @JvmStatic
    @BindingAdapter("loadcontactStar")
    fun loadcontactStar(view: ImageView, nimUserInfo: NimUserInfo?) {
        view.isSelected = nimUserInfo != null && UserManager.isStarContact(nimUserInfo.account)
    }

    @JvmStatic
    @BindingAdapter("adapter")
    fun setAdapter(view: RecyclerView, adapter: RecyclerView.Adapter<*>?) {
        if (view.layoutManager == null) {
            view.layoutManager = LinearLayoutManager(view.context)
        }
        view.adapter = adapter
    }
}
