package com.jalrarix.xinfangbao.ui.activity.house

import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.AddInfoModel
import com.jalrarix.xinfangbao.bean.PublishRentRequest
import com.jalrarix.xinfangbao.bean.config.House
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseRentBinding
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel
import com.jalrarix.xinfangbao.ui.adapter.FlowTagAdapter
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.view.CustomGridView
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment

/**
 * Picker fields open their picker when they gain focus, so a single focus listener drives most of
 * the form alongside the Presenter click handlers.
 */
class ReleaseRentActivity : BaseDataBindingActivity<ActivityReleaseRentBinding>(), View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener {

    companion object {
        /**
         * Each image category has a separate camera code and local code, and all codes differ from
         * the desc and additional-info codes. Keep them unique so a result can be traced to its
         * source.
         */
        private const val REQUEST_CODE_HOUSE_DESC = 107
        private const val REQUEST_CODE_ADDITIONAL_INFO = 124

        private const val REQUEST_CODE_ROOM_CAMERA = 112
        private const val REQUEST_CODE_ROOM_LOCAL = 115
        private const val REQUEST_CODE_OUTDOOR_CAMERA = 113
        private const val REQUEST_CODE_OUTDOOR_LOCAL = 116
        private const val REQUEST_CODE_HOUSE_STYLE_CAMERA = 114
        private const val REQUEST_CODE_HOUSE_STYLE_LOCAL = 117
    }

    private lateinit var house: House
    private var publishRequest: PublishRentRequest? = null
    private var infoType: Tag_val? = null
    private var chooseEquipment: ArrayList<FilterModel>? = null

    /**
     * Per-category maximum image counts, passed to HouseUtils.choosePic.
     */
    private val roomMaxNum: Int
    private val outDoorMaxNum: Int
    private val houseStyleMaxNum: Int

    /**
     * -1 means no parking type has been chosen yet.
     */
    private var parktypeIndex = -1


    override fun clickParkingType(view: View) {
        super.clickParkingType(view)
        // The first open starts the picker at entry 0. Later opens start at the stored index.
        if (parktypeIndex == -1) parktypeIndex = 0
        chooseOneLoopView(findViewById(R.id.et_parking_type), house.parktype.tag_val, house.parktype.tag_key, parktypeIndex)
    }


    override fun clickHouseDevice(view: View) {
        super.clickHouseDevice(view)
        chooseHouseEquipment()
    }

    override fun clickAddInfo(view: View) {
        super.clickAddInfo(view)
        val model = AddInfoModel()
        // With no publishRequest, AdditionalInfoActivity receives an empty AddInfoModel.
        publishRequest?.run {
            model.contract_number = contract_number
            model.contract_type = contract_type
            model.land_right_number = land_right_number
            model.identity_card_number = identity_card_number
            model.identity_card_name = identity_card_name
            model.credit_image = credit_image
        }
        AdditionalInfoActivity.startForResult(this, model, REQUEST_CODE_ADDITIONAL_INFO)
    }

    override fun clickHouseDesc(view: View) {
        super.clickHouseDesc(view)
        val intent = Intent(this, HouseDescActivity::class.java)
        // The current description is sent trimmed, so leading and trailing spaces are not carried
        // into HouseDescActivity.
        intent.putExtra("desc", findViewById<EditText>(R.id.et_house_desc).text.toString().trim())
        startActivityForResult(intent, REQUEST_CODE_HOUSE_DESC)
    }

    override fun clickPicIndoor(view: View) {
        super.clickPicIndoor(view)
        HouseUtils.choosePic(this@ReleaseRentActivity, REQUEST_CODE_ROOM_CAMERA, REQUEST_CODE_ROOM_LOCAL, roomMaxNum, this)
    }

    override fun clickPicOutdoor(view: View) {
        super.clickPicOutdoor(view)
        HouseUtils.choosePic(this@ReleaseRentActivity, REQUEST_CODE_OUTDOOR_CAMERA, REQUEST_CODE_OUTDOOR_LOCAL, outDoorMaxNum, this)
    }

    override fun clickPicHouseStyle(view: View) {
        super.clickPicHouseStyle(view)
        HouseUtils.choosePic(this@ReleaseRentActivity, REQUEST_CODE_HOUSE_STYLE_CAMERA, REQUEST_CODE_HOUSE_STYLE_LOCAL, houseStyleMaxNum, this)
    }

