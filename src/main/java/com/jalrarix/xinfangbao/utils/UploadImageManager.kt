/*
 * Holds its own UploadImageUtil and passes each call through to it. addListener adapts the util's
 * UploadTaskModel reports into UploadTaskBean values for the caller's listener.
 */
package com.jalrarix.xinfangbao.utils

import com.jalrarix.xinfangbao.bean.UploadTaskModel
import com.lanberen.imagelibrary.bean.UploadTaskBean

/**
 * The picture uploader of the screens that keep their uploads as the image library's
 * UploadTaskBean: UploadImageUtil's work, keyed by the caller's key.
 */
class UploadImageManager {

    interface UpdateCallBack {
        fun updateMap(bean: UploadTaskBean?)

        fun updateFinish(finish: Boolean)
    }

    private val uploader = UploadImageUtil()

    fun addListener(listener: UpdateCallBack) {
        uploader.addListener(object : UploadImageUtil.UpdateCallBack {
            override fun updateMap(bean: UploadTaskModel?) {
                listener.updateMap(bean?.let {
                    // A new bean is made for each report and holds the values as they were at that
                    // moment.
                    UploadTaskBean(it.filePath).apply {
                        progress = it.progress
                        // The state is matched by name, so each UploadTaskModel state needs a
                        // same-named UploadState or valueOf throws.
                        statue = UploadTaskBean.UploadState.valueOf(it.statue.name)
                        url = it.url
                    }
                })
            }

            override fun updateFinish(finish: Boolean) {
                listener.updateFinish(finish)
            }
        })
    }

    fun addTask(path: String, key: String) {
        // Every task started here uses extend type 0.
        uploader.addTask(path, key, 0)
    }

    fun cancelTask(key: String) {
        uploader.cancelTask(key)
    }

    fun stopAllTask() {
        uploader.stopAllTask()
    }
}
