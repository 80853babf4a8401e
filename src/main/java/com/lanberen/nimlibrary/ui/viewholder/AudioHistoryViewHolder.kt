/*
 * Shows an audio message in a conversation history list and plays it on tap. changeUI must run
 * after audioControl and imMessage are set. It matches the voice icon to the player's state and
 * hooks the bubble's click. A tap downloads the attachment if the saved file is missing, then
 * starts playback with onPlayListener. That listener's callbacks start or stop the icon animation
 * only while isTheSame matches the icon's tag to the bound message.
 */
package com.lanberen.nimlibrary.ui.viewholder

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lanberen.nimlibrary.manager.MessageManager
import com.lanberen.nimlibrary.ui.adapter.ConversationHistoryAdapter
import com.lanberen.nimlibrary.util.audio.AudioMessagePlayable
import com.lanberen.nimlibrary.util.audio.MessageAudioControl
import com.lanberen.nimlibrary.util.audio.Playable
import com.lanberen.nimuilibrary.R

import java.io.File

class AudioHistoryViewHolder(
    val viewDataBinding: ViewDataBinding,
    val adapter: ConversationHistoryAdapter,
) : RecyclerView.ViewHolder(viewDataBinding.root) {

    /**
     * Player for audio messages; it must be non-null before changeUI, which dereferences it
     * without a check.
     */
    var audioControl: MessageAudioControl? = null
    /**
     * Kept so that stopVoicePlayAnimation can stop the same drawable that was started earlier.
     */
    private var voiceAnimation: AnimationDrawable? = null
    /**
     * Message bound to this row; the click handler and every listener callback read it, so it must
     * be set before either runs.
     */
    var imMessage: IMMessage? = null

    val audioDataBinding: ViewDataBinding = viewDataBinding

    fun changeUI() {
        // When the bound message is the one playing, this holder attaches its own listener so that
        // ready and end events reach this row.
        if (audioControl!!.isMessagePlaying(imMessage)) {
            audioControl!!.changeAudioControlListener(onPlayListener)
            startVoicePlayAnimation()
        } else {
            // Detaches only when the current listener is this holder's own, so a listener
            // belonging to another row is left in place.
            if (audioControl!!.audioControlListener != null && audioControl!!.audioControlListener == onPlayListener) {
                audioControl!!.changeAudioControlListener(null)
            }
            (audioDataBinding.root.findViewById<View>(R.id.iv_voice) as ImageView).setImageResource(R.mipmap.ease_chatfrom_voice_playing)
        }
        val layoutContainer: RelativeLayout =
            audioDataBinding.root.findViewById(R.id.bubble)
        // Set again on each bind; the lambda reads imMessage when tapped, not when bound.
        layoutContainer.setOnClickListener { onItemClick() }
    }

    private fun onItemClick() {
        if (audioControl != null) {
            val audioAttachment =
                imMessage!!.attachment as AudioAttachment
            val path = audioAttachment.pathForSave
            // If the saved file is missing, a download starts. Playback follows only when the
            // result code is 200; any other code ends with nothing played.
            if (!File(path).exists()) {
                MessageManager.downloadAttachment(
                    imMessage!!,
                    object : RequestCallbackWrapper<Void?>() {
                        override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                            if (code == 200) {
                                audioControl!!.startAudio(
                                    AudioMessagePlayable(imMessage!!),
                                    onPlayListener
                                )
                            }
                        }
                    })
                // Returns so that playback is not started before the file exists, and not a second
                // time here.
                return
            }
            audioControl!!.startAudio(
                AudioMessagePlayable(imMessage!!),
                onPlayListener
            )
        }
    }

    fun isTheSame(imMessage: IMMessage): Boolean {
        val view = audioDataBinding.root.findViewById<View>(R.id.iv_voice)
        val tag = (view as ImageView).tag
        // Matches only when the tag text equals "iv_anim_" plus the message uuid; an icon with no
        // tag never matches.
        return tag != null && tag.toString() == "iv_anim_" + imMessage.uuid
    }

    private fun startVoicePlayAnimation() {
        val view = audioDataBinding.root.findViewById<View>(R.id.iv_voice)
        val v = view as ImageView
        v.setImageResource(R.drawable.voice_from_icon)
        // Relies on the icon resource loading as an AnimationDrawable; the cast throws otherwise.
        voiceAnimation = v.drawable as AnimationDrawable
        voiceAnimation!!.start()
    }

    /**
     * 停止播放动画
     */
    private fun stopVoicePlayAnimation() {
        val view = audioDataBinding.root.findViewById<View>(R.id.iv_voice)
        val v = view as ImageView
        // Null when no animation was started on this holder; the icon is reset either way.
        if (voiceAnimation != null) {
            voiceAnimation!!.stop()
        }
        v.setImageResource(R.mipmap.ease_chatfrom_voice_playing)
    }

    /**
     * Created once per holder, so the identity check in changeUI can tell this holder's listener
     * from another's.
     */
    val onPlayListener: MessageAudioControl.AudioControlListener = object : MessageAudioControl.AudioControlListener {
        override fun onAudioControllerReady(audio: Playable) {
            // Each callback first checks that this row's icon is tagged for its bound message, and
            // ignores events otherwise.
            if (!isTheSame(imMessage!!)) {
                return
            }
            startVoicePlayAnimation()
        }

        override fun onEndPlay(audio: Playable) {
            if (!isTheSame(imMessage!!)) {
                return
            }
            stopVoicePlayAnimation()
        }

        override fun updatePlayingProgress(audio: Playable, curPosition: Long) {
            if (!isTheSame(imMessage!!)) {
                return
            }
        }
    }
}
