package com.jalrarix.xinfangbao.ui.activity.house

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.rent.beans.CheckPriceRequest
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.bean.PublishRentRequest
import com.jalrarix.xinfangbao.bean.SearchResultModel
import com.jalrarix.xinfangbao.bean.UpdateModel
import com.jalrarix.xinfangbao.bean.config.House
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseRentBinding
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.viewmodel.ReleaseViewModel
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.commonutils.RxBus
import kotlinx.android.synthetic.main.activity_release_rent.*

class ReleaseRentActivity : BaseDataBindingActivity<ActivityReleaseRentBinding>(),
    View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener {
    private var publishRequest: PublishRentRequest? = null
    private var houseDetailResponse: GetHouseDetailResponse? = null
    private var searchResultModel: SearchResultModel? = null
    private var infoType: Tag_val? = null

    private lateinit var viewModel: ReleaseViewModel
    private lateinit var house: House

    private val roomPicPath = ArrayList<String>()
    private val outdoorPicPath = ArrayList<String>()
    private val houseTypePicPath = ArrayList<String>()
    private val roomUrlMaps = HashMap<String, String>()
    private val outdoorUrlMaps = HashMap<String, String>()
    private val houseTypeUrlMaps = HashMap<String, String>()

    private var infoTypeIndex: Int = 0
    private var fitmentIndex: Int = 0
    private var forwardIndex: Int = 0
    private var priceUnitIndex: Int = 0
    private var rentTypeIndex: Int = 0
    private var paymentIndex: Int = 0

    private var floorIndex1: Int = 0
    private var floorIndex2: Int = 0
    private var floorIndex3: Int = 0
    private var floorIndex4: Int = 0

    // Reuses the loaded draft when one exists, so fields not set here keep their earlier values.
    // Otherwise it starts from an empty response.
    private fun saveDraft() {
        val houseDetailResponse = this.houseDetailResponse ?: GetHouseDetailResponse()

        houseDetailResponse.infotype = infoType?.tag_id ?: ""
        houseDetailResponse.blockshowname = et_house_estate.text.toString().trim()
        houseDetailResponse.blockid = publishRequest?.blockid ?: ""
        houseDetailResponse.check_code = et_check_num.text.toString().trim()

        val buildareaText = getBuildAreaText()
        // Stores the area with its unit for display, e.g. "89" becomes "89平米". Empty input stays
        // empty rather than becoming a bare unit.
        houseDetailResponse.buildarea_format =
            if (TextUtils.isEmpty(buildareaText)) "" else "$buildareaText平米"

        // Only fills averprice when the draft has none, so a price already stored is not replaced
        // by the search result's.
        if (TextUtils.isEmpty(houseDetailResponse.averprice)) {
            houseDetailResponse.averprice = searchResultModel?.averprice ?: ""
        }

        houseDetailResponse.buildarea = buildareaText
        val priceText = getPriceText()
        // The unit shown in et_rent_unit is appended as typed, e.g. "3000" plus that text. The raw
        // number is kept separately in price.
        houseDetailResponse.price_format = if (TextUtils.isEmpty(priceText)) "" else priceText + et_rent_unit.text.toString().trim()
        houseDetailResponse.price = priceText

        houseDetailResponse.title = et_house_title.text.toString().trim()
        houseDetailResponse.remark = et_house_desc.text.toString().trim()

        // Without a publishRequest, every field below keeps whatever the reused response already
        // held.
        publishRequest?.apply {
            houseDetailResponse.priceunit = priceunit
            houseDetailResponse.renttype = renttype
            houseDetailResponse.payment = payment
            houseDetailResponse.fitment = fitment
            houseDetailResponse.forward = forward
            houseDetailResponse.parktype = parktype

            if (!TextUtils.isEmpty(buildingfloor)) {
                // buildingfloor is read as three "|"-separated parts, subfloor|floor|totalfloor,
                // e.g. "0|5|18" gives floor 5 of 18.
                buildingfloor.split("|").let {
                    houseDetailResponse.subfloor = it[0]
                    houseDetailResponse.floor = it[1]
                    houseDetailResponse.totalfloor = it[2]
                }
            }

            if (!TextUtils.isEmpty(housetype)) {
                // housetype is read as room|hall|toilet, e.g. "3|2|1" gives room_type "3室2厅1卫".
                housetype.split("|").let {
                    houseDetailResponse.room = it[0]
                    houseDetailResponse.hall = it[1]
                    houseDetailResponse.toilet = it[2]
                    houseDetailResponse.room_type = it[0] + "室" + it[1] + "厅" + it[2] + "卫"
                }
            }

            houseDetailResponse.equipment = equipment
            houseDetailResponse.contract_type = contract_type
            houseDetailResponse.contract_number = contract_number
            houseDetailResponse.identity_card_name = identity_card_name
            houseDetailResponse.identity_card_number = identity_card_number
            houseDetailResponse.credit_image = credit_image

            houseDetailResponse.floor_type = floor_type
        }

        houseDetailResponse.pic1 = getCoverPicPath()
        houseDetailResponse.room_pic = getPicUrl(roomUrlMaps, roomPicPath)
        houseDetailResponse.outdoor_pic = getPicUrl(outdoorUrlMaps, outdoorPicPath)
        houseDetailResponse.house_type_pic = getPicUrl(houseTypeUrlMaps, houseTypePicPath)

        // The key includes the user id, so each signed-in user has a separate rent draft.
        HouseUtils.saveDraft(
            this, houseDetailResponse,
            "draft_rent_house_key_${AppConfig.getInstance().userId}"
        )

        ToastUtils.showShort("已保存至草稿箱")
        // Tells the draft list to refresh before this screen closes.
        val updateModel = UpdateModel()
        updateModel.type = UpdateModel.UpdateType.REFRESH_DRAFT_LIST
        RxBus.getDefault().post(updateModel)
        finish()
    }

    private fun checkPrice() {
        // Absent values are sent as empty strings rather than null. Info type comes from
        // publishRequest, not from infoType.
        viewModel.checkPrice(
            CheckPriceRequest().apply {
                tab = "rent"
                blockid = publishRequest?.blockid ?: ""
                buildarea = getBuildAreaText()
                infotype = publishRequest?.infotype ?: ""
                price = getPriceText()
                renttype = publishRequest?.renttype ?: ""
            }
        )
    }

    override fun clickType(view: View) {
        super.clickType(view)
        val infoType = house.infotype
        // -1 marks no current choice. The picker then starts at the position
        // HouseUtils.getInitPosition finds for "1".
        if (infoTypeIndex == -1) {
            infoTypeIndex = HouseUtils.getInitPosition(infoType.tag_val, "1")
        }
        chooseOneLoopView(et_type, infoType.tag_val, infoType.tag_key, infoTypeIndex)
    }

    override fun clickHouseEstate(view: View) {
        super.clickHouseEstate(view)
        startActivityForResult(
            Intent(this, SecondHouseSearchActivity::class.java).apply {
                putExtra("house_release_type_key", "rent")
                putExtra("house_info_type_key", publishRequest?.infotype ?: "")
            }, 106
        )
    }

    override fun clickRentUnit(view: View) {
        super.clickRentUnit(view)
        // The base handler has already run by this point; a disabled unit field only skips opening
        // the picker.
        if (!view.isEnabled) {
            return
        }

        val priceUnit = house.priceunit
        if (priceUnitIndex == -1) {
            priceUnitIndex = HouseUtils.getInitPosition(priceUnit.tag_val, "1")
        }
        chooseOneLoopView(et_rent_unit, priceUnit.tag_val, priceUnit.tag_key, priceUnitIndex)
    }

    override fun clickRentMode(view: View) {
        super.clickRentMode(view)
        val rentType = house.renttype
        // With no current choice, the picker starts at the position found for "整租".
        if (rentTypeIndex == -1) {
            rentTypeIndex = HouseUtils.getInitPosition(rentType.tag_val, "整租")
        }
        chooseOneLoopView(et_rent_mode, rentType.tag_val, rentType.tag_key, rentTypeIndex)
    }

    override fun clickPayment(view: View) {
        super.clickPayment(view)
        val payment = house.payment
        if (paymentIndex == -1) {
            paymentIndex = 0
        }
        chooseOneLoopView(et_payment, payment.tag_val, payment.tag_key, paymentIndex)
    }

    override fun clickHouseFloor(view: View) {
        super.clickHouseFloor(view)
        // Each of the four floor wheels falls back to its first entry when it has no choice yet.
        if (floorIndex1 == -1) {
            floorIndex1 = 0
        }
        if (floorIndex2 == -1) {
            floorIndex2 = 0
        }
        if (floorIndex3 == -1) {
            floorIndex3 = 0
        }
        if (floorIndex4 == -1) {
            floorIndex4 = 0
        }
        chooseFloor()
    }

    override fun clickHouseDecorate(view: View) {
        super.clickHouseDecorate(view)
        val fitment = house.fitment
        if (fitmentIndex == -1) {
            fitmentIndex = HouseUtils.getInitPosition(fitment.tag_val, "精装")
        }
        chooseOneLoopView(et_house_decorate, fitment.tag_val, fitment.tag_key, fitmentIndex)
    }

    override fun clickHouseOrientation(view: View) {
        super.clickHouseOrientation(view)
        val forward = house.forward
        if (forwardIndex == -1) {
            forwardIndex = HouseUtils.getInitPosition(forward.tag_val, "南")
        }
        chooseOneLoopView(et_house_orientation, forward.tag_val, forward.tag_key, forwardIndex)
    }

    override fun clickHouseStyle(view: View) {
        super.clickHouseStyle(view)
        // Rooms run from 1 to 10 (10 entries), while halls and toilets below run from 0 to 10 (11
        // entries). tag_id holds the bare number, matching the room|hall|toilet parts that
        // saveDraft splits.
        val tagValue1 = arrayListOf<Tag_val>().apply {
            for (i in 1..10) {
                val tagVal = Tag_val()
                tagVal.tag_id = i.toString()
                tagVal.tag_name = "$i" + "室"
                add(tagVal)
            }
        }

        val tagValue2 = arrayListOf<Tag_val>().apply {
            for (i in 0..10) {
                val tagVal = Tag_val()
                tagVal.tag_id = i.toString()
                tagVal.tag_name = "$i" + "厅"
                add(tagVal)
            }
        }

        val tagValue3 = arrayListOf<Tag_val>().apply {
            for (i in 0..10) {
                val tagVal = Tag_val()
                tagVal.tag_id = i.toString()
                tagVal.tag_name = "$i" + "卫"
                add(tagVal)
            }
        }

        chooseThreeLoopView(
            et_house_style, tagValue1, tagValue2,
            tagValue3, "housetype"
        )
    }
}
