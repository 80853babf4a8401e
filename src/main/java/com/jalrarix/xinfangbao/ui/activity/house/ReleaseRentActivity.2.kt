package com.jalrarix.xinfangbao.ui.activity.house

import android.text.TextUtils
import android.view.View
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.bean.AddInfoModel
import com.jalrarix.xinfangbao.bean.PublishRentRequest
import com.jalrarix.xinfangbao.bean.config.House
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseRentBinding
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import kotlinx.android.synthetic.main.activity_release_rent.*

class ReleaseRentActivity : BaseDataBindingActivity<ActivityReleaseRentBinding>(), View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener {

    private var isSetCoverRoom = false
    private var isSetCoverOut = false
    private var isSetCoverStyle = false

    private var publishRequest: PublishRentRequest? = null
    private val roomUrlMaps = hashMapOf<String, String>()
    private val outdoorUrlMaps = hashMapOf<String, String>()
    private val houseTypeUrlMaps = hashMapOf<String, String>()
    private lateinit var house: House
    private var houseDetailResponse: GetHouseDetailResponse? = null
    private var chooseEquipment: ArrayList<FilterModel>? = null

    /**
     * 修改房源
     */
    private fun setHouseDetail() {
        // Does nothing when houseDetailResponse is null. Every publishRequest assignment below is
        // skipped while publishRequest is null.
        houseDetailResponse?.apply {
            // Type and estate cannot be changed when editing an existing listing.
            setUnEditable(et_type)
            setUnEditable(tv_type)
            setUnEditable(et_house_estate)
            setUnEditable(tv_house_estate)

            initInfoType(infotype)
            et_house_estate.setText(blockshowname)

            et_check_num.setText(check_code)

            if (!TextUtils.isEmpty(buildarea)) {
                et_house_area.setText(buildarea + "平米")
            }

            if (!TextUtils.isEmpty(price)) {
                et_house_price.setText(price + "元")
            }

            if (!TextUtils.isEmpty(priceunit)) {
                // The index is the position of priceunit in the configured tag list, so the picker
                // opens on the stored value.
                priceUnitIndex = HouseUtils.getInitPosition(house.priceunit.tag_val, priceunit)
                et_rent_unit.setText(HouseUtils.getTagName(priceunit, house.priceunit.tag_val))
            }

            if (!TextUtils.isEmpty(renttype)) {
                rentTypeIndex = HouseUtils.getInitPosition(house.renttype.tag_val, renttype)
                et_rent_mode.setText(HouseUtils.getTagName(renttype, house.renttype.tag_val))
            }

            if (!TextUtils.isEmpty(payment)) {
                paymentIndex = HouseUtils.getInitPosition(house.payment.tag_val, payment)
                et_payment.setText(HouseUtils.getTagName(payment, house.payment.tag_val))
            }

            // A total of "0" or empty shows no floor. For example floor 3 of 6 shows "3 / 6 层",
            // and with subfloor 1 it shows "1 - 3 / 6 层".
            if (!TextUtils.isEmpty(totalfloor) && totalfloor != "0") {
                if (subfloor == "0") {
                    et_house_floor.setText(floor + " / " + totalfloor + " 层")
                } else {
                    et_house_floor.setText(subfloor + " - " + floor + " / " + totalfloor + " 层")
                }
            }

            // Maps the stored floors to zero-based picker positions. A subfloor of "0" means a
            // single floor (floorIndex1 0), otherwise a range (floorIndex1 1). For example "0",
            // floor 3, total 6 gives floorIndex2 2 and floorIndex3 5. parseInt throws on
            // non-numeric text.
            if (!TextUtils.isEmpty(subfloor)) {
                if (Integer.parseInt(subfloor) == 0) {
                    floorIndex2 = Integer.parseInt(floor) - 1
                    floorIndex3 = Integer.parseInt(totalfloor) - 1
                    floorIndex1 = 0
                } else {
                    floorIndex2 = Integer.parseInt(subfloor) - 1
                    floorIndex3 = Integer.parseInt(totalfloor) - 1
                    floorIndex4 = Integer.parseInt(floor) - 1
                    floorIndex1 = 1
                }
            }


            // This runs after the floor blocks above, so floor_type "3" replaces their text with
            // the total only and sets floorIndex1 to 2.
            if (floor_type == "3") {
                et_house_floor.setText("共" + this.totalfloor + "层")
                floorIndex1 = 2
                floorIndex3 = Integer.parseInt(totalfloor) - 1
            }
            publishRequest?.floor_type = floor_type

            // The name is looked up even for an empty fitment, but it is shown only when fitment
            // is set.
            var fitmentName = HouseUtils.getTagName(fitment, house.fitment.tag_val)
            if (!TextUtils.isEmpty(fitment)) {
                fitmentIndex = HouseUtils.getInitPosition(house.fitment.tag_val, fitment)
                et_house_decorate.setText(fitmentName)
            }

            var forwardName = HouseUtils.getTagName(forward, house.forward.tag_val)
            if (!TextUtils.isEmpty(forward)) {
                forwardIndex = HouseUtils.getInitPosition(house.forward.tag_val, forward)
                et_house_orientation.setText(forwardName)
            }

            val addInfoModel = AddInfoModel()
            addInfoModel.identity_card_name = identity_card_name
            addInfoModel.identity_card_number = identity_card_number
            addInfoModel.land_right_number = land_right_number
            addInfoModel.contract_type = contract_type
            addInfoModel.contract_number = contract_number
            addInfoModel.credit_image = credit_image
            setAddInfo(addInfoModel)

            et_house_title.setText(title)
            et_house_desc.setText(remark)

            if (!TextUtils.isEmpty(parktype)) {
                parktypeIndex = HouseUtils.getInitPosition(house.parktype.tag_val, parktype)
                et_parking_type.setText(HouseUtils.getTagName(parktype, house.parktype.tag_val))
            }

            //equipment
            chooseEquipment = HouseUtils.getChooseEquipment(equipment, infotype)
            et_house_device.setText(HouseUtils.getEquipmentNames(chooseEquipment))

            //publish
            publishRequest?.id = id

            publishRequest?.blockid = blockid
            publishRequest?.buildarea = buildarea
            publishRequest?.price = price

            if (!TextUtils.isEmpty(floor) && !TextUtils.isEmpty(floor) && !TextUtils.isEmpty(totalfloor)) {
                // Sent as "subfloor|floor|totalfloor", for example "0|3|6".
                publishRequest?.buildingfloor = subfloor + "|" + floor + "|" + totalfloor
            }
            publishRequest?.fitment = fitment
            publishRequest?.forward = forward
            publishRequest?.parktype = parktype
            if (!TextUtils.isEmpty(room) && !TextUtils.isEmpty(hall) && !TextUtils.isEmpty(toilet)) {
                // Sent as "room|hall|toilet", for example "2|1|1".
                publishRequest?.housetype = room + "|" + hall + "|" + toilet
                // housetype is still sent when all three are "0", but the field is left blank.
                if (room != "0" || hall != "0" || toilet != "0") {
                    et_house_style.setText(room + "室" + hall + "厅" + toilet + "卫")
                }
                // Room is shifted by one but hall and toilet are not. For example "2|1|1" gives
                // roomIndex 1, hallIndex 1 and toiletIndex 1.
                roomIndex = Integer.parseInt(room) - 1
                hallIndex = Integer.parseInt(hall)
                toiletIndex = Integer.parseInt(toilet)
            }
            publishRequest?.title = title
            publishRequest?.remark = remark
            publishRequest?.equipment = equipment
            publishRequest?.priceunit = priceunit
            publishRequest?.renttype = renttype
            publishRequest?.payment = payment
            publishRequest?.pic1 = pic1

            // Key and value are both the URL, so a repeated picture is kept once. The group is
            // marked as holding the cover only when pic1 equals its first picture.
            if (room_pic != null && room_pic!!.size > 0) {
                room_pic?.forEach { roomUrlMaps.put(it, it) }
                if (pic1 == room_pic!![0]) isSetCoverRoom = true
            }
            if (outdoor_pic != null && outdoor_pic!!.size > 0) {
                outdoor_pic?.forEach { outdoorUrlMaps.put(it, it) }
                if (pic1 == outdoor_pic!![0]) isSetCoverOut = true
            }
            if (house_type_pic != null && house_type_pic!!.size > 0) {
                house_type_pic?.forEach { houseTypeUrlMaps.put(it, it) }
                if (pic1 == house_type_pic!![0]) isSetCoverStyle = true
            }
            // The group holding the cover picture is added first
            if (isSetCoverRoom) {
                // If pic1 heads more than one group, room wins, then outdoor, then house type. The
                // flag is cleared once its group is placed.
                isSetCoverRoom = false
                addPicPath(room_pic, 115, false)
                addPicPath(outdoor_pic, 116, false)
                addPicPath(house_type_pic, 117, false)
            } else if (isSetCoverOut) {
                isSetCoverOut = false
                addPicPath(outdoor_pic, 116, false)
                addPicPath(room_pic, 115, false)
                addPicPath(house_type_pic, 117, false)
            } else if (isSetCoverStyle) {
                isSetCoverStyle = false
                addPicPath(house_type_pic, 117, false)
                addPicPath(room_pic, 115, false)
                addPicPath(outdoor_pic, 116, false)
            } else {
                addPicPath(room_pic, 115, false)
                addPicPath(outdoor_pic, 116, false)
                addPicPath(house_type_pic, 117, false)
            }

            //Edit / Choose
            setEditIcon(et_house_area, false)
            setEditIcon(et_check_num, false)
            setEditIcon(et_house_price, false)
            setEditIcon(et_additional_info, false)
            setEditIcon(et_house_title, false)
            setEditIcon(et_house_desc, false)

            setChooseIcon(et_rent_mode, false)
            setChooseIcon(et_rent_unit, false)
            setChooseIcon(et_payment, false)
            setChooseIcon(et_house_floor, false)
            setChooseIcon(et_house_decorate, false)
            setChooseIcon(et_house_orientation, false)
            setChooseIcon(et_house_style, false)
            setChooseIcon(et_parking_type, false)
            setChooseIcon(et_house_device, false)
        }
    }

    // These stay 0 for any field the detail leaves empty, so the pickers open on their first
    // entry.
    private var fitmentIndex = 0
    private var forwardIndex = 0
    private var parktypeIndex = 0
    private var priceUnitIndex = 0
    private var rentTypeIndex = 0
    private var paymentIndex = 0
    private var floorIndex1 = 0
    private var floorIndex2 = 0
    private var floorIndex3 = 0
    private var floorIndex4 = 0
    private var roomIndex = 0
    private var hallIndex = 0
    private var toiletIndex = 0
}
