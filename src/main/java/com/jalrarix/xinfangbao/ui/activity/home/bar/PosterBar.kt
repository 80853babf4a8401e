/*
 * Builds a shareable house poster and turns it into an image. The constructor inflates the layout
 * named by the poster data and binds its text, a QR code and a theme image loaded through Fresco.
 * When that image loads or fails, the whole view is captured 60% smaller into mBitmap and shown in
 * the ImageView given to addShowImage. The capture can then be saved as a PNG whose path is kept
 * on the data for deletePoserFile.
 */
package com.jalrarix.xinfangbao.ui.activity.home.bar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.TimeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.ui.activity.home.model.PosterContentData
import com.jalrarix.xinfangbao.utils.Utils
import com.lanberen.commonlibrary.params.InitParams

import java.io.File
import java.util.Date

class PosterBar(context: Context?, posterData: PosterContentData) : FrameLayout(context) {

    /**
     * Replaced by updatePosterContent; savePoserToLocal writes the saved file path back into it.
     */
    private var mPosterData: PosterContentData

    private var mView: View

    //image imageview
    private var poster_house_image: SimpleDraweeView? = null

    //标签
    private var poster_text_theme: TextView? = null

    //面积
    private var poster_text_area: TextView? = null

    //价格
    private var poster_text_price: TextView? = null

    //厅室
    private var poster_text_room: TextView? = null

    //类别
    private var poster_text_size: TextView? = null

    //介绍
    private var poster_text_info: TextView? = null

    private var poster_house_name: TextView? = null

    private var poster_user_name: TextView? = null

    private var poster_user_phone: TextView? = null

    private var poster_house_qrcode: ImageView? = null

    //最终要生成的view
    private var mShowImageView: ImageView? = null

    //最终生成的图片
    private var mBitmap: Bitmap? = null

    //图片是否加载完毕
    @Volatile
    private var mImageLoadFinish = false

    /**
     * Binding runs in the constructor, before any measure pass, so the first image request sees a
     * measured size of 0.
     */
    init {
        mPosterData = posterData
        mView = LayoutInflater.from(context).inflate(mPosterData.getViewData().posterLayoutId, this, true)
        initView(mView)
    }

    private fun initView(view: View) {
        poster_house_image = view.findViewById(R.id.poster_house_image)
        poster_text_theme = view.findViewById(R.id.poster_text_theme)
        poster_text_area = view.findViewById(R.id.poster_text_area)
        poster_text_price = view.findViewById(R.id.poster_text_price)
        poster_text_room = view.findViewById(R.id.poster_text_room)
        poster_text_size = view.findViewById(R.id.poster_text_size)
        poster_text_info = view.findViewById(R.id.poster_text_info)
        poster_house_name = view.findViewById(R.id.poster_house_name)
        poster_user_name = view.findViewById(R.id.poster_user_name)
        poster_user_phone = view.findViewById(R.id.poster_user_phone)
        poster_house_qrcode = view.findViewById(R.id.poster_house_qrcode)
        updateContent()
    }

    /**
     * Rebinding resets the load flag, so addShowImage waits for the new image before capturing.
     */
    fun updatePosterContent(posterData: PosterContentData) {
        mPosterData = posterData
        updateContent()
    }

    /**
     * Hidden optional fields are blanked, not hidden. An empty introduction becomes INVISIBLE, so
     * it keeps its layout space. The QR code is rebuilt from link on each call.
     */
    private fun updateContent() {
        mImageLoadFinish = false
        poster_text_theme?.text = mPosterData.houseTheme
        poster_text_area?.text = if (mPosterData.isShowHouseArea) mPosterData.houseArea else ""
        poster_text_price?.text = if (mPosterData.isShowHousePrice) mPosterData.housePrice else ""
        poster_text_room?.text = if (mPosterData.isShowHouseRoom) mPosterData.houseRoom else ""
        poster_text_size?.text = if (mPosterData.isShowHouseSize) mPosterData.houseSize else ""
        poster_text_info?.text = mPosterData.houseIntroduce
        if (TextUtils.isEmpty(mPosterData.houseIntroduce)) {
            poster_text_info?.visibility = INVISIBLE
        } else {
            poster_text_info?.visibility = VISIBLE
        }
        poster_house_name?.text = mPosterData.houseName
        poster_user_name?.text = mPosterData.houseUseName
        poster_user_phone?.text = mPosterData.houseUsePhone
        poster_house_qrcode?.setImageBitmap(Utils.createQRCode(mPosterData.link))
        // Without an image view there is nothing to wait for; the flag is set, but no capture is
        // scheduled here.
        if (poster_house_image == null) {
            mImageLoadFinish = true
        }
        showImage()
    }

    private fun showImage() {
        // Both finish and failure lead to a capture, so a broken image still yields a poster
        // bitmap.
        if (mPosterData.getHouseThemeUri() != null && poster_house_image != null) {
            val controller = Fresco.newDraweeControllerBuilder()
            val request = ImageRequestBuilder.newBuilderWithSource(mPosterData.getHouseThemeUri())
                    .setResizeOptions(ResizeOptions.forDimensions(poster_house_image!!.measuredWidth,
                            poster_house_image!!.measuredHeight)).build()
            controller.setCallerContext(null)
            controller.setOldController(poster_house_image!!.controller)
            controller.setImageRequest(request)
            controller.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    updateToImageViewShow()
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                    updateToImageViewShow()
                }
            })
            poster_house_image?.setController(controller.build())
        } else {
            mImageLoadFinish = true
        }
    }

    /**
     * Captures 233 ms later on this view's queue, outside the image callback. The bitmap is kept
     * in mBitmap even if no display view is registered yet.
     */
    private fun updateToImageViewShow() {
        mImageLoadFinish = true
        postDelayed({
                                            val bitmap = getPosterBitmap()
                                            mShowImageView?.setImageBitmap(bitmap)
                                        }, 233)
    }

    fun deletePoserFile() {
        if (!TextUtils.isEmpty(mPosterData.poserLocalFilePath)) {
            FileUtils.delete(mPosterData.poserLocalFilePath)
        }
    }

    /**
     * Does nothing until a capture exists. The file name joins the house name and the current
     * time, and the system album is then refreshed.
     */
    fun savePoserToLocal() {
        if (mBitmap != null) {
            val path = InitParams.IMAGE_PATH + File.separator + mPosterData.houseName + TimeUtils.date2String(
                    Date()) + ".png"
            ImageUtils.save(mBitmap!!, path, Bitmap.CompressFormat.PNG)
            mPosterData.poserLocalFilePath = path
            com.lanberen.imagelibrary.commonutils.Utils.refreshAlbum(context, path)
        }
    }

    /**
     * Called just before mBitmap is replaced; any ImageView still showing the old bitmap must
     * receive the new one.
     */
    private fun recycleBitmap() {
        mBitmap?.let {
            if (!it.isRecycled) {
                mBitmap?.recycle()
            }
        }
    }

    /**
     * Scales to 60% per side, so a 1000×1600 view gives 600×960. The full-size bitmap is recycled
     * by compressByScale.
     */
    private fun getPosterBitmap(): Bitmap {
        val bitmap = ImageUtils.view2Bitmap(this)
        val scaleBitmap = ImageUtils.compressByScale(bitmap, 0.6f, 0.6f, true)
        recycleBitmap()
        mBitmap = scaleBitmap
        return scaleBitmap
    }

    /**
     * If loading has already finished, capture starts now; otherwise the image callback starts it.
     */
    fun addShowImage(imageView: ImageView) {
        mShowImageView = imageView
        if (mImageLoadFinish) {
            updateToImageViewShow()
        }
    }
}
