/*
 * Builds a plain colored spacer row for the RecyclerView; it has no data to show, so
 * onBindViewHolder does nothing.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder

class BottomHolder(val height: Int) :RecyclerDataHolder<Int>(height) {

    override fun onBindViewHolder(context: Context?, position: Int, vHolder: RecyclerView.ViewHolder?, data: Int?) {
    }

    override fun getType(): Int = 5

    /**
     * The height set here replaces the 10dp given in inflateContentView. It goes straight into
     * layoutParams.height, so the constructor's height is taken as pixels.
     */
    override fun onCreateViewHolder(contentView: View, viewType: Int): RecyclerView.ViewHolder = RecyclerViewHolder(contentView.apply { layoutParams.height = height })

    override fun inflateContentView(parent: ViewGroup) = View(parent.context).apply {
        setBackgroundResource(R.color.divider_line)
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(10f))
    }
}
