package com.jalrarix.xinfangbao.ui.activity.house

import android.text.TextUtils
import android.view.View
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.bean.PublishSellRequest
import com.jalrarix.xinfangbao.bean.config.House
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseSaleBinding
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity

class ReleaseSaleActivity : BaseDataBindingActivity<ActivityReleaseSaleBinding>(),
        View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener {
    private var publishRequest: PublishSellRequest? = null

    private lateinit var house: House

    private var houseDetailResponse: GetHouseDetailResponse? = null

    private val roomUrlMaps = HashMap<String, String>()
    private val outdoorUrlMaps = HashMap<String, String>()
    private val houseTypeUrlMaps = HashMap<String, String>()

    /**
     * Floor picker mode: 0 when the subfloor is 0, 1 otherwise.
     */
    private var floorIndex1 = 0
    private var floorIndex2 = 0
    private var floorIndex3 = 0
    private var floorIndex4 = 0

    private var fitmentIndex = 0

    private var forwardIndex = 0

    private var roomIndex = 0

    private var hallIndex = 0

    private var toiletIndex = 0

    private var pricetermIndex = 0

    private var pricetypeIndex = 0

    private var taxonlytypeIndex = 0

    private var buildyearIndex = 0
    /**
     * Whether the first room picture is the cover image
     */
    private var isSetCoverRoom = false

    /**
     * Whether the first outdoor picture is the cover image
     */
    private var isSetCoverOut = false

    /**
     * Whether the first house type picture is the cover image
     */
    private var isSetCoverStyle = false

    private var mrightIndex = 0

    private var parktypeIndex = 0

    private var chooseFeature: ArrayList<FilterModel>? = null

    /**
     * Set basic house information
     */
    private fun setHouseDetail() {
        // Copied into a local so the null check smart-casts; the property itself is mutable and
        // could not be smart-cast.
        val houseDetailResponse = this.houseDetailResponse
        if (houseDetailResponse != null) {
            // If publishRequest is null, every request assignment below is skipped while the form
            // is still filled in.
            publishRequest?.id = houseDetailResponse.id
            //Set block information
            publishRequest?.blockid = houseDetailResponse.blockid
            // The type and estate fields are locked once an existing listing is loaded.
            setUnEditable(binding.etType)
            setUnEditable(binding.tvType)
            setUnEditable(binding.etHouseEstate)
            setUnEditable(binding.tvHouseEstate)
            //Set house type information
            val infoType = houseDetailResponse.infotype
            initInfoType(infoType)
            //Set estate title
            binding.etHouseEstate.setText(houseDetailResponse.blockshowname)
            if (!TextUtils.isEmpty(houseDetailResponse.buildarea)) {
                //Set construction area
                binding.etHouseArea.setText(houseDetailResponse.buildarea + "平米")
            }
            if (!TextUtils.isEmpty(houseDetailResponse.price)) {
                //Set selling price
                binding.etHousePrice.setText(houseDetailResponse.price + "万元")
            }
            // The floor text is shown only for a non-empty, non-"0" total; e.g. subfloor "0",
            // floor "5", total "18" gives "5 / 18 层", and subfloor "2" gives "2 - 5 / 18 层".
            if (!TextUtils.isEmpty(houseDetailResponse.totalfloor) && houseDetailResponse.totalfloor != "0") {
                if (houseDetailResponse.subfloor == "0") {//0 indicates a non-basement type
                    binding.etHouseFloor.setText(houseDetailResponse.floor + " / " + houseDetailResponse.totalfloor + " 层")
                } else {//Otherwise the area is basement type
                    binding.etHouseFloor.setText(houseDetailResponse.subfloor + " - " + houseDetailResponse.floor + " / " + houseDetailResponse.totalfloor + " 层")
                }
            }

            // Whenever subfloor is non-empty, floor and totalfloor must also be numeric, because
            // toInt throws otherwise.
            if (!TextUtils.isEmpty(houseDetailResponse.subfloor)) {
                if (houseDetailResponse.subfloor.toInt() == 0) {//0 means the area is a non-basement type
                    // Picker indexes are zero-based: floor "5" of "18" gives floorIndex2 = 4 and
                    // floorIndex3 = 17.
                    floorIndex2 = houseDetailResponse.floor.toInt() - 1//Current floor index
                    floorIndex3 = houseDetailResponse.totalfloor.toInt() - 1//Total floor index
                    floorIndex1 = 0
                } else {
                    // In basement mode floorIndex2 holds the subfloor and the current floor moves
                    // to floorIndex4.
                    floorIndex2 = houseDetailResponse.subfloor.toInt() - 1//Subfloor index
                    floorIndex3 = houseDetailResponse.totalfloor.toInt() - 1//Total floor index
                    floorIndex4 = houseDetailResponse.floor.toInt() - 1//Current floor index
                    floorIndex1 = 1
                }
            }

            //Set decoration condition
            val fitmentName = HouseUtils.getTagName(houseDetailResponse.fitment, house.fitment.tag_val)
            binding.etHouseDecorate.setText(fitmentName)
            if (!TextUtils.isEmpty(houseDetailResponse.fitment)) {
                // The index is looked up only for a non-empty value, so an empty value keeps the
                // previous index (0 on first load).
                fitmentIndex = HouseUtils.getInitPosition(house.fitment.tag_val, houseDetailResponse.fitment)
            }
            val forwardName = HouseUtils.getTagName(houseDetailResponse.forward, house.forward.tag_val)
            binding.etHouseOrientation.setText(forwardName)
            if (!TextUtils.isEmpty(houseDetailResponse.forward)) {
                forwardIndex = HouseUtils.getInitPosition(house.forward.tag_val, houseDetailResponse.forward)
            }
            val priceName = HouseUtils.getTagName(houseDetailResponse.priceterm, house.priceterm.tag_val)
            val pricetypeName = HouseUtils.getTagName(houseDetailResponse.pricetype, house.pricetype.tag_val)
            val taxonlytypeName = HouseUtils.getTagName(houseDetailResponse.taxonlytype, house.taxonlytype.tag_val)
            // Only priceterm is checked here; pricetype and taxonlytype are looked up even if
            // empty.
            if (!TextUtils.isEmpty(houseDetailResponse.priceterm)) {
                pricetermIndex = HouseUtils.getInitPosition(house.priceterm.tag_val, houseDetailResponse.priceterm)
                pricetypeIndex = HouseUtils.getInitPosition(house.pricetype.tag_val, houseDetailResponse.pricetype)
                taxonlytypeIndex = HouseUtils.getInitPosition(house.taxonlytype.tag_val, houseDetailResponse.taxonlytype)
            }
            if (!TextUtils.isEmpty(houseDetailResponse.buildyear)) {//Set year of completion
                // The year picker counts from 1970, so "1998" gives index 28.
                buildyearIndex = houseDetailResponse.buildyear.toInt() - 1970
                binding.etHouseYears.setText(houseDetailResponse.buildyear + "年")
            }
            //Set property rights
            val mrightName = HouseUtils.getTagName(houseDetailResponse.mright, house.mright.tag_val)
            binding.etPropertyRight.setText(mrightName)
            if (!TextUtils.isEmpty(houseDetailResponse.mright)) {
                mrightIndex = HouseUtils.getInitPosition(house.mright.tag_val, houseDetailResponse.mright)
            }
            //Specific title
            binding.etHouseTitle.setText(houseDetailResponse.title)
            //Specific description
            binding.etHouseDesc.setText(houseDetailResponse.remark)
            //Parking type
            binding.etParkingType.setText(HouseUtils.getTagName(houseDetailResponse.parktype, house.parktype.tag_val))
            if (!TextUtils.isEmpty(houseDetailResponse.parktype)) {
                parktypeIndex = HouseUtils.getInitPosition(house.parktype.tag_val, houseDetailResponse.parktype)
            }
            //Get initially selected features
            chooseFeature = HouseUtils.getChooseFeature(houseDetailResponse.feature, houseDetailResponse.infotype)
            //Selected feature names
            val featureName = HouseUtils.getFeatureNames(chooseFeature!!)
            binding.etHouseFeature.setText(featureName)
            // The request keeps the raw values; the unit suffixes such as "平米" and "万元" are for
            // display only.
            publishRequest?.buildarea = houseDetailResponse.buildarea
            publishRequest?.price = houseDetailResponse.price
            if (!TextUtils.isEmpty(houseDetailResponse.subfloor)
                    && !TextUtils.isEmpty(houseDetailResponse.floor)
                    && !TextUtils.isEmpty(houseDetailResponse.totalfloor)) {
                // Stored as "subfloor|floor|totalfloor", e.g. "0|5|18", and only when all three
                // parts are present.
                publishRequest?.buildingfloor = houseDetailResponse.subfloor + "|" + houseDetailResponse.floor + "|" + houseDetailResponse.totalfloor
            }
            publishRequest?.fitment = houseDetailResponse.fitment
            publishRequest?.forward = houseDetailResponse.forward
            if (!TextUtils.isEmpty(houseDetailResponse.room)
                    && !TextUtils.isEmpty(houseDetailResponse.hall)
                    && !TextUtils.isEmpty(houseDetailResponse.toilet)) {
                publishRequest?.housetype = houseDetailResponse.room + "|" + houseDetailResponse.hall + "|" + houseDetailResponse.toilet
                // "0|0|0" is still stored in the request, but no text is shown for it.
                if (houseDetailResponse.room != "0" || houseDetailResponse.hall != "0" || houseDetailResponse.toilet != "0") {
                    binding.etHouseStyle.setText("${houseDetailResponse.room}室${houseDetailResponse.hall}厅${houseDetailResponse.toilet}卫")
                }
                // The room picker starts at 1 while hall and toilet start at 0: "3|2|1" gives
                // indexes 2, 2 and 1.
                roomIndex = houseDetailResponse.room.toInt() - 1
                hallIndex = houseDetailResponse.hall.toInt()
                toiletIndex = houseDetailResponse.toilet.toInt()
            }
            publishRequest?.parktype = houseDetailResponse.parktype
            if (!TextUtils.isEmpty(houseDetailResponse.priceterm)
                    && !TextUtils.isEmpty(houseDetailResponse.pricetype)
                    && !TextUtils.isEmpty(houseDetailResponse.taxonlytype)) {
                // Stored as "priceterm|pricetype|taxonlytype"; the label joins the matching tag
                // names with "/".
                publishRequest?.taxation = houseDetailResponse.priceterm + "|" + houseDetailResponse.pricetype + "|" + houseDetailResponse.taxonlytype
                binding.etHouseTaxation.setText("$priceName/$pricetypeName/$taxonlytypeName")
            }
            publishRequest?.buildyear = houseDetailResponse.buildyear
            publishRequest?.mright = houseDetailResponse.mright
            publishRequest?.title = houseDetailResponse.title
            publishRequest?.remark = houseDetailResponse.remark
            publishRequest?.feature = houseDetailResponse.feature
            publishRequest?.pic1 = houseDetailResponse.pic1
            //Set images; check whether there is a cover image
            if (houseDetailResponse.room_pic != null && houseDetailResponse.room_pic!!.isNotEmpty()) {
                // Each URL maps to itself, so a repeated URL in one list is kept once.
                houseDetailResponse.room_pic?.map { roomUrlMaps.put(it, it) }
                // Only the first picture of each group is compared with pic1.
                if (houseDetailResponse.pic1 == houseDetailResponse.room_pic!![0]) {
                    isSetCoverRoom = true//There is a cover image
                }
            }
            if (houseDetailResponse.outdoor_pic != null && houseDetailResponse.outdoor_pic!!.isNotEmpty()) {
                houseDetailResponse.outdoor_pic?.map { outdoorUrlMaps.put(it, it) }
                if (houseDetailResponse.pic1 == houseDetailResponse.outdoor_pic!![0]) {
                    isSetCoverOut = true//There is a cover image
                }
            }
            if (houseDetailResponse.house_type_pic != null && houseDetailResponse.house_type_pic!!.isNotEmpty()) {
                houseDetailResponse.house_type_pic?.map { houseTypeUrlMaps.put(it, it) }
                if (houseDetailResponse.pic1 == houseDetailResponse.house_type_pic!![0]) {
                    isSetCoverStyle = true//There is a cover image
                }
            }
            //Set images
            if (isSetCoverRoom) {//If the room pictures hold the cover image, add them in the default order
                isSetCoverRoom = false
                // Each group keeps its own code (115 room, 116 outdoor, 117 house type) whatever
                // its position in the order.
                addPicPath(houseDetailResponse.room_pic, 115, false)
                addPicPath(houseDetailResponse.outdoor_pic, 116, false)
                addPicPath(houseDetailResponse.house_type_pic, 117, false)
            } else if (isSetCoverOut) {//If the outdoor pictures hold the cover image, place them first
                isSetCoverOut = false//Then add the other two, preserving the default order of the original photos
                addPicPath(houseDetailResponse.outdoor_pic, 116, false)
                addPicPath(houseDetailResponse.room_pic, 115, false)
                addPicPath(houseDetailResponse.house_type_pic, 117, false)
            } else if (isSetCoverStyle) {//If the house type pictures hold the cover image, place them first
                isSetCoverStyle = false//Then add the other two, preserving the default order of the original photos
                addPicPath(houseDetailResponse.house_type_pic, 117, false)
                addPicPath(houseDetailResponse.room_pic, 115, false)
                addPicPath(houseDetailResponse.outdoor_pic, 116, false)
            } else {//Otherwise add all three in order: room, outdoor, then house type pictures
                addPicPath(houseDetailResponse.room_pic, 115, false)
                addPicPath(houseDetailResponse.outdoor_pic, 116, false)
                addPicPath(houseDetailResponse.house_type_pic, 117, false)
            }
            //Show the unfocused edit icons
            setEditIcon(binding.etHouseArea, false)
            setEditIcon(binding.etHousePrice, false)
            setEditIcon(binding.etHouseTitle, false)
            setEditIcon(binding.etHouseDesc, false)
            //Show the unfocused choose icons
            setChooseIcon(binding.etHouseFloor, false)
            setChooseIcon(binding.etHouseDecorate, false)
            setChooseIcon(binding.etHouseOrientation, false)
            setChooseIcon(binding.etHouseStyle, false)
            setChooseIcon(binding.etParkingType, false)
            setChooseIcon(binding.etHouseTaxation, false)
            setChooseIcon(binding.etHouseYears, false)
            setChooseIcon(binding.etPropertyRight, false)
            setChooseIcon(binding.etHouseFeature, false)
        }
    }

}
