package com.lanberen.nimlibrary.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A row of marks under a pager, one per page. Each page's mark has its own pair of images (selected, normal),
 * added in page order; a page without its own pair uses the last one added.
 */
class LineIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val images = arrayListOf<Pair<Int, Int>>()

    init {
        orientation = HORIZONTAL
    }

    fun addUseImages(selected: Int, normal: Int) {
        images.add(Pair(selected, normal))
    }

    fun setIndicatorNums(count: Int) {
        removeAllViews()
        val margin = (4 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(ImageView(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(margin, 0, margin, 0)
            })
        }
    }

    fun setCurrentPosition(position: Int) {
        for (i in 0 until childCount) {
            val (selected, normal) = images.getOrNull(i) ?: images.lastOrNull() ?: return
            (getChildAt(i) as ImageView).setImageResource(if (i == position) selected else normal)
        }
    }
}
