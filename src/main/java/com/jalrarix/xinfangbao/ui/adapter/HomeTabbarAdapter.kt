/*
 * Shows each home-tab entry as a card with counters, a grid of tab2 cells and a release button.
 * The adapter inflates adapter_home_tabbar for each bean, and binding goes through the companion's
 * updateData, which the view holder calls with the shared ReleaseType callback. updateData fills
 * the active and added counters straight away. It posts the tab2 grid work so the cell width can
 * be taken from the measured grid width, and it sends release-button clicks to
 * ReleaseType.chooseReleaseType with the bean's type.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HomeResponse
import com.jalrarix.xinfangbao.ui.activity.house.HouseManageActivity
import org.jetbrains.anko.backgroundResource

/**
 * beans is read by index on every bind, so it must match getItemCount for as long as the adapter
 * is attached.
 */
class HomeTabbarAdapter(val beans:List<HomeResponse.TabBean>,private val releaseType: ReleaseType): RecyclerView.Adapter<HomeTabbarAdapter.HomeTabbarViewHolder>() {
    companion object {
         /**
          * Takes a plain View rather than a holder, so any view with the same ids can be bound; it
          * may run again on a recycled view.
          */
         fun updateData(itemView: View, value: HomeResponse.TabBean, releaseType: ReleaseType) {
            itemView.findViewById<TextView>(R.id.tv_home_active).text = "激活: ${value.tab1.active}/${value.tab1.active_total}"
            itemView.findViewById<TextView>(R.id.tv_home_add).text = value.tab1.add.toString()

            // Cell width depends on the measured grid width, so build the cells after layout
            itemView.findViewById<GridLayout>(R.id.grid_home_tab2).post {
                // Clearing first stops a rebind of a recycled view from adding new cells after the
                // old ones.
                itemView.findViewById<GridLayout>(R.id.grid_home_tab2).removeAllViews()
                value.tab2.forEach {
                    val layoutParams = GridLayout.LayoutParams()
                    // Integer division gives three cells per row: a 301px grid gives 100px cells,
                    // leaving 1px unused.
                    layoutParams.width = itemView.findViewById<GridLayout>(R.id.grid_home_tab2).measuredWidth / 3
                    layoutParams.height = SizeUtils.dp2px(60f)

                    val view = LayoutInflater.from(itemView.context).inflate(R.layout.view_home_tab2, null, false)
                    // A value such as "12/30" shows "12" at 14sp and "/30" at 10sp; only the first
                    // two slash-separated parts are shown, and a value without a slash is all
                    // 14sp.
                    if(it.value.indexOf("/")!=-1){
                        view.findViewById<TextView>(R.id.tv_home_tab2_value).text = SpanUtils().append(it.value.split("/")[0]).setFontSize(14, true).append("/"+it.value.split("/")[1]).setFontSize(10, true).create();
                    }else{
                        view.findViewById<TextView>(R.id.tv_home_tab2_value).text = SpanUtils().append(it.value).setFontSize(14, true).create();
                    }
                    view.findViewById<TextView>(R.id.tv_home_tab2_name).text = it.name
                    // Inside the listener, it is the tab2 item. "库存房源" opens HouseManageActivity
                    // with "rent" for rent beans and "sell" for any other type; "急推" opens
                    // "rent","1" for rent beans and "sell","5" otherwise; other names do nothing.
                    view.setOnClickListener { view ->
                        if (value.type == "rent" && it.name == "库存房源"){//出租库存房源
                            HouseManageActivity.start(itemView.context,"rent");
                        }else if(value.type == "sell" && it.name == "库存房源"){//出售库存房源
                            HouseManageActivity.start(itemView.context,"sell");
                        }else if(it.name == "库存房源"){
                            HouseManageActivity.start(itemView.context,"sell");
                        }else if (value.type == "rent" && it.name == "急推"){//出租急推
                            HouseManageActivity.start(itemView.context,"rent","1");
                        }else if(it.name == "急推"){
                            HouseManageActivity.start(itemView.context,"sell","5");
                        }
                    }

                    itemView.findViewById<GridLayout>(R.id.grid_home_tab2).addView(view, layoutParams)
                }
            }

            // The label depends on type, with a separate text for "rent", for "sell", and for any
            // other value.
            itemView.findViewById<TextView>(R.id.layout_release).text = if (value.type == "rent") "发布出租" else if (value.type == "sell") "发布出售" else "发布房源"
            itemView.findViewById<TextView>(R.id.layout_release).setOnClickListener { view->
                releaseType.chooseReleaseType(view,value.type)
            }
            itemView.backgroundResource = R.mipmap.bg_home_top_sellandrent
        }
    }
    class HomeTabbarViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        fun setData(value: HomeResponse.TabBean, releaseType: ReleaseType) {
            HomeTabbarAdapter.updateData(itemView, value, releaseType)
        }
    }

    /**
     * Implemented by the host and given the clicked release view and the bean's type string.
     */
    interface ReleaseType{
        fun chooseReleaseType(view: View, type: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTabbarViewHolder {
        return HomeTabbarViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_home_tabbar,parent,false))
    }

    override fun getItemCount(): Int {
        return beans.size;
    }

    override fun onBindViewHolder(holder: HomeTabbarViewHolder, position: Int) {
        // The bean is taken at holder.layoutPosition rather than at the position argument.
        holder.setData(beans[holder.layoutPosition],releaseType)
    }
}