    /**
     * Gaining focus opens the matching picker or keyboard. Losing focus refreshes the icon or
     * hint. Estate, style and price also rebuild the title via setHouseTitle when they lose focus.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            //点击弹出区
            when (v.id) {
                R.id.et_type -> clickType(v)
                R.id.et_house_estate -> clickHouseEstate(v)
                R.id.et_rent_unit -> {
                    clickRentUnit(v)
                    findViewById<EditText>(R.id.et_rent_unit).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_rent_mode -> {
                    clickRentMode(v)
                    findViewById<EditText>(R.id.et_rent_mode).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_payment -> {
                    clickPayment(v)
                    findViewById<EditText>(R.id.et_payment).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_house_orientation -> {
                    clickHouseOrientation(v)
                    findViewById<EditText>(R.id.et_house_orientation).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_house_floor -> {
                    clickHouseFloor(v)
                    findViewById<EditText>(R.id.et_house_floor).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_house_style -> {
                    clickHouseStyle(v)
                    findViewById<EditText>(R.id.et_house_style).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_house_decorate -> {
                    clickHouseDecorate(v)
                    findViewById<EditText>(R.id.et_house_decorate).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_parking_type -> {
                    clickParkingType(v)
                    findViewById<EditText>(R.id.et_parking_type).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_additional_info -> {
                    clickAddInfo(v)
                    findViewById<EditText>(R.id.et_additional_info).run { setEditIcon(this, hasFocus) }
                }
                R.id.et_house_desc -> {
                    clickHouseDesc(v)
                    findViewById<EditText>(R.id.et_house_desc).run { setEditIcon(this, hasFocus) }
                }
                R.id.et_house_device -> {
                    clickHouseDevice(v)
                    findViewById<EditText>(R.id.et_house_device).run { setChooseIcon(this, hasFocus) }
                }
                //弹出键盘区
                R.id.et_check_num -> {
                    KeyboardUtils.showSoftInput(v)
                    findViewById<EditText>(R.id.et_check_num).apply {
                        setEditIcon(this, hasFocus)
                    }
                }
                R.id.et_house_area -> {
                    KeyboardUtils.showSoftInput(v)
                    //处理面积
                    val area = getBuildAreaText()
                    findViewById<EditText>(R.id.et_house_area).apply {
                        setText(area)
                        setSelection(area.length)
                    }?.run { setEditIcon(this, hasFocus) }
                }
                R.id.et_house_price -> {
                    KeyboardUtils.showSoftInput(v)
                    //处理费用
                    val price = getPriceText()
                    findViewById<EditText>(R.id.et_house_price).apply {
                        setText(price)
                        setSelection(price.length)
                    }?.run { setEditIcon(this, hasFocus) }
                }
                R.id.et_house_title -> {
                    KeyboardUtils.showSoftInput(v)
                    findViewById<EditText>(R.id.et_house_title).apply {
                        setEditIcon(this, hasFocus)
                    }
                }
            }
        } else {
            when (v.id) {
                R.id.et_check_num -> {
                    findViewById<EditText>(R.id.et_check_num).run { setEditIcon(this, hasFocus) }
                }
                R.id.et_house_estate -> setHouseTitle()
                R.id.et_rent_unit -> {
                    findViewById<EditText>(R.id.et_rent_unit).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_rent_mode -> {
                    findViewById<EditText>(R.id.et_rent_mode).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_house_orientation -> {
                    findViewById<EditText>(R.id.et_house_orientation).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_house_floor -> {
                    findViewById<EditText>(R.id.et_house_floor).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_house_style -> {
                    setHouseTitle()
                    findViewById<EditText>(R.id.et_house_style).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_house_decorate -> {
                    findViewById<EditText>(R.id.et_house_decorate).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_payment -> {
                    findViewById<EditText>(R.id.et_payment).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_parking_type -> {
                    findViewById<EditText>(R.id.et_parking_type).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_house_device -> {
                    findViewById<EditText>(R.id.et_house_device).run { setChooseIcon(this, hasFocus) }
                }
                R.id.et_house_area -> {
                    //处理面积
                    val area = getBuildAreaText()
                    // The suffix is added only to non-empty text, so a blank field stays blank and
                    // shows its hint.
                    if (!TextUtils.isEmpty(area)) {
                        findViewById<EditText>(R.id.et_house_area).run {
                            setText("${area}平米")
                        }
                    }
                    findViewById<EditText>(R.id.et_house_area).run { setEditIcon(this, hasFocus) }
                }
                R.id.et_house_price -> {
                    //处理费用
                    val price = getPriceText()
                    if (!TextUtils.isEmpty(price)) {
                        findViewById<EditText>(R.id.et_house_price).run {
                            setText("${price}元")
                        }
                    }
                    // The title is rebuilt after the price text has been rewritten with its
                    // suffix.
                    setHouseTitle()
                    findViewById<EditText>(R.id.et_house_price).run { setEditIcon(this, hasFocus) }
                }
                R.id.et_house_title -> {
                    findViewById<EditText>(R.id.et_house_title).run { setEditIcon(this, hasFocus) }
                }
                R.id.et_house_desc -> {
                    findViewById<EditText>(R.id.et_house_desc).run { setEditIcon(this, hasFocus) }
                }

                R.id.et_additional_info -> {
                    findViewById<EditText>(R.id.et_additional_info).run { setEditIcon(this, hasFocus) }
                }

            }
        }
    }

    /**
     * Price, area and check number get their own hints. Every other editable field gets the
     * generic "please enter" hint.
     */
    private fun setEditIcon(editText: EditText, hasFocus: Boolean) {
        var hint: String
        when (editText.id) {
            R.id.et_check_num -> {
                hint = getString(R.string.check_num_hint)
            }
            R.id.et_house_price -> {
                hint = getString(R.string.rent_price_unit)
            }
            R.id.et_house_area -> {
                hint = getString(R.string.square_metre)
            }
            else -> {
                hint = getString(R.string.please_enter)
            }
        }
        setDrawable(editText, hasFocus, R.mipmap.ic_edit, hint)
    }

