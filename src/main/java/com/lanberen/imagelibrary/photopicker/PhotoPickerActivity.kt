/*
 * Loads every picture path from MediaStore once in onCreate into photos. The chosen paths are kept
 * in picking order, saved across recreation, and returned on Done. The grid adapter reads both
 * lists: each cell shows its photo and, when chosen, its place in chosen. Each tap runs toggle,
 * which edits chosen and then redraws the grid and the Done label, so chosen is the single source
 * for numbers, count and result.
 */
package com.lanberen.imagelibrary.photopicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.lanberen.imagelibrary.commonutils.Utils

/**
 * Lists the device's pictures, newest first, and lets the user choose up to the "maxNum" extra
 * of them; each chosen one shows its order. "Done" answers their paths, in that order, under
 * "choiceImages".
 */
class PhotoPickerActivity : AppCompatActivity() {

    private val photos = ArrayList<String>()
    private val chosen = ArrayList<String>()
    /**
     * From the intent's maxNum extra, defaulting to 9.
     */
    private var maxNum = DEFAULT_MAX
    private lateinit var doneView: TextView
    private lateinit var adapter: PhotoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_picker)
        maxNum = intent.getIntExtra(MAX_NUM, DEFAULT_MAX)
        // Restores the choice after recreation, before any view is bound.
        savedInstanceState?.getStringArrayList(CHOICE_IMAGES)?.let { chosen.addAll(it) }
        loadPhotos()

        findViewById<View>(R.id.ib_nav_left)!!.setOnClickListener { finish() }
        doneView = findViewById(R.id.tv_nav_right)!!
        doneView.setOnClickListener {
            // Returns the paths in the order they were picked.
            setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(CHOICE_IMAGES, chosen))
            finish()
        }
        // Cell side for square cells in four columns; for example, a 1080-px-wide screen gives
        // 270.
        adapter = PhotoAdapter(resources.displayMetrics.widthPixels / SPAN)
        val list = findViewById<RecyclerView>(R.id.rv_photo_picker)!!
        list.layoutManager = GridLayoutManager(this, SPAN)
        list.adapter = adapter
        showCount()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(CHOICE_IMAGES, chosen)
    }

    private fun loadPhotos() {
        // The only column asked for is the file path, so the cursor reads index 0. Rows without a
        // path are skipped, and a null cursor leaves the grid empty.
        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA),
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { cursor ->
            while (cursor.moveToNext()) {
                cursor.getString(0)?.let { photos.add(it) }
            }
        }
    }

    /** Chooses the photo, or unchooses it when chosen; refuses a choice past maxNum. */
    private fun toggle(path: String) {
        // remove() returns true when the path was chosen, and that tap unchooses it. Otherwise the
        // path is added if there is room. With maxNum 0 or less, nothing can be chosen.
        if (!chosen.remove(path)) {
            if (chosen.size >= maxNum) {
                Toast.makeText(this, getString(R.string.image_picker_max, maxNum), Toast.LENGTH_SHORT).show()
                return
            }
            chosen.add(path)
        }
        // Every cell is redrawn because removing one path renumbers the later ones. For example,
        // with [a, b, c] chosen, unchoosing a makes b show 1 and c show 2.
        adapter.notifyDataSetChanged()
        showCount()
    }

    private fun showCount() {
        doneView.text = getString(R.string.image_picker_done, chosen.size, maxNum)
        // Done is disabled until something is chosen.
        doneView.isEnabled = chosen.isNotEmpty()
    }

    private inner class PhotoAdapter(private val side: Int) : RecyclerView.Adapter<PhotoHolder>() {
        override fun getItemCount() = photos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_picker, parent, false)
            // Sets only the height; the grid's column width sets the width.
            view.layoutParams.height = side
            return PhotoHolder(view)
        }

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            val path = photos[position]
            Utils.loadFresco("file://$path", side, side, holder.photo)
            // Position in chosen, or -1 when not chosen; the badge shows it plus one.
            val order = chosen.indexOf(path)
            holder.index.visibility = if (order < 0) View.GONE else View.VISIBLE
            holder.index.text = (order + 1).toString()
            // Set on each bind because holders are recycled for other paths.
            holder.itemView.setOnClickListener { toggle(path) }
        }
    }

    private class PhotoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: SimpleDraweeView = view.findViewById(R.id.iv_picker_photo)!!
        val index: TextView = view.findViewById(R.id.tv_picker_index)!!
    }

    companion object {
        const val MAX_NUM = "maxNum"
        const val CHOICE_IMAGES = "choiceImages"
        private const val DEFAULT_MAX = 9
        private const val SPAN = 4
    }
}
