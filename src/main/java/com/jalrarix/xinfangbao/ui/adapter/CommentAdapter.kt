/*
 * Shows the comments of one dynamic post as rows of colored text, and turns a tap on a comment
 * into a delete or reply action that depends on the signed-in user's type and state. The adapter
 * holds the post, its comment list and the post's position (location), and every view holder reads
 * that shared state when it binds. Taps never change data here: both delete and reply go out
 * through the DynamicBaseHolder listener, and replyComment builds a new reply bean first. A "more
 * comments" link on the last row, shown only when isShowMoreComment is set, opens the post's
 * detail screen.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.CommentBean
import com.jalrarix.xinfangbao.bean.DynamicBean
import com.jalrarix.xinfangbao.bean.SignInResponse
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.dynamic.DynamicDetailActivity
import com.jalrarix.xinfangbao.ui.activity.dynamic.holder.DynamicBaseHolder
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment
import com.lanberen.commonlibrary.views.actionsheet.fragment.CenterListActionSheetFragment

/**
 * location is handed back unchanged in every listener call so the caller can tell which post was
 * acted on. The click handlers cast context to Activity and FragmentActivity, so the adapter must
 * be built with a FragmentActivity.
 */
class CommentAdapter(val context: Context, val data: DynamicBean, val list: List<CommentBean>?, val location: Int, private val isShowMoreComment: Boolean = false, val listener: DynamicBaseHolder.OnItemClickListener) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {
    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        // setData reads list with !!, so binding happens only for a non-null, non-empty list.
        if (list != null && list.isNotEmpty()) {
            holder.setData(position, isShowMoreComment)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        return CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.project_news_comment_adapter_item, parent, false))
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never reached in that case.
        return list?.size ?: 0
    }

    inner class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Sets the row text, the tap action and the more-comments link for the comment at
         * position; it is called on every bind, so all three are reset when a holder is recycled.
         */
        fun setData(position: Int, isShowMoreComment: Boolean = false) {
            val bean = list!![position]
            itemView?.findViewById<TextView>(R.id.txt_comment_content)?.movementMethod = LinkMovementMethod.getInstance()
            // Type "1" renders as "name:  content"; any other type, including null, renders in
            // reply form "sender回复target: content".
            if (bean.type == "1") {
                itemView?.findViewById<TextView>(R.id.txt_comment_content)?.text = getSingleCommentSpan(context, bean)
            } else {
                itemView?.findViewById<TextView>(R.id.txt_comment_content)?.text = getReplyCommentSpan(context, bean)
            }
            // The listener is set again on each bind, so it captures the bean for the current
            // position rather than the one a recycled holder showed before.
            itemView?.findViewById<TextView>(R.id.txt_comment_content)?.setOnClickListener {
                // With no signed-in user, the tap only opens the sign-in screen with a bottom-in
                // animation.
                if (AppConfig.getInstance().userInfo == null) {
                    context.startActivity(Intent(context, SignInActivity::class.java))
                    (context as Activity).overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
                } else {
                    val userInfo = AppConfig.getInstance().userInfo
                    // u_type values outside "1" to "5" fall into the empty else branch, so the tap
                    // does nothing.
                    when (userInfo.getU_type()) {
                        "1", "2", "3" -> {
                            // For types 1 to 3, the user may act on comments only when u_state is
                            // "4"; any other state shows the bind-shop dialog instead.
                            if (AppConfig.getInstance().userInfo.getU_state() == "4") {
                                // An own comment (is_my "1") opens a sheet whose only item is
                                // delete; anyone else's comment goes straight to reply with no
                                // sheet.
                                if (bean.is_my == "1") {
                                    ActionSheetFactory.createCenterListActionSheetFragment(
                                            context as FragmentActivity,
                                            "", "", -1, "", -1,
                                            arrayListOf(context.getString(R.string.delete)).toTypedArray(),
                                            object : CenterListActionSheetFragment.OnItemClickListener {
                                                override fun onItemClick(position: Int) {
                                                    // Sheet positions follow the order of the item
                                                    // array, so index 0 here is delete.
                                                    when (position) {
                                                        0 -> {
                                                            listener.onDeleteCommentClick(location, data, bean)
                                                        }
                                                    }
                                                }

                                            },
                                            ActionSheetFragment.OnCancelListener {

                                            })
                                } else {
                                    replyComment(itemView, bean, userInfo)
                                }
                            } else {
                                // The positive button opens BindShopActivity; the cancel button
                                // has no handler here.
                                ChoiceDialog.getInstanceByChoice("绑定门店通过认证后才能评论", "立即绑定", "取消").apply {
                                    setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                                        override fun onPos() {
                                            this@CommentAdapter.context.startActivity(Intent(this@CommentAdapter.context, BindShopActivity::class.java))
                                        }
                                    })
                                }.show(context as FragmentActivity)
                            }
                        }
                        "4", "5" -> {
                            // For types 4 and 5, when the post's is_delete is "1", every comment,
                            // own or not, gets a sheet with reply at index 0 and delete at index
                            // 1; otherwise the handling is the same as for types 1 to 3 in the
                            // allowed state.
                            if (data.is_delete == "1") {
                                ActionSheetFactory.createCenterListActionSheetFragment(
                                        context as FragmentActivity,
                                        "", "", -1, "", -1,
                                        arrayListOf(context.getString(R.string.reply), context.getString(R.string.delete)).toTypedArray(),
                                        object : CenterListActionSheetFragment.OnItemClickListener {
                                            override fun onItemClick(position: Int) {
                                                when (position) {
                                                    0 -> {
                                                        replyComment(itemView, bean, userInfo)
                                                    }
                                                    1 -> {
                                                        listener.onDeleteCommentClick(location, data, bean)
                                                    }
                                                }
                                            }
                                        },
                                        ActionSheetFragment.OnCancelListener {

                                        })
                            } else {
                                // Without is_delete on the post, only the user's own comment can
                                // be deleted, and any other comment is replied to directly.
                                if (bean.is_my == "1") {
                                    ActionSheetFactory.createCenterListActionSheetFragment(
                                            context as FragmentActivity,
                                            "", "", -1, "", -1,
                                            arrayListOf(context.getString(R.string.delete)).toTypedArray(),
                                            object : CenterListActionSheetFragment.OnItemClickListener {
                                                override fun onItemClick(position: Int) {
                                                    when (position) {
                                                        0 -> {
                                                            listener.onDeleteCommentClick(location, data, bean)
                                                        }
                                                    }
                                                }
                                            },
                                            ActionSheetFragment.OnCancelListener {

                                            })
                                } else {
                                    replyComment(itemView, bean, userInfo)
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            // Example: with three comments and the flag set, only the row at position 2 shows the
            // link, and rows 0 and 1 hide it with GONE so they take no space.
            if (isShowMoreComment && position == list.size - 1) {
                itemView?.findViewById<TextView>(R.id.txt_more_comment)?.visibility = View.VISIBLE
            } else {
                itemView?.findViewById<TextView>(R.id.txt_more_comment)?.visibility = View.GONE
            }
            // The click listener is attached on every row, but the link can be tapped only where
            // it is visible.
            itemView?.findViewById<TextView>(R.id.txt_more_comment)?.setOnClickListener {
                DynamicDetailActivity.startActivity(context, data.id)
            }
        }
    }

    /**
     * Builds a type "2" bean whose sender is the current user and whose target is the author of
     * the tapped comment, copying dy_id and id from that comment. It then hands the bean to
     * onAddCommentClick with the item view and location. Because of type "2", the reply renders
     * through getReplyCommentSpan once it is added to the list.
     */
    fun replyComment(itemView: View, bean: CommentBean, userInfo: SignInResponse) {
        val commentBean = CommentBean()
        commentBean.dy_id = bean.dy_id
        commentBean.type = "2"
        commentBean.from_ag_id = userInfo.getU_id()
        commentBean.from_ag_name = userInfo.getU_realname()
        commentBean.from_ag_photo = userInfo.getU_avater()
        commentBean.to_ag_id = bean.from_ag_id
        commentBean.to_ag_name = bean.from_ag_name
        commentBean.to_ag_photo = bean.from_ag_photo
        commentBean.id = bean.id
        listener.onAddCommentClick(itemView, location, data, commentBean)
    }

    /**
     * Colors only the sender-name prefix of "name:  content", so the colon and the content keep
     * the TextView's default color.
     */
    private fun getSingleCommentSpan(context: Context, commentBean: CommentBean?): SpannableStringBuilder {
        val firstContent = commentBean?.from_ag_name
        val secondContent = commentBean?.content
        val commentStr = String.format("%s:  %s", firstContent, secondContent)
        val builder = SpannableStringBuilder(commentStr)
        // A null or empty name gets no span, and the formatted text is still returned.
        if (!TextUtils.isEmpty(firstContent)) {
            // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.text_common_666666))
            builder.setSpan(colorSpan, 0, firstContent!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    /**
     * Example: sender "Ann" and target "Bo" with content "hi" give "Ann回复Bo: hi". Characters 0 to
     * 3 get the 666666 color, the reply word at 3 to 5 gets colorAccent, and the target name at 5
     * to 7 gets 666666 again.
     */
    private fun getReplyCommentSpan(context: Context, commentBean: CommentBean?): SpannableStringBuilder {
        val firstContent = commentBean?.from_ag_name
        val secondContent = commentBean?.content
        val thirdContent = commentBean?.to_ag_name
        val commentStr = String.format("%s回复%s: %s", firstContent, thirdContent, secondContent)
        val builder = SpannableStringBuilder(commentStr)
        // Starts at the length of the sender name as rendered (the text "null" when it is null), so
        // the target-name span below starts just after the name and the reply word.
        var nameIndex = firstContent.toString().length
        if (!TextUtils.isEmpty(firstContent)) {
            nameIndex = firstContent!!.length
            // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.text_common_666666))
            builder.setSpan(colorSpan, 0, nameIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val colorSpan2 = ForegroundColorSpan(context.resources.getColor(R.color.colorAccent))
            // The offset of 2 is the length of the two-character reply word placed between the two
            // names in the format string.
            builder.setSpan(colorSpan2, nameIndex, 2 + nameIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The target name is colored whether or not the sender name was, and its start always sits
        // two characters after nameIndex.
        if (!TextUtils.isEmpty(thirdContent)) {
            val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.text_common_666666))
            builder.setSpan(colorSpan, 2 + nameIndex, 2 + nameIndex + thirdContent!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }
}
