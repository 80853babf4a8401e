/*
 * Binds one search result row. It loads the user's avatar into a 38×38 image, or a bundled default
 * drawable when the user or the avatar is missing. It shows the name with the first match of the
 * search keyword coloured, and forwards row clicks to the fragment's listener.
 */
package com.lanberen.nimlibrary.ui.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.lanberen.nimlibrary.ui.fragment.SearchFragment
import com.lanberen.nimlibrary.util.OtherUtils
import com.lanberen.nimuilibrary.R

class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setData(userInfo: NimUserInfo?, filter: String?, listener: SearchFragment.OnSearchItemClickListener?) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.avatar)) {
            OtherUtils.loadFresco(userInfo.avatar,
                    38f, 38f, itemView.findViewById(R.id.iv_avatar))
        } else {
            OtherUtils.loadFresco("res:///"+R.drawable.ic_nim_avatar_default,
                    38f, 38f, itemView.findViewById(R.id.iv_avatar))
        }
        // The plain name is set first, so the row still shows it when there is no keyword. The
        // spanned version below replaces it when there is one.
        itemView.findViewById<TextView>(R.id.tv_name).text = userInfo?.name
        val filterString = userInfo?.name ?: ""
        // 有搜索关键字时高亮匹配部分
        if (!TextUtils.isEmpty(filterString) && !TextUtils.isEmpty(filter)) {
            val style = SpannableStringBuilder(filterString)
            // 找出匹配的位置
            val start: Int = filterString.indexOf(filter!!, 0)
            val color: Int = itemView.resources.getColor(R.color.text_color_blue)
            // 设置匹配的颜色
            val span = ForegroundColorSpan(color)
            // indexOf returns -1 when there is no match; the name is then shown with no colour.
            if (start >= 0) {
                style.setSpan(span, start, start + filter.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            itemView.findViewById<TextView>(R.id.tv_name).text = style
        }

        itemView.setOnClickListener {
            // layoutPosition is read when the click happens, so it reflects the row's current
            // place in the list.
            listener?.onItemClick(layoutPosition, userInfo!!, itemView)
        }
    }
}
