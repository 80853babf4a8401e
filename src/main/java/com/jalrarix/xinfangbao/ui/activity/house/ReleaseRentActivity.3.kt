package com.jalrarix.xinfangbao.ui.activity.house

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.PublishRentRequest
import com.jalrarix.xinfangbao.bean.config.House
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseRentBinding
import com.jalrarix.xinfangbao.utils.DecimalFilter
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.utils.RegionNumberFilter
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import kotlinx.android.synthetic.main.activity_release_rent.*

// This file shows part 3 of 9 of the ReleaseRentActivity class, which covers
// the field-focus wiring, the form validation before publishing, the info-type
// setup and the title bar. The other parts are not shown here. Members used
// here but declared elsewhere in the class:
//   private fun checkPrice()
//   private fun doFilter(tagValBean: Tag_val?)
//   private fun getBuildAreaText(): String
//   override fun onBackPressed()
class ReleaseRentActivity : BaseDataBindingActivity<ActivityReleaseRentBinding>(), Presenter, HouseUtils.OnAddImageListener, View.OnFocusChangeListener {

    // 是否所有图片都上传完
    private var finishAll = true

    private var infoTypeIndex = 0

    // 编辑
    private var houseDetailResponse: GetHouseDetailResponse? = null

    private var infoType: Tag_val? = null
    private var tvPublish: TextView? = null
    private var publishRequest: PublishRentRequest? = null


    private lateinit var house: House

    private fun setHouseTitle() {
        // The title is only filled in for a new listing: when editing an existing house (id) or a
        // draft (draftId), the user's own title is kept. A null houseDetailResponse counts as new.
        if (!TextUtils.isEmpty(houseDetailResponse?.id) || !TextUtils.isEmpty(houseDetailResponse?.draftId)) return

        // 小区名称
        val houseEstate = et_house_estate.text.toString().trim()
        // 户型
        val structure = et_house_style.text.toString().trim()
        // 租金
        val diy_price = et_house_price.text.toString().trim()

        // Types "1", "2" and "7" put the layout between estate and rent; other types leave it out.
        when (infoType?.tag_id) {
            "1", "2", "7" -> {
                // The title is rewritten if any one part is present, so missing parts leave extra
                // spaces, e.g. estate "A", layout empty, rent "3000" gives "A  3000".
                if (!TextUtils.isEmpty(houseEstate) || !TextUtils.isEmpty(structure) || !TextUtils.isEmpty(diy_price)) {
                    et_house_title.setText("$houseEstate $structure $diy_price")
                }
            }
            else -> {
                if (!TextUtils.isEmpty(houseEstate) || !TextUtils.isEmpty(diy_price)) {
                    et_house_title.setText("$houseEstate $diy_price")
                }
            }
        }

    }

    /**
     * 租金
     * */
    private fun filterPrice() {
        et_house_price.filters = arrayOf<InputFilter>(DecimalFilter(2, 2))
    }

    /**
     * 建筑面积 验证的区间改变
     * */
    private fun filterArea() {
        val filter = DecimalFilter(2, 1)
        et_house_area.filters = arrayOf<InputFilter>(filter)
        // 非住宅类型限定面积区间
        if (infoType?.tag_id != "1") {
            // Assigning filters replaces the whole array, so the decimal filter is repeated here
            // alongside the 1–9999 range filter.
            et_house_area.filters = arrayOf(filter, RegionNumberFilter(9999.0, 1.0))
            val area = getBuildAreaText()
            // A value already in the field is not re-run through the new filters, so an empty or
            // out-of-range one such as 10000 is cleared here.
            if (TextUtils.isEmpty(area) || area.toDouble() < 1 || area.toDouble() > 9999)
                et_house_area.setText("")
        }
    }

