/*
 * Shows a tabbed pager whose pages depend on the "type" intent extra: "0" gives an information
 * list, "1" a cooperation-dynamics list, and "2" gives both. initParams fills the parallel tags
 * and fragments lists, hands them to the inner pager adapter, links the tab strip to the pager and
 * styles the first tab. The tab listener then swaps a styled TextView in on selection and removes
 * it on unselection. The adapter records the fragment it most recently returned in
 * currentFragment, and the EventBus handlers read that field to forward item updates and login
 * refreshes. A city-change event closes the screen.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic

import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.BaseAppActivity
import com.jalrarix.xinfangbao.bean.DynamicBean
import com.jalrarix.xinfangbao.bean.EventModel
import com.jalrarix.xinfangbao.bean.NeedBindBean
import com.jalrarix.xinfangbao.bean.SignInResponse
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.my.BindShopTipActivity
import com.jalrarix.xinfangbao.ui.fragment.DynamicFragment
import com.jalrarix.xinfangbao.ui.fragment.InfoFragment
import com.lanberen.commonlibrary.basefrag.BaseFragment
import kotlinx.android.synthetic.main.activity_info_dynamic.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class InfoDynamicActivity : BaseAppActivity() {
    private var type = ""
    private lateinit var fragments:ArrayList<BaseFragment>
    private lateinit var tags:ArrayList<String>
    private var currentFragment:Fragment?=null

    override fun initParams() {
        // A missing extra becomes an empty string, which matches no branch below and leaves both
        // lists empty.
        type = intent?.getStringExtra("type")?:""

        iv_back.setOnClickListener {
            finish()
        }
        fragments= ArrayList()
        tags = ArrayList()
        when(type){
            "0"->{
                tags.add("热门资讯")
                fragments.add(InfoFragment())
            }
            "1"->{
                tags.add("合作动态")
                fragments.add(DynamicFragment())
                showMyDynamic()
            }
            "2"->{
                tags.add("热门资讯")
                tags.add("合作动态")
                fragments.add(InfoFragment())
                fragments.add(DynamicFragment())
                showMyDynamic()
            }
        }
        val sectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        view_pager.adapter = sectionsPagerAdapter
        // With a single tab no selection indicator is drawn; for example, type "1" gives one tag,
        // so the bar shows no underline.
        if (tags.size == 1) {
            tab_layout.setSelectedTabIndicator(null)
        } else {
            tab_layout.setSelectedTabIndicator(R.drawable.tab_indicator)
        }
        tab_layout.setupWithViewPager(view_pager)

        tv_my_dynamic.setOnClickListener {
            startActivity(Intent(this, MyDynamicsActivity::class.java))
        }
        // The first tab is styled by hand because the listener below is added afterwards and is
        // not called for the tab that is already selected.
        setTabSelected(tab_layout.getTabAt(0)!!)
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTabSelected(tab!!)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Clearing the custom view returns the tab to its default look, so only the
                // selected tab keeps the styled label.
                tab?.customView =null
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {

            }
        })
    }


    /**
     * Position n maps to page fragments[n] with title tags[n], so both lists must stay the same
     * length and order.
     */
    private inner class SectionsPagerAdapter constructor(fm:FragmentManager) :
            FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // FragmentPagerAdapter calls getItem when it creates a page, which can happen for a
            // neighbouring page before it is shown. currentFragment therefore holds the last page
            // created, not necessarily the visible one.
            return fragments[position].apply {
                currentFragment=this
            }
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tags[position]
        }
    }

    private fun showMyDynamic(){
        AppConfig.getInstance().userInfo.run {
            // The entry is shown only to a logged-in user whose u_type is "4" or "5". INVISIBLE
            // keeps its layout space, so the header does not shift.
            tv_my_dynamic.visibility = if(this!=null&&(u_type=="4"||u_type=="5")){
                View.VISIBLE
            }else{
                View.INVISIBLE
            }
        }
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun initViews(): Int {
        return R.layout.activity_info_dynamic
    }

    private fun setTabSelected(tab: TabLayout.Tab){
        val tv = TextView(this)
        // applyDimension with COMPLEX_UNIT_PX returns 17 unchanged, so the label is set to 17sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 17f, resources.displayMetrics))
        tv.setTextColor(Color.parseColor("#121212"))
        tv.text = tab.text
        tab.customView = tv
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean:DynamicBean){
        // The update is forwarded only when the recorded page is a DynamicFragment. For type "2",
        // that depends on which page was created last.
        if(currentFragment is DynamicFragment) {
            (currentFragment as DynamicFragment).refreshItem(bean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean:NeedBindBean){
        val userType = AppConfig.getInstance().userType
        // A user of type "4" gets no bind prompt. Every other value, including an empty one, opens
        // BindShopTipActivity.
        if (userType != "4") {
            startActivity(Intent(this@InfoDynamicActivity, BindShopTipActivity::class.java))
        }
    }

    //登录更新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(response: SignInResponse){
        if(currentFragment is DynamicFragment) {
            (currentFragment as DynamicFragment).refresh()
        }
        // currentFragment is non-null once the adapter has created a page, and that gates the
        // refresh of the entry's visibility after login.
        if(currentFragment!=null) {
            showMyDynamic()
        }
    }

    //城市变化则退出
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(response: EventModel) {
        when (response.type) {
            // All other update types are ignored.
            EventModel.UpdateType.UPDATE_CITY -> finish()
            else -> {}
        }
    }
}
