package com.jalrarix.xinfangbao.ui.activity.house

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.PublishRentRequest
import com.jalrarix.xinfangbao.bean.SearchResultModel
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseRentBinding
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment
import com.lanberen.commonlibrary.views.wheelview.LoopView

class ReleaseRentActivity : BaseDataBindingActivity<ActivityReleaseRentBinding>(), View.OnFocusChangeListener,
        Presenter,
        HouseUtils.OnAddImageListener {

    /**
     * Cleared, not nulled, when the info type changes.
     */
    private var chooseEquipment: ArrayList<FilterModel>? = null
    private var houseDetailResponse: GetHouseDetailResponse? = null
    private var infoType: Tag_val? = null
    private var publishRequest: PublishRentRequest? = null
    private var searchResultModel: SearchResultModel? = null

    /**
     * These hold the row last confirmed in each picker.
     */
    private var infoTypeIndex = 0
    private var fitmentIndex = 0
    private var forwardIndex = 0
    private var parktypeIndex = 0
    private var priceUnitIndex = 0
    private var rentTypeIndex = 0
    private var paymentIndex = 0

    /**
     * 单列滚轮选择弹窗，确定后写入对应的请求参数
     */
    private fun chooseOneLoopView(tv: EditText, tagval: List<Tag_val>, tag_id: String, default: Int) {
        val view = LayoutInflater.from(this).inflate(R.layout.custom_one_looper_view, null, false)
        val loopView = view.findViewById<LoopView>(R.id.loop_view)
        val tags = HouseUtils.getTagNames(tagval)
        initLooper(loopView, tags, default)
        ActionSheetFactory.createCustomActionSheetFragment(this@ReleaseRentActivity, "", "", -1, "确定", -1, "取消",
                ContextCompat.getColor(this, R.color.text_common_999999), true,
                view, ActionSheetFragment.OnOKListener { t ->
            val tempSelect = loopView.selectedItem
            // tagval and tags are read at the same row index, so both lists must keep the same
            // order and length.
            val tag_val = tagval[tempSelect]
            when (tag_id) {
                "priceunit" -> {
                    priceUnitIndex = tempSelect
                    // If publishRequest is null, the pick only updates the field text and the
                    // index.
                    publishRequest?.priceunit = tag_val.tag_id
                }
                "fitment" -> {
                    fitmentIndex = tempSelect
                    publishRequest?.fitment = tag_val.tag_id
                }
                "payment" -> {
                    paymentIndex = tempSelect
                    publishRequest?.payment = tag_val.tag_id
                }
                "forward" -> {
                    forwardIndex = tempSelect
                    publishRequest?.forward = tag_val.tag_id
                }
                "renttype" -> {
                    rentTypeIndex = tempSelect
                    publishRequest?.renttype = tag_val.tag_id
                }
                "infotype" -> {
                    infoTypeIndex = tempSelect
                    // A new info type clears the equipment field, the picked list and the request
                    // value before doFilter rebuilds the form for that type.
                    findViewById<EditText>(R.id.et_house_device).setText("")
                    chooseEquipment?.clear()
                    publishRequest?.equipment = ""
                    publishRequest?.infotype = tag_val.tag_id
                    infoType = tag_val
                    //根据不同的类型请空选中内容
                    doFilter(infoType)
                }
                "parktype" -> {
                    parktypeIndex = tempSelect
                    publishRequest?.parktype = tag_val.tag_id
                }
            }
            // The text is written for every tag_id, including ones not matched above.
            tv.setText(tags[tempSelect])
        },
                ActionSheetFragment.OnCancelListener {

                })
    }

    private fun containsDist(): Boolean {
        // Only the "hf" city code goes on to the district check. Every other city returns false
        // here.
        if (AppConfig.getInstance().userInfo.u_cityCode != "hf") {
            //仅合肥需要判断区域
            return false
        }
        var dist: String? = null
        // The search result's district is used only when no house detail is loaded. Otherwise the
        // detail's district is used, even if it is null.
        if (houseDetailResponse == null && searchResultModel != null) {
            dist = searchResultModel?.district
        } else {
            dist = houseDetailResponse?.district
        }

        val configResponse = CommonParams.configResponse
        val hf_code_district = configResponse.hf_code_district
        // A null or empty district list, or a null district, matches nothing, so the result is
        // false.
        hf_code_district?.forEach {
            if (dist == it) {
                return true
            }
        }
        return false
    }

    private fun doFilter(tagValBean: Tag_val?) {
        if (tagValBean == null) {
            return
        }
        showCheckNum(tagValBean)

        //如果是车位，隐藏楼层、朝向等信息
        findViewById<LinearLayout>(R.id.layout5).visibility = if (tagValBean.tag_id == "6") View.GONE else View.VISIBLE
        if (tagValBean.tag_id == "6") {
            findViewById<EditText>(R.id.et_house_floor).visibility = View.GONE
            findViewById<EditText>(R.id.et_house_orientation).visibility = View.GONE
            findViewById<EditText>(R.id.et_house_decorate).visibility = View.GONE
        } else {
            findViewById<EditText>(R.id.et_house_floor).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_house_orientation).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_house_decorate).visibility = View.VISIBLE
        }

        //根据不同的类型进行选择，判断是否补充
        findViewById<LinearLayout>(R.id.layout6).visibility = if (tagValBean.tag_id == "1" || tagValBean.tag_id == "2" || tagValBean.tag_id == "7") {
            findViewById<EditText>(R.id.et_house_style).visibility = View.VISIBLE
            View.VISIBLE
        } else {
            findViewById<EditText>(R.id.et_house_style).visibility = View.GONE
            // The style text is cleared when hidden, so a value typed for types 1, 2 or 7 does not
            // stay after switching away.
            findViewById<EditText>(R.id.et_house_style).setText("")
            View.GONE
        }

        //当选择车位时，显示车位类型
        findViewById<LinearLayout>(R.id.layout7).visibility = if (tagValBean.tag_id == "6") {
            findViewById<EditText>(R.id.et_parking_type).visibility = View.VISIBLE
            View.VISIBLE
        } else {
            findViewById<EditText>(R.id.et_parking_type).visibility = View.GONE
            View.GONE
        }
        //车位时隐藏
        findViewById<LinearLayout>(R.id.layout8).visibility = if (tagValBean.tag_id == "6") {
            View.GONE
        } else {
            View.VISIBLE
        }
        //过滤面积
        filterArea()
        //过滤租金类型
        filterRentUnit(tagValBean.tag_id)

    }

    private fun showCheckNum(tagValBean: Tag_val?) {
        //判断是否显示编号输入框
        findViewById<LinearLayout>(R.id.check_num_layout).visibility = if (tagValBean?.tag_id == "1" && containsDist()) {
            findViewById<EditText>(R.id.et_check_num).visibility = View.VISIBLE
            View.VISIBLE
        } else {
            findViewById<EditText>(R.id.et_check_num).visibility = View.GONE
            View.GONE
        }
    }

    //部分分类固定租金单位为元/月，不可修改
    private fun filterRentUnit(tagValBean: String) {
        if (tagValBean == "1" || tagValBean == "2" || tagValBean == "7") {
            findViewById<EditText>(R.id.et_rent_unit).isEnabled = false
            findViewById<EditText>(R.id.et_rent_unit).setText("元/月")
            // This runs after every info type change and overwrites any unit chosen earlier in the
            // picker.
            publishRequest?.priceunit = "1"
        } else {
            findViewById<EditText>(R.id.et_rent_unit).isEnabled = true
        }
    }
}
