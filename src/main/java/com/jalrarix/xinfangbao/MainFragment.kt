/*
 * Creates a fragment that, each time its view is built, gets an MMKV store injected from the app
 * component's fragment subcomponent and then uses the base view creation.
 */
package com.jalrarix.xinfangbao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.application.FGJApp
import com.tencent.mmkv.MMKV
import javax.inject.Inject

class MainFragment : Fragment() {

    @Inject
    lateinit var kv: MMKV

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        (Utils.getApp() as FGJApp).apply {
            // This runs on every onCreateView, so kv is set again whenever the view is recreated.
            appComponent.plusFragment().inject(this@MainFragment)
        }
        // With the no-argument Fragment constructor the base returns null, so this fragment has no
        // view of its own.
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
