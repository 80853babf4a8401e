/*
 * Shows a seven-column emoji grid backed by FaceAdapter. Tapping a face turns its value and
 * drawable into a spannable string through EmojiUtils. That string is then posted on RxBus as an
 * Emoji response. Setup runs in onActivityCreated, which comes after onCreateView, so view is
 * already inflated there.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.ui.adapter.FaceAdapter
import com.lanberen.nimlibrary.util.RxBus
import com.lanberen.nimlibrary.util.emoji.EmojiUtils
import com.lanberen.nimuilibrary.R

class EmojiFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_emoji, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // context!! and view!! below depend on the fragment being attached with its view created,
        // which holds in onActivityCreated.
        val faceAdapter = FaceAdapter(context!!, object : FaceAdapter.OnItemClickListener {
            override fun onItemClick(value: String, drawable: Drawable) {
                RxBus.getDefault().post(ObserveResponse(EmojiUtils.getEmojiSpannableString(value, drawable),
                        ObserveResponseType.Emoji))
            }

        })

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a
        // relayout of itself.
        view!!.findViewById<RecyclerView>(R.id.rv_emoji).setHasFixedSize(true)
        // Seven faces per row; the adapter's items wrap onto as many rows as needed.
        view!!.findViewById<RecyclerView>(R.id.rv_emoji).layoutManager = GridLayoutManager(context, 7)
        view!!.findViewById<RecyclerView>(R.id.rv_emoji).adapter = faceAdapter
    }
}
