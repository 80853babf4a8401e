/*
 * Plays voice messages through one shared instance and one MediaPlayer that is prepared
 * synchronously. startAudio always stops the current playback first, installs the new listener,
 * and only then sets player and playing. stopAudio is the single teardown path, used both by
 * callers and by the player's completion. The progress runnable reposts itself on the main looper
 * every 500 ms and ends once playing is cleared.
 */
package com.lanberen.nimlibrary.util.audio

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * Plays one voice message at a time. The listener hears when playing starts, its progress every half second and
 * its end; a received message counts as read once played.
 */
class MessageAudioControl private constructor() {

    interface AudioControlListener {
        fun onAudioControllerReady(playable: Playable)

        fun onEndPlay(playable: Playable)

        fun updatePlayingProgress(playable: Playable, curPosition: Long)
    }

    var audioControlListener: AudioControlListener? = null
        private set

    private var player: MediaPlayer? = null
    private var playing: Playable? = null
    private val handler = Handler(Looper.getMainLooper())
    private val progress = object : Runnable {
        override fun run() {
            val playable = playing ?: return
            // The position is in milliseconds; with no player it reports 0.
            audioControlListener?.updatePlayingProgress(playable, player?.currentPosition?.toLong() ?: 0)
            handler.postDelayed(this, 500)
        }
    }

    fun changeAudioControlListener(listener: AudioControlListener?) {
        audioControlListener = listener
    }

    /**
     * Matches by uuid only, so a Playable that is not an AudioMessagePlayable never counts as
     * playing.
     */
    fun isMessagePlaying(message: IMMessage?): Boolean =
        message != null && (playing as? AudioMessagePlayable)?.message?.uuid == message.uuid

    fun startAudio(playable: Playable, listener: AudioControlListener) {
        // The previous listener gets its onEndPlay here, before the new one replaces it.
        stopAudio()
        audioControlListener = listener
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(playable.path)
            mediaPlayer.prepare()
        } catch (e: Exception) {
            mediaPlayer.release()
            // When the file cannot be opened or prepared, the caller sees an end without a ready,
            // and no state is kept.
            listener.onEndPlay(playable)
            return
        }
        // Going through stopAudio on completion stops the progress posts and sends onEndPlay.
        mediaPlayer.setOnCompletionListener { stopAudio() }
        mediaPlayer.start()
        player = mediaPlayer
        playing = playable
        (playable as? AudioMessagePlayable)?.message?.let {
            if (it.direct == MsgDirectionEnum.In) {
                it.status = MsgStatusEnum.read
            }
        }
        listener.onAudioControllerReady(playable)
        handler.post(progress)
    }

    fun stopAudio() {
        // Returning when nothing plays means onEndPlay fires once per playback, even if stop is
        // called again.
        val playable = playing ?: return
        handler.removeCallbacks(progress)
        player?.release()
        player = null
        // Because playing is cleared first, isMessagePlaying already returns false inside
        // onEndPlay.
        playing = null
        audioControlListener?.onEndPlay(playable)
    }

    companion object {
        private val INSTANCE by lazy { MessageAudioControl() }

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
