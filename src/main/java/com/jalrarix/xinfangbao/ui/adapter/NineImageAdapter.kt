/*
 * Supplies Fresco image views to NineGridView from a nullable list of URI strings, resizing every
 * request to one cell size fixed at construction. A null list counts as empty for getCount and
 * getItem.
 */
package com.jalrarix.xinfangbao.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.view.NineGridView

class NineImageAdapter(val context: Context, var imageBeans: List<String>?) :
    NineGridView.NineGridAdapter<String> {
    /**
     * Integer pixels: screen width minus two 4dp gaps and 54dp, split three ways. For example,
     * 1080px at density 3 gives (1080 - 24 - 162) / 3 = 298.
     */
    private var itemSize = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(4F) * 2 - SizeUtils.dp2px(54F)) / 3

    override fun getView(position: Int, itemView: View?): View {
        // A recycled itemView is cast directly, so it must itself be the SimpleDraweeView. Only a
        // fresh inflate looks up image_view inside the inflated layout.
        val view = (itemView ?: LayoutInflater.from(context).inflate(R.layout.simple_drawee_view, null, false)
            .findViewById<View>(R.id.image_view)) as SimpleDraweeView
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageBeans?.get(position)))
            .setResizeOptions(
                ResizeOptions(
                    itemSize, itemSize
                )
            )
            .build()

        val controller = Fresco
            .newDraweeControllerBuilder()
            .setImageRequest(request)
            .setAutoPlayAnimations(true)
            .build()

        view.controller = controller
        return view
    }

    override fun getItem(position: Int): String {
        return imageBeans?.get(position).orEmpty()
    }

    override fun getCount(): Int {
        return imageBeans?.size ?: 0
    }
}
