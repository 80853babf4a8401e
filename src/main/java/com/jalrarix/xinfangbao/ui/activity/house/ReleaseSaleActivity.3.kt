package com.jalrarix.xinfangbao.ui.activity.house

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.PublishSellRequest
import com.jalrarix.xinfangbao.bean.SearchResultModel
import com.jalrarix.xinfangbao.bean.config.House
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseSaleBinding
import com.jalrarix.xinfangbao.utils.DecimalFilter
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.utils.RegionNumberFilter
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import kotlinx.android.synthetic.main.activity_release_sale.*

class ReleaseSaleActivity : BaseDataBindingActivity<ActivityReleaseSaleBinding>(),
    View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener {

    private lateinit var house: House
    private var houseDetailResponse: GetHouseDetailResponse? = null
    private var infoType: Tag_val? = null
    private var publishRequest: PublishSellRequest? = null
    private var searchResultModel: SearchResultModel? = null
    private var tvPublish: TextView? = null
    private var finishAll = true
    private var infoTypeIndex = 0

    private fun setUnEditable(editText: TextView) {
        editText.isEnabled = false
        editText.setTextColor(ContextCompat.getColor(this, R.color.text_common_c1c1c1))
    }

    private fun isZero(price: String?): Boolean {
        // Only an empty value or the exact strings "0", "0.0" and "0.00" count as zero. "00" or
        // "0.000" would be treated as a real price.
        return if (TextUtils.isEmpty(price) || price == "0" || price == "0.0" || price == "0.00") true else false
    }

    // Until an estate is entered, only the unit hint is shown. After that, the search result's
    // average price wins over the house detail's.
    private fun getPriceHint(): String {
        et_house_estate.let {
            if (TextUtils.isEmpty(it.text.toString())) return "万元"
        }
        // A non-empty search-result price blocks the detail price even when it is zero, so a zero
        // there gives the no-average hint.
        if (TextUtils.isEmpty(searchResultModel?.aver_price)) {
            if (!isZero(houseDetailResponse?.averprice)) return "均价" + houseDetailResponse?.averprice + "/平米"
        } else {
            if (!isZero(searchResultModel?.aver_price)) return "均价" + searchResultModel?.aver_price + "/平米"
        }
        return "暂无均价"
    }

    // Only a new listing (no id and no draft id) gets a generated title
    private fun setHouseTitle() {
        if (TextUtils.isEmpty(houseDetailResponse?.id) && TextUtils.isEmpty(houseDetailResponse?.draftId)) {
            val housePark = et_house_estate.text.toString().trim()
            val houseStyle = et_house_style.text.toString().trim()
            val housePrice = et_house_price.text.toString().trim()
            when (infoType?.tag_id) {
                "1", "2", "7" -> {
                    // Empty parts still leave their separating spaces, e.g. estate only gives
                    // "Name  ".
                    if (TextUtils.isEmpty(housePark) && TextUtils.isEmpty(houseStyle) && TextUtils.isEmpty(
                            housePrice
                        )
                    ) return
                    et_house_title.setText("$housePark $houseStyle $housePrice")
                }
                else -> {
                    if (TextUtils.isEmpty(housePark) && TextUtils.isEmpty(housePrice)) return
                    et_house_title.setText("$housePark $housePrice")
                }
            }
        }
    }

    private fun filterPrice() {
        val priceFilter = DecimalFilter(2, 2)
        et_house_price.filters = arrayOf(priceFilter)
    }

    private fun filterArea() {
        val areaFilter = DecimalFilter(2, 1)
        et_house_area.filters = arrayOf(areaFilter)
        // Types other than "1" get a 1–9999 range filter added after the decimal filter.
        if (infoType?.tag_id != "1") {
            et_house_area.filters = arrayOf(
                areaFilter,
                RegionNumberFilter(9999.0, 1.0)
            )
            // Input filters only act on new edits, so existing text outside the range is cleared
            // here by hand.
            getBuildAreaText().apply {
                if (TextUtils.isEmpty(this) || this.toDouble() < 1 || this.toDouble() > 9999) {
                    et_house_area.setText("")
                }
            }
        }
    }

    private fun setFocusListener() {
        et_type.onFocusChangeListener = this
        et_house_estate.onFocusChangeListener = this
        et_house_decorate.onFocusChangeListener = this
        et_house_area.onFocusChangeListener = this
        et_house_price.onFocusChangeListener = this
        et_house_floor.onFocusChangeListener = this
        et_house_orientation.onFocusChangeListener = this
        et_house_style.onFocusChangeListener = this
        et_parking_type.onFocusChangeListener = this
        et_house_taxation.onFocusChangeListener = this
        et_house_years.onFocusChangeListener = this
        et_property_right.onFocusChangeListener = this
        et_house_title.onFocusChangeListener = this
        et_house_desc.onFocusChangeListener = this
        et_house_feature.onFocusChangeListener = this
    }

    // Checks run in form order and stop at the first failure with a toast. checkPrice is reached
    // only when every check passes.
    private fun canPublishHouse() {
        if (!checkOption(et_type)) {
            ToastUtils.showShort("请填写类型")
            return
        }
        if (!checkOption(et_house_estate)) {
            ToastUtils.showShort("请填写小区")
            return
        }
        if (!checkOption(et_house_area)) {
            ToastUtils.showShort("请填写产证面积")
            return
        }
        // Type "1" has no range filter on the field, so its 15–500 bound (inclusive) is enforced
        // here. For example, 14.9 is rejected and 500 passes.
        if (infoType?.tag_id == "1") {
            getBuildAreaText().apply {
                if (this.toDouble() < 15 || this.toDouble() > 500) {
                    ChoiceDialog.getInstanceByTextCommit(
                        "住宅面积范围需为15-500",
                        "确定"
                    ).show(this@ReleaseSaleActivity)
                    return
                }
            }
        }
        if (!checkOption(et_house_price)) {
            ToastUtils.showShort("请填写售价")
            return
        }

        if (!checkOption(et_house_floor)) {
            ToastUtils.showShort("请填写楼层")
            return
        }

        if (!checkOption(et_house_decorate)) {
            ToastUtils.showShort("请填写装修")
            return
        }

        if (!checkOption(et_house_orientation)) {
            ToastUtils.showShort("请填写朝向")
            return
        }

        if (!checkOption(et_house_style)) {
            ToastUtils.showShort("请填写户型")
            return
        }

        if (!checkOption(et_parking_type)) {
            ToastUtils.showShort("请填写车位类型")
            return
        }

        if (!checkOption(et_house_taxation)) {
            ToastUtils.showShort("请填写税务/增值税/个税")
            return
        }

        if (!checkOption(et_house_years)) {
            ToastUtils.showShort("请填写年代")
            return
        }

        if (!checkOption(et_property_right)) {
            ToastUtils.showShort("请填写权属")
            return
        }

        if (!checkOption(et_house_title)) {
            ToastUtils.showShort("请填写房源标题")
            return
        }
        if (!checkOption(et_house_desc)) {
            ToastUtils.showShort("请填写房源描述")
            return
        }
        // A pending image upload blocks publishing even when all fields are filled.
        if (!finishAll) {
            ToastUtils.showShort("请等待图片上传完成")
            return
        }
        checkPrice()
    }

    // Hidden (GONE) fields always pass, and INVISIBLE fields always fail. A VISIBLE field passes
    // only if its trimmed text is non-blank.
    private fun checkOption(editText: EditText): Boolean {
        if (editText.visibility == View.GONE) return true
        if (editText.visibility == View.VISIBLE
            && !TextUtils.isEmpty(editText.text.toString().trim())
        ) {
            return true
        }
        return false
    }

    // The type index and request infotype are updated before doFilter, so the filters match the
    // selected type. An unknown tag leaves the request infotype empty.
    private fun initInfoType(tagId: String) {
        val infoTypeBean = house.infotype
        infoType = HouseUtils.getTagValById(tagId, infoTypeBean.tag_val)
        infoTypeIndex = HouseUtils.getInitPosition(infoTypeBean.tag_val, tagId)
        et_type.setText(infoType?.tag_name ?: "")
        // If publishRequest is still null, this assignment is skipped.
        publishRequest?.infotype = infoType?.tag_id ?: ""
        doFilter(infoType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    private fun initTitle() {
        ib_nav_left.setImageResource(R.mipmap.ic_arrow_black_left)
        ib_nav_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The keyboard is hidden before leaving so it doesn't stay open over the previous
                // screen.
                KeyboardUtils.hideSoftInput(view)
                onBackPressed()
            }
        })
        tv_nav_title.setText(R.string.house_release_for_sale)
        tv_nav_title.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.text_common_333333
            )
        )
        tvPublish = tv_nav_right
        tvPublish?.setText(R.string.house_release)
        tvPublish?.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff))
        tvPublish?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                canPublishHouse()
            }
        })
    }
}
