/*
 * Shows a full-screen call screen for an incoming chat call, waking the device and appearing over
 * the lock screen. The static launcher acquires a full wake lock held in the companion object,
 * then starts the activity through an immutable PendingIntent carrying the extended message JSON
 * and the chat id. onCreate reads the chat id and house fields, hosts a TelFragment for the
 * current user account and turns message notifications off. onDestroy releases the lock and turns
 * notifications back on, so the two calls are paired across the activity's life.
 */
package com.jalrarix.xinfangbao.ui.activity.im

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.lanberen.commonlibrary.permission.annotation.NeedPermission
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied
import com.lanberen.nimavchatlibrary.ui.fragment.TelFragment
import com.lanberen.nimlibrary.manager.MessageManager
import com.lanberen.nimlibrary.manager.UserManager

import org.json.JSONObject

class TelAVChatActivity : AppCompatActivity(), TelFragment.TelVRListener {
    private var chatId: String? = null
    private var houseType: String? = null
    private var houseId: String? = null

    companion object {
        /**
         * Kept in the companion object so the lock outlives a single activity instance; it is
         * cleared by onDestroy or when the launch fails.
         */
        private var wakeLock: PowerManager.WakeLock? = null

        private fun releaseWakeLock() {
            // Releasing only a held lock avoids the exception a wake lock throws when released
            // more times than acquired.
            wakeLock?.takeIf { it.isHeld }?.release()
            wakeLock = null
        }

        @JvmStatic
        fun gotoTelAVChatActivity(extraMessage: String, chatId: String) {
            val powerManager = Utils.getApp().getSystemService(Context.POWER_SERVICE) as PowerManager
            @Suppress("DEPRECATION")
            val lock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                    or PowerManager.ACQUIRE_CAUSES_WAKEUP, "VideoChat")
            // A second launch before the first screen is destroyed would otherwise drop its
            // reference to a lock that is still held.
            releaseWakeLock()
            // Acquired with no timeout, so the lock stays held until releaseWakeLock runs.
            lock.acquire()
            wakeLock = lock
            val intent = Intent(Utils.getApp(), TelAVChatActivity::class.java)
            intent.putExtra("extendMessage", extraMessage)
            intent.putExtra("chatId", chatId)
            // Needed because the intent is started from the application context, not from an
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val pendingIntent = PendingIntent.getActivity(Utils.getApp(), 0, intent, PendingIntent.FLAG_IMMUTABLE)
            try {
                pendingIntent.send()
            } catch (e: PendingIntent.CanceledException) {
                // When the send is cancelled the activity never starts, so onDestroy will not run
                // to release the lock.
                releaseWakeLock()
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These flags let the call screen show above the keyguard, turn the screen on and keep it
        // on while visible.
        window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        setContentView(R.layout.activity_fragment_layout)
        BarUtils.setStatusBarColor(this, Color.argb(0, 0, 0, 0))
        initData()

        // commitAllowingStateLoss lets the transaction go through without throwing even if the
        // activity state has already been saved.
        supportFragmentManager.beginTransaction().replace(R.id.frame_layout_chat,
                TelFragment.getInstance(UserManager.getUserAccount().first)).commitAllowingStateLoss()

        MessageManager.enableMsgNotification(false)
    }

    /**
     * Listener callback from TelFragment, routed to showNext, which carries the RECORD_AUDIO
     * permission annotation.
     */
    override fun audioPermission() {
        showNext()
    }

    @NeedPermission(permissions = [Manifest.permission.RECORD_AUDIO],
            deniedDesp = "请授予麦克风权限")
    fun showNext() {

    }

    @PermissionDenied(permissions = [Manifest.permission.RECORD_AUDIO])
    fun permissionDenied() {
    }

    private fun initData() {
        try {
            chatId = this.intent?.getStringExtra("chatId")
            // extendMessage must be JSON with a cardInfo object holding houseId and type, e.g.
            // {"cardInfo":{"houseId":"12","type":"1"}} gives houseId "12" and houseType "1"; any
            // missing key or bad text throws, is caught below and leaves those fields null while
            // chatId stays set.
            val cardInfo = JSONObject(this.intent?.getStringExtra("extendMessage")).getJSONObject("cardInfo")
            houseId = cardInfo.getString("houseId")
            houseType = cardInfo.getString("type")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        releaseWakeLock()
        MessageManager.enableMsgNotification(true)
    }

    // Back is ignored while the call screen is shown
    override fun onBackPressed() {}

    override fun accept() {}

    override fun reject() {}
}
