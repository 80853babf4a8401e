package com.lanberen.nimlibrary.util.emoji

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import com.blankj.utilcode.util.SizeUtils

/**
 * The emoji panel's set: Unicode emoji, so a message carries them as plain text and every client shows them. Each
 * is also drawn as a Drawable for the panel and for the span put into the input field.
 */
object EmojiUtils {

    private val EMOJI = arrayOf(
        "😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘", "🙂",
        "😐", "😑", "😶", "😏", "😣", "😥", "😮", "😯", "😪", "😫", "😴", "😌", "😛", "😜",
        "😝", "😒", "😓", "😔", "😕", "😲", "😞", "😟", "😤", "😢", "😭", "😨", "😩", "😬",
        "😰", "😱", "😳", "😵", "😡", "😠", "😷", "👍", "👎", "👏", "🙏", "💪", "🌹", "❤"
    )

    @JvmStatic
    fun getDisplayCount() = EMOJI.size

    @JvmStatic
    fun getDisplayText(index: Int) = EMOJI[index]

    @JvmStatic
    fun getDisplayDrawable(context: Context?, index: Int): Drawable = EmojiDrawable(EMOJI[index], SizeUtils.dp2px(28f))

    /** The emoji's text with its drawing laid over it, to be inserted into the input field. */
    @JvmStatic
    fun getEmojiSpannableString(value: String, drawable: Drawable): SpannableString {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return SpannableString(value).apply {
            setSpan(ImageSpan(drawable), 0, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private class EmojiDrawable(private val text: String, private val size: Int) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = size * 0.8f
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(text, bounds.exactCenterX(), y, paint)
        }

        override fun getIntrinsicWidth() = size

        override fun getIntrinsicHeight() = size

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
