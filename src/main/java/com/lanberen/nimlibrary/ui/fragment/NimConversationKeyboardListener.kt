/*
 * When the soft keyboard opens, scrolls the fragment's conversation list to its last item after a
 * short delay and resets the emoji button background. It reads the fragment's view,
 * recyclerViewUtils and isShowEmojiIcon, so it must fire only while that view exists, since view!!
 * throws otherwise.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.os.Handler
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.dreamtobe.kpswitch.util.KeyboardUtil

import com.lanberen.nimuilibrary.R

import org.jetbrains.anko.backgroundResource

class NimConversationKeyboardListener(private val fragment: NimConversationFragment) : KeyboardUtil.OnKeyboardShowingListener {
    override fun onKeyboardShowing(isShowing: Boolean) {
        if (isShowing) {// 当键盘显示的时候，需要延迟滚动到最底下
            // The delay is 100 ms if the list can still scroll up, or 200 ms if it is already at
            // the top.
            val delayTime = (if (fragment.view!!.findViewById<RecyclerView>(R.id.rv_conversation).canScrollVertically(-1)) {
                100
            } else {
                200
            }).toLong()
            Handler().postDelayed({
                // The target is the last index only when there are at least two items; for
                // example, 5 items go to 4, while 0 or 1 items go to 0.
                fragment.recyclerViewUtils.moveToPosition(if (fragment.view!!.findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount-1>0) {
                    fragment.view!!
                            .findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1
                } else {
                    0
                })
            }, delayTime)

            fragment.view!!.findViewById<ImageView>(R.id.emoji_button).backgroundResource = if (fragment.isShowEmojiIcon) { R.mipmap.nim_message_button_bottom_emoji } else { R.mipmap.nim_message_button_bottom_reply  }
        }
    }
}
