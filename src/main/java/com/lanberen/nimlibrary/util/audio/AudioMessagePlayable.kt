package com.lanberen.nimlibrary.util.audio

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage

/** A voice message: its own file when sent from here, else the downloaded copy. */
class AudioMessagePlayable(val message: IMMessage) : Playable {

    private val attachment get() = message.attachment as AudioAttachment

    override val duration: Long get() = attachment.duration

    override val path: String? get() = attachment.path ?: attachment.pathForSave

    override fun isAudioEqual(audio: Playable) = audio is AudioMessagePlayable && audio.message.uuid == message.uuid
}
