/*
 * Fills the house detail screen once the detail request succeeds, writing into state the activity
 * shares with its other helpers. It stores the response, then fills titles and fragments for the
 * tab pager, pickers for the image adapter, and isFav. The pager adapter and tabs are built only
 * after both lists are filled. Each header block is then shown, hidden or filled from the
 * response. Click listeners receive both the activity and this observer, and the first fragments
 * get their top data at indexes that depend on whether the project has news.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.material.tabs.TabLayout
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HouseDetailResponse
import com.jalrarix.xinfangbao.bean.Tab1TopResponse
import com.jalrarix.xinfangbao.bean.Tab2TopResponse
import com.jalrarix.xinfangbao.ui.fragment.HouseDetailFragment
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.lanberen.commonlibrary.network.other.Resource

class HouseDetailObserver(val activity: HouseDetailActivity): BaseObserver2<HouseDetailResponse>() {
        override fun onSucess(tResource: Resource<HouseDetailResponse>?) {
          with(activity) {
            // This is stored before the null check, so the activity's field becomes null when the
            // reply has no data, yet the coordinator layout below is still made visible.
            houseDetailResponse = tResource?.data
            findViewById<CoordinatorLayout>(R.id.coor_housedetail).visibility = View.VISIBLE
//        resource的data为空会导致直接无数据
            tResource?.data?.apply {
//          动态添加切换项：项目方案、项目动态（有动态时）、项目详情
                if (newsTotal.toInt() > 0){
                    titles.add("项目方案")
                    titles.add("项目动态")
                    titles.add("项目详情")
                    fragments.add(HouseDetailFragment.initHouseDetailFragment(1,lp_id.toInt()))
                    fragments.add(HouseDetailFragment.initHouseDetailFragment(2,lp_id.toInt()))
                    fragments.add(HouseDetailFragment.initHouseDetailFragment(3,lp_id.toInt()))
                }else{
                    // Without news, the details fragment keeps kind 3 but sits at index 1 of
                    // fragments, which the top-data code further down relies on.
                    titles.add("项目方案")
                    titles.add("项目详情")
                    fragments.add(HouseDetailFragment.initHouseDetailFragment(1,lp_id.toInt()))
                    fragments.add(HouseDetailFragment.initHouseDetailFragment(3,lp_id.toInt()))
                }
                findViewById<TabLayout>(R.id.tab_housedetail).tabGravity = TabLayout.GRAVITY_FILL
                findViewById<TabLayout>(R.id.tab_housedetail).tabMode = TabLayout.MODE_SCROLLABLE
                // The adapter is created only after titles and fragments hold their entries, so
                // the pager sees the full page set when it first asks for its count.
                findViewById<ViewPager>(R.id.vp_housedetail).adapter = activity.HouseDetailFragmentAdapter(supportFragmentManager)
                // A limit of 3 covers every page, since at most three fragments are added.
                findViewById<ViewPager>(R.id.vp_housedetail).offscreenPageLimit = 3
                // setupWithViewPager builds the tabs from the adapter's pages.
                findViewById<TabLayout>(R.id.tab_housedetail).setupWithViewPager(findViewById(R.id.vp_housedetail))
                findViewById<TabLayout>(R.id.tab_housedetail).addOnTabSelectedListener(InitParamsTabListener(this@HouseDetailObserver))
                // The first tab is highlighted directly rather than through a selection event.
                highLightTab(findViewById<TabLayout>(R.id.tab_housedetail).getTabAt(0))
//            设置VR全景图片在首位
                if (vr_pic!=null && vr_pic.size!=0){
                    val pic = HouseDetailResponse.PicBean()
                    pic.isVR = "1"
                    pic.vrUrl = (vr_pic[0] as HouseDetailResponse.VrPicBean).vrUrl
                    pic.imageUrl = (vr_pic[0] as HouseDetailResponse.VrPicBean).imageUrl
                    pickers.add(pic)
                    findViewById<TextView>(R.id.tv_housedetail_isvr).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_housedetail_isvr).setOnClickListener(VrPicClickListener(this,this@HouseDetailObserver))
                }else{
                    findViewById<TextView>(R.id.tv_housedetail_isvr).visibility = View.GONE
                }
                if (pic != null)
                    pickers.addAll(pic)
                // The adapter is notified once, after both the VR entry and the ordinary pictures
                // are in pickers.
                pickerAdapter.notifyDataSetChanged()
                // The placeholder appears only when neither list added anything, and nothing here
                // hides it again.
                if (pickers.size == 0){
                    findViewById<ImageView>(R.id.iv_housedetail_nopic).visibility = View.VISIBLE
                }
                // An empty count is shown as "0" rather than as blank text.
                findViewById<TextView>(R.id.tv_housedetail_imagecount).text = if (imageCount.isEmpty()) "0" else imageCount
                findViewById<TextView>(R.id.tv_housedetail_title).text = lp_name
                if (lp_tag_name.size==0){
                    findViewById<LinearLayout>(R.id.layout_housedetail_tag).visibility=View.GONE
                }else{
//                只显示前3个tag
                    for (i in 0 until if (lp_tag_name.size>3) 3 else lp_tag_name.size){
                        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // The 13dp right margin spaces neighbouring tags apart.
                        layoutParams.setMargins(SizeUtils.dp2px(2f),SizeUtils.dp2px(2f),SizeUtils.dp2px(13f),0)
                        val textView = TextView(activity)
                        textView.textSize = 10f
                        textView.text = lp_tag_name[i]
                        textView.setPadding(SizeUtils.dp2px(3f), SizeUtils.dp2px(1f), SizeUtils.dp2px(3f), SizeUtils.dp2px(1f))
                        textView.setTextColor(Color.parseColor("#229AFF"))
                        textView.setBackgroundResource(R.drawable.shape_blue_tag)
                        findViewById<LinearLayout>(R.id.layout_housedetail_tag).addView(textView,layoutParams)
                    }
                }
                // Types "1" and "2" show key as the label and combine value and values into the
                // price. Type "3" shows key as the price with an empty label. Any other type
                // leaves both views untouched.
                when(lp_priceType){
                    "1","2"->{
                        findViewById<TextView>(R.id.tv_housedetail_price_type).text = lp_price_info.key
                        // setFontSize with true reads the size as dp, so value is drawn at 18dp
                        // and values at 10dp.
                        val span = SpanUtils()
                            .append(lp_price_info.value).setFontSize(18,true)
                            .append(lp_price_info.values).setFontSize(10,true)
                        findViewById<TextView>(R.id.tv_housedetail_price).text = span.create()
                    }
                    "3"->{
                        findViewById<TextView>(R.id.tv_housedetail_price_type).text = ""
                        findViewById<TextView>(R.id.tv_housedetail_price).text = lp_price_info.key
                    }
                }

                // TextUtils.isEmpty is true for null as well as for "", and in that case the
                // subtitle is hidden without its text being set.
                if (TextUtils.isEmpty(lp_selling))
                    findViewById<TextView>(R.id.layout_housedetail_subtitle).visibility = View.GONE
                else
                    findViewById<TextView>(R.id.layout_housedetail_subtitle).text = lp_selling

                findViewById<LinearLayout>(R.id.layout_housedetail_selltime).visibility = if (lp_kptime.isEmpty()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_housedetail_selltime).text = lp_kptime
                findViewById<LinearLayout>(R.id.layout_housedetail_address).visibility = if (lp_loc.isEmpty()) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_housedetail_address).text = lp_loc
                // The map listener is attached even when the address row is hidden.
                findViewById<TextView>(R.id.tv_housedetail_address).setOnClickListener(MapHouseClickListener(this,this@HouseDetailObserver))
                // The coupon row appears only when type, description and name are all non-empty.
                // Type "1" shows a claim label, "2" a details label, and any other type an empty
                // label.
                if (!TextUtils.isEmpty(coupon_type) && !TextUtils.isEmpty(coupon_desc) && !TextUtils.isEmpty(coupon_name)){
                    findViewById<TextView>(R.id.tv_housedetail_couponname).text = coupon_name
                    findViewById<RelativeLayout>(R.id.layout_housedetail_couponname).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_housedetail_coupon_desc).text = if (coupon_type=="1") "立即领取 >" else if (coupon_type=="2") "查看详情 >" else ""
                    findViewById<RelativeLayout>(R.id.layout_housedetail_couponname).setOnClickListener(ProjectCouponClickListener(this,this@HouseDetailObserver))
                }else{
                    findViewById<RelativeLayout>(R.id.layout_housedetail_couponname).visibility = View.GONE
                }

                // Tab1TopResponse gathers the fields for fragments[0], which is the plan fragment
                // (kind 1) in both tab layouts.
                val tab1TopResponse = Tab1TopResponse()
                tab1TopResponse.baobei = baobei
                tab1TopResponse.daikan = daikan
                tab1TopResponse.lp_cooperate = lp_cooperate
                tab1TopResponse.yjBean = lp_yj
                tab1TopResponse.lp_chinfo = lp_chinfo
                tab1TopResponse.cooper_end = cooper_end
                tab1TopResponse.lp_brokers = lp_brokers
                tab1TopResponse.lp_customers = lp_customers
                tab1TopResponse.newsTotal = newsTotal
                (fragments[0] as HouseDetailFragment).addTab1Top(tab1TopResponse)

                // The same parsing decides the index. With news, fragments[1] is the news tab and
                // fragments[2] the details tab. Without news, the details tab is fragments[1].
                if (newsTotal.toInt() > 0){
                    val tab2TopResponse = Tab2TopResponse()
                    tab2TopResponse.lp_brokers = lp_brokers
                    tab2TopResponse.lp_customers = lp_customers
                    (fragments[1] as HouseDetailFragment).updateTab2Top(tab2TopResponse)
                    (fragments[2] as HouseDetailFragment).updateTab3()
                }else{
                    (fragments[1] as HouseDetailFragment).updateTab3()
                }

                // Any value other than "0" counts as favourited. isFav keeps the raw value so
                // later collect actions can read the current state.
                if (lp_fav!="0"){
                    findViewById<ImageView>(R.id.iv_housedetail_collect).setImageResource(R.mipmap.ic_nav_collected)
                }else{
                    findViewById<ImageView>(R.id.iv_housedetail_collect).setImageResource(R.mipmap.ic_nav_collect)
                }
                isFav = lp_fav

                if (phone==null || phone.size==0){
                    findViewById<TextView>(R.id.tv_detail_tel).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.tv_detail_tel).visibility = View.VISIBLE
                    // Each contact becomes one line joined by a full-width colon. For example,
                    // name "Sales" and phone "123" give "Sales：123".
                    val arrays = Array(phone.size){
                        "${phone[it].name}：${phone[it].phone}"
                    }
                    findViewById<TextView>(R.id.tv_detail_tel).setOnClickListener(PhoneActionSheetClickListener(this,arrays,this@HouseDetailObserver))
                }
                // The poster and report listeners are attached whatever the response contains.
                findViewById<LinearLayout>(R.id.layout_housedetail_poster).setOnClickListener(PosterClickListener(this,this@HouseDetailObserver))
                findViewById<TextView>(R.id.tv_detail_baobei).setOnClickListener(ReportClickListener(this,this@HouseDetailObserver))

            }
          }

        }

        /**
         * Failures are ignored and the screen is left unchanged.
         */
        override fun onError(tResource: Resource<HouseDetailResponse>?) {

        }
    }
