package com.lanberen.imagelibrary.bean

/**
 * One picture upload: its local file, the percent sent, its state and, once uploaded, its URL.
 */
class UploadTaskBean(var filePath: String?) {
    var progress: Int = 0
    var statue: UploadState = UploadState.UPLOADING
    var url: String? = null

    enum class UploadState {
        UPLOADING, UPLOADSUCCESS, UPLOADFAIL
    }
}