    private fun setUnEditable(textView: TextView) {
        textView.isEnabled = false
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_color_hint))
    }


    // Every field reports focus changes to this activity's single onFocusChange.
    private fun setFocusListener() {
        et_type.onFocusChangeListener = this
        et_house_estate.onFocusChangeListener = this
        et_check_num.onFocusChangeListener = this
        et_house_decorate.onFocusChangeListener = this
        et_house_area.onFocusChangeListener = this
        et_house_price.onFocusChangeListener = this
        et_house_floor.onFocusChangeListener = this
        et_house_orientation.onFocusChangeListener = this
        et_house_style.onFocusChangeListener = this
        et_parking_type.onFocusChangeListener = this
        et_house_title.onFocusChangeListener = this
        et_house_desc.onFocusChangeListener = this
        et_rent_unit.onFocusChangeListener = this
        et_rent_mode.onFocusChangeListener = this
        et_payment.onFocusChangeListener = this
        et_house_device.onFocusChangeListener = this
        et_additional_info.onFocusChangeListener = this
    }

    // Checks run in form order and stop at the first failure, so only one message is ever shown.
    private fun canPublishHouse() {
        if (!checkOption(et_type)) {
            ToastUtils.showShort("请填写类型")
            return
        }
        if (!checkOption(et_house_estate)) {
            ToastUtils.showShort("请填写小区")
            return
        }
        if (!checkOption(et_check_num)) {
            ToastUtils.showShort("请填写核验码")
            return
        }
        // A check code shorter than 16 characters is rejected only for type "1", and only while
        // its field is shown.
        if (infoType?.tag_id == "1" && et_check_num.visibility == View.VISIBLE) {
            val checkNum = et_check_num.text.toString()
            if (checkNum.trim().length < 16) {
                ChoiceDialog.getInstanceByTextCommit(getString(R.string.check_num_hint), "确定").show(this)
                return
            }
        }

        if (!checkOption(et_house_area)) {
            ToastUtils.showShort("请填写出租面积")
            return
        }
        // Type "1" gets no area range filter while typing, so its 1–299 limit is enforced here,
        // e.g. 300 is rejected.
        if (infoType?.tag_id == "1") {
            val area = getBuildAreaText()
            if (area.toDouble() < 1 || area.toDouble() > 299) {
                ChoiceDialog.getInstanceByTextCommit("住宅面积范围需为1-299", "确定").show(this)
                return
            }
        }
        if (!checkOption(et_house_price)) {
            ToastUtils.showShort("请填写租金")
            return
        }
        if (!checkOption(et_rent_unit)) {
            ToastUtils.showShort("请填写租金单位")
            return
        }
        if (!checkOption(et_rent_mode)) {
            ToastUtils.showShort("请填写租赁方式")
            return
        }
        if (!checkOption(et_payment)) {
            ToastUtils.showShort("请填写付款方式")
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
            ToastUtils.showShort("请填写车位性质")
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
        // Publishing waits until every image has uploaded; checkPrice is the last step.
        if (!finishAll) {
            ToastUtils.showShort("请等待图片上传完成")
        } else {
            checkPrice()
        }
    }

    // A hidden (GONE) field counts as filled so that type-specific fields never block publishing;
    // an INVISIBLE field always fails.
    private fun checkOption(editText: EditText): Boolean {
        return when (editText.visibility) {
            View.GONE -> {
                true
            }
            View.VISIBLE -> {
                val checkNum = editText.text.toString()
                !TextUtils.isEmpty(checkNum.trim())
            }
            else -> {
                false
            }
        }
    }

    /**
     * 物业类型
     * */
    private fun initInfoType(tag_id: String) {
        infoType = HouseUtils.getTagValById(tag_id, house.infotype.tag_val)
        // infoTypeIndex is the position of tag_id within house.infotype.tag_val.
        infoTypeIndex = HouseUtils.getInitPosition(house.infotype.tag_val, tag_id)
        et_type.setText(infoType?.tag_name)
        // If no tag matches, the request's infotype becomes "" rather than null.
        publishRequest?.infotype = infoType?.tag_id ?: ""
        doFilter(infoType)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    private fun initTitle() {
        ib_nav_left.setImageResource(R.mipmap.ic_arrow_black_left)
        ib_nav_left.setOnClickListener {
            // The keyboard is hidden before leaving so it does not stay open over the next screen.
            KeyboardUtils.hideSoftInput(it)
            onBackPressed()
        }
        tv_nav_title.setText(R.string.release_for_rent)
        tv_nav_title.setTextColor(ContextCompat.getColor(this, R.color.text_common_333333))
        tvPublish = findViewById(R.id.tv_nav_right)
        tvPublish?.setText(R.string.house_release)
        tvPublish?.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff))
        tvPublish?.setOnClickListener {
            canPublishHouse()
        }
    }
}
