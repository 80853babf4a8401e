/*
 * Displays a conversation's message history in a RecyclerView, choosing a row layout from each
 * message's type and, for custom messages, from its attachment's type. getItemViewType turns a
 * message into an integer code. onCreateViewHolder inflates the data-binding layout and holder
 * that belong to that code. onBindViewHolder works the code out again and casts the holder to
 * match, so all three methods must keep the same code-to-holder pairs. Every binding receives the
 * message and the shared EventImpl, and image and audio rows then have their bubble view resized
 * from the image dimensions or the clip length.
 */
package com.lanberen.nimlibrary.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.baseAdapters.BR
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lanberen.nimlibrary.binding.EventImpl
import com.lanberen.nimlibrary.extension.CustomAttachment
import com.lanberen.nimlibrary.params.AVChatTypeEnum
import com.lanberen.nimlibrary.ui.viewholder.AudioHistoryViewHolder
import com.lanberen.nimlibrary.ui.viewholder.HouseCardViewHolder
import com.lanberen.nimlibrary.ui.viewholder.ImageViewHolder
import com.lanberen.nimlibrary.ui.viewholder.LocationViewHolder
import com.lanberen.nimlibrary.ui.viewholder.StickerViewHolder
import com.lanberen.nimlibrary.ui.viewholder.TelCardViewHolder
import com.lanberen.nimlibrary.ui.viewholder.TextViewHolder
import com.lanberen.nimlibrary.ui.viewholder.UnknowAttachmentHolder
import com.lanberen.nimlibrary.ui.viewholder.VRViewHolder
import com.lanberen.nimlibrary.util.OtherUtils
import com.lanberen.nimlibrary.util.audio.MessageAudioControl
import com.lanberen.nimuilibrary.R

/**
 * The messages list is public and mutable, and every position indexes straight into it, so it
 * should change only alongside an adapter notification. The same eventImpl object is set on every
 * row's binding.
 */
