package com.lanberen.nimlibrary.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.model.IMMessage

object OtherUtils {

    class ImageSize(val width: Int, val height: Int)

    /** Class name of the activity on top of this app's task, "" when there is none. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getTopRunningClass(context: Context): String {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.getRunningTasks(1).firstOrNull()?.topActivity?.className ?: ""
    }

    /** True when any of the permissions is not granted (or there is no context to ask with). */
    @JvmStatic
    fun lacksPermissions(context: Context?, vararg permissions: String): Boolean =
        context == null || permissions.any {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }

    /** Whole seconds, rounded half up: 1499 ms is 1, 1500 ms is 2. */
    @JvmStatic
    fun getSecondsByMilliseconds(milliseconds: Long): Long = (milliseconds + 500) / 1000

    /**
     * The shown size of a picture message: its longer side is 45% of the screen width, each side at least 20%;
     * a picture of unknown size shows as the smallest square.
     */
    @JvmStatic
    fun getImageSize(imMessage: IMMessage): ImageSize {
        val maxEdge = (ScreenUtils.getScreenWidth() * 0.45).toInt()
        val minEdge = (ScreenUtils.getScreenWidth() * 0.2).toInt()
        val attachment = imMessage.attachment as? ImageAttachment
        val width = attachment?.width ?: 0
        val height = attachment?.height ?: 0
        if (width <= 0 || height <= 0) {
            return ImageSize(minEdge, minEdge)
        }
        val scale = maxEdge.toFloat() / maxOf(width, height)
        return ImageSize((width * scale).toInt().coerceAtLeast(minEdge), (height * scale).toInt().coerceAtLeast(minEdge))
    }

    /** Loads the picture at url into view, decoded at no more than width x height pixels. */
    @JvmStatic
    fun loadFresco(url: String?, width: Float, height: Float, view: SimpleDraweeView?) {
        if (view == null) {
            return
        }
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url ?: ""))
            .setResizeOptions(ResizeOptions(width.toInt().coerceAtLeast(1), height.toInt().coerceAtLeast(1)))
            .build()
        view.controller = Fresco.newDraweeControllerBuilder()
            .setOldController(view.controller)
            .setImageRequest(request)
            .build()
    }

    @JvmStatic
    fun loadFresco(url: String?, width: Int, height: Int, view: SimpleDraweeView?) =
        loadFresco(url, width.toFloat(), height.toFloat(), view)

    /** Whether the user lets this app show notifications. */
    @JvmStatic
    fun isNotificationEnabled(): Boolean = NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled()

    @JvmStatic
    fun getActivityFromView(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /** "刚刚", "5分钟前", "今天10:20", "昨天10:20" or the date. */
    @JvmStatic
    fun getFriendlyTimeSpanByNow(millis: Long): String = TimeUtils.getFriendlyTimeSpanByNow(millis)
}
