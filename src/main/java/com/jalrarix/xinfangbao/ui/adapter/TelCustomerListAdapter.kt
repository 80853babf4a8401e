/*
 * Shows a mixed list of customers, their houses and show or hide toggle rows in a RecyclerView,
 * picking each row's layout from the runtime class of the bean at that position. getItemViewType
 * maps the bean class to one of the companion constants. onCreateViewHolder inflates the matching
 * layout and holder. onBindViewHolder casts the holder and the bean back to that same pair before
 * calling setData. Show and hide rows call back into the hosting activity with a customer id.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.MyCustomerHideResponse
import com.jalrarix.xinfangbao.bean.MyCustomerNothingResponse
import com.jalrarix.xinfangbao.bean.MyCustomerResponse
import com.jalrarix.xinfangbao.bean.MyCustomerShowResponse
import com.jalrarix.xinfangbao.ui.activity.my.TelCustomerListActivity

/**
 * beans holds objects of several unrelated types and is read on every bind, so it must stay in
 * step with the notify calls. context inflates every row and later becomes itemView.context, which
 * show and hide clicks cast to TelCustomerListActivity, so it must be that activity.
 */
class TelCustomerListAdapter( val beans: ArrayList<Any>,val context: Context) : RecyclerView.Adapter<TelCustomerListAdapter.TelCustomerListParentViewHolder>() {

    /**
     * Row type codes shared by all three adapter methods; for example, beans [MyCustomerResponse,
     * CustomerBean, CustomerBean, MyCustomerShowResponse] yield types 1, 2, 2, 3.
     */
    companion object {
        val CUSTOMER = 1
        val HOUSE = 2
        val SHOW = 3
        val HIDE = 4
        val NOTHING = 5
    }

    override fun onBindViewHolder(holder: TelCustomerListParentViewHolder,
                                  position: Int) {
        // The type and the bean are both read at the holder's layout position, so each cast below
        // matches the class that getItemViewType tested. NOTHING rows and unrecognised types have
        // no setData and are left unbound.
        val itemViewType = getItemViewType(holder.getLayoutPosition())
        if (itemViewType ==CUSTOMER) {
            (holder as TelCustomerListCustomerViewHolder).setData(beans[holder!!.getLayoutPosition()] as MyCustomerResponse)
        }else if (itemViewType ==HOUSE) {
            (holder as TelCustomerListHouseViewHolder).setData(beans[holder!!.getLayoutPosition()] as MyCustomerResponse.CustomerBean)
        }else if (itemViewType ==SHOW) {
            (holder as TelCustomerListShowViewHolder).setData(beans[holder!!.getLayoutPosition()] as MyCustomerShowResponse)
        }else if (itemViewType ==HIDE) {
            (holder as TelCustomerListHideViewHolder).setData(beans[holder!!.getLayoutPosition()] as MyCustomerHideResponse)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): TelCustomerListAdapter.TelCustomerListParentViewHolder {
        // Any other value falls to the final branch and gets the nothing layout. That includes
        // NOTHING and the 0 that the base getItemViewType returns for an unrecognised bean.
        if (viewType == CUSTOMER) {
            val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_telcustomerlist, parent,
                            false)
            return TelCustomerListCustomerViewHolder(inflate)
        }else if (viewType == HOUSE) {
            val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_telcustomerlisthouse, parent,
                            false)
            return TelCustomerListHouseViewHolder(inflate)
        }else if (viewType == SHOW) {
            val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_telcustomerlistshow, parent,
                            false)
            return TelCustomerListShowViewHolder(inflate)
        }else if (viewType == HIDE) {
            val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_telcustomerlisthide, parent,
                            false)
            return TelCustomerListHideViewHolder(inflate)
        }else{
            val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_telcustomerlistnothing, parent,
                            false)
            return TelCustomerListNothingViewHolder(inflate)
        }
    }

    override fun getItemCount(): Int{
        return beans.size
    }

    // The view type follows the class of the bean at the position
    override fun getItemViewType(position: Int): Int {
        return if (beans[position] is MyCustomerResponse) {
            CUSTOMER
        }else if(beans[position] is MyCustomerResponse.CustomerBean){
            HOUSE
        }else if(beans[position] is MyCustomerShowResponse){
            SHOW
        }else if(beans[position] is MyCustomerHideResponse){
            HIDE
        }else if(beans[position] is MyCustomerNothingResponse){
            NOTHING
        } else {
            // The base RecyclerView.Adapter returns 0 here, which matches no constant.
            super.getItemViewType(position)
        }
    }
    open class TelCustomerListParentViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    class TelCustomerListNothingViewHolder(itemView: View): TelCustomerListParentViewHolder(itemView)
    class TelCustomerListCustomerViewHolder(itemView: View): TelCustomerListParentViewHolder(itemView){
        fun setData(response: MyCustomerResponse) {
            // Uses a bundled default avatar when the photo URL is null or empty, since
            // TextUtils.isEmpty treats null as empty. The image is decoded at about 100dp square
            // to limit memory, and animated images play automatically.
            val draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(
                    if (TextUtils.isEmpty(response.cm_photo_url)) "res:///${R.mipmap.ic_default_avatar}" else response.cm_photo_url))
                    .setResizeOptions(ResizeOptions(SizeUtils.dp2px(100f),SizeUtils.dp2px(100f))).build()).setAutoPlayAnimations(true).build()
            // The holder caches no view references, so each bind looks the views up again.
            itemView.findViewById<SimpleDraweeView>(R.id.iv_telcustomerlist_avatar).controller = draweeController
            itemView.findViewById<TextView>(R.id.tv_telcustomerlist_name).text = response.cm_name
            itemView.findViewById<TextView>(R.id.tv_telcustomerlist_phone).text = response.cm_phone
        }
    }
    class TelCustomerListHouseViewHolder(itemView: View): TelCustomerListParentViewHolder(itemView){
        fun setData(response: MyCustomerResponse.CustomerBean) {
            itemView.findViewById<TextView>(R.id.tv_telcustomerlisthouse_name).text = response.lp_name
            itemView.findViewById<TextView>(R.id.tv_telcustomerlisthouse_statue).text = response.project_desc
        }
    }
    class TelCustomerListShowViewHolder(itemView: View): TelCustomerListParentViewHolder(itemView){
        fun setData(response: MyCustomerShowResponse) {
            // The listener is replaced on every bind, so a recycled row sends the id of the bean
            // it currently shows. cm_id must be non-null, or the click throws.
            itemView.findViewById<TextView>(R.id.tv_telcustomerlistshow).setOnClickListener {
                val activity = itemView.context as TelCustomerListActivity
                activity.showCustomers(response.cm_id!!)
            }
        }
    }
    class TelCustomerListHideViewHolder(itemView: View): TelCustomerListParentViewHolder(itemView){
        fun setData(response: MyCustomerHideResponse) {
            // Works like the show row but calls hideCustomers, with the same non-null cm_id and
            // activity context requirements.
            itemView.findViewById<TextView>(R.id.tv_telcustomerlisthide).setOnClickListener {
                val activity = itemView.context as TelCustomerListActivity
                activity.hideCustomers(response.cm_id!!)

            }
        }
    }
}
