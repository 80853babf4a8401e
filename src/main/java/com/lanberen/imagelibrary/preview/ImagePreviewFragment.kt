/*
 * Holds one preview page. newInstance stores the URL and position as arguments, and onViewCreated
 * loads the URL through a Fresco controller. When the final image arrives, the page resizes the
 * view to the picture's shape, clears any zoom, and tells the listener. Zoom and pan are done by
 * changing the image view's scale and translation from a touch listener on the page. draweeView is
 * cleared when the view goes, so a later update() call does nothing.
 */
package com.lanberen.imagelibrary.preview

import android.annotation.SuppressLint
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.jalrarix.xinfangbao.R

/**
 * One page of a picture preview: the picture at the "url" argument, fitted to the page, with
 * pinch zoom and drag while zoomed. Once the picture is loaded the page fits itself to its size
 * and tells the listener (position, image info).
 */
class ImagePreviewFragment : Fragment() {

    /**
     * A fun interface, so a lambda can be passed as the listener.
     */
    fun interface OnPicChangedListener {
        fun onPicChanged(position: Int, imageInfo: ImageInfo)
    }

    /**
     * Held by the fragment, not its view, so it survives the view being rebuilt.
     */
    private var listener: OnPicChangedListener? = null
    private var draweeView: SimpleDraweeView? = null

    fun setOnPicChangedListener(listener: OnPicChangedListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_image_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val position = requireArguments().getInt(POSITION)
        val drawee = view.findViewById<SimpleDraweeView>(R.id.iv_image_preview)!!
        draweeView = drawee
        // Passing the old controller lets Fresco reuse it when the view is rebuilt.
        drawee.controller = Fresco.newDraweeControllerBuilder()
                .setUri(requireArguments().getString(URL))
                .setOldController(drawee.controller)
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                        // Without image info there is no size to fit.
                        if (imageInfo == null) return
                        update(imageInfo.width, imageInfo.height)
                        listener?.onPicChanged(position, imageInfo)
                    }
                })
                .build()
        enableZoom(view, drawee)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        draweeView = null
    }

    /** Fits the page to a picture of width x height and undoes any zoom. */
    fun update(width: Int, height: Int) {
        val drawee = draweeView ?: return
        // Makes the view's height follow its width at the picture's ratio. A zero or negative size
        // leaves the ratio as it was.
        if (width > 0 && height > 0) drawee.aspectRatio = width.toFloat() / height
        drawee.scaleX = 1f
        drawee.scaleY = 1f
        drawee.translationX = 0f
        drawee.translationY = 0f
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun enableZoom(page: View, drawee: View) {
        val detector = ScaleGestureDetector(requireContext(), object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // Keeps zoom between 1x and 4x. For example, 3.5 x 1.5 = 5.25 becomes 4.
                val scale = (drawee.scaleX * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
                drawee.scaleX = scale
                drawee.scaleY = scale
                return true
            }
        })
        // Local to this call, so each page keeps its own finger tracking.
        var lastX = 0f
        var lastY = 0f
        var lastCount = 0
        page.setOnTouchListener { v, e ->
            detector.onTouchEvent(e)
            // One finger drags a zoomed picture; a change of finger count moves nothing.
            if (e.actionMasked == MotionEvent.ACTION_MOVE && e.pointerCount == 1 && lastCount == 1 && drawee.scaleX > 1f) {
                // Moves by the change since the previous event of the same finger.
                drawee.translationX += e.x - lastX
                drawee.translationY += e.y - lastY
            }
            // At 1x the picture snaps back to centre, including after a pinch back down.
            if (drawee.scaleX <= 1f) {
                drawee.translationX = 0f
                drawee.translationY = 0f
            }
            // When the first pointer lifts, the finger that stays is at index 1, so its position
            // is kept; in every other case index 0 is used.
            val keep = if (e.actionMasked == MotionEvent.ACTION_POINTER_UP && e.actionIndex == 0) 1 else 0
            lastX = e.getX(keep)
            lastY = e.getY(keep)
            // A pointer-up event still counts the lifting finger, so it is taken off. For example,
            // when one of two fingers lifts, lastCount becomes 1 and the next move drags from the
            // kept finger's spot.
            lastCount = if (e.actionMasked == MotionEvent.ACTION_POINTER_UP) e.pointerCount - 1 else e.pointerCount
            // The pager pages only while the picture is not zoomed or pinched.
            v.parent?.requestDisallowInterceptTouchEvent(drawee.scaleX > 1f || e.pointerCount > 1)
            // Takes every event, so the gesture detector and the drag see the whole gesture.
            true
        }
    }

    companion object {
        private const val URL = "url"
        private const val POSITION = "position"
        private const val MAX_SCALE = 4f

        @JvmStatic
        fun newInstance(url: String?, position: Int) = ImagePreviewFragment().apply {
            arguments = Bundle().apply {
                putString(URL, url)
                putInt(POSITION, position)
            }
        }
    }
}
