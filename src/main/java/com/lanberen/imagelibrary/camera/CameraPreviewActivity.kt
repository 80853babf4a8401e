package com.lanberen.imagelibrary.camera

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import java.io.File

/**
 * Takes or shows a photo and answers its file under "path".
 *
 * Without a "path" extra it has the system camera write a new photo to a file; with the
 * "preview" extra set it then shows the photo first. With a "path" extra it shows that photo:
 * "use" answers RESULT_OK, "retake" answers RESULT_CANCELED (or takes a new photo when it took
 * this one itself).
 */
class CameraPreviewActivity : AppCompatActivity() {

    private var photo: File? = null
    private var shown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        photo = savedInstanceState?.getString(PHOTO)?.let { File(it) }
        val path = intent.getStringExtra(PATH)
        when {
            path != null -> showPhoto(path)
            savedInstanceState == null -> capture()
            savedInstanceState.getBoolean(SHOWN) -> photo?.let { showPhoto(it.path) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        photo?.let { outState.putString(PHOTO, it.path) }
        outState.putBoolean(SHOWN, shown)
    }

    private fun capture() {
        val dir = File(externalCacheDir ?: cacheDir, "camera")
        dir.mkdirs()
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        photo = file
        shown = false
        val uri = FileProvider.getUriForFile(this, "$packageName$AUTHORITY_SUFFIX", file)
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivityForResult(camera, REQUEST_CAMERA)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.image_no_camera, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAMERA) return
        val file = photo
        if (resultCode != Activity.RESULT_OK || file == null || file.length() == 0L) {
            file?.delete()
            finish()
        } else if (intent.getBooleanExtra(PREVIEW, false)) {
            showPhoto(file.path)
        } else {
            done(file.path)
        }
    }

    private fun showPhoto(path: String) {
        setContentView(R.layout.activity_camera_preview)
        shown = true
        findViewById<SimpleDraweeView>(R.id.iv_camera_preview)!!.setImageURI(Uri.fromFile(File(path)), null)
        findViewById<View>(R.id.tv_camera_retake)!!.setOnClickListener {
            if (intent.hasExtra(PATH)) {
                finish()
            } else {
                File(path).delete()
                capture()
            }
        }
        findViewById<View>(R.id.tv_camera_use)!!.setOnClickListener { done(path) }
    }

    private fun done(path: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra(PATH, path))
        finish()
    }

    companion object {
        const val PATH = "path"
        const val PREVIEW = "preview"
        private const val PHOTO = "photo"
        private const val SHOWN = "shown"
        private const val REQUEST_CAMERA = 1
        /** The FileProvider authority is the package name plus this. */
        const val AUTHORITY_SUFFIX = ".imagelibrary.fileprovider"
    }
}
