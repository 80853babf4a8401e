/*
 * Keeps two rectangles in view pixels: image, where the bitmap is drawn, and frame, the crop area
 * kept inside image. placeImage derives both from the bitmap and the view size, and it runs again
 * on each new bitmap or size change, which resets the frame. Touches move or resize only the
 * frame, and crop() maps it back to bitmap pixels using the image's scale.
 */
package com.lanberen.imagelibrary.crop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows a bitmap fitted to the view with a crop frame over it, at first the largest one of the
 * aspect. A finger inside the frame moves it; a finger on a corner resizes it, keeping the
 * opposite corner and the aspect (width / height; 0 or less: free). The frame stays on the bitmap.
 */
class CropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Read only when the frame is placed and while resizing. A change after the bitmap is set
     * shows only at the next placement or resize.
     */
    var aspect = 0f

    var bitmap: Bitmap? = null
        set(value) {
            field = value
            // Before layout the view size is zero, so placeImage does nothing here and
            // onSizeChanged places the image later.
            placeImage()
            invalidate()
        }

    /**
     * Where the bitmap is drawn, fitted to the view and centred.
     */
    private val image = RectF()
    /**
     * The crop rectangle, in the same view coordinates as image.
     */
    private val frame = RectF()
    private val density = resources.displayMetrics.density
    /**
     * Smallest side the frame can be resized to, unless the image leaves less room than that.
     */
    private val minSide = 48 * density
    /**
     * How close, on each axis, a touch must be to an edge to count as a corner grab.
     */
    private val grab = 24 * density
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.WHITE
    }
    private val shadePaint = Paint().apply { color = 0x99000000.toInt() }
    /**
     * NONE, MOVE or RESIZE, chosen at touch-down for the whole gesture.
     */
    private var mode = NONE
    /**
     * The corner of the frame that stays fixed during a resize.
     */
    private var anchorX = 0f
    private var anchorY = 0f
    /**
     * +1 when the dragged corner lies right of (or, for dirY, below) the anchor; -1 when it lies
     * left (or above).
     */
    private var dirX = 1
    private var dirY = 1
    /**
     * The previous event's position, so MOVE shifts the frame by the change since then.
     */
    private var lastX = 0f
    private var lastY = 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        placeImage()
    }

    private fun placeImage() {
        val b = bitmap ?: return
        if (width == 0 || height == 0) return
        // Fits the whole bitmap. For example, a 1080x1920 view with a 2048x1536 bitmap gives
        // min(0.527, 1.25) = 0.527. The image is then 1080x810 and starts 555 px down.
        val scale = min(width.toFloat() / b.width, height.toFloat() / b.height)
        val w = b.width * scale
        val h = b.height * scale
        image.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        var fw = image.width()
        var fh = image.height()
        if (aspect > 0) {
            // Shrinks whichever side is too long for the aspect. For example, a 1080x810 image at
            // aspect 1 gives 1.33 > 1, so fw = 810 and the frame is 810x810, centred.
            if (fw / fh > aspect) fw = fh * aspect else fh = fw / aspect
        }
        frame.set(image.centerX() - fw / 2, image.centerY() - fh / 2, image.centerX() + fw / 2, image.centerY() + fh / 2)
    }

    override fun onDraw(canvas: Canvas) {
        val b = bitmap ?: return
        canvas.drawBitmap(b, null, image, null)
        // The top and bottom bands span the whole image width; the side bands span only the
        // frame's height, so no area is shaded twice.
        canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint)
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint)
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint)
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint)
        canvas.drawRect(frame, framePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val nearLeft = abs(e.x - frame.left) < grab
                val nearTop = abs(e.y - frame.top) < grab
                // Corners are tested before the inside test, so a touch near a corner resizes,
                // even just outside the frame. When the frame is narrower than two grab radii, the
                // left and top edges win.
                mode = when {
                    (nearLeft || abs(e.x - frame.right) < grab) && (nearTop || abs(e.y - frame.bottom) < grab) -> {
                        anchorX = if (nearLeft) frame.right else frame.left
                        anchorY = if (nearTop) frame.bottom else frame.top
                        dirX = if (nearLeft) -1 else 1
                        dirY = if (nearTop) -1 else 1
                        RESIZE
                    }
                    frame.contains(e.x, e.y) -> MOVE
                    else -> NONE
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (mode == MOVE) {
                    // Each shift is clamped to the room left on that side. For example, with the
                    // frame 100 px right of image.left, it can move at most 100 px left.
                    frame.offset((e.x - lastX).coerceIn(image.left - frame.left, image.right - frame.right),
                            (e.y - lastY).coerceIn(image.top - frame.top, image.bottom - frame.bottom))
                } else if (mode == RESIZE) {
                    resize(e.x, e.y)
                }
                invalidate()
            }
        }
        // Set on every event, including touch-down, so the first MOVE is measured from where the
        // finger went down.
        lastX = e.x
        lastY = e.y
        // Declining the touch-down when it misses the frame means Android sends no more of that
        // gesture here.
        return mode != NONE
    }

    private fun resize(x: Float, y: Float) {
        // Room from the anchor to the image edge in the drag direction.
        val maxW = if (dirX > 0) image.right - anchorX else anchorX - image.left
        val maxH = if (dirY > 0) image.bottom - anchorY else anchorY - image.top
        // A finger that crosses the anchor gives a negative size, which is clamped up to the
        // minimum. Taking min() with the room keeps the range valid when there is less room than
        // minSide, since coerceIn throws when its minimum is above its maximum.
        var w = ((x - anchorX) * dirX).coerceIn(min(minSide, maxW), maxW)
        var h = ((y - anchorY) * dirY).coerceIn(min(minSide, maxH), maxH)
        if (aspect > 0) {
            // Width leads, and height follows from it. If the height does not fit, height is
            // capped and width shrinks to match. For example, aspect 2 and w 400 give h 200; with
            // maxH 150, h becomes 150 and w becomes 300.
            h = w / aspect
            if (h > maxH) {
                h = maxH
                w = h * aspect
            }
        }
        // Building from the anchor keeps the opposite corner fixed.
        val left = if (dirX > 0) anchorX else anchorX - w
        val top = if (dirY > 0) anchorY else anchorY - h
        frame.set(left, top, left + w, top + h)
    }

    /** The part of the bitmap under the frame. */
    fun crop(): Bitmap? {
        val b = bitmap ?: return null
        // Bitmap pixels per view pixel. A single factor serves both axes because image keeps the
        // bitmap's shape. For example, a 2048-px bitmap drawn 1080 px wide gives 1.896, so a frame
        // 100 px in from the image's left edge starts at x = 190.
        val scale = b.width / image.width()
        val x = ((frame.left - image.left) * scale).roundToInt().coerceIn(0, b.width - 1)
        val y = ((frame.top - image.top) * scale).roundToInt().coerceIn(0, b.height - 1)
        // Clamping after rounding keeps the area inside the bitmap and at least 1 px, which
        // createBitmap requires.
        val w = (frame.width() * scale).roundToInt().coerceIn(1, b.width - x)
        val h = (frame.height() * scale).roundToInt().coerceIn(1, b.height - y)
        return Bitmap.createBitmap(b, x, y, w, h)
    }

    private companion object {
        const val NONE = 0
        const val MOVE = 1
        const val RESIZE = 2
    }
}
