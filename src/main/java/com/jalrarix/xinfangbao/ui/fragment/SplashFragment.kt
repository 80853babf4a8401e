/*
 * Shows one splash image sized to the screen. Its drawable id comes from the arguments set by
 * initSplashFragment, and initParams loads it with Fresco.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.os.Bundle
import com.blankj.utilcode.util.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.imagelibrary.commonutils.Utils

class SplashFragment : BaseFragment() {

    companion object {
        fun initSplashFragment(imageId: Int, position: Int): SplashFragment {
            val fragment = SplashFragment()
            //将对应图片id传递到fragment中
            val bundle = Bundle()
            bundle.putInt("image", imageId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViews()= R.layout.fragment_splash

    override fun loadData() {
    }

    override fun initParams() {
        val bundle = arguments
        // The launcher icon is the fallback when the "image" key is missing; imageId is null only
        // when there are no arguments at all.
        val imageId = bundle?.getInt("image", R.mipmap.ic_launcher)
        if (imageId != null) {
            Utils.loadFresco("res:///" + imageId, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), requireView().findViewById<SimpleDraweeView>(R.id.iv_splash))
        }
    }
}
