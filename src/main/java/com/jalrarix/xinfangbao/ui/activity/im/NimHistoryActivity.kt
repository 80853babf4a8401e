package com.jalrarix.xinfangbao.ui.activity.im

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity
import com.lanberen.commonlibrary.baseact.BaseActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.nimlibrary.bean.HouseItem
import com.lanberen.nimlibrary.ui.fragment.NimConversationHistoryFragment

/**
 * The message history of one chat, older messages loading as the user pulls down. House cards and
 * links open in the web screen.
 */
class NimHistoryActivity : BaseActivity(), NimConversationHistoryFragment.ConversationListener {

    override fun setStatusBarTranslucent(): Int = 0

    override fun setStatusBarColor(): Int = Color.WHITE

    override fun initViews(): Int = R.layout.activity_nim_history

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initParams() {
        findViewById<View>(R.id.nav_layout).setBackgroundColor(Color.WHITE)
        (findViewById<View>(R.id.ib_nav_left) as ImageButton).setImageResource(R.mipmap.ic_arrow_black_left)
        findViewById<View>(R.id.ib_nav_left).setOnClickListener { finish() }
        (findViewById<View>(R.id.tv_nav_title) as TextView).text = "历史消息"
        val account = intent.getStringExtra("account") ?: return
        if (supportFragmentManager.findFragmentById(R.id.layout_history) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.layout_history, NimConversationHistoryFragment.getInstance(account, false))
                .commitAllowingStateLoss()
        }
    }

    override fun loadData() {}

    override fun openHouseCard(houseItem: HouseItem) {
        val intent = Intent(this, MyX5WebActivity::class.java)
        intent.putExtra("title", houseItem.houseTitle)
        intent.putExtra("url", houseItem.cpUrl)
        startActivity(intent)
    }

    override fun jumpToWeb(url: String) {
        val intent = Intent(this, MyX5WebActivity::class.java)
        intent.putExtra("url", if (url.startsWith("www.")) "http://$url" else url)
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun openActivity(context: Context, account: String) {
            val intent = Intent(context, NimHistoryActivity::class.java)
            intent.putExtra("account", account)
            context.startActivity(intent)
        }
    }
}
