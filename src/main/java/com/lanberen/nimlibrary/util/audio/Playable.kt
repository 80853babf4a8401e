package com.lanberen.nimlibrary.util.audio

/** Something MessageAudioControl can play: a file and its length in milliseconds. */
interface Playable {
    val duration: Long
    val path: String?

    fun isAudioEqual(audio: Playable): Boolean
}
