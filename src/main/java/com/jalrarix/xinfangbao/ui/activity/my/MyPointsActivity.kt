/*
 * Shows the user's points total above three tabbed lists, each a MyPointsFragment built with index
 * 0, 1 or 2 and hosted in a ViewPager linked to a TabLayout. initParams fills mFragments before
 * creating the pager adapter, which reads that list for its items and count. The total is replaced
 * whenever a String event arrives through the EventBus subscriber.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.ui.fragment.MyPointsFragment
import com.lanberen.commonlibrary.commonutils.BarUtils

import kotlinx.android.synthetic.main.activity_my_points.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的积分
 */
class MyPointsActivity : SingleActivity() {

    override fun initParams() {

        ////////////////////////////////////////////////////
        //////  BAR
        ////////////////////////////////////////////////////
        pub_title_text.text = "我的积分"
        pub_title_back.setOnClickListener {
            finish()
        }

        ////////////////////////////////////////////////////
        //////  fragment
        ////////////////////////////////////////////////////
        mFragments = ArrayList()
        // Each index matches the tab title at the same position in getPageTitle: 0 all, 1 income,
        // 2 expense.
        mFragments!!.add(MyPointsFragment.newInstance(0))
        mFragments!!.add(MyPointsFragment.newInstance(1))
        mFragments!!.add(MyPointsFragment.newInstance(2))

        // The adapter must be created after mFragments is filled, because getItem and getCount
        // dereference it with !!.
        view_pager.adapter = SectionsPagerAdapter(supportFragmentManager)
        // setupWithViewPager builds one tab per adapter page, using getPageTitle for the labels.
        tab_layout.setupWithViewPager(view_pager)
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setDark(this)
    }

    /**
     * Any String posted on EventBus reaches this handler, and it runs on the main thread, so it
     * may set the TextView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(curPoint: String) {
        tv_points.text = curPoint
    }

    private var mFragments: ArrayList<Fragment>? = null

    override fun initViews(): Int {
        return R.layout.activity_my_points
    }

    override fun loadData() {

    }

    private inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments!![position]
        }

        override fun getCount(): Int {
            return mFragments!!.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Every position above 1 falls to the expense title; with three fragments, only
            // position 2 does.
            return when (position) {
                0 -> "全部"
                1 -> "收入"
                else -> "支出"
            }
        }
    }
}
