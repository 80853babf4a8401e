/*
 * Binds one dynamic feed item's view and forwards user actions to the listener. Praise and comment
 * counts are shown clamped at zero. The praise and comment buttons first check login, and for user
 * types "1" to "3" also require u_state "4"; failing either, the user is sent to sign-in or
 * offered a bind-shop dialog. Otherwise the listener gets the praise state or a prefilled
 * CommentBean. A pending is_click_refresh flag on the bean plays a +1/-1 tag animation once and is
 * then cleared, and the nested comment list shows at most 10 entries.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.CommentBean
import com.jalrarix.xinfangbao.bean.DynamicBean
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity
import com.jalrarix.xinfangbao.ui.adapter.CommentAdapter
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder
import com.lanberen.commonlibrary.dialog.ChoiceDialog

/**
 * 动态的holder
 **/
class DynamicHolder<T>(data: DynamicBean, listener: DynamicBaseHolder.OnItemClickListener) : DynamicBaseHolder(data, listener) {
    /**
     * viewType is ignored; every item gets the same plain RecyclerViewHolder around the inflated
     * view.
     */
    override fun onCreateViewHolder(contentView: View, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewHolder(contentView)
    }

    /**
     * setBaseData from the base holder fills the shared fields first; everything below adds the
     * dynamic-specific parts and rebinds all listeners on each bind.
     */
    override fun onBindViewHolder(context: Context, position: Int, vHolder: RecyclerView.ViewHolder, data: DynamicBean) {
        vHolder.itemView.let { itemView ->
            setBaseData(context, itemView, position)

            //点击标题和内容
            itemView.findViewById<TextView>(R.id.txt_title)?.let {
                // Title and content both report a click on the whole item view, so the listener
                // cannot tell which one was tapped.
                it.setOnClickListener { listener.onItemClick(itemView, position, data) }
            }
            itemView.findViewById<TextView>(R.id.txt_content)?.let {
                it.setOnClickListener { listener.onItemClick(itemView, position, data) }
            }

            //点赞
            //是否点赞
            setPraiseState(itemView, data.is_click)
            //点赞数
            val praiseCount = if (data.like_num < 0) {
                "0"
            } else {
                // A negative like_num is shown as "0": -3 gives "0", 12 gives "12".
                data.like_num.toString()
            }
            itemView.findViewById<TextView>(R.id.txt_praise_count)?.let {
                it.text = praiseCount
            }
            // The user info is read when the click happens, not at bind time, so logging in after
            // the list was bound takes effect without a rebind.
            itemView.findViewById<LinearLayout>(R.id.praise_layout)?.let {
                it.setOnClickListener {
                    //是否登录
                    if (AppConfig.getInstance().userInfo == null) {
                        // The context must be an Activity for the slide-in transition; any other
                        // context makes the cast fail.
                        context.startActivity(Intent(context, SignInActivity::class.java))
                        (context as Activity).overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
                        return@setOnClickListener
                    }
                    //判断用户类型
                    val uType = AppConfig.getInstance().userInfo.u_type
                    // Only u_type "1", "2" and "3" are checked for certification; any other type
                    // goes straight on to the praise call.
                    when (uType) {
                        "1", "2", "3" -> {
                            //是否已认证
                            if (AppConfig.getInstance().userInfo.u_state != "4") {
                                // Any u_state other than "4" stops the praise here; only the
                                // positive button opens BindShopActivity.
                                val instance = ChoiceDialog.getInstanceByChoice("绑定门店通过认证后才能点赞", "立即绑定", "取消")
                                instance.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                                    override fun onPos() {
                                        context.startActivity(Intent(context, BindShopActivity::class.java))
                                    }
                                })
                                // Showing the dialog needs the context to be a FragmentActivity.
                                instance.show(context as FragmentActivity)
                                return@setOnClickListener
                            }
                        }
                    }
                    //按当前点赞状态传递"1"或"2"
                    if (data.is_click == "1") {
                        // This holder changes neither is_click nor like_num; it only reports "1"
                        // for an already praised item and "2" otherwise.
                        listener.onPraiseClick(position, data, "1")
                    } else {
                        listener.onPraiseClick(position, data, "2")
                    }
                }
            }
            //点赞动效
            if (data.is_click_refresh) {
                // An is_click of "0" shows "+1"; any other value shows "-1".
                if (data.is_click == "0") {
                    itemView.findViewById<TextView>(R.id.txt_tag)?.let {
                        it.text = "+1"
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.txt_tag)?.let {
                        it.text = "-1"
                    }
                }
                // The count is set again from the same clamped value so that it matches the tag.
                itemView.findViewById<TextView>(R.id.txt_praise_count)?.let {
                    it.text = praiseCount
                }
                itemView.findViewById<TextView>(R.id.txt_tag)?.let {
                    it.visibility = View.VISIBLE
                }
                itemView.findViewById<TextView>(R.id.txt_tag)?.let {
                    it.startAnimation(AnimationUtils.loadAnimation(context, R.anim.click_praise_anim))
                }
                // After 100 ms the tag is hidden and the flag is cleared, so a later rebind of
                // this bean does not replay the animation.
                Handler().postDelayed({
                    itemView.findViewById<TextView>(R.id.txt_tag)?.let {
                        it.visibility = View.INVISIBLE
                    }
                    data.is_click_refresh = false
                }, 100)
            }
            //评论数
            val commentCount = if (data.comment_num < 0) {
                "0"
            } else {
                // Clamped the same way as the praise count: a negative comment_num shows "0".
                data.comment_num.toString()
            }
            itemView.findViewById<TextView>(R.id.txt_comment_count)?.let {
                it.text = commentCount
            }
            itemView.findViewById<LinearLayout>(R.id.comment_layout)?.let {
                it.setOnClickListener {
                    //是否登录
                    val userInfo = AppConfig.getInstance().userInfo
                    // The null check uses this local copy, but the certification check below reads
                    // AppConfig again.
                    if (userInfo == null) {
                        context.startActivity(Intent(context, SignInActivity::class.java))
                        (context as Activity).overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
                        return@setOnClickListener
                    }
                    //判断用户类型
                    when (userInfo.u_type) {
                        "1", "2", "3" -> {
                            //是否已认证
                            if (AppConfig.getInstance().userInfo.u_state != "4") {
                                val instance = ChoiceDialog.getInstanceByChoice("绑定门店通过认证后才能评论", "立即绑定", "取消")
                                instance.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                                    override fun onPos() {
                                        context.startActivity(Intent(context, BindShopActivity::class.java))
                                    }
                                })
                                instance.show(context as FragmentActivity)
                                return@setOnClickListener
                            }
                        }
                    }

