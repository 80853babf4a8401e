/*
 * Shows a project-detail list from one mixed ArrayList<Any>, with an optional header row followed
 * by news rows. getItemViewType maps a Tab2TopResponse to view type 0 and anything else to 1.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder casts the item back
 * to its class. The header only shows or hides the project list from its isShowProjectList flag,
 * which updateShowProjectList changes on the first item.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.ProjectNewsResponse
import com.jalrarix.xinfangbao.bean.Tab2TopResponse

class HouseDetail2Adapter(val beans:ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType){
            0-> return HouseDetail2TopViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_housedetail2fragment_1,parent,false))
            1-> return HouseDetail2NewsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_housedetail2fragment_2,parent,false))
            else-> throw Exception("unknown viewType")
        }
    }

    override fun getItemCount(): Int {
        return beans.size;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder.itemViewType){
            // GONE takes the project list out of the layout entirely instead of leaving empty
            // space.
            0-> holder.itemView.findViewById<LinearLayout>(R.id.layout_housedetail_projectlist).visibility = if((beans[position] as Tab2TopResponse).isShowProjectList) View.VISIBLE else View.GONE
            // The same trimmed HTML content is put into both the hidden and the visible content
            // views; a dateline of 5 becomes 5000 ms.
            1-> {
                // dateline is in seconds; append "000" to get milliseconds
                holder.itemView.findViewById<TextView>(R.id.tv_housedetail_project_timeline_time).text = TimeUtils.millis2String(("${(beans[holder.layoutPosition] as ProjectNewsResponse.ListBean).dateline}000").toLong(),"yyyy.MM.dd")
                holder.itemView.findViewById<TextView>(R.id.tv_housedetail_project_timeline_hidecontent).text = Html.fromHtml((beans[holder.layoutPosition] as ProjectNewsResponse.ListBean).content.trim())
                holder.itemView.findViewById<TextView>(R.id.tv_housedetail_project_timeline_content).text = Html.fromHtml((beans[holder.layoutPosition] as ProjectNewsResponse.ListBean).content.trim())
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every item that is not a Tab2TopResponse must be a ProjectNewsResponse.ListBean, or the
        // cast in onBindViewHolder throws.
        return if(beans[position] is Tab2TopResponse)0 else 1
    }

    class HouseDetail2TopViewHolder(val view: View): RecyclerView.ViewHolder(view){

    }

    class HouseDetail2NewsViewHolder(val view: View): RecyclerView.ViewHolder(view){

    }

    /**
     * The flag is changed only when the first item is the header, and an empty list is left alone.
     * The adapter is not notified, so the row keeps its old visibility until it is bound again.
     */
    fun updateShowProjectList(isShow: Boolean) {
        if(beans.size>0){
            if(beans[0] is Tab2TopResponse){
                (beans[0] as Tab2TopResponse).isShowProjectList = isShow
            }
        }
    }
}
