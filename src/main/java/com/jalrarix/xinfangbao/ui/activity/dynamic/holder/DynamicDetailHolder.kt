/*
 * Binds one list item of a dynamic's detail view: common fields through setBaseData, the like and
 * comment counts as radio-button labels, and one shared RecyclerView that shows either comments or
 * likes. setComment and setPraise each highlight their tab, swap the list's adapter and call
 * setDefaultTip, which shows either the list or an empty-state placeholder. The comments tab is
 * selected on every bind. The likes tab is shown instead when data.is_click_refresh is set.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic.holder

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.DynamicBean
import com.jalrarix.xinfangbao.ui.adapter.CommentAdapter
import com.jalrarix.xinfangbao.ui.adapter.PraiseAdapter
import com.jalrarix.xinfangbao.view.recyclerview.RecyclerViewHolder

/**
 * 动态详情条目，含评论/赞列表
 */
class DynamicDetailHolder(data: DynamicBean, listener: OnItemClickListener) : DynamicBaseHolder(data, listener) {

    override fun getLayoutId(): Int {
        return R.layout.project_news_detail_holder
    }

    override fun onCreateViewHolder(contentView: View, viewType: Int): RecyclerView.ViewHolder {
        return RecyclerViewHolder(contentView)
    }

    override fun onBindViewHolder(context: Context, position: Int, vHolder: RecyclerView.ViewHolder, data: DynamicBean) {
        val view = vHolder.itemView
        setBaseData(context, view, position)

        // Negative counts are clamped before display, so like_num of -3 shows as "赞(0)".
        var num = data.like_num

        if (num < 0)
            num = 0

        val btn_praise = view?.findViewById<RadioButton>(R.id.btn_praise)
        if (null != btn_praise) {
            btn_praise.text = "赞(" + num + ")"
        }

        num = data.comment_num
        if (num < 0)
            num = 0
        // Selects the comments tab before the group listener below is attached, so comments are
        // the default view for this bind.
        setComment(view, context, position)
        val btn_comment = view?.findViewById<RadioButton>(R.id.btn_comment)
        if (null != btn_comment) {
            btn_comment.text = "评论($num)"
        }

        // 评论/赞列表
        val recycler_view = view?.findViewById<RecyclerView>(R.id.recycler_view_other)
        recycler_view?.setHasFixedSize(true)
        recycler_view?.layoutManager = LinearLayoutManager(context)

        val radio_group = view?.findViewById<RadioGroup>(R.id.radio_group)
        // Any checked id other than btn_comment is treated as the likes tab, and btn_praise is
        // checked again before its list is loaded.
        radio_group?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.btn_comment) {
                // 评论
                setComment(view, context, position)
            } else {
                // 赞
                view?.findViewById<RadioGroup>(R.id.radio_group)?.check(R.id.btn_praise)
                setPraise(view, context)
            }
        }

        // The flag is a one-shot request to open on the likes tab; clearing it makes later rebinds
        // return to the comments default.
        if (data.is_click_refresh) {
            view?.findViewById<RadioButton>(R.id.btn_praise)?.isChecked = true
            setPraise(view, context)
            data.is_click_refresh = false
        }
    }

    /**
     * 设置点赞内容
     */
    private fun setPraise(itemView: View?, context: Context) {
        // Reads the holder's own data property rather than the data argument passed to
        // onBindViewHolder.
        val btn_praise = itemView?.findViewById<RadioButton>(R.id.btn_praise)
        btn_praise?.setBackgroundResource(R.drawable.tab_bg)
        val btn_comment = itemView?.findViewById<RadioButton>(R.id.btn_comment)
        btn_comment?.setBackgroundResource(R.color.white)
        // A null or empty click_list shows the placeholder text and hides the list; the previous
        // adapter is left attached but is not visible.
        if (data.click_list != null && data.click_list?.size ?: 0 > 0) {
            setDefaultTip(itemView, false, 0)
            val recycler_view = itemView?.findViewById<RecyclerView>(R.id.recycler_view_other)
            val adapter = PraiseAdapter(context, data.click_list)
            recycler_view?.adapter = adapter
        } else {
            setDefaultTip(itemView, true, R.string.no_praise_txt)
        }
    }

    /**
     * 设置评论内容
     */
    private fun setComment(itemView: View?, context: Context, position: Int) {
        itemView?.findViewById<RadioButton>(R.id.btn_comment)?.isChecked = true
        val btn_comment = itemView?.findViewById<RadioButton>(R.id.btn_comment)
        btn_comment?.setBackgroundResource(R.drawable.tab_bg)
        val btn_praise = itemView?.findViewById<RadioButton>(R.id.btn_praise)
        btn_praise?.setBackgroundResource(R.color.white)
        // refresh_type is set to 1 only when there are comments to show.
        if (data.comment_list != null && data.comment_list?.size ?: 0 > 0) {
            data.refresh_type = 1
            val recycler_view = itemView?.findViewById<RecyclerView>(R.id.recycler_view_other)
            // The adapter receives the whole bean, the item position and the click listener along
            // with the list, so comment rows can report back to the owner of this holder.
            val adapter = CommentAdapter(context, data, data.comment_list,
                    position, false, listener)
            recycler_view?.adapter = adapter
            setDefaultTip(itemView, false, 0)
        } else {
            setDefaultTip(itemView, true, R.string.no_comment_txt)
        }
    }

    /**
     * 设置提示框显示或隐藏
     */
    private fun setDefaultTip(itemView: View?, isShow: Boolean, text: Int) {
        // When isShow is true, ll_null is shown with the given string resource and the list is
        // hidden. When it is false, the text argument is ignored and the list is shown.
        val tv_no_txt = itemView?.findViewById<TextView>(R.id.tv_no_txt)
        val ll_null = itemView?.findViewById<View>(R.id.ll_null)
        if (isShow) {
            ll_null?.visibility = View.VISIBLE
            tv_no_txt?.setText(text)
            val recycler_view = itemView?.findViewById<RecyclerView>(R.id.recycler_view_other)
            recycler_view?.visibility = View.GONE
        } else {
            ll_null?.visibility = View.GONE
            val recycler_view = itemView?.findViewById<RecyclerView>(R.id.recycler_view_other)
            recycler_view?.visibility = View.VISIBLE
        }
    }
}