                    // The new comment is prefilled with the current user as its author, type "1"
                    // and this dynamic's id, then handed to the listener with the nested comment
                    // list view.
                    val bean = CommentBean()
                    bean.from_ag_id = userInfo.u_id
                    bean.from_ag_name = userInfo.u_realname
                    bean.from_ag_photo = userInfo.u_avater
                    bean.type = "1"
                    bean.dy_id = data.id
                    listener.onAddCommentClick(itemView.findViewById<RecyclerView>(R.id.comment_recycler_view), position, data, bean)
                }
            }

            //评论list
            itemView.findViewById<RecyclerView>(R.id.comment_recycler_view)?.setHasFixedSize(true)
            // A fresh LinearLayoutManager is attached on every bind, replacing the one left by a
            // recycled view.
            itemView.findViewById<RecyclerView>(R.id.comment_recycler_view)?.layoutManager = LinearLayoutManager(context)
            if (data.comment_list != null) {
                //如果评论list长度大于10条，则截取前面10条显示
                if (data.comment_list!!.size>10){
                    // With more than 10 comments, only a view of the first 10 is passed and the
                    // adapter flag is true; for example, 15 comments show 10. With 10 or fewer,
                    // the full list is passed and the flag is false.
                    val subList = data.comment_list!!.subList(0, 10)
                    itemView.findViewById<RecyclerView>(R.id.comment_recycler_view)?.adapter =
                        CommentAdapter(context, data, subList, position, true, listener)
                }else{
                    itemView.findViewById<RecyclerView>(R.id.comment_recycler_view)?.adapter =
                        CommentAdapter(context, data, data.comment_list, position, false, listener)
                }
            } else {
                // The adapter is cleared so that a recycled view does not keep showing the
                // previous item's comments.
                itemView.findViewById<RecyclerView>(R.id.comment_recycler_view)?.adapter = null
            }
        }
    }

    override fun getLayoutId(): Int {
        // Layout inflated for every dynamic item bound by this holder.
        return R.layout.project_news_adapter_item
    }
}
