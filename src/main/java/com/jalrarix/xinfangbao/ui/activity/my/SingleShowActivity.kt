/*
 * Shows a one-button notice whose text comes from the "title" extra, and at once signs the user
 * out on creation. It clears AppConfig and user info, restores the cached city config from the
 * Nanjing copy, and removes the push alias. It also logs out of the messaging service and posts a
 * SignOutResponse event. The confirm button reopens IndexActivity. Back does nothing, so that
 * button is the only way out. onDestroy resets the two CommonParams single-sign flags.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.SignOutResponse
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.index.IndexActivity
import com.jalrarix.xinfangbao.utils.ACache
import com.jalrarix.xinfangbao.utils.UserConfig
import com.lanberen.nimlibrary.manager.AuthManager

import org.greenrobot.eventbus.EventBus

/**
 * 单点登录显示Activity
 */
class SingleShowActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_singleshow)
        findViewById<TextView>(R.id.choice_container_title).visibility = View.GONE
        findViewById<TextView>(R.id.choice_container_content).text = intent.getStringExtra("title")
        findViewById<Button>(R.id.choice_container_negative).visibility = View.GONE
        findViewById<View>(R.id.choice_container_line).visibility = View.GONE
        findViewById<Button>(R.id.choice_container_positive).text = "确认"
        findViewById<Button>(R.id.choice_container_positive).setOnClickListener {
            val intent = Intent(this@SingleShowActivity, IndexActivity::class.java)
            intent.putExtra("from", 9)
            // With CLEAR_TOP plus SINGLE_TOP, an IndexActivity already in the task has every
            // activity above it removed. It receives this intent in onNewIntent rather than being
            // recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()
        }
        // 清空信息
        AppConfig.getInstance().clear()
        // 清空用户信息
        UserConfig.removeAllInfo()
        // 把rentallconfig恢复为南京的缓存配置
        ACache.get(this).put("rentallconfig", ACache.get(this).getAsString("rentallconfig_nj"))
        // 默认为南京
        AppConfig.getInstance().saveDefaultCity("nj", "南京")

        // This and the steps around it run in onCreate, before the user presses confirm. Sign-out
        // is complete even if the notice is never dismissed.
        JPushInterface.deleteAlias(this, 1)

        // 登出云信
        AuthManager.logout()

        // 通知退出登录
        EventBus.getDefault().post(SignOutResponse())
    }

    // 回退键不能有任何动作
    override fun onBackPressed() {
    }

    // 恢复开关
    override fun onDestroy() {
        super.onDestroy()
        // The flags stay set for as long as the notice is alive. They are cleared only when it is
        // destroyed.
        CommonParams.isOpenSingleSign = false
        CommonParams.isSingleSign = false
    }
}
