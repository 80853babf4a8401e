/*
 * Data-binding adapters, exposed as static methods so layout XML attributes can call them. Two of
 * them attach an adapter to a RecyclerView with the same settings, one using a vertical list and
 * the other a three-column grid. The other two read a status string and set either a TextView's
 * visibility or its label.
 */
package com.jalrarix.xinfangbao.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object BindingAdapters {
    @BindingAdapter("adapter")
    @JvmStatic
    fun <T : RecyclerView.ViewHolder> setAdapter(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<T>
    ) {
        // The RecyclerView assumes adapter changes never change its own size, and nested scrolling
        // is turned off, so it does not take part in nested scrolling with a parent.
        recyclerView.setHasFixedSize(true)
        val manager = LinearLayoutManager(recyclerView.context)
        manager.isSmoothScrollbarEnabled = true
        recyclerView.layoutManager = manager
        recyclerView.isNestedScrollingEnabled = false
        // Up to 20 offscreen item views are kept ready before views are handed to the shared
        // recycled pool.
        recyclerView.setItemViewCacheSize(20)
        recyclerView.adapter = adapter
    }

    @BindingAdapter("gridAdapter")
    @JvmStatic
    fun <T : RecyclerView.ViewHolder> setGridAdapter(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<T>
    ) {
        recyclerView.setHasFixedSize(true)
        // The span count is 3, so for example 7 items lay out as rows of 3, 3 and 1.
        val manager = GridLayoutManager(recyclerView.context, 3)
        manager.isSmoothScrollbarEnabled = true
        recyclerView.layoutManager = manager
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setItemViewCacheSize(20)
        recyclerView.adapter = adapter
    }

    @BindingAdapter("zf_agent_zf")
    @JvmStatic
    fun setZfAgentZf(textView: TextView, ag_status: String) {
        // The view is visible for any status except "1" or "2", so "3", "4" or an empty string all
        // show it.
        if (ag_status != "1" && ag_status != "2") {
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    @BindingAdapter("zf_agent_state")
    @JvmStatic
    fun setZfAgentState(textView: TextView, ag_status: String) {
        // Any code other than "1" to "4" gives empty text, which clears any label that was set
        // earlier.
        val status = when (ag_status) {
            "1" -> "未认证"
            "2" -> "认证审核中"
            "3" -> "认证失败"
            "4" -> "认证通过"
            else -> ""
        }
        textView.text = status
    }
}
