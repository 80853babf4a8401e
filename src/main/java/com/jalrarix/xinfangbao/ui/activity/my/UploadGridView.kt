/*
 * A RelativeLayout cell showing one picture in an upload grid: once inflated it looks up its child
 * views and forwards taps on the picture, the delete icon and the retry label to a listener that
 * the owner sets. The loadPic variants set Fresco placeholder and failure images. They then either
 * leave an empty slot or load a resized remote or local image and store the path as the view's
 * tag. During an upload, uploadMaskPercent shrinks the mask as the percentage rises, uploadSuccess
 * hides it, and uploadError covers the whole cell and shows the retry label. Every other method
 * depends on the child views that onFinishInflate finds.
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
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R

class UploadGridView : RelativeLayout {
    var view_mask: View? = null
    var iv_releasehousepic: SimpleDraweeView? = null;
    var iv_releasehousepic_delete: ImageView? = null;
    var tv_uploadretry: TextView? = null;
    var tv_cover: TextView? = null;
    /**
     * While null, taps on the picture, delete icon and retry label are ignored.
     */
    var listener: OnUIControllListener? = null;

    interface OnUIControllListener {
        fun deletePic()
        fun clickPic()
        fun retryUploadPic()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The view fields stay null until this runs, so calls made earlier pass through the safe calls
     * and change nothing.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        view_mask = findViewById<View>(R.id.view_mask)
        iv_releasehousepic = findViewById<SimpleDraweeView>(R.id.iv_releasehousepic)
        iv_releasehousepic_delete = findViewById<ImageView>(R.id.iv_releasehousepic_delete)
        tv_uploadretry = findViewById<TextView>(R.id.tv_uploadretry)
        iv_releasehousepic_delete?.setOnClickListener { listener?.deletePic() }
        iv_releasehousepic?.setOnClickListener { listener?.clickPic() }
        tv_uploadretry?.setOnClickListener {
            // The retry label hides itself before the listener is told, so only another
            // uploadError call shows it again.
            tv_uploadretry?.visibility = View.GONE
            listener?.retryUploadPic()
        }
        tv_cover = findViewById(R.id.tv_cover)
    }

    /**
     * 加载图片
     */
    fun loadPic(position: Int, path: String, isShowMask: Boolean) {
        loadPic(position, path, isShowMask, false)
    }

    fun loadPic(position: Int, path: String, isShowMask: Boolean, isSetCover: Boolean) {

        val hierarchy = iv_releasehousepic?.hierarchy
        hierarchy?.setPlaceholderImage(R.mipmap.ic_upload_default, ScalingUtils.ScaleType.CENTER_CROP)
        hierarchy?.setFailureImage(R.mipmap.ic_upload_default, ScalingUtils.ScaleType.CENTER_CROP)
        iv_releasehousepic?.hierarchy = hierarchy
        // With an empty path the slot shows the upload icon and hides the mask, but the delete
        // icon, cover label and tag keep their previous state.
        if (TextUtils.isEmpty(path)) {
            hierarchy?.setPlaceholderImage(R.mipmap.ic_upload_pic, ScalingUtils.ScaleType.CENTER_CROP)
            hierarchy?.setFailureImage(R.mipmap.ic_upload_pic, ScalingUtils.ScaleType.CENTER_CROP)
            view_mask?.visibility = View.GONE
            return
        }

        val imageRequest = if (path.indexOf("http") != -1) {
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
        } else {
            ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + path))
        }?.setResizeOptions(ResizeOptions(SizeUtils.dp2px(72F), SizeUtils.dp2px(72F)))?.build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest).setAutoPlayAnimations(true).build()
        view_mask?.visibility = if (isShowMask) View.VISIBLE else View.GONE
        iv_releasehousepic?.controller = controller
        iv_releasehousepic_delete?.visibility = View.VISIBLE
        // The cover label appears only on the first cell, and only when isSetCover is true.
        tv_cover?.visibility = if (position == 0 && isSetCover) View.VISIBLE else View.GONE
        // The tag keeps the loaded path on the view itself.
        tag = path
    }

    /**
     * Follows the same flow as the four-argument loadPic, with the add icon and a 90dp decode. Any
     * non-empty path always shows the mask, and the cover label is left untouched.
     */
    fun loadPic(path: String) {
        val hierarchy = iv_releasehousepic?.hierarchy
        hierarchy?.setPlaceholderImage(R.mipmap.ic_dynamic_add, ScalingUtils.ScaleType.CENTER_CROP)
        hierarchy?.setFailureImage(R.mipmap.ic_dynamic_add, ScalingUtils.ScaleType.CENTER_CROP)
        iv_releasehousepic?.hierarchy = hierarchy
        if (TextUtils.isEmpty(path)) {
            view_mask?.visibility = View.GONE
            return
        }
        val imageRequest = if (path.indexOf("http") != -1) {
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
        } else {
            ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + path))
        }?.setResizeOptions(ResizeOptions(SizeUtils.dp2px(90F), SizeUtils.dp2px(90F)))?.build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest).setAutoPlayAnimations(true).build()
        view_mask?.visibility = View.VISIBLE
        iv_releasehousepic?.controller = controller
        iv_releasehousepic_delete?.visibility = View.VISIBLE
        tag = path
    }

    /**
     * 显示上传图片进度
     */
    fun uploadMaskPercent(percent: Int) {
        val param = view_mask?.layoutParams
        // The mask covers the part not yet uploaded. With measuredHeight 200 and percent 30, the
        // height is 200 × 0.7 = 140; at 100 percent it is 0. Before layout, measuredHeight is 0,
        // so the mask gets no height.
        param?.height = (measuredHeight * ((100 - percent) * 1.0F / 100)).toInt()
        view_mask?.requestLayout()
    }

    /**
     * 上传成功
     */
    fun uploadSuccess() {
        // Only hides the mask; its height stays at the last value set.
        view_mask?.visibility = View.GONE
    }

    fun uploadError() {
        val param = view_mask?.layoutParams
        // The mask covers the full measured height to mark the failed upload.
        param?.height = measuredHeight
        view_mask?.requestLayout()
        tv_uploadretry?.visibility = View.VISIBLE
    }

    fun updateCover(isCover: Boolean) {
        tv_cover?.visibility = if (isCover) View.VISIBLE else View.GONE
    }


}
