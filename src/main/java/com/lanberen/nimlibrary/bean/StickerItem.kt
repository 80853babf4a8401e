package com.lanberen.nimlibrary.bean

import java.io.Serializable

/** A sticker: its category (a folder under assets/sticker) and file name. */
class StickerItem(val category: String, val name: String) : Serializable
