/*
 * Binds one MyPointsBean to a points row: the class supplies the row layout, wraps the inflated
 * view in a RecyclerViewHolder, and writes the title, time and point fields into three text views.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.MyPointsBean
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerDataHolder
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder

class MyPointsAdapter(var data: MyPointsBean) : RecyclerDataHolder<MyPointsBean>(data) {


    override fun onCreateViewHolder(
        contentView: View?,
        viewType: Int
    ): RecyclerView.ViewHolder = RecyclerViewHolder(contentView)

    override fun getLayoutId(): Int = R.layout.my_points_item_layout

    override fun onBindViewHolder(
        context: Context?,
        position: Int,
        vHolder: RecyclerView.ViewHolder?,
        data: MyPointsBean?
    ) {
        // Uses the data passed to this call rather than the constructor property. A null holder
        // skips the update, and a null bean sets null text.
        vHolder?.itemView?.findViewById<TextView>(R.id.tv_name)?.text = data?.title
        vHolder?.itemView?.findViewById<TextView>(R.id.tv_date)?.text = data?.time
        vHolder?.itemView?.findViewById<TextView>(R.id.tv_points)?.text = data?.point

    }
}
