/*
 * Handler bound to the creating thread's Looper; messages receive only the base Handler handling.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.os.Handler
import android.os.Message

class NimConversationTitleHandler : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
