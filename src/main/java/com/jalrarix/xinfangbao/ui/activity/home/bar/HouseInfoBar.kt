/*
 * Shows one house listing as a card built from the bar_house_info layout. onBindData stores the
 * model and fills the image, title, location, commission, price, up to three tags and an optional
 * coloured hot tag. When the house isDown, an overlay is shown and the title and tags are greyed.
 * A click opens the detail screen only when a house is bound and it is not down.
 */
package com.jalrarix.xinfangbao.ui.activity.home.bar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.BaseAppBar
import com.jalrarix.xinfangbao.bean.HouseInfoModel
import com.jalrarix.xinfangbao.ui.activity.detail.HouseDetailActivity

class HouseInfoBar : BaseAppBar {

    /**
     * Set at the start of onBindData and read by the click listener and by createHouseTags.
     */
    private var mHouse: HouseInfoModel? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.bar_house_info
    }

    override fun isKotlinChild(): Boolean {
        return true
    }

    override fun initParams() {
        // Does nothing before a house is bound or while it isDown; otherwise lp_id is converted to
        // Int for the detail screen.
        setOnClickListener {
            if (mHouse == null) {
                return@setOnClickListener
            }
            if (mHouse!!.isDown()) {
                return@setOnClickListener
            }
            HouseDetailActivity.jumpToHouseDetail(context, mHouse?.lp_id!!.toInt())
        }
    }

    /**
     * A null house leaves the text fields empty, clears the tag row and hides the hot tag. The
     * overlay and title colour keep the previous binding's state because the let block is skipped.
     */
    fun onBindData(house: HouseInfoModel?) {
        mHouse = house
        findViewById<SimpleDraweeView>(R.id.iv_image).setImageURI(house?.lp_thumb)

        findViewById<TextView>(R.id.tv_house_title).text = house?.lp_name

        findViewById<TextView>(R.id.tv_house_location).text = house?.getHouseLocation()

        findViewById<TextView>(R.id.tv_house_commission).text = house?.houseListChargeShow()

        findViewById<TextView>(R.id.tv_house_price).text = house?.houseListPriceShow()

        // The row is cleared first so a rebound bar does not stack old tags; only indexes 0 to 2
        // are added, so five tags show three.
        findViewById<LinearLayout>(R.id.house_tag_list).removeAllViews()
        house?.lp_tag_name?.forEachIndexed { index, tag ->
            if (index < 3) {
                findViewById<LinearLayout>(R.id.house_tag_list)
                        .addView(createHouseTags(context, tag))
            }
        }

        house?.let {
            if (it.isDown()) {
                findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_house_title).setTextColor(
                        ContextCompat.getColor(context, R.color.text_common_999999))
            } else {
                findViewById<View>(R.id.view_bg).visibility = View.GONE
                findViewById<TextView>(R.id.tv_house_title).setTextColor(
                        ContextCompat.getColor(context, R.color.title_text_color))
            }
        }

        // house!! cannot be null in the else branch, because TextUtils.isEmpty is true for a null
        // hot_tag.
        if (TextUtils.isEmpty(house?.hot_tag) || TextUtils.isEmpty(house?.hot_tag_color)) {
            findViewById<TextView>(R.id.iv_tag).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.iv_tag).visibility = View.VISIBLE
            findViewById<TextView>(R.id.iv_tag).text = house!!.hot_tag
            findViewById<TextView>(R.id.iv_tag).background = tagColor(house.hot_tag_color)
        }
    }

    /**
     * Builds one tag label with 11sp text, 5dp side padding and a 5dp right margin, greyed when
     * the house isDown.
     */
    private fun createHouseTags(context: Context, text: String): TextView {
        val lpTag = TextView(context)
        lpTag.textSize = 11f
        if (mHouse!!.isDown()) {
            lpTag.setBackgroundResource(R.drawable.shape_house_tag_grey_bg)
            lpTag.setTextColor(ContextCompat.getColor(context, R.color.text_common_999999))
        } else {
            lpTag.setBackgroundResource(R.drawable.shape_house_tag_bg)
            lpTag.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }
        lpTag.gravity = Gravity.CENTER
        lpTag.setPadding(SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f), 0)
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.rightMargin = SizeUtils.dp2px(5f)
        lpTag.layoutParams = layoutParams
        lpTag.text = text
        return lpTag
    }

    /**
     * Color.parseColor takes forms such as #RRGGBB and throws IllegalArgumentException on a string
     * it cannot parse.
     */
    private fun tagColor(color: String): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        //设置圆角矩形
        drawable.cornerRadius = SizeUtils.dp2px(1f).toFloat() //设置圆角弧度
        drawable.setColor(Color.parseColor(color))
        return drawable
    }
}
