/*
 * getItemViewType turns a message into a row type: a base number from its msgType, or from the
 * attachment type for custom messages, plus 1 when the message was received. Tips and unshowable
 * kinds skip the direction. LAYOUTS maps every such number to its layout. Voice rows use
 * AudioViewHolder, which works with the app-wide MessageAudioControl. Only the holder showing the
 * playing message is registered as its listener, so the wave animation follows playback as rows
 * are recycled. VR rows are bound as VALID only when their uuid matches currentVRUUID.
 */
package com.lanberen.nimlibrary.ui.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.lanberen.nimlibrary.binding.EventImpl
import com.lanberen.nimlibrary.extension.CustomAttachment
import com.lanberen.nimlibrary.manager.MessageManager
import com.lanberen.nimlibrary.params.AVChatTypeEnum
import com.lanberen.nimlibrary.util.audio.AudioMessagePlayable
import com.lanberen.nimlibrary.util.audio.MessageAudioControl
import com.lanberen.nimlibrary.util.audio.Playable
import com.lanberen.nimuilibrary.BR
import com.lanberen.nimuilibrary.R
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.File

/**
 * The chat's messages, oldest first: each kind of message has a row for the user's own and one for the other
 * side's; tips get a line of their own and kinds this version cannot show an "unsupported" row. A VR card can start
 * a viewing only while it is the one this chat has just sent (setCurrentVRUUID).
 */
