package com.lanberen.nimlibrary.util.sticker

import com.blankj.utilcode.util.Utils

/**
 * Stickers ship as pictures under assets/sticker/<category>/; each category is a page of the chat's panel. The app
 * ships none, so there are no categories.
 */
object StickerUtils {

    private const val ROOT = "sticker"

    @JvmStatic
    fun getCategories(): List<String> = Utils.getApp().assets.list(ROOT)?.sorted() ?: emptyList()

    /** Fresco's address of a sticker's picture. */
    @JvmStatic
    fun getStickerUri(category: String, name: String) = "asset:///$ROOT/$category/$name"
}
