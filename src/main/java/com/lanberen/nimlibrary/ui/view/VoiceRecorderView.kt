package com.lanberen.nimlibrary.ui.view

import android.content.Context
import android.graphics.Color
import android.media.MediaRecorder
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

/**
 * Records a voice message while the "hold to talk" button is pressed, showing itself over the chat as it does.
 * Releasing sends the recording to the callback; sliding up out of the button first, or recording for less than a
 * second, drops it.
 */
class VoiceRecorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface IAudioRecordCallback {
        fun onRecordSuccess(audioFile: File?, recordTime: Long, recordType: RecordType?)
    }

    private var callback: IAudioRecordCallback? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startTime = 0L
    private val hint = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.parseColor("#AA000000"))
        hint.setTextColor(Color.WHITE)
        addView(hint)
    }

    fun setIAudioRecordCallback(callback: IAudioRecordCallback) {
        this.callback = callback
    }

    fun onPressToSpeakBtnTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> start()
            MotionEvent.ACTION_MOVE -> hint.text = if (event.y < 0) CANCEL_HINT else SLIDE_HINT
            MotionEvent.ACTION_UP -> finish(event.y < 0)
            MotionEvent.ACTION_CANCEL -> finish(true)
        }
        return true
    }

    private fun start() {
        finish(true)
        val dir = File(context.externalCacheDir ?: context.cacheDir, "audio").apply { mkdirs() }
        val output = File(dir, "${System.currentTimeMillis()}.aac")
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(output.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            ToastUtils.showShort("无法录音")
            return
        }
        recorder = mediaRecorder
        file = output
        startTime = SystemClock.elapsedRealtime()
        hint.text = SLIDE_HINT
        visibility = View.VISIBLE
    }

    /** Ends the recording under way, if any: sends it on, or drops it when cancel is asked or it is too short. */
    private fun finish(cancel: Boolean) {
        val output = file ?: return
        val time = SystemClock.elapsedRealtime() - startTime
        recorder?.let {
            try {
                it.stop()
            } catch (e: RuntimeException) {
                // nothing was recorded
            }
            it.release()
        }
        recorder = null
        file = null
        visibility = View.GONE
        when {
            cancel -> output.delete()
            time < MIN_TIME -> {
                output.delete()
                ToastUtils.showShort("说话时间太短")
            }
            else -> callback?.onRecordSuccess(output, time, RecordType.AAC)
        }
    }

    /** A recording under way when the chat leaves the screen is dropped. */
    fun onPause() = finish(true)

    fun onDestroy() = finish(true)

    companion object {
        private const val MIN_TIME = 1000L
        private const val SLIDE_HINT = "手指上滑，取消发送"
        private const val CANCEL_HINT = "松开手指，取消发送"
    }
}