    private fun setChooseIcon(editText: EditText, hasFocus: Boolean) {
        val hint = getString(R.string.please_choose)
        setDrawable(editText, hasFocus, R.mipmap.ic_choose, hint)
    }

    private fun setDrawable(editText: EditText, hasFocus: Boolean, drawableIcon: Int, hint: String) {
        // Icons and hints change only while et_type is disabled. While it is enabled, this returns
        // and leaves the field untouched.
        if (findViewById<EditText>(R.id.et_type).isEnabled) {
            return
        }
        // the icon replaces the hint only once the field has lost focus and holds text
        val isShowDrawable = !hasFocus && editText.text.toString().length > 0
        // This value is in pixels, not dp.
        editText.compoundDrawablePadding = 5
        var drawable: Drawable? = null
        if (isShowDrawable) {
            editText.hint = ""
            drawable = ContextCompat.getDrawable(this, drawableIcon)
        } else {
            editText.hint = hint
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set from
        // its minimum size. A null drawable clears the right-hand icon and leaves the hint
        // visible.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        editText.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * 选择房源特色
     */
    private fun chooseHouseEquipment() {

        // infoType and its tag_id must be set before this runs, or the !! throws.
        val equipmentList = HouseUtils.getHouseEquipment(infoType?.tag_id!!)


        val factory = LayoutInflater.from(this@ReleaseRentActivity)
        val customView = factory.inflate(R.layout.custom_flow_tag_layout, null, false)
        val tagAdapter = FlowTagAdapter(this@ReleaseRentActivity)
        val list = java.util.ArrayList<FilterModel>()
        // Each model keeps its position in equipmentList, which is later used to restore list
        // order.
        for ((index, item) in equipmentList.withIndex()) {
            val model = FilterModel().apply {
                this.index = index
                value = item.tag_name
                key = item.tag_id
            }
            // A previous choice is matched by tag name (value), not by tag_id. It is marked
            // selected so the sheet reopens with earlier picks ticked.
            chooseEquipment?.run {
                if (this.isNotEmpty()) {
                    for (choose in this) {
                        if (choose.value == model.value) {
                            model.selected = true
                            break
                        }
                    }
                }
            }
            list.add(model)
        }

        tagAdapter.setItems(list)
        customView.findViewById<CustomGridView>(R.id.flow_tag_view).setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0)
        customView.findViewById<CustomGridView>(R.id.flow_tag_view).setAdapter(tagAdapter)
        ActionSheetFactory.createCustomActionSheetFragment(
            this@ReleaseRentActivity,
            "",
            "",
            -1,
            "确定",
            -1,
            "取消",
            ContextCompat.getColor(this@ReleaseRentActivity, R.color.text_common_666666),
            true,
            customView,
            object : ActionSheetFragment.OnOKListener {
                override fun onOKClick(result: Any?) {
                    // The adapter's chooseList replaces the previous selection entirely.
                    chooseEquipment = tagAdapter.chooseList
                    chooseEquipment?.run {
                        if (this.size > 0) {
                            // Choices are re-sorted into equipmentList order, so the text does not
                            // depend on tap order. Picking items at positions 3 then 0 displays
                            // them as 0, 3.
                            this.sortWith(Comparator { o1, o2 -> o1.index - o2.index })
                            findViewById<EditText>(R.id.et_house_device).setText(HouseUtils.getFeatureNames(this))
                        } else {
                            findViewById<EditText>(R.id.et_house_device).setText("")
                        }
                    } ?: run {
                        findViewById<EditText>(R.id.et_house_device).setText("")
                    }

                    // equipment is written only when publishRequest exists. With an empty
                    // selection it is recomputed from an empty list rather than left at its old
                    // value.
                    publishRequest?.run { equipment = HouseUtils.getTagId(chooseEquipment) }
                }
            },
            ActionSheetFragment.OnCancelListener { }
        )
    }

}
