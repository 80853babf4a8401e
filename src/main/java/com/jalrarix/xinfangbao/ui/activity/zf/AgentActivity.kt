/*
 * Shows agents sorted into four certification tabs, with a scrollable tab strip bound to a view
 * pager of AgentFragment pages. initParams fills the parallel titles and fragments lists, and the
 * adapter reads both by position. The selected tab gets a dark custom TextView, and unselecting it
 * removes that view. The right nav button opens AgentSearchActivity.
 */
package com.jalrarix.xinfangbao.ui.activity.zf

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.ui.fragment.AgentFragment
import com.lanberen.commonlibrary.commonutils.BarUtils
import kotlinx.android.synthetic.main.activity_agent.*

class AgentActivity : SingleActivity() {

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun initViews(): Int {
        return R.layout.activity_agent
    }

    // Kept parallel to fragments: index i gives the title for the fragment at index i, so both
    // must be added together and in the same order.
    private val titles = lazy { ArrayList<String>() }
    private val fragments = lazy { ArrayList<AgentFragment>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initParams() {
        findViewById<ImageButton>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_arrow_black_left)
        findViewById<ImageButton>(R.id.ib_nav_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_nav_title).text = "经纪人"
        findViewById<ImageButton>(R.id.ib_nav_right).setImageResource(R.mipmap.search_gray)
        findViewById<ImageButton>(R.id.ib_nav_right).setOnClickListener {
            startActivity(Intent(this, AgentSearchActivity::class.java))
        }


        titles.value.add("认证中")
        // The getInstance arguments are not in tab order: the first tab gets 2 and the second gets
        // 1.
        fragments.value.add(AgentFragment.getInstance(2))
        titles.value.add("未认证")
        fragments.value.add(AgentFragment.getInstance(1))
        titles.value.add("认证失败")
        fragments.value.add(AgentFragment.getInstance(3))
        titles.value.add("认证通过")
        fragments.value.add(AgentFragment.getInstance(4))


        tab_jf_agent.tabGravity = TabLayout.GRAVITY_FILL
        tab_jf_agent.tabMode = TabLayout.MODE_SCROLLABLE
        vp_jf_agent.adapter = JFFragmentAdapter(supportFragmentManager)
        // With four pages, a limit of 4 keeps every page alive after it is created, so switching
        // tabs does not rebuild fragments.
        vp_jf_agent.offscreenPageLimit = 4
        tab_jf_agent.setupWithViewPager(vp_jf_agent)
        tab_jf_agent.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Clearing the custom view puts the tab back to its default look; a null tab
                // throws here.
                tab!!.customView = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                highLightTab(tab)
            }
        })
        // The first tab is already selected when the listener is added, so it is highlighted by
        // hand.
        highLightTab(tab_jf_agent.getTabAt(0))
    }

    private fun highLightTab(tab: TabLayout.Tab?) {
        tab!!.setCustomView(TextView(this).apply {
            // Converting in pixels returns 16 unchanged, and the textSize setter treats it as sp,
            // so the text is 16sp.
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16f, resources.displayMetrics)
            setTextColor(Color.parseColor("#121212"))
            text = tab.text
        })
    }

    // Paging relies on the lists being filled before this adapter is set.
    inner class JFFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): AgentFragment {
            return fragments.value[position]
        }

        override fun getCount(): Int {
            return fragments.value.size
        }

        override fun getPageTitle(position: Int): String {
            return titles.value[position]
        }
    }

    override fun loadData() {

    }
}
