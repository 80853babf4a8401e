/*
 * Shows one property's floor-plan pictures, loaded through ApartmentListViewModel for the "lp_id"
 * intent extra, above a row of tags that filter the list by picture type. initParams sets up
 * navigation, creates the view model and subscribes to its result. loadData relies on vm being set
 * by then, because the safe call skips the request while vm is null. On success, every item goes
 * into beans (the full set) and tmpBean (the shown subset), and one tag is built per picture type.
 * Tapping a tag refills tmpBean and binds a new adapter, and tvs lets all tags be restyled on each
 * tap.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.MainHousePicResponse
import com.jalrarix.xinfangbao.ui.adapter.ApartmentListAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.viewmodel.ApartmentListViewModel
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.network.other.Resource

import kotlinx.android.synthetic.main.activity_apartmentlist.*

import org.jetbrains.anko.textColor

class ApartmentListActivity : SingleActivity() {

    /**
     * The subset bound to the adapter. It is cleared and refilled on each tag tap, while beans
     * keeps every item received.
     */
    val tmpBean by lazy {
        ArrayList<MainHousePicResponse>()
    }

    val beans by lazy {
        ArrayList<MainHousePicResponse>()
    }

    /**
     * Tags in creation order. Only the first one created starts in the selected style.
     */
    val tvs by lazy {
        ArrayList<TextView>()
    }

    var vm: ApartmentListViewModel? = null
    override fun loadData() {
        // -1 is sent when the extra is absent.
        vm?.getMainHousePic(intent.getIntExtra("lp_id", -1))
    }

    override fun initParams() {
        findViewById<TextView>(R.id.tv_nav_title).text = "主力户型"
        nav_layout.setBackgroundColor(Color.WHITE)
        ib_nav_left.setImageResource(R.mipmap.ic_arrow_black_left)
        ib_nav_left.setOnClickListener {
            finish()
        }
        vm = ViewModelProviders.of(this).get(ApartmentListViewModel::class.java)
        vm?.mainHousePicResonse?.observe(this, object : BaseObserver2<List<MainHousePicResponse>>() {
            override fun onSucess(tResource: Resource<List<MainHousePicResponse>>?) {
                // Items are appended to both lists without clearing them first.
                tResource?.data?.map {
                    beans.add(it)
                    tmpBean.add(it)
                }
                rv_apartmentlist.adapter = ApartmentListAdapter(tmpBean)

                // picture count per type, "-1" holds the total
                val mapData = linkedMapOf<String, Int>()
                // The total is inserted first so the linked map iterates it first, making "all"
                // the leftmost, preselected tag. For example, types 8, 8, 31 give {-1=3, 8=2,
                // 31=1}. An empty result adds no tags at all.
                if ((tResource?.data?.size ?: 0) > 0) {
                    mapData["-1"] = tResource?.data?.size ?: 0
                }
                tResource?.data?.map {
                    if (mapData.containsKey(it.pic_type)) {
                        mapData[it.pic_type] = mapData[it.pic_type]!! + 1
                    } else {
                        mapData[it.pic_type] = 1
                    }
                }
                mapData.map { entry ->
                    val tv = TextView(this@ApartmentListActivity)
                    // Keys not listed below show only the count in parentheses.
                    tv.text = when (entry.key) {
                        "-1" -> {
                            "全部(${entry.value})"
                        }
                        "31" -> {
                            "楼层图(${entry.value})"
                        }
                        "8" -> {
                            "一室(${entry.value})"
                        }
                        "9" -> {
                            "二室(${entry.value})"
                        }
                        "10" -> {
                            "三室(${entry.value})"
                        }
                        "11" -> {
                            "四室(${entry.value})"
                        }
                        "21" -> {
                            "五室(${entry.value})"
                        }
                        "22" -> {
                            "六室(${entry.value})"
                        }
                        "12" -> {
                            "其它(${entry.value})"
                        }
                        else -> {
                            "(${entry.value})"
                        }
                    }
                    tv.textSize = 13f
                    tv.gravity = Gravity.CENTER
                    val p = grid_apartmentlist.parent as ViewGroup
                    // Fits four tags per row: the parent's measured width minus three 20dp gaps,
                    // divided by four. For example, at 1080px with 20dp = 60px, this gives (1080 -
                    // 180) / 4 = 225px.
                    val rlp = LinearLayout.LayoutParams((p.measuredWidth - SizeUtils.dp2px(20f) * 3) / 4, SizeUtils.dp2px(24f))
                    // With data present, the first tag is always the "-1" total, so "all" starts
                    // selected, matching tmpBean holding every item.
                    if (tvs.size == 0) {
                        tv.textColor = Color.WHITE
                        tv.setBackgroundResource(R.drawable.shape_tag_sel)
                    } else {
                        tv.textColor = Color.parseColor("#121212")
                        tv.setBackgroundResource(R.drawable.shape_tag_nor)
                    }
                    rlp.setMargins(0, 0, SizeUtils.dp2px(20f), 0)
                    tv.setOnClickListener {
                        // Every tag is reset to the normal style before the clicked one is
                        // highlighted, so only one tag looks selected.
                        tvs.forEach {
                            it.textColor = Color.parseColor("#121212")
                            it.setBackgroundResource(R.drawable.shape_tag_nor)
                        }
                        (it as TextView).textColor = Color.WHITE
                        it.setBackgroundResource(R.drawable.shape_tag_sel)
                        // tmpBean is cleared in place, and a new adapter is built over the
                        // refilled list.
                        tmpBean.clear()
                        if (entry.key == "-1") {
                            tmpBean.addAll(beans)
                        } else {
                            // Filtering compares pic_type strings to the tag's key, the same key
                            // used when counting, so each tag shows the same items it counted.
                            tmpBean.addAll(beans.filter {
                                it.pic_type == entry.key
                            })
                        }
                        rv_apartmentlist.adapter = ApartmentListAdapter(tmpBean)
                    }
                    grid_apartmentlist.addView(tv, rlp)
                    tvs.add(tv)
                }
            }

            // Failures are ignored, so the screen keeps no tags and an empty list.
            override fun onError(tResource: Resource<List<MainHousePicResponse>>?) {

            }
        })
        rv_apartmentlist.layoutManager = LinearLayoutManager(this)
        rv_apartmentlist.setHasFixedSize(true)
    }

    override fun setStatusBarColor() = Color.WHITE

    override fun setStatusBarTranslucent() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() = R.layout.activity_apartmentlist
}
