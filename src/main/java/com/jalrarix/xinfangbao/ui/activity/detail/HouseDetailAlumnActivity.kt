/*
 * Builds a photo album screen from a list of album groups passed serialized in the launch intent.
 * For each group it adds a title with the group's name and photo count, then a three-column grid
 * of thumbnails. The grid is filled inside a post on the root layout, so the root has already been
 * measured when cell widths are worked out. Tapping a thumbnail finds that photo's position across
 * all groups, flattened in order, and opens the image preview with the whole list, that position
 * and the photo's p_id.
 */
package com.jalrarix.xinfangbao.ui.activity.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.NewhousePicResponse
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.imagelibrary.commonutils.Utils
import kotlinx.android.synthetic.main.activity_housedetailalumn.*

/**
 * 楼盘详情——楼盘相册
 */
class HouseDetailAlumnActivity : SingleActivity() {
    // Read from the intent on first access only; if the extra is missing, casting null to this
    // non-null type throws.
    val beans: ArrayList<NewhousePicResponse> by lazy {
        intent.getSerializableExtra("NewhousePicList") as ArrayList<NewhousePicResponse>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it takes effect before the base class does its own setup.
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun setStatusBarColor() = Color.WHITE

    override fun setStatusBarTranslucent() = 0

    override fun initViews(): Int {
        return R.layout.activity_housedetailalumn
    }

    @SuppressLint("InflateParams")
    override fun loadData() {
        // Posting defers the build until after layout, so measuredWidth below is the real width
        // and not 0.
        layout_housedetail_alumn_root.post {
            beans.forEach { newhousePicBean ->
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, SizeUtils.dp2px(12f), 0, SizeUtils.dp2px(14f))
                val textView = TextView(this@HouseDetailAlumnActivity)
                textView.text = newhousePicBean.a_name + "（" + newhousePicBean.a_count + "）"
                textView.setTextColor(Color.parseColor("#212121"))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                layout_housedetail_alumn_root.addView(textView, params)

                val gridLayout = GridLayout(this@HouseDetailAlumnActivity)
                gridLayout.columnCount = 3
                layout_housedetail_alumn_root.addView(gridLayout)
                val aPhotos = newhousePicBean.a_photos
                for (i in 0 until aPhotos.size) {
                    val bean = aPhotos[i]
                    val childParams = GridLayout.LayoutParams()
                    childParams.height = SizeUtils.dp2px(78f)
                    // Three cells share the width less two 8dp gaps; at 1080px wide and 3x
                    // density, (1080 - 24 * 2) / 3 = 344px per cell.
                    childParams.width = (layout_housedetail_alumn_root.measuredWidth - SizeUtils.dp2px(8f) * 2) / 3
                    // Index 2, 5, 8 and so on is the third column, which gets no right margin, so
                    // the row ends flush with the edge.
                    if (i % 3 == 2) { // 每行最后一个
                        childParams.setMargins(0, 0, 0, SizeUtils.dp2px(8f))
                    } else {
                        childParams.setMargins(0, 0, SizeUtils.dp2px(8f), SizeUtils.dp2px(8f))
                    }
                    val simpleDraweeView = LayoutInflater.from(this@HouseDetailAlumnActivity).inflate(R.layout.adapter_convenientbanner, null, false) as SimpleDraweeView
                    simpleDraweeView.setOnClickListener {
                        // Position counts photos across every group in order: if the first group
                        // holds 4 photos, the second photo of the next group gets position 5.
                        var position = 0
                        var finalImageUrl = ""
                        // 所有相册中的图片序号
                        var index = 0
                        for (newhousePicBean1 in beans) {
                            for (photosBean in newhousePicBean1.a_photos) {
                                // Photos are matched by thumbnail URL; if two photos share a
                                // thumbnail, the later one's position wins, and the loop never
                                // stops early.
                                if (photosBean.p_thumb == bean.p_thumb) {
                                    finalImageUrl = bean.p_id
                                    position = index
                                }
                                index++
                            }
                        }
                        val intent = Intent(this@HouseDetailAlumnActivity, HouseDetailImagePreviewActivity::class.java)
                        intent.putExtra("NewhousePicList", beans)
                        intent.putExtra("position", position) // 起始位置
                        intent.putExtra("finalImageUrl", finalImageUrl)
                        startActivity(intent)
                    }
                    Utils.loadFresco(bean.p_thumb, 108f, 78f, simpleDraweeView)
                    gridLayout.addView(simpleDraweeView, childParams)
                }
            }
        }
    }

    override fun initParams() {
        // Sets the white title bar with a dark back arrow that closes the screen.
        findViewById<TextView>(R.id.tv_nav_title).text = "楼盘相册"
        findViewById<RelativeLayout>(R.id.nav_layout).setBackgroundColor(Color.WHITE)
        findViewById<ImageButton>(R.id.ib_nav_left).setImageResource(R.mipmap.ic_arrow_black_left)
        findViewById<ImageButton>(R.id.ib_nav_left).setOnClickListener {
            finish()
        }
    }

}
