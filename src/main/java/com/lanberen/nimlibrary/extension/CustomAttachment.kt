package com.lanberen.nimlibrary.extension

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

/** The attachment of the library's custom messages: type says which card it is, data holds the card's JSON. */
open class CustomAttachment(val type: Int, val data: String) : MsgAttachment {
    companion object {
        const val STICKER = 3
        const val VR = 7
        const val HOUSE = 8
        const val TEL = 10
    }
}