class ConversationHistoryAdapter(val messages:ArrayList<IMMessage>, private val eventImpl:EventImpl):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Inflates the layout for a code that getItemViewType produced. Each code maps to exactly one
     * holder class, and onBindViewHolder casts back to that class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType) {
            0 -> {
                val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_history_txt, parent, false)
                return TextViewHolder(dataBinding)
            }
            2 -> {
                val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_history_image, parent, false)
                return ImageViewHolder(dataBinding)
            }
            4 -> {
                val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_history_audio, parent, false)
                return AudioHistoryViewHolder(dataBinding, this)
            }
            8 -> {
                val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_history_location, parent, false)
                return LocationViewHolder(dataBinding)
            }
            20 -> {
                val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_history_vr, parent, false)
                return VRViewHolder(dataBinding)
            }
            22 -> {
                val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_history_housecard, parent, false)
                return HouseCardViewHolder(dataBinding)
            }
            24 -> {
                val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_history_tel, parent, false)
                return TelCardViewHolder(dataBinding)
            }
            18 -> {
                val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_history_sticker, parent, false)
                return StickerViewHolder(dataBinding)
            }
            // Custom messages whose attachment type is not VR, house, tel or sticker get this
            // generic layout.
            26 -> {
                val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.adapter_history_unknown, parent, false)
                return UnknowAttachmentHolder(dataBinding)
            }
            else -> {
                // A code with no branch here makes row creation throw at once rather than return a
                // holder of the wrong kind.
                throw Throwable("对指定viewType类型缺少判断")
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Every branch of onBindViewHolder uses this. It sets the message and event-handler variables,
     * then executePendingBindings applies them now rather than on the next frame, so a recycled
     * row shows the new message before its bubble is resized or its holder refreshes.
     */
    private fun initViewDataBinding(viewDataBinding: ViewDataBinding, position: Int) {
        viewDataBinding.setVariable(BR.imMessage, messages[position])
        viewDataBinding.setVariable(BR.eventImpl, eventImpl)
        viewDataBinding.executePendingBindings()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type and every index below come from the position argument.
        val viewType = getItemViewType(position)
        when(viewType) {
            0 -> {
                val imViewHolder=holder as TextViewHolder
                initViewDataBinding(imViewHolder.tvDataBinding, position)
            }
            2 -> {
                val imViewHolder=holder as ImageViewHolder
                initViewDataBinding(imViewHolder.ivDataBinding, position)
                // This runs after binding so the photo view takes this message's image size and
                // overwrites any size left from the message the recycled view showed before.
                calculateBubbleSize(messages[position], imViewHolder.ivDataBinding.root.findViewById<View>(R.id.aurora_iv_msgitem_photo))
            }
            4 -> {
                val audioViewHolder=holder as AudioHistoryViewHolder
                initViewDataBinding(audioViewHolder.audioDataBinding, position)
                // An audio-type message is expected to carry an AudioAttachment. Its duration, in
                // milliseconds, sets the bubble width.
                val attachment = messages[position].attachment as AudioAttachment
                val duration = attachment.duration
                calculateBubbleWidth(duration, audioViewHolder.audioDataBinding.root.findViewById(R.id.bubble))
                // The holder gets the message and the audio control first, and changeUI is called
                // last so it can use both.
                audioViewHolder.imMessage = messages[position]
                audioViewHolder.audioControl=MessageAudioControl.getInstance()
                audioViewHolder.changeUI()
            }
            8 -> {
                val locationViewHolder=holder as LocationViewHolder
                initViewDataBinding(locationViewHolder.locationDataBinding, position)
            }
            18 -> {
                // The attachment is checked again before the cast. A missing or non-sticker
                // attachment leaves the holder unbound.
                if (messages[position].attachment!=null) {
                    if ((messages[position].attachment as CustomAttachment).type == CustomAttachment.STICKER) {
                        val stickerViewHolder=holder as StickerViewHolder
                        initViewDataBinding(stickerViewHolder.stickerDataBinding, position)
                    }
                }
            }
            // These codes share one branch that dispatches again on the attachment type. That type
            // must agree with the code getItemViewType chose, or the cast to the holder class
            // fails.
            20, 22, 24, 26 -> {
                if (messages[position].attachment!=null) {
                    when((messages[position].attachment as CustomAttachment).type) {
                        CustomAttachment.VR -> {
                            val vRViewHolder=holder as VRViewHolder
                            // This is set before initViewDataBinding so that its
                            // executePendingBindings applies this value together with the message.
                            vRViewHolder.vRDataBinding.setVariable(BR.aVChatTypeEnum, AVChatTypeEnum.INVALID)
                            initViewDataBinding(vRViewHolder.vRDataBinding, position)
                        }
                        CustomAttachment.HOUSE -> {
                            val houseCardViewHolder=holder as HouseCardViewHolder
                            initViewDataBinding(houseCardViewHolder.houseCardDataBinding, position)
                        }
                        CustomAttachment.TEL -> {
                            val telCardViewHolder=holder as TelCardViewHolder
                            initViewDataBinding(telCardViewHolder.telCardDataBinding, position)
                        }
                        else -> {
                            val unknowAttachmentHolder=holder as UnknowAttachmentHolder
                            initViewDataBinding(unknowAttachmentHolder.unknowDataBinding, position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a message to the row code used by both create and bind. Built-in types get fixed codes,
     * and custom messages are split by attachment type.
     */
    override fun getItemViewType(position: Int): Int {
        if (messages[position].msgType==MsgTypeEnum.text) {
            return 0
        } else if (messages[position].msgType==MsgTypeEnum.image) {
            return 2
        } else if (messages[position].msgType==MsgTypeEnum.audio) {
            return 4
        } else if (messages[position].msgType==MsgTypeEnum.video) {
            MsgTypeEnum.video.value
        } else if (messages[position].msgType==MsgTypeEnum.location) {
            return 8
        } else if (messages[position].msgType==MsgTypeEnum.file) {
            MsgTypeEnum.file.value
        } else if (messages[position].msgType==MsgTypeEnum.avchat) {
            MsgTypeEnum.avchat.value
        } else if (messages[position].msgType==MsgTypeEnum.notification) {
            MsgTypeEnum.notification.value
        } else if (messages[position].msgType==MsgTypeEnum.custom) {
            // 处理自定义消息类型
            if (messages[position].attachment!=null) {
                // A custom message's attachment is cast to CustomAttachment, so an attachment of
                // any other class throws here.
                when((messages[position].attachment as CustomAttachment).type) {
                    CustomAttachment.VR -> {
                        return 20
                    }
                    CustomAttachment.HOUSE -> {
                        return 22
                    }
                    CustomAttachment.TEL -> {
                        return 24
                    }
                    CustomAttachment.STICKER -> {
                        return 18
                    }
                    else -> {
                        return 26
                    }
                }
            }
        }
        // Messages given no code above, such as a custom message with no attachment, reach this
        // call. RecyclerView's default returns 0, so these rows are created and bound as text
        // rows.
        return super.getItemViewType(position)
    }

    /**
     * Maps a clip's duration to a bubble width between 18.75% and 60% of the screen width, along
     * an arctangent curve that rises fast for short clips and flattens for long ones. On a
     * 1080-pixel screen: max is 648, min is 202 and k is about 283.9. A 10-second clip gets 283.9
     * × atan(1) + 202 ≈ 425, a 60-second clip gets 283.9 × atan(6) + 202 ≈ 601, and anything over
     * 60 seconds jumps to 648.
     */
    private fun calculateBubbleWidth(duration: Long, view: View) {
        val seconds = OtherUtils.getSecondsByMilliseconds(duration)
        val maxWidth = (ScreenUtils.getScreenWidth() * 0.6).toInt()
        val minWidth = (ScreenUtils.getScreenWidth() * 0.1875).toInt()
        var viewWidth: Int
        // Zero or negative seconds get the minimum width.
        viewWidth = if (seconds <= 0) {
            minWidth
        } else if (1 <= seconds && 60 >= seconds) {
            val k = (maxWidth - minWidth) * 0.6366197723675814
            (k * Math.atan(seconds / 10.0) + minWidth).toInt()
        } else {
            maxWidth
        }
        // Keeps the result within minWidth and maxWidth, whichever branch produced it.
        if (viewWidth < minWidth) {
            viewWidth = minWidth
        } else if (viewWidth > maxWidth) {
            viewWidth = maxWidth
        }
        // Assigning the layout params back makes the view request a new layout at the new width.
        val params = view.layoutParams
        params.width = viewWidth
        view.layoutParams = params
    }

    /**
     * Sizes the photo view to the width and height that OtherUtils.getImageSize returns for this
     * message. The params object is written back so the change triggers a layout.
     */
    private fun calculateBubbleSize(imMessage: IMMessage, view: View) {
        val imageSize = OtherUtils.getImageSize(imMessage)
        val params = view.layoutParams
        params.width = imageSize.width
        params.height = imageSize.height
        view.layoutParams = params
    }

    /**
     * Ids equal the adapter position, so an item's id changes whenever items before it are
     * inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
