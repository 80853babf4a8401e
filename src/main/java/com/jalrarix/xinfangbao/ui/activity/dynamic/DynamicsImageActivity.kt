/*
 * Extends the image preview screen with a save button that downloads the image currently shown and
 * adds it to the device's image store. A click opens a loading dialog, then downloadImg fetches
 * the URL with OkHttp on a background thread. Each outcome is sent as a message to `handler`,
 * which runs on the thread that created it. There it closes the dialog and shows a success or
 * failure toast. The message code 1 means success, and 2 is used for every failure.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.Toast

import com.jalrarix.xinfangbao.R
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.imagelibrary.preview.ImagePreviewActivity

import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DynamicsImageActivity : ImagePreviewActivity() {
    override fun initParams() {
        // The "urls" extra holds the whole image list; the save button uses currentPosition to
        // pick one entry from it.
        urls = intent.getStringArrayListExtra("urls")
        findViewById<View>(R.id.imagepreview_indicator).visibility = View.GONE
        findViewById<View>(R.id.view_nav_line).visibility = View.GONE
        findViewById<ImageButton>(R.id.ib_nav_right)?.setImageResource(R.mipmap.save_icon)
        findViewById<ImageButton>(R.id.ib_nav_right)?.setOnClickListener {
            // Each click fetches a dialog from NetworkLoadingDialog.getInstance() and stores it in
            // loadingDialog, so the handler dismisses whichever dialog the latest click showed.
            loadingDialog = NetworkLoadingDialog.getInstance()
            loadingDialog?.show(this@DynamicsImageActivity)
            downloadImg((urls as ArrayList<String>).get(currentPosition))
        }
    }

    // what == 1: image saved, anything else: saving failed
    private var handler: Handler = object : Handler() {
        // Handler() with no argument binds to the Looper of the thread that constructs the
        // activity, so toasts and dialog dismissal happen there and not on OkHttp's callback
        // thread.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            loadingDialog?.dismiss()
            if (msg != null && msg.what == 1) {
                Toast.makeText(this@DynamicsImageActivity, "保存成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@DynamicsImageActivity, "保存失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun downloadImg(urlStr: String) {
        // An empty or null URL skips the network and goes straight to the failure toast via code
        // 2.
        if (TextUtils.isEmpty(urlStr)) {
            handler.sendEmptyMessage(2)
        } else {
            OkHttpClient().newCall(
                    Request.Builder().url(urlStr).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    handler.sendEmptyMessage(2)
                }

                override fun onResponse(call: Call, response: Response) {
                    // `use` closes the response and its body stream whether decoding succeeds or
                    // throws.
                    response.use {
                        // A non-2xx response is treated like a missing body, both ending in
                        // failure code 2.
                        var inputStream: InputStream? = if (response.isSuccessful) response.body()?.byteStream() else null
                        if (inputStream != null) {
                            val bitmap = BitmapFactory.decodeStream(inputStream)
                            // insertImage returns null when the store rejects the image, so a
                            // bitmap that failed to decode and a failed insert both report
                            // failure.
                            if (bitmap != null && MediaStore.Images.Media.insertImage(contentResolver, bitmap, "", "") != null) {
                                handler.sendEmptyMessage(1)
                            } else {
                                handler.sendEmptyMessage(2)
                            }
                        } else {
                            handler.sendEmptyMessage(2)
                        }
                    }
                }
            })
        }
    }

    private var urls: List<String>? = null
    /**
     * Public so the click listener and the handler share one reference to the dialog currently
     * shown.
     */
    var loadingDialog: NetworkLoadingDialog? = null
}
