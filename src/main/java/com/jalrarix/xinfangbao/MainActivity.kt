/*
 * Sets the main layout, then has the app component fill the injected HTTP helper field through its
 * activity subcomponent.
 */
package com.jalrarix.xinfangbao

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.application.FGJApp
import com.lanberen.commonlibrary.network.OKHttpUtils
import javax.inject.Inject

class MainActivity : AppCompatActivity() {

    @Inject
    lateinit var okHttpUtils: OKHttpUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        (Utils.getApp() as FGJApp).run {
            // Injection runs after setContentView, so okHttpUtils is unset before this line and
            // reading it earlier throws.
            appComponent.plusAct().inject(this@MainActivity)
        }
    }
}
