/*
 * Decodes the image at the path given in the intent, shows it in a CropView, and on OK saves the
 * framed part as a JPEG and returns its path. The flow is decode, then set up the view, then save
 * on OK. Decoding downsamples the image and turns it upright before the view sees it, so the crop
 * works on that smaller, upright copy. The view's aspect is set before its bitmap so that the
 * first frame already has that shape.
 */
package com.lanberen.imagelibrary.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jalrarix.xinfangbao.R
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max

/**
 * Crops the picture in the "path" extra with a frame of the "aspect" extra (width / height, 0:
 * free) and answers the cropped JPEG's file under "path".
 */
class CropImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_image)
        // A missing path or a file that cannot be decoded ends the screen with a toast and no
        // result set, so the caller gets the default canceled result.
        val bitmap = intent.getStringExtra(PATH)?.let { decode(it) }
        if (bitmap == null) {
            Toast.makeText(this, R.string.image_load_failed, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val cropView = findViewById<CropView>(R.id.crop_view)!!
        // Must come before the bitmap: setting the bitmap places the first frame, and the view
        // reads aspect only at that moment and while resizing.
        cropView.aspect = intent.getFloatExtra(ASPECT, 0f)
        cropView.bitmap = bitmap
        findViewById<View>(R.id.tv_crop_cancel)!!.setOnClickListener { finish() }
        // crop() is null only when the view has no bitmap; in that case the tap does nothing.
        findViewById<View>(R.id.tv_crop_ok)!!.setOnClickListener { cropView.crop()?.let { save(it) } }
    }

    /** Decodes the picture at no more than MAX_SIDE pixels a side, turned upright by its EXIF orientation. */
    private fun decode(path: String): Bitmap? {
        // The first pass only reads the size. For an undecodable file the sizes stay negative, the
        // loop below never runs, and the real decode returns null.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // Halves the image until its longer side fits. For example, 5000x3000 gives 5000 > 2048,
        // so 2; then 2500 > 2048, so 4; then 1250 fits, and the decode is about 1250x750.
        while (max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return null
        // A file whose EXIF cannot be read counts as orientation 0. That case, and the mirrored
        // orientations, fall into else and keep the bitmap as decoded.
        val degrees = when (runCatching { ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) }.getOrDefault(0)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        // Builds a rotated copy with filtering. At 90 or 270 degrees the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
    }

    private fun save(bitmap: Bitmap) {
        val dir = File(cacheDir, "crop")
        dir.mkdirs()
        // The file sits in the app's cache under a name stamped with the current millisecond, so
        // each crop gets its own file.
        val file = File(dir, "CROP_${System.currentTimeMillis()}.jpg")
        // Quality 90 out of 100.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(Activity.RESULT_OK, Intent().putExtra(PATH, file.path))
        finish()
    }

    companion object {
        const val PATH = "path"
        const val ASPECT = "aspect"
        /**
         * Limit, in pixels, on the longer side of the decoded bitmap.
         */
        private const val MAX_SIDE = 2048
    }
}
