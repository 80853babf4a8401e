/*
 * A RelativeLayout that shows one picture being uploaded, with a mask that shrinks as the upload
 * progresses, a delete button and a retry label. Its child views are looked up by id once
 * inflation finishes, and their clicks are passed on to the listener. Callers load a picture with
 * loadPic, loadNormalPic or loadEditPic, then drive the upload state with uploadMaskPercent,
 * uploadSuccess, uploadError or uploadCancel. Until onFinishInflate runs, the child fields are
 * null, so these calls do nothing to them.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R

class UploadView : RelativeLayout {
     /**
      * Each child field is reached only through ?., so if the layout lacks one of these ids, that
      * part of the view stays inert.
      */
     var view_mask: View? = null
     var iv_releasehousepic: SimpleDraweeView? = null
     var iv_releasehousepic_delete: ImageView? = null
     var tv_uploadretry: TextView? = null
     var listener: OnUIControllListener? = null
     var defaultShowImage = R.mipmap.ic_launcher

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This runs only when the view is inflated from XML, since the constructors create no
     * children.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        view_mask = findViewById<View>(R.id.view_mask)
        iv_releasehousepic = findViewById<SimpleDraweeView>(R.id.iv_releasehousepic)
        iv_releasehousepic_delete = findViewById<ImageView>(R.id.iv_releasehousepic_delete)
        tv_uploadretry = findViewById<TextView>(R.id.tv_uploadretry)

        iv_releasehousepic_delete?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.deletePic()
            }
        })

        iv_releasehousepic?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.clickPic()
            }
        })

        tv_uploadretry?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The label is hidden before the listener is called, so it can't be tapped again
                // until uploadError shows it.
                this@UploadView.tv_uploadretry?.visibility = View.GONE
                listener?.retryUploadPic()
            }
        })
    }

    /**
     * Width and height are in dp and are turned into pixels for ResizeOptions, so Fresco decodes
     * the image near the view's size rather than at full size.
     */
    fun loadPic(path: String, width: Float, height: Float) {
        var path = path
        val defaultShowUri = "res:///" + defaultShowImage

        // A non-empty path is a picture to upload, so the mask and delete button appear. An empty
        // path shows the default image with both hidden.
        if (!TextUtils.isEmpty(path)) {
            view_mask?.setVisibility(View.VISIBLE)
            iv_releasehousepic_delete?.visibility = View.VISIBLE
        } else {
            view_mask?.setVisibility(View.GONE)
            iv_releasehousepic_delete?.visibility = View.GONE
            path = defaultShowUri
        }


        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
                        .setResizeOptions(ResizeOptions(SizeUtils.dp2px(width), SizeUtils.dp2px(height))).build())
                .setAutoPlayAnimations(true)
                .build()
        iv_releasehousepic?.controller = controller
    }

    /**
     * This loads the same way as loadPic, including the default image for an empty path, but
     * leaves the mask and delete button as they are.
     */
    fun loadNormalPic(path: String, width: Float, height: Float) {
        var path = path
        val defaultShowUri = "res:///" + defaultShowImage
        if (TextUtils.isEmpty(path)) {
            path = defaultShowUri
        }
        val myUri = Uri.parse(path)
        val request = ImageRequestBuilder.newBuilderWithSource(myUri).setResizeOptions(ResizeOptions(SizeUtils.dp2px(width), SizeUtils.dp2px(height))).build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build()
        iv_releasehousepic?.controller = controller
    }

    /**
     * For a picture that already exists, the path is used as given, with no fallback for an empty
     * path. The delete button is shown and the mask is left alone.
     */
    fun loadEditPic(path: String, width: Float, height: Float) {
        val myUri = Uri.parse(path)
        val request = ImageRequestBuilder.newBuilderWithSource(myUri).setResizeOptions(ResizeOptions(SizeUtils.dp2px(width), SizeUtils.dp2px(height))).build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build()
        iv_releasehousepic?.controller = controller
        iv_releasehousepic_delete?.visibility = View.VISIBLE
    }

    fun uploadMaskPercent(percent: Int) {
        // The mask covers the part of the picture that is not uploaded yet
        view_mask?.layoutParams?.height = (measuredHeight * ((100 - percent) * 1.0f / 100)).toInt()
        view_mask?.requestLayout()
    }

    fun uploadSuccess() {
        view_mask?.setVisibility(View.GONE)
    }

    fun uploadError() {
        // The mask is stretched to full height to cover the whole picture, and the retry label is
        // shown.
        view_mask?.layoutParams?.height = measuredHeight
        view_mask?.requestLayout()
        tv_uploadretry?.visibility = View.VISIBLE
    }

    fun uploadCancel() {
        view_mask?.visibility = View.GONE
        iv_releasehousepic_delete?.visibility = View.GONE
        tv_uploadretry?.visibility = View.GONE
        // An empty path sends loadPic down its default-image branch at 136 by 70 dp.
        loadPic("", 136f, 70f)
    }

    fun setEnable(isEnable: Boolean) {
        // Only the picture view is disabled; the delete button and the retry label still respond.
        iv_releasehousepic?.setEnabled(isEnable)
    }

    fun setDefaultImage(defaultImage: Int) {
        defaultShowImage = defaultImage
        // The placeholder and failure images of the Fresco hierarchy also become this resource,
        // center-cropped.
        setNormalHierarchy(defaultImage)
    }

    private fun setNormalHierarchy(image: Int): GenericDraweeHierarchy? {
        val hier = iv_releasehousepic?.hierarchy
        hier?.setPlaceholderImage(image, ScalingUtils.ScaleType.CENTER_CROP)
        hier?.setFailureImage(image, ScalingUtils.ScaleType.CENTER_CROP)
        return hier
    }

    /**
     * These callbacks come from clicks on the picture, the delete button and the retry label.
     */
    interface OnUIControllListener {
        fun clickPic()
        fun deletePic()
        fun retryUploadPic()
    }
}
