package com.jalrarix.xinfangbao.ui.activity.house

import android.annotation.SuppressLint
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
import com.jalrarix.xinfangbao.bean.PublishSellRequest
import com.jalrarix.xinfangbao.bean.config.House
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseSaleBinding
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel
import com.jalrarix.xinfangbao.ui.adapter.FlowTagAdapter
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.view.CustomGridView
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment
import kotlinx.android.synthetic.main.activity_release_sale.*

class ReleaseSaleActivity : BaseDataBindingActivity<ActivityReleaseSaleBinding>(),
    View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener {
    // -1 means the default position has not been looked up yet; after the first lookup the stored
    // index is reused.
    private var mrightIndex = -1
    private var chooseFeature: ArrayList<FilterModel>? = null//特色

    private var infoType: Tag_val? = null//房源类型
    private var publishRequest: PublishSellRequest? = null//发布二手房实体类

    /*房间图片最大支持数*/
    private val roomMaxNum = 0
    private val outDoorMaxNum = 0
    private val houseStyleMaxNum = 0
    // Must be initialised before any picker such as clickPropertyRight runs, or reading it throws.
    private lateinit var house: House

    override fun clickPropertyRight(view: View) {
        super.clickPropertyRight(view)
        val mright = house.mright
        if (mrightIndex == -1) {
            // Starts the picker on the "产权房" entry the first time it opens.
            mrightIndex = HouseUtils.getInitPosition(mright.tag_val, "产权房")
        }
        chooseOneLoopView(et_property_right, mright.tag_val, mright.tag_key, mrightIndex)
    }

    override fun clickHouseDesc(view: View) {
        super.clickHouseDesc(view)
        val intent = Intent(this, HouseDescActivity::class.java)
        // The current trimmed text goes to the editor under "desc"; its result comes back with
        // request code 107.
        intent.putExtra("desc", et_house_desc.text.toString().trim())
        startActivityForResult(intent, 107)
    }

    override fun clickHouseFeature(view: View) {
        super.clickHouseFeature(view)
        chooseHouseFeature()
    }

    override fun clickPicIndoor(view: View) {
        super.clickPicIndoor(view)
        HouseUtils.choosePic(this, 112, 115, roomMaxNum, this)
    }

    override fun clickPicOutdoor(view: View) {
        super.clickPicOutdoor(view)
        HouseUtils.choosePic(this, 113, 116, outDoorMaxNum, this)
    }

    override fun clickPicHouseStyle(view: View) {
        super.clickPicHouseStyle(view)
        HouseUtils.choosePic(this, 114, 117, houseStyleMaxNum, this)
    }

    // Picker fields open their chooser as soon as they gain focus, then update the icon; text
    // fields instead show the keyboard.
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            when (view.id) {
                R.id.et_house_title -> {
                    KeyboardUtils.showSoftInput(view)
                    et_house_title.setEditIcon(hasFocus)
                }
                R.id.et_parking_type -> {
                    clickParkingType(view)
                    et_parking_type.setChooseIcon(hasFocus)
                }
                R.id.et_type -> {
                    clickType(view)
                }
                R.id.et_house_estate -> {
                    clickHouseEstate(view)
                }
                R.id.et_house_floor -> {
                    clickHouseFloor(view)
                    et_house_floor.setChooseIcon(hasFocus)
                }
                R.id.et_house_decorate -> {
                    clickHouseDecorate(view)
                    et_house_decorate.setChooseIcon(hasFocus)
                }
                R.id.et_house_orientation -> {
                    clickHouseOrientation(view)
                    et_house_orientation.setChooseIcon(hasFocus)
                }
                R.id.et_house_style -> {
                    clickHouseStyle(view)
                    et_house_style.setChooseIcon(hasFocus)
                }
                R.id.et_property_right -> {
                    clickPropertyRight(view)
                    et_property_right.setChooseIcon(hasFocus)
                }
                R.id.et_house_feature -> {
                    clickHouseFeature(view)
                    et_house_feature.setChooseIcon(hasFocus)
                }
                R.id.et_house_taxation -> {
                    clickHouseTaxation(view)
                    et_house_taxation.setChooseIcon(hasFocus)
                }
                R.id.et_house_years -> {
                    clickHouseYears(view)
                    et_house_years.setChooseIcon(hasFocus)
                }
                R.id.et_house_price -> {
                    KeyboardUtils.showSoftInput(view)
                    // The field is refilled from getPriceText() with the caret at the end, so
                    // editing starts from that value.
                    val hint: String = getPriceText()
                    et_house_price.setText(hint)
                    et_house_price.setSelection(hint.length)
                    et_house_price.setEditIcon(hasFocus)
                }
                R.id.et_house_area -> {
                    KeyboardUtils.showSoftInput(view)
                    val buildArea: String = getBuildAreaText()
                    et_house_area.setText(buildArea)
                    et_house_area.setSelection(buildArea.length)
                    et_house_area.setEditIcon(hasFocus)
                }
                R.id.et_house_desc -> {
                    clickHouseDesc(view)
                    et_house_desc.setEditIcon(hasFocus)
                }
            }
        } else {
            when (view.id) {
                R.id.et_parking_type -> {
                    et_parking_type.setChooseIcon(hasFocus)
                }
                R.id.et_house_estate -> {
                    setHouseTitle()
                }
                R.id.et_house_floor -> {
                    et_house_floor.setChooseIcon(hasFocus)
                }
                R.id.et_house_decorate -> {
                    et_house_decorate.setChooseIcon(hasFocus)
                }
                R.id.et_house_orientation -> {
                    et_house_orientation.setChooseIcon(hasFocus)
                }
                R.id.et_house_style -> {
                    setHouseTitle()
                    et_house_style.setChooseIcon(hasFocus)
                }
                R.id.et_property_right -> {
                    et_property_right.setChooseIcon(hasFocus)
                }
                R.id.et_house_feature -> {
                    et_house_feature.setChooseIcon(hasFocus)
                }
                R.id.et_house_taxation -> {
                    et_house_taxation.setChooseIcon(hasFocus)
                }
                R.id.et_house_years -> {
                    et_house_years.setChooseIcon(hasFocus)
                }
                R.id.et_house_price -> {
                    val price: String = getPriceText()
                    // An empty price leaves the field empty so the hint shows instead of a bare
                    // unit. For example "120" becomes "120万元".
                    if (!TextUtils.isEmpty(price)) {
                        et_house_price.setText(price + "万元")
                    }
                    // The title is rebuilt after the price text is final, as it is when leaving
                    // the estate and style fields.
                    setHouseTitle()
                    et_house_price.setEditIcon(hasFocus)
                }
                R.id.et_house_area -> {
                    val buildArea: String = getBuildAreaText()
                    // Same as price: "89" becomes "89平米", and an empty value stays empty.
                    if (!TextUtils.isEmpty(buildArea)) {
                        et_house_area.setText(buildArea + "平米")
                    }
                    et_house_area.setEditIcon(hasFocus)
                }
                R.id.et_house_desc -> {
                    et_house_desc.setEditIcon(hasFocus)
                }
                R.id.et_house_title -> {
                    et_house_title.setEditIcon(hasFocus)
                }
            }
        }
    }

    private fun EditText.setEditIcon(hasFocus: Boolean) {
        // Area and price get their own hints; every other editable field shares the generic one.
        val hint = when (id) {
            R.id.et_house_area -> getString(R.string.square_metre)
            R.id.et_house_price -> getPriceHint()
            else -> getString(R.string.please_enter)
        }
        setDrawable(this, hasFocus, R.mipmap.ic_edit, hint)
    }

    private fun EditText.setChooseIcon(hasFocus: Boolean) {
        val hint = getString(R.string.please_choose)
        setDrawable(this, hasFocus, R.mipmap.ic_choose, hint)
    }

    private fun setDrawable(view: EditText, hasFocus: Boolean, drawableIcon: Int, hint: String) {
        //当关联选择框时，不通过获取焦点的方式设置icon
        if (et_type.isEnabled) return
        var visible = false
        //失去焦点且EditText中有内容时显示icon，否则显示提示文字
        if (!hasFocus && view.text.toString().length > 0) visible = true
        var drawable: Drawable? = null
        view.compoundDrawablePadding = 5
        if (visible) {
            view.hint = ""
            drawable = ContextCompat.getDrawable(this, drawableIcon)
        } else {
            view.hint = hint
        }
        // setCompoundDrawables draws nothing without bounds, so the icon's own size is applied
        // first. When drawable is null this passes null, clearing the right icon.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * 房屋特色
     */
    @SuppressLint("InflateParams")
    private fun chooseHouseFeature() {
        // infoType must already be chosen; the !! throws if no house type is set.
        val datas1 = HouseUtils.getHouseFeature(infoType!!.tag_id)
        val context = this
        val inflate = LayoutInflater.from(context)
                .inflate(R.layout.custom_flow_tag_layout, null, false)
        val adapter1 = FlowTagAdapter(context, 5)
        val filterList = datas1.mapIndexed { index, t ->
            FilterModel().apply {
                // The original list position is kept so the confirmed choices can be put back in
                // this order.
                this.index = index
                value = t.tag_name
                key = t.tag_id
                (chooseFeature ?: arrayListOf()).forEach {
                    if (it.key == key) {
                        selected = true
                        return@apply
                    }
                }
            }
        }
        adapter1.items = filterList
        inflate.findViewById<CustomGridView>(R.id.flow_tag_view)
                .setPadding(SizeUtils.dp2px(10f), 0,
                        SizeUtils.dp2px(10f), 0)
        inflate.findViewById<CustomGridView>(R.id.flow_tag_view).adapter = adapter1

        // Cancelling does nothing, so the previous selection and field text stay as they were.
        ActionSheetFactory.createCustomActionSheetFragment(this,
                "", "", -1, "确定", -1, "取消"
                , ContextCompat.getColor(context, R.color.text_common_999999)
                , true, inflate, object : ActionSheetFragment.OnOKListener {
            override fun onOKClick(view: Any?) {
                // The adapter's list fully replaces the earlier selection, so unticking everything
                // clears it.
                chooseFeature = adapter1.chooseList
                if (chooseFeature != null && chooseFeature!!.size > 0) {
                    // 按列表中的原始位置排序
                    chooseFeature!!.sortWith(Comparator { o1, o2 -> o1.index - o2.index })
                    et_house_feature.setText(HouseUtils.getFeatureNames(chooseFeature!!))
                } else {
                    et_house_feature.setText("")
                }
                // Without a request object only the field text changes; otherwise the tag ids are
                // written, even for an empty selection.
                publishRequest?.let {
                    it.feature = HouseUtils.getTagId(chooseFeature)
                }
            }
        }, ActionSheetFragment.OnCancelListener { })
    }

}
