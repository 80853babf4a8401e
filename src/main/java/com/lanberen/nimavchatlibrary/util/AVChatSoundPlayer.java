/*
 * Keeps one lazily created shared instance with at most one MediaPlayer. play stops any earlier
 * sound before starting a new one, and stop releases the player; both methods are synchronized on
 * the instance. The type argument is not read.
 */
package com.lanberen.nimavchatlibrary.util;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

/** Plays the sounds of a call: the phone's ringtone, over and over, while a VR call rings. */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        RING
    }

    private static AVChatSoundPlayer instance;

    private MediaPlayer player;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        // Without this, a second play would leave the first looping player running.
        stop();
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        // With no default ringtone there is nothing to play, and the call rings silently.
        if (ringtone == null) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            mediaPlayer.setDataSource(Utils.getApp(), ringtone);
            mediaPlayer.setLooping(true);
            // Prepares synchronously, so start runs only on a ready player.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Stored only once start has succeeded; a player that failed is released and never
            // stored.
            player = mediaPlayer;
        } catch (Exception e) {
            // no ringtone can be played here: the call rings silently
            mediaPlayer.release();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.release();
            // Cleared so that a second stop does nothing.
            player = null;
        }
    }
}
