package com.jalrarix.xinfangbao.utils

import com.jalrarix.xinfangbao.bean.UploadTaskModel
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio
import org.json.JSONObject
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Uploads the pictures of a form to the picture server (field "FileData", answer data.path), one
 * background task per file keyed by its tag. Every listener hears each task's state as it goes
 * (UPLOADING with the percent sent, then UPLOADSUCCESS with the URL or UPLOADFAIL) and, after each
 * change, whether no task is left running.
 */
class UploadImageUtil {

    interface UpdateCallBack {
        fun updateMap(bean: UploadTaskModel?)

        fun updateFinish(finish: Boolean)
    }

    private val listeners = CopyOnWriteArrayList<UpdateCallBack>()
    /** Running tasks by tag, each with the model it reports; guarded by itself. */
    private val tasks = HashMap<String, Pair<Future<*>, UploadTaskModel>>()

    fun addListener(listener: UpdateCallBack) {
        listeners.add(listener)
    }

    /**
     * Starts uploading path; a running task with the same tag is replaced.
     */
    fun addTask(path: String, tag: String, extendType: Int) {
        val bean = UploadTaskModel(path, extendType)
        synchronized(tasks) {
            tasks.remove(tag)?.first?.cancel(true)
            listeners.forEach { it.updateMap(bean) }
            tasks[tag] = Pair(executor.submit { upload(tag, bean) }, bean)
        }
        finished()
    }

    fun cancelTask(tag: String) {
        synchronized(tasks) { tasks.remove(tag) }?.first?.cancel(true)
        finished()
    }

    fun stopAllTask() {
        synchronized(tasks) {
            tasks.values.forEach { it.first.cancel(true) }
            tasks.clear()
        }
    }

    private fun upload(tag: String, bean: UploadTaskModel) {
        try {
            val file = File(bean.filePath)
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("FileData", file.name, ProgressBody(file) { percent ->
                        bean.progress = percent
                        report(tag, bean)
                    })
                    .build()
            client.newCall(Request.Builder().url(UPLOAD_URL).post(body).build()).execute().use { response ->
                bean.url = JSONObject(response.body()!!.string()).getJSONObject("data").getString("path")
                bean.progress = 100
                bean.statue = UploadTaskModel.UploadState.UPLOADSUCCESS
            }
        } catch (e: Exception) {
            bean.statue = UploadTaskModel.UploadState.UPLOADFAIL
        }
        val current = synchronized(tasks) {
            (tasks[tag]?.second === bean).also { if (it) tasks.remove(tag) }
        }
        // A cancelled or replaced task reports nothing more.
        if (current) {
            listeners.forEach { it.updateMap(bean) }
            finished()
        }
    }

    private fun report(tag: String, bean: UploadTaskModel) {
        if (synchronized(tasks) { tasks[tag]?.second === bean }) listeners.forEach { it.updateMap(bean) }
    }

    private fun finished() {
        val finish = synchronized(tasks) { tasks.isEmpty() }
        listeners.forEach { it.updateFinish(finish) }
    }

    /** The file as a request body that tells the percent written after each chunk. */
    private class ProgressBody(private val file: File, private val progress: (Int) -> Unit) : RequestBody() {
        override fun contentType(): MediaType? = MediaType.parse("image/*")

        override fun contentLength(): Long = file.length()

        override fun writeTo(sink: BufferedSink) {
            val total = contentLength().coerceAtLeast(1)
            Okio.source(file).use { source ->
                var written = 0L
                while (true) {
                    val read = source.read(sink.buffer(), 8192)
                    if (read == -1L) break
                    written += read
                    sink.flush()
                    progress((written * 100 / total).toInt())
                }
            }
        }
    }

    companion object {
        private const val UPLOAD_URL = "http://upload.example/index.php?ver=v1&method=uploadPic"
        private val client = OkHttpClient()
        private val executor = Executors.newFixedThreadPool(3)

        /** The uploader shared by the screens that take it rather than making their own. */
        @JvmStatic
        val uploadImage: UploadImageUtil by lazy { UploadImageUtil() }
    }
}
