package com.jalrarix.xinfangbao.ui.activity.house

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.rent.beans.CheckPriceRequest
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.PublishSellRequest
import com.jalrarix.xinfangbao.bean.SearchResultModel
import com.jalrarix.xinfangbao.bean.UpdateModel
import com.jalrarix.xinfangbao.bean.config.House
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseSaleBinding
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.viewmodel.ReleaseViewModel
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.commonutils.RxBus
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class ReleaseSaleActivity : BaseDataBindingActivity<ActivityReleaseSaleBinding>(), View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener {
    //草稿箱
    private var houseDetailResponse: GetHouseDetailResponse? = null
    //根据小区搜索进入的数据信息
    private var searchResultModel: SearchResultModel? = null
    //房源选项配置
    private lateinit var house: House
    //发布请求
    private var publishRequest: PublishSellRequest? = null
    //房源类型
    private var infoType: Tag_val? = null
    private lateinit var viewModel: ReleaseViewModel

    private var roomPicPath = ArrayList<String>()
    private val outdoorPicPath = ArrayList<String>()
    private val houseTypePicPath = ArrayList<String>()
    private val roomUrlMaps = HashMap<String, String>()
    private val outdoorUrlMaps = HashMap<String, String>()
    private val houseTypeUrlMaps = HashMap<String, String>()

    private var infoTypeIndex = 0

    //保存草稿
    private fun saveDraft() {
        // An existing draft is updated in place, so fields this method never writes keep their
        // loaded values. Without a draft, a fresh object is filled.
        val houseDetailResponse = houseDetailResponse ?: GetHouseDetailResponse()
        //房源类型
        houseDetailResponse.infotype = infoType?.tag_id ?: ""
        //小区
        val et_house_estate = findViewById<EditText>(R.id.et_house_estate)
        houseDetailResponse.blockshowname = et_house_estate.text.toString().trim()
        houseDetailResponse.blockid = publishRequest?.blockid ?: ""
        //均价
        if (TextUtils.isEmpty(houseDetailResponse.averprice)) {
            houseDetailResponse.averprice = searchResultModel?.averprice ?: ""
        }
        //面积
        val buildarea = getBuildAreaText()
        // An empty area stays empty rather than becoming a bare "平米". For example, "90" gives
        // "90平米".
        houseDetailResponse.buildarea_format = if (TextUtils.isEmpty(buildarea)) "" else "${buildarea}平米"
        houseDetailResponse.buildarea = buildarea
        //价格
        val price = getPriceText()
        houseDetailResponse.price_format = if (TextUtils.isEmpty(price)) "" else "${price}万元"
        houseDetailResponse.price = price
        //建筑年代
        val et_house_years = findViewById<EditText>(R.id.et_house_years)
        // The picker shows years with a "年" suffix. Only the digits are stored, so "2005年" is
        // saved as "2005".
        houseDetailResponse.buildyear = et_house_years.text.toString().trim().replace("年", "")
        //房源标题
        val et_house_title = findViewById<EditText>(R.id.et_house_title)
        houseDetailResponse.title = et_house_title.text.toString().trim()
        //房源描述
        val et_house_desc = findViewById<EditText>(R.id.et_house_desc)
        houseDetailResponse.remark = et_house_desc.text.toString().trim()
        //房屋信息
        publishRequest?.run {
            houseDetailResponse.fitment = fitment
            houseDetailResponse.forward = forward
            //楼层次序
            if (!TextUtils.isEmpty(buildingfloor)) {
                // A non-empty buildingfloor must hold three "|"-separated parts
                // (subfloor|floor|totalfloor). With fewer parts this indexing throws; checkPrice
                // guards with a size check instead.
                val buildingfloors = buildingfloor.split("|")
                houseDetailResponse.subfloor = buildingfloors[0]
                houseDetailResponse.floor = buildingfloors[1]
                houseDetailResponse.totalfloor = buildingfloors[2]
            }
            //户型信息
            if (!TextUtils.isEmpty(housetype)) {
                // housetype is "room|hall|toilet". For example, "3|2|1" gives room_type "3室2厅1卫".
                // Fewer than three parts throws here.
                val housetypes = housetype.split("|")
                houseDetailResponse.room = housetypes[0]
                houseDetailResponse.hall = housetypes[1]
                houseDetailResponse.toilet = housetypes[2]
                houseDetailResponse.room_type = housetypes[0] + "室" + housetypes[1] + "厅" + housetypes[2] + "卫"
            }
            //税证
            if (!TextUtils.isEmpty(taxation)) {
                // taxation is "priceterm|pricetype|taxonlytype", in the same order as the three
                // wheels built in clickHouseTaxation.
                val taxations = taxation.split("|")
                houseDetailResponse.priceterm = taxations[0]
                houseDetailResponse.pricetype = taxations[1]
                houseDetailResponse.taxonlytype = taxations[2]
            }
            //产权年限
            houseDetailResponse.mright = mright
            //房屋配置
            houseDetailResponse.feature = feature
            //车位配比
            houseDetailResponse.parktype = parktype
        }
        //封面图片
        houseDetailResponse.pic1 = getCoverPicPath()
        //室内图片
        houseDetailResponse.room_pic = getPicUrl(roomUrlMaps, roomPicPath)
        //户外图片
        houseDetailResponse.outdoor_pic = getPicUrl(outdoorUrlMaps, outdoorPicPath)
        //户型图片
        houseDetailResponse.house_type_pic = getPicUrl(houseTypeUrlMaps, houseTypePicPath)
        // The key includes the user id, so each account keeps its own sale draft.
        HouseUtils.saveDraft(this, houseDetailResponse, "draft_sale_house_key_" + AppConfig.getInstance().userId)
        ToastUtils.showShort("已保存至草稿箱")
        // The draft list is told to refresh before this screen closes, so the new draft appears
        // there.
        val bus = UpdateModel()
        bus.type = UpdateModel.UpdateType.REFRESH_DRAFT_LIST
        RxBus.getDefault().post(bus)
        finish()
    }

    //价格检测接口
    private fun checkPrice() {
        val checkPriceRequest = CheckPriceRequest()
        checkPriceRequest.tab = "sell"
        checkPriceRequest.blockid = publishRequest?.blockid ?: ""
        checkPriceRequest.buildarea = getBuildAreaText()
        checkPriceRequest.infotype = publishRequest?.infotype ?: ""
        checkPriceRequest.price = getPriceText()
        checkPriceRequest.mright = publishRequest?.mright ?: ""
        // split always returns at least one element, so s[0] exists whenever housetype is
        // non-null. An empty housetype yields an empty room.
        val s: List<String>? = publishRequest?.housetype?.split("|")
        if (s != null && s.isNotEmpty()) {
            checkPriceRequest.room = s[0]
        }
        checkPriceRequest.forward = publishRequest?.forward ?: ""
        // Floor and total floor are sent only when all three floor parts are present.
        val ss: List<String>? = publishRequest?.buildingfloor?.split("|")
        if (ss != null && ss.size == 3) {
            checkPriceRequest.floor = ss[1]
            checkPriceRequest.totalfloor = ss[2]
        }
        viewModel.checkPrice(checkPriceRequest)
    }

    /**
     * 房源类型
     */
    override fun clickType(view: View) {
        super.clickType(view)
        val infoTypes = house.infotype
        // -1 marks "no position yet". The picker then starts on the entry tagged "1".
        if (infoTypeIndex == -1) infoTypeIndex = HouseUtils.getInitPosition(infoTypes.tag_val, "1")
        val et_type = findViewById<EditText>(R.id.et_type)
        chooseOneLoopView(et_type, infoTypes.tag_val, infoTypes.tag_key, infoTypeIndex)
    }

    /**
     * 小区
     */
    override fun clickHouseEstate(view: View) {
        super.clickHouseEstate(view)
        val intent = Intent(this, SecondHouseSearchActivity::class.java)
        intent.putExtra("house_release_type_key", "sell")
        intent.putExtra("house_info_type_key", publishRequest?.infotype ?: "")
        // The chosen estate comes back through the activity result under request code 106.
        startActivityForResult(intent, 106)
    }

    private var floorIndex1 = 0
    private var floorIndex2 = 0
    private var floorIndex3 = 0
    private var floorIndex4 = 0
    /**
     * 楼层
     */
    override fun clickHouseFloor(view: View) {
        super.clickHouseFloor(view)
        // Any floor wheel left at -1 is reset to the first entry, so chooseFloor never gets a
        // negative position.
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

    private var fitmentIndex = 0
    /**
     * 装修
     */
    override fun clickHouseDecorate(view: View) {
        super.clickHouseDecorate(view)
        val fitments = house.fitment
        // With no position yet, the picker starts on "精装".
        if (fitmentIndex == -1) {
            fitmentIndex = HouseUtils.getInitPosition(fitments.tag_val, "精装")
        }
        val et_house_decorate = findViewById<EditText>(R.id.et_house_decorate)
        chooseOneLoopView(et_house_decorate, fitments.tag_val, fitments.tag_key, fitmentIndex)
    }

    private var forwardIndex = 0
    /**
     * 朝向
     */
    override fun clickHouseOrientation(view: View) {
        super.clickHouseOrientation(view)
        val forward = house.forward
        // With no position yet, the picker starts on "南".
        if (forwardIndex == -1) {
            forwardIndex = HouseUtils.getInitPosition(forward.tag_val, "南")
        }
        val et_house_orientation = findViewById<EditText>(R.id.et_house_orientation)
        chooseOneLoopView(et_house_orientation, forward.tag_val, forward.tag_key, forwardIndex)
    }

    /**
     * 户型
     */
    override fun clickHouseStyle(view: View) {
        super.clickHouseStyle(view)
        val chooseOneDatasesShi = ArrayList<Tag_val>()
        // Rooms run from 1 to 10, while halls and toilets run from 0 to 10. A home needs at least
        // one room but may have no hall or toilet.
        for (i in 1..10) {
            val tagVal = Tag_val()
            tagVal.tag_id = i.toString()
            tagVal.tag_name = i.toString() + "室"
            chooseOneDatasesShi.add(tagVal)
        }
        val chooseOneDatasesTing = ArrayList<Tag_val>()
        for (i in 0..10) {
            val tagVal = Tag_val()
            tagVal.tag_id = i.toString()
            tagVal.tag_name = i.toString() + "厅"
            chooseOneDatasesTing.add(tagVal)
        }
        val chooseOneDatasesWei = ArrayList<Tag_val>()
        for (i in 0..10) {
            val tagVal = Tag_val()
            tagVal.tag_id = i.toString()
            tagVal.tag_name = i.toString() + "卫"
            chooseOneDatasesWei.add(tagVal)
        }
        val et_house_style = findViewById<EditText>(R.id.et_house_style)
        chooseThreeLoopView(et_house_style, chooseOneDatasesShi, chooseOneDatasesTing, chooseOneDatasesWei, "housetype")
    }

    private var parktypeIndex = 0
    /**
     * 车位配比
     */
    override fun clickParkingType(view: View) {
        super.clickParkingType(view)
        val parktype = house.parktype
        // With no position yet, the picker starts on the first parking option.
        if (parktypeIndex == -1) {
            parktypeIndex = 0
        }
        val et_parking_type = findViewById<EditText>(R.id.et_parking_type)
        chooseOneLoopView(et_parking_type, parktype.tag_val, parktype.tag_key, parktypeIndex)
    }

    /**
     * 税证
     */
    override fun clickHouseTaxation(view: View) {
        super.clickHouseTaxation(view)
        val chooseOneDatases1 = house.priceterm.tag_val
        val chooseOneDatases2 = house.pricetype.tag_val
        val chooseOneDatases3 = house.taxonlytype.tag_val
        val et_house_taxation = findViewById<EditText>(R.id.et_house_taxation)
        chooseThreeLoopView(et_house_taxation, chooseOneDatases1, chooseOneDatases2, chooseOneDatases3, "taxation")
    }

    private var buildyearIndex = 0
    /**
     * 年份
     */
    override fun clickHouseYears(view: View) {
        super.clickHouseYears(view)
        val chooseOneDatases = ArrayList<Tag_val>()
        val endYear = TimeUtils.getValueByCalendarField(System.currentTimeMillis(), Calendar.YEAR)
        // Years run from 1970 through the current year, so the list grows each year.
        for (i in 1970..endYear) {
            val tagVal = Tag_val()
            tagVal.tag_id = i.toString()
            tagVal.tag_name = i.toString()
            chooseOneDatases.add(tagVal)
        }
        if (buildyearIndex == -1) {
            // The position counts from 1970, so 35 selects 1970 + 35 = 2005.
            buildyearIndex = 35
        }
        val et_house_years = findViewById<EditText>(R.id.et_house_years)
        chooseOneLoopView(et_house_years, chooseOneDatases, "buildyear", buildyearIndex)
    }

}
