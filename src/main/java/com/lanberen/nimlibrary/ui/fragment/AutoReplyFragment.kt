/*
 * Shows the auto-reply phrases kept in UserManager as one comma-separated string, with one
 * inflated row per phrase. Tapping a row posts that phrase on RxBus as an AutoReply response. The
 * host context must implement AutoReplyListener. When the view is created, the fragment draws the
 * stored texts and then asks the host to fetch them. The host calls updateByNetwork when the data
 * arrives, which redraws the list and makes later onResume calls redraw it too. The add button is
 * visible only when there are no phrases.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.util.RxBus
import com.lanberen.nimuilibrary.R

class AutoReplyFragment : Fragment() {

    /**
     * Stays false until updateByNetwork first runs; after that, every onResume re-reads the stored
     * texts.
     */
    private var isUpdate = false

    private var listener: AutoReplyListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement AutoReplyListener.
        listener = context as AutoReplyListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(container?.context).inflate(R.layout.fragment_autoreply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws the stored texts before the request; the fetched result comes back through
        // updateByNetwork.
        update()
        listener?.autoReplyRequest()
    }

    override fun onResume() {
        super.onResume()
        if (isUpdate) {
            update()
        }
    }

    private fun updateReplyValue(textList: List<String>) {
        val layoutAutoApply = view?.findViewById<LinearLayout>(R.id.layout_autoapply)
        // Old rows are removed first so that repeated updates do not stack duplicate rows.
        layoutAutoApply?.removeAllViews()

        val buttonAutoApplyAdd = view?.findViewById<LinearLayout>(R.id.layout_autoapply_add)
        // 添加点击事件
        buttonAutoApplyAdd?.setOnClickListener {
            listener?.autoReplyAdd()
        }

        if (textList.isEmpty()) {
            buttonAutoApplyAdd?.visibility = View.VISIBLE
        }
        else {
            buttonAutoApplyAdd?.visibility = View.GONE

            for (i in textList.indices) {
                val view = LayoutInflater.from(view?.context).inflate(R.layout.adapter_autoapply, null, false)
                view.setOnClickListener {
                    // Each row's listener captures its own index, so a tap posts only that row's
                    // phrase.
                    RxBus.getDefault().post(ObserveResponse(textList[i], ObserveResponseType.AutoReply))
                }
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                view.findViewById<TextView>(R.id.tv_autoapply).text = textList[i]
                layoutAutoApply?.addView(view, params)
            }
        }
    }

    private fun update() {
        val texts = UserManager.getAutoReplyTexts()
        if (texts.isNotEmpty()) {
            // Kotlin's split keeps empty parts. For example, "Hi,On my way" gives two rows, while
            // "Hi," gives "Hi" and a blank row.
            updateReplyValue(texts.split(",").toList())
        } else {
            // An empty string is not split, because that would yield [""] and one blank row; an
            // empty list shows only the add button.
            updateReplyValue(ArrayList<String>())
        }
    }

    fun updateByNetwork() {
        update()
        // The flag is set after the first redraw, so it only affects later onResume calls.
        isUpdate = true
    }

    interface AutoReplyListener {

        fun autoReplyRequest()

        fun autoReplyAdd()

    }
}