class ConversationAdapter(val messages: ArrayList<IMMessage>, private val eventImpl: EventImpl) :
    RecyclerView.Adapter<BindingViewHolder>() {

    private var currentVRUUID: String? = null

    /**
     * Calls no notify method; rows already drawn keep their VALID or INVALID state until they are
     * rebound.
     */
    fun setCurrentVRUUID(uuid: String) {
        currentVRUUID = uuid
    }

    override fun getItemCount() = messages.size

    /**
     * A received image gives IMAGE + 1 = 5, and a sent custom message with a TEL attachment gives
     * 16. A custom message whose attachment is not a CustomAttachment, or whose type is not
     * listed, gives UNKNOWN.
     */
    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        val sent = message.direct == MsgDirectionEnum.Out
        val kind = when (message.msgType) {
            // Tips return at once: they have one layout for both directions.
            MsgTypeEnum.tip -> return TIP
            MsgTypeEnum.text -> TXT
            MsgTypeEnum.image -> IMAGE
            MsgTypeEnum.audio -> AUDIO
            MsgTypeEnum.location -> LOCATION
            MsgTypeEnum.custom -> when ((message.attachment as? CustomAttachment)?.type) {
                CustomAttachment.STICKER -> STICKER
                CustomAttachment.VR -> VR
                CustomAttachment.HOUSE -> HOUSE
                CustomAttachment.TEL -> TEL
                else -> return UNKNOWN
            }
            else -> return UNKNOWN
        }
        // Sent rows keep the even base number and received rows take the odd number after it.
        return if (sent) kind else kind + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // getValue throws for a type that has no layout, but every number getItemViewType can
        // return has an entry in LAYOUTS.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), LAYOUTS.getValue(viewType), parent, false)
        // Both directions of a voice message need the player-aware holder.
        return if (viewType == AUDIO || viewType == AUDIO + 1) AudioViewHolder(binding) else BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val message = messages[position]
        val viewType = getItemViewType(position)
        // The card's state is recomputed on each bind, so a card can move between VALID and
        // INVALID once currentVRUUID changes and the row is rebound.
        if (viewType == VR || viewType == VR + 1) {
            holder.binding.setVariable(BR.aVChatTypeEnum,
                if (message.uuid == currentVRUUID) AVChatTypeEnum.VALID else AVChatTypeEnum.INVALID)
        }
        holder.binding.setVariable(BR.imMessage, message)
        holder.binding.setVariable(BR.eventImpl, eventImpl)
        holder.binding.executePendingBindings()
        (holder as? AudioViewHolder)?.bind(message)
    }

    /** A voice message: a tap plays it (fetching it first when only the other side has it) or stops it. */
    class AudioViewHolder(binding: ViewDataBinding) : BindingViewHolder(binding), MessageAudioControl.AudioControlListener {

        private var message: IMMessage? = null
        private val control get() = MessageAudioControl.getInstance()

        fun bind(message: IMMessage) {
            this.message = message
            // A recycled holder may still be the listener for another message. Taking over the
            // listener only when this message is playing, and releasing it otherwise, keeps
            // callbacks from animating the wrong row.
            if (control.isMessagePlaying(message)) {
                control.changeAudioControlListener(this)
                animate(true)
            } else {
                if (control.audioControlListener == this) {
                    control.changeAudioControlListener(null)
                }
                animate(false)
            }
            // Set again on every bind, so the click always uses the message now shown.
            binding.root.findViewById<View>(R.id.bubble).setOnClickListener { play(message) }
        }

        private fun play(message: IMMessage) {
            // A tap on the message that is playing stops it instead of restarting it.
            if (control.isMessagePlaying(message)) {
                control.stopAudio()
                return
            }
            val playable = AudioMessagePlayable(message)
            // A missing or absent local file is downloaded first. Playback starts only when the
            // download callback reports code 200; any other code leaves the row silent.
            if (playable.path?.let { File(it).exists() } == true) {
                control.startAudio(playable, this)
            } else {
                MessageManager.downloadAttachment(message, object : RequestCallbackWrapper<Void?>() {
                    override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                        if (code == 200) {
                            control.startAudio(playable, this@AudioViewHolder)
                        }
                    }
                })
            }
        }

        /**
         * Compares uuids, so callbacks for a message this holder no longer shows are ignored.
         */
        private fun isShown(playable: Playable) = (playable as? AudioMessagePlayable)?.message?.uuid == message?.uuid

        override fun onAudioControllerReady(playable: Playable) {
            if (isShown(playable)) {
                // a received message is read once played: its unread mark goes
                binding.setVariable(BR.imMessage, message)
                binding.executePendingBindings()
                animate(true)
            }
        }

        override fun onEndPlay(playable: Playable) {
            if (isShown(playable)) {
                animate(false)
            }
        }

        /**
         * Progress is not shown; only start and end change the row.
         */
        override fun updatePlayingProgress(playable: Playable, curPosition: Long) {}

        private fun animate(playing: Boolean) {
            val icon = binding.root.findViewById<ImageView>(R.id.iv_voice)
            if (playing) {
                // voice_from_icon has to be an animation-list drawable, or this cast throws.
                icon.setImageResource(R.drawable.voice_from_icon)
                (icon.drawable as AnimationDrawable).start()
            } else {
                icon.setImageResource(R.mipmap.ease_chatfrom_voice_playing)
            }
        }
    }

    companion object {
        const val TIP = 0
        const val UNKNOWN = 1

        /** The user's own row of each kind; the other side's row is the next number. */
        const val TXT = 2
        const val IMAGE = 4
        const val AUDIO = 6
        const val LOCATION = 8
        const val STICKER = 10
        const val VR = 12
        const val HOUSE = 14
        const val TEL = 16

        private val LAYOUTS = mapOf(
            TIP to R.layout.adapter_tip, UNKNOWN to R.layout.adapter_unknow_attachment,
            TXT to R.layout.adapter_send_txt, TXT + 1 to R.layout.adapter_receive_txt,
            IMAGE to R.layout.adapter_send_image, IMAGE + 1 to R.layout.adapter_receive_image,
            AUDIO to R.layout.adapter_send_audio, AUDIO + 1 to R.layout.adapter_receive_audio,
            LOCATION to R.layout.adapter_send_location, LOCATION + 1 to R.layout.adapter_receive_location,
            STICKER to R.layout.adapter_send_sticker, STICKER + 1 to R.layout.adapter_receive_sticker,
            VR to R.layout.adapter_send_vr, VR + 1 to R.layout.adapter_receive_vr,
            HOUSE to R.layout.adapter_send_housecard, HOUSE + 1 to R.layout.adapter_receive_housecard,
            TEL to R.layout.adapter_send_tel, TEL + 1 to R.layout.adapter_receive_tel)
    }
}
