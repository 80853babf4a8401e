package com.lanberen.nimlibrary.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls a list so that an item's row comes to the top (or as far as the list can go). A row not laid out yet is
 * first scrolled into view; the list's scroll listener then calls onScrolled / onScrollStateChanged to finish.
 */
class RecyclerViewUtils(private val recyclerView: RecyclerView) {

    private var target = -1
    private var smooth = false

    fun moveToPosition(position: Int) = move(position, false)

    fun smoothMoveToPosition(position: Int) = move(position, true)

    private fun move(position: Int, smooth: Boolean) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (position < 0) {
            return
        }
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        if (position in first..last) {
            scrollRowToTop(position - first, smooth)
            return
        }
        if (smooth) recyclerView.smoothScrollToPosition(position) else recyclerView.scrollToPosition(position)
        if (position > last) {
            // scrolling down only brings the row to the bottom edge
            target = position
            this.smooth = smooth
        }
    }

    private fun scrollRowToTop(index: Int, smooth: Boolean) {
        val row = recyclerView.getChildAt(index) ?: return
        if (smooth) recyclerView.smoothScrollBy(0, row.top) else recyclerView.scrollBy(0, row.top)
    }

    fun onScrolled() {
        if (target >= 0 && !smooth) {
            finish()
        }
    }

    fun onScrollStateChanged(newState: Int) {
        if (target >= 0 && smooth && newState == RecyclerView.SCROLL_STATE_IDLE) {
            finish()
        }
    }

    private fun finish() {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val index = target - manager.findFirstVisibleItemPosition()
        target = -1
        scrollRowToTop(index, smooth)
    }
}
