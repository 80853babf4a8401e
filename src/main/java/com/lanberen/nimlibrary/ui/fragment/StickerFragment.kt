/*
 * Shows a four-column grid of one category's sticker files and posts each tap on RxBus. The
 * fragment has to be built through getInstance, which puts the category into the arguments that
 * onViewCreated reads. The file names are listed once per view, and an anonymous adapter binds
 * each cell from that list by position. The grid never sends a message itself; it only posts a
 * StickerItem tagged ObserveResponseType.Sticker for whoever observes the bus.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.bean.StickerItem
import com.lanberen.nimlibrary.util.RxBus
import com.lanberen.nimuilibrary.R

/** One sticker category's page of the chat panel (pictures under assets/sticker/<category>); a tap sends the sticker. */
class StickerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_emoji, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment made without getInstance has no arguments, so requireArguments throws; a
        // bundle without the key fails the !!.
        val category = requireArguments().getString(CATEGORY)!!
        // Sorting by file name fixes the grid order whatever order the asset manager returns; a
        // missing folder (null) gives an empty grid.
        val names = requireContext().assets.list("sticker/$category")?.sorted().orEmpty()
        val list = view.findViewById<RecyclerView>(R.id.rv_emoji)
        list.layoutManager = GridLayoutManager(context, 4)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = names.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_face, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val image = holder.itemView.findViewById<ImageView>(R.id.iv_face_item)
                // Every bind decodes the picture again from its asset stream, which use closes
                // after decoding.
                holder.itemView.context.assets.open("sticker/$category/${names[position]}").use {
                    image.setImageBitmap(BitmapFactory.decodeStream(it))
                }
                // The listener is set again on each bind, so a recycled cell sends the sticker it
                // now shows.
                image.setOnClickListener {
                    RxBus.getDefault().post(ObserveResponse(StickerItem(category, names[position]), ObserveResponseType.Sticker))
                }
            }
        }
    }

    companion object {
        private const val CATEGORY = "category"

        @JvmStatic
        fun getInstance(category: String) = StickerFragment().apply {
            // Keeping the category in the arguments lets the system restore it when it recreates
            // the fragment.
            arguments = Bundle().apply { putString(CATEGORY, category) }
        }
    }
}
