package com.lanberen.nimlibrary.bean

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * What every outgoing message of a chat carries besides its content: the sending client (e.g. "fgj_android") and
 * the city, plus showtext, a user-info text shown under the first message in SendUserInfoAfterSend mode.
 */
class ExtraMessageItem(val source: String, val city: String) : Serializable {

    var showtext: String? = null

    /** A copy that can be changed without touching the chat's own item. */
    @Throws(IOException::class, ClassNotFoundException::class)
    fun deepClone(): Any {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(this) }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
    }

    /** The message's remote extension, which the receiver's rows read. */
    fun toRemoteExtension(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>("source" to source, "city" to city)
        showtext?.let { map[SHOWTEXT] = it }
        return map
    }

    companion object {
        const val SHOWTEXT = "showtext"
    }
}
