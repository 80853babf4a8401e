/*
 * Shows a RecyclerView list that mixes two kinds of rows: each MyPersonResponse element becomes a
 * person row, and each String element becomes a footer showing the total passed to the
 * constructor. getItemViewType picks the row kind from the element's runtime type.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts both the holder and
 * the element to match that kind. When a person row is bound, it reads the current user from
 * AppConfig to decide which counts to show and whether tapping the row does anything.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.MyPersonResponse
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.my.TelCustomerListActivity
import com.jalrarix.xinfangbao.ui.activity.my.TelPersonListActivity

import java.util.ArrayList

/**
 * beans holds both row kinds in display order. total is mutable, so a new value appears the next
 * time the footer is bound.
 */
class TelPersonListAdapter(val beans: ArrayList<Any>, val context: Context, val ksId: String, var total: String)
    : RecyclerView.Adapter<TelPersonListAdapter.TelPersonListViewHolderParent>() {
    override fun onBindViewHolder(holder: TelPersonListViewHolderParent, position: Int) {
        // The type is recomputed from the same element that onCreateViewHolder was keyed on, which
        // is what makes the casts below line up with the holder actually built.
        if (getItemViewType(position) == ITEM) {
            val viewHolder = holder as TelPersonListViewHolder
            viewHolder.setData(beans[position] as MyPersonResponse, ksId)
        } else if (getItemViewType(position) == FOOT) {
            val footViewHolder = holder as TelPersonListFootViewHolder
            footViewHolder.setData(total)
        }
    }

    override fun getItemCount(): Int {
        return beans.size
    }

    /**
     * Any view type other than ITEM gets the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TelPersonListViewHolderParent {
        if (viewType == ITEM) {
            val view = LayoutInflater.from(context).inflate(R.layout.adapter_telpersonlist, parent, false)
            return TelPersonListViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.adapter_telpersonlist_foot, parent, false)
            return TelPersonListFootViewHolder(view)
        }
    }

    /**
     * A String becomes FOOT whatever its content. Any other element falls through to the base
     * adapter's default of 0, which is the same value as ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if (beans[position] is MyPersonResponse) {
            ITEM
        } else if (beans[position] is String) {
            FOOT
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * These are the view-type codes shared by getItemViewType, onCreateViewHolder and
     * onBindViewHolder. FOOT can only be reassigned from inside this class.
     */
    companion object {
        val ITEM = 0
        var FOOT = 1
            private set
    }

    /**
     * This shared base type lets onCreateViewHolder return either row holder.
     */
    open class TelPersonListViewHolderParent(itemView: View) : RecyclerView.ViewHolder(itemView)

    class TelPersonListViewHolder(itemView: View) : TelPersonListViewHolderParent(itemView) {
        fun setData(response: MyPersonResponse, ksId: String) {
            var imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(if (TextUtils.isEmpty(response.jjr_pic)) "res:///${R.mipmap.ic_default_avatar}" else response.jjr_pic))
                    .setResizeOptions(ResizeOptions(SizeUtils.dp2px(100.0f), SizeUtils.dp2px(100.0f)))
                    .build()
            // Animated images start playing as soon as they load.
            var controller = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setAutoPlayAnimations(true).build()
            itemView.findViewById<SimpleDraweeView>(R.id.iv_telpersonlist_avatar).controller = controller
            itemView.findViewById<TextView>(R.id.tv_telpersonlist_name).setText(response.jjr_name)
            itemView.findViewById<TextView>(R.id.tv_telpersonlist_phone).setText(response.jjr_phone)
            // The counts are embedded in the label text, e.g. cm_num 3 gives "客户(3)".
            itemView.findViewById<TextView>(R.id.tv_telpersonlist_customernum).setText("客户(${response.cm_num})")
            itemView.findViewById<TextView>(R.id.tv_telpersonlist_baobeinum).setText("报备(${response.bb_num})")
            var userInfo = AppConfig.getInstance().userInfo
            // Count visibility is changed only for user types 1 and 5. If either the u_qxC or the
            // u_qxS flag equals "1", both counts are shown; otherwise both are hidden. For any
            // other user type, the counts keep whatever visibility the view already had.
            if (userInfo.u_type == "1" || userInfo.u_type == "5") {
                if (!TextUtils.isEmpty(userInfo.u_qxC) && userInfo.u_qxC == "1") {
                    itemView.findViewById<TextView>(R.id.tv_telpersonlist_customernum).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_telpersonlist_baobeinum).visibility = View.VISIBLE
                } else if (!TextUtils.isEmpty(userInfo.u_qxS) && userInfo.u_qxS == "1") {
                    itemView.findViewById<TextView>(R.id.tv_telpersonlist_customernum).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_telpersonlist_baobeinum).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.tv_telpersonlist_customernum).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_telpersonlist_baobeinum).visibility = View.GONE
                }
            }
            // The marker appears only on the row whose phone equals the logged-in user's phone.
            if (response.jjr_phone == AppConfig.getInstance().userPhone) {
                itemView.findViewById<ImageView>(R.id.iv_telpersonlist_me).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.iv_telpersonlist_me).visibility = View.GONE
            }
            // These two icons follow the listed person's own flags, not the current user's.
            if (!TextUtils.isEmpty(response.u_qxC) && response.u_qxC == "1") {
                itemView.findViewById<ImageView>(R.id.iv_telpersonlist_comp).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.iv_telpersonlist_comp).visibility = View.GONE

            }
            if (!TextUtils.isEmpty(response.u_qxS) && response.u_qxS == "1") {
                itemView.findViewById<ImageView>(R.id.iv_telpersonlist_store).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.iv_telpersonlist_store).visibility = View.GONE
            }
            // An empty phone makes this tap do nothing. Otherwise the call goes through the row's
            // context, which is cast to TelPersonListActivity.
            itemView.findViewById<ImageView>(R.id.tv_telpersonlist_tel).setOnClickListener {
                if (!TextUtils.isEmpty(response.jjr_phone)) {
                    (itemView.context as TelPersonListActivity).callPhone(response.jjr_phone)
                }
            }
            // userInfo is captured at bind time. A tap opens the customer list only if that user
            // has u_qxC or u_qxS equal to "1", passing this person's name and id together with the
            // adapter's ksId.
            itemView.setOnClickListener {
                if ((!TextUtils.isEmpty(userInfo.u_qxC) && userInfo.u_qxC == "1") || (!TextUtils.isEmpty(userInfo.u_qxS) && userInfo.u_qxS == "1")) {
                    val intent = Intent(itemView.context, TelCustomerListActivity::class.java)
                    intent.putExtra("jjrName", response.jjr_name)
                    intent.putExtra("jjrId", response.jjr_id)
                    intent.putExtra("ksId", ksId)
                    itemView.context.startActivity(intent)
                }
            }
        }
    }

    class TelPersonListFootViewHolder(itemView: View) : TelPersonListViewHolderParent(itemView) {
        fun setData(total: String) {
            // total is inserted as given, e.g. "12" gives "共12位联系人".
            itemView.findViewById<TextView>(R.id.tv_telpersonlist_foot).setText("共${total}位联系人")
        }
    }
}
