/*
 * Runs the form for publishing a house for rent. The form starts blank, or is filled from an
 * existing listing or a saved draft. Wheel and tag pickers write their tag ids into a
 * PublishRentRequest as soon as a choice is confirmed. Text fields are copied into the request
 * only when publishing, after the fields are validated and the price-check reply allows it. Three
 * picture groups (room, outdoor, house type) keep ordered local paths, upload new files through
 * UploadImageUtil, and map each path to its returned URL. Upload callbacks reach the grids and the
 * finishAll flag through two Handlers, and the cover flags decide which group's first picture
 * becomes pic1. Leaving a partly filled new form offers to save it as a per-user draft.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.rent.beans.CheckPriceRequest
import com.jalrarix.rent.beans.CheckPriceResponse
import com.jalrarix.rent.beans.GetHouseDetailRequest
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.AddInfoModel
import com.jalrarix.xinfangbao.bean.HouseModel
import com.jalrarix.xinfangbao.bean.PublishRentRequest
import com.jalrarix.xinfangbao.bean.SearchResultModel
import com.jalrarix.xinfangbao.bean.UpdateModel
import com.jalrarix.xinfangbao.bean.UploadTaskModel
import com.jalrarix.xinfangbao.bean.config.House
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseRentBinding
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.home.model.FilterModel
import com.jalrarix.xinfangbao.ui.activity.my.UploadGridView
import com.jalrarix.xinfangbao.ui.adapter.FlowTagAdapter
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.utils.DecimalFilter
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.utils.RegionNumberFilter
import com.jalrarix.xinfangbao.utils.UploadImageUtil
import com.jalrarix.xinfangbao.view.CustomGridView
import com.jalrarix.xinfangbao.viewmodel.ReleaseViewModel
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.commonutils.RxBus
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.network.other.AllInfoResponse
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.commonlibrary.permission.annotation.NeedPermission
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.ActionSheetFragment
import com.lanberen.commonlibrary.views.actionsheet.fragment.CustomActionSheetFragment
import com.lanberen.commonlibrary.views.wheelview.LoopView
import com.lanberen.commonlibrary.views.wheelview.OnItemSelectedListener
import com.lanberen.imagelibrary.commonutils.Utils
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_release_rent.*

class ReleaseRentActivity: BaseDataBindingActivity<ActivityReleaseRentBinding>(), View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener {
    // Created in initParams. That method also registers the observers that receive this view
    // model's detail, publish and price-check results.
    private lateinit var viewModel: ReleaseViewModel

    // Accumulates what is sent on publish and what saveDraft reads. Picker callbacks,
    // filterRentUnit and setAddInfo write into it at once. Area, price, title, check code and
    // pictures are copied in only by publishHouse.
    private var publishRequest: PublishRentRequest? = null
    // The estate returned by the search screen. containsDist reads its district when no listing is
    // loaded, and saveDraft copies its averprice into a draft that has none.
    private var searchResultModel: SearchResultModel? = null

    private var tvPublish: TextView? = null

    // Ordered entries of the room group: local file paths for new pictures, URLs for pictures of a
    // loaded listing. Index 0 is the group's cover candidate. The getter below returns this same
    // list object, so changes made through it change the form.
    private val roomPicPath = ArrayList<String>()

    private val outdoorPicPath = ArrayList<String>()

    private val houseTypePicPath = ArrayList<String>()

    // Maps each entry of roomPicPath to its uploaded URL. Loaded listing URLs map to themselves. A
    // new path gets an entry only when refreshPic sees UPLOADSUCCESS, so getPicUrl and
    // getCoverPicPath skip pictures still uploading.
    private val roomUrlMaps = HashMap<String, String>()

    private val outdoorUrlMaps = HashMap<String, String>()

    private val houseTypeUrlMaps = HashMap<String, String>()

    // Per-group caps. While a group holds fewer pictures than its cap, addPicPath and the delete
    // paths keep one empty add tile at the end of its grid; a full group has none.
    private val roomMaxNum = 10

    private val outDoorMaxNum = 5

    private val houseStyleMaxNum = 3

    // Shared upload helper. loadData registers the progress listener on it, the tiles add and
    // cancel tasks keyed by Utils.getPicTag(path), and onDestroy stops every task.
    private val upload: UploadImageUtil by lazy { UploadImageUtil.uploadImage }

    companion object {
        /**
         * The list item carries only an id, so getHouseDetail fetches the full detail. The context
         * is cast to Activity, so passing any other Context throws ClassCastException.
         */
        fun startForResult(context: Context, houseModel: HouseModel?, requestCode: Int) {
            val intent = Intent(context, ReleaseRentActivity::class.java)
            intent.putExtra("house_model_key", houseModel)
            (context as Activity).startActivityForResult(intent, requestCode)
        }

        /**
         * Uses the same extra key as the overload above. getHouseDetail tells the two apart by
         * runtime type and shows this full detail without a network call.
         */
        fun startForResult(context: Context, houseModel: GetHouseDetailResponse, requestCode: Int) {
            val intent = Intent(context, ReleaseRentActivity::class.java)
            intent.putExtra("house_model_key", houseModel)
            (context as Activity).startActivityForResult(intent, requestCode)
        }

        /**
         * The three *_LOCAL codes double as group selectors in addPicPath, addImage, setCover,
         * updateCover and refreshPic, each paired with CommonParams.RESULT_CROP1..3 for camera
         * pictures that come back from cropping.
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

    // Order matters. house must be read before initInfoType looks up its tag lists, and
    // publishRequest must exist before initInfoType writes infotype into it. The observers are
    // registered before loadData can request the detail. initInfoType("1") preselects the type
    // with tag id "1", which also sets field visibility, the area filter and the rent unit.
    override fun initParams() {
        house = CommonParams.configResponse.house
        viewDataBinding.setPresenter(this)
        publishRequest = PublishRentRequest()
        viewModel = ViewModelProviders.of(this)[ReleaseViewModel::class.java]
        observeData()
        initTitle()
        initInfoType("1")
        setFocusListener()
        filterPrice()
        filterArea()
        setHouseTitle()
    }

    override fun loadData() {
        // The callbacks touch no views. They copy each update into a Message, and the Handlers
        // created with the activity apply it on the main thread.
        upload.addListener(object : UploadImageUtil.UpdateCallBack {
            override fun updateMap(bean: UploadTaskModel?) {
                if (bean != null) {
                    println("" + bean.url + "   " + bean.statue + "   " + bean.progress)
                    val message = Message()
                    val bundle = Bundle()
                    bundle.putString("path", bean.filePath)
                    bundle.putInt("percent", bean.progress)
                    bundle.putSerializable("statue", bean.statue)
                    bundle.putString("url", bean.url)
                    bundle.putInt("type", bean.extendType)
                    message.data = bundle
                    // The bundle carries path, progress, state, url and extendType. refreshPic
                    // uses the type to choose the grid and url map, so extendType must be one of
                    // the *_LOCAL or RESULT_CROP codes given to addTask.
                    handlerGrid.sendMessage(message)
                }
            }

            // The flag becomes finishAll. canPublishHouse refuses to go on while the last value
            // reported is false.
            override fun updateFinish(finish: Boolean) {
                val message = Message()
                val bundle = Bundle()
                bundle.putBoolean("finish", finish)
                message.data = bundle
                handlerSend.sendMessage(message)
            }
        })
        getHouseDetail()
    }

    /**
     * Loads the house passed in by the caller: a list item is fetched by id, a full detail is shown directly
     */
    private fun getHouseDetail() {
        // Nothing happens when the extra is missing or is neither type, and the form stays a blank
        // new listing.
        val serializableExtra = intent?.getSerializableExtra("house_model_key")
        if (serializableExtra != null) {
            if (serializableExtra is HouseModel) {
                val id = serializableExtra.id
                val request = GetHouseDetailRequest()
                // The detail is requested with tab "rent"; the reply arrives in the
                // houseDetailResponse observer, which calls setHouseDetail.
                request.tab = "rent"
                request.id = id
                viewModel.getHouseDetail(request)
            } else if (serializableExtra is GetHouseDetailResponse) {
                houseDetailResponse = serializableExtra
                // addImage sizes tiles from the grid's measuredWidth, which is 0 before the first
                // layout pass. Running setHouseDetail from a post on gl_indoor after 500 ms gives
                // the grids time to be measured.
                findViewById<GridLayout>(R.id.gl_indoor).postDelayed({
                    setHouseDetail()
                }, 500L)
            }
        }
    }

    private fun observeData() {
        // On success the response is stored, so later edits, drafts and onBackPressed see it, and
        // the form is filled. onError leaves the form blank.
        viewModel.houseDetailResponse?.observe(this, object : BaseObserver2<AllInfoResponse<GetHouseDetailResponse>>(this) {
            override fun onSucess(tResource: Resource<AllInfoResponse<GetHouseDetailResponse>>?) {
                houseDetailResponse = tResource?.data?.data
                setHouseDetail()
            }

            override fun onError(tResource: Resource<AllInfoResponse<GetHouseDetailResponse>>?) {

            }
        })
        viewModel.publishRentResponse?.observe(this, object : BaseObserver2<EmptyResponse>(this, "正在发布…") {
            override fun onSucess(tResource: Resource<EmptyResponse>?) {
                ToastUtils.showLong("发布成功")
                // A draft that was published is removed from the per-user draft key. The original
                // intent goes back as result data, so the caller gets back the same extras it
                // sent.
                if (!TextUtils.isEmpty(houseDetailResponse?.draftId)) {
                    // A published draft is removed from the saved drafts
                    HouseUtils.removeDraftItem(this@ReleaseRentActivity, houseDetailResponse!!, "draft_rent_house_key_" + AppConfig.getInstance().userId)
                    setResult(Activity.RESULT_OK, intent)
                } else {
                    setResult(Activity.RESULT_OK)
                }
                // The REFRESH_HOME_DATA event on RxBus lets other screens reload their lists
                // before this one finishes.
                val model = UpdateModel()
                model.type = UpdateModel.UpdateType.REFRESH_HOME_DATA
                RxBus.getDefault().post(model)
                finish()
            }

            override fun onError(tResource: Resource<EmptyResponse>?) {

            }
        })
        viewModel.checkPriceResponse?.observe(this, object : BaseObserver2<CheckPriceResponse>(this) {
            override fun onSucess(tResource: Resource<CheckPriceResponse>?) {
                val data = tResource?.data
                // Code "1" publishes at once. Code "0" shows the message with only an OK button,
                // so nothing is sent. Codes "2" and "3" show publish and cancel choices through
                // ReleaseRentActivityPublishConfirmListener. Any other code, or null data, does
                // nothing.
                when (data?.code) {
                    "1" -> {
                        publishHouse()
                    }
                    "0" -> {
                        ChoiceDialog.getInstanceByTextCommit(data!!.msg, "确定").show(this@ReleaseRentActivity)
                    }
                    "2", "3" -> {
                        ChoiceDialog.getInstanceByChoice(data!!.msg, "发布", "取消")
                                .let {
                                    it.setOnDialogPosListener(ReleaseRentActivityPublishConfirmListener(this@ReleaseRentActivity))
                                    it.show(this@ReleaseRentActivity)
                                }
                    }
                }
            }

            override fun onError(tResource: Resource<CheckPriceResponse>?) {

            }
        })
    }

    // The three getters return the live lists, not copies.
    fun getRoomPicPath(): ArrayList<String> {
        return roomPicPath
    }

    fun getOutdoorPicPath(): ArrayList<String> {
        return outdoorPicPath
    }

    fun getHouseTypePicPath(): ArrayList<String> {
        return houseTypePicPath
    }

    /**
     * 选择图片
     */
    @NeedPermission(permissions = ["android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"], deniedDesp = "请授予访问相册权限")
    override fun choosePhoto(view: View, maxNum: Int, requestCode: Int) {
        // maxNum caps how many pictures the picker may return. The chosen files come back to
        // onActivityResult under requestCode.
        Utils.choicePic(this, maxNum, requestCode)
    }

    /**
     * 拍照
     */
    @NeedPermission(permissions = ["android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"], deniedDesp = "请授予访问相机权限")
    override fun takePhoto(view: View, requestCode: Int) {
        // The shot comes back under requestCode. onActivityResult sends it to cropping, and the
        // crop result goes through addPicPath with upload enabled.
        Utils.takePicture(this, requestCode, false)
    }

    // Starts true, so a form without new pictures can publish. Only handlerSend changes it, from
    // the upload helper's finish callback.
    private var finishAll: Boolean = true
    // The equipment tags currently chosen. chooseHouseEquipment matches them by value to preselect
    // tags. A type change clears the list, because each type has its own equipment tags.
    private var chooseEquipment: ArrayList<FilterModel>? = null

    // For each picker index, -1 means no wheel position yet. The click handlers replace -1 with a
    // default before opening the wheel, and a confirmed choice stores the picked position, so the
    // wheel reopens there.
    private var infoTypeIndex = -1
    private var fitmentIndex = -1
    private var forwardIndex = -1
    private var parktypeIndex = -1
    /**
     * 租金单位
     */
    private var priceUnitIndex = -1
    /**
     * 租赁方式
     */
    private var rentTypeIndex = -1
    /**
     * 付款方式
     */
    private var paymentIndex = -1
    // floorIndex1 is the kind wheel: 0 is a single floor, 1 is a floor range, 2 is total only.
    // floorIndex2..4 are zero-based positions in lists of "1".."99", so each stands for the value
    // plus one. floorIndex2 is the floor or the lower floor, floorIndex3 the total and floorIndex4
    // the upper floor.
    private var floorIndex1 = -1
    private var floorIndex2 = -1
    private var floorIndex3 = -1
    private var floorIndex4 = -1
    // Positions in the layout wheels. The room list starts at 1 and the hall and toilet lists
    // start at 0, so these defaults show 2 rooms, 1 hall and 1 toilet.
    private var roomIndex = 1
    private var hallIndex = 1
    private var toiletIndex = 1

    // The chosen property type. Its tag_id drives field visibility, the area filter, the rent-unit
    // lock, the title format and the equipment list.
    private var infoType: Tag_val? = null

    // lateinit: any tag lookup before initParams sets it throws
    // UninitializedPropertyAccessException.
    private lateinit var house: House

    // Non-null when the form was filled from a listing or a draft. A non-empty id marks an
    // existing listing, for which setHouseTitle does nothing and onBackPressed finishes without
    // the draft prompt.
    private var houseDetailResponse: GetHouseDetailResponse? = null

    // Created without a Looper argument while the activity is constructed on the main thread, so
    // handleMessage runs there and may update the grid tiles.
    private var handlerGrid: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg != null && msg.data != null) {
                val path = msg.data.getString("path")
                val percent = msg.data.getInt("percent")
                val stateSerialed = msg.data.getSerializable("statue") as UploadTaskModel.UploadState
                val url = msg.data.getString("url")
                val type = msg.data.getInt("type")
                refreshPic(path!!, percent, stateSerialed, url!!, type)
            }
        }
    }

    // Also bound to the main thread. It only copies the finish flag into finishAll, so
    // canPublishHouse reads it on the same thread that writes it.
    private var handlerSend: Handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg != null && msg.data != null) {
                val finish = msg.data.getBoolean("finish")
                finishAll = finish
            }
        }
    }

    // These flags tell which group's first picture is the cover. addImage sets the flag of the
    // group being added when none is set, setCover passes it on when a group empties, and
    // getCoverPicPath checks them in room, outdoor, house-type order.
    private var isSetCoverRoom = false
    private var isSetCoverOut = false
    private var isSetCoverStyle = false

    /**
     * 修改房源
     */
    private fun setHouseDetail() {
        // Editing keeps type and estate fixed. setUnEditable disables them, and the disabled
        // et_type is also what lets setDrawable show field icons.
        houseDetailResponse?.apply {
            setUnEditable(et_type)
            setUnEditable(tv_type)
            setUnEditable(et_house_estate)
            setUnEditable(tv_house_estate)

            // The type is applied first, so visibility, the area filter and the rent-unit lock
            // match the listing before its values are written.
            initInfoType(infotype)
            et_house_estate.setText(blockshowname)

            et_check_num.setText(check_code)

            if (!TextUtils.isEmpty(buildarea)) {
                // Area and price are shown with their unit suffixes. getBuildAreaText and
                // getPriceText strip the suffixes again before any value is sent.
                et_house_area.setText(buildarea + "平米")
            }

            if (!TextUtils.isEmpty(price)) {
                et_house_price.setText(price + "元")
            }

            if (!TextUtils.isEmpty(priceunit)) {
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

            // Nothing is shown when the total is empty or "0". For subfloor "0", floor "5" and
            // total "18" the text is "5 / 18 层". With subfloor "3" it becomes "3 - 5 / 18 层".
            if (!TextUtils.isEmpty(totalfloor) && totalfloor != "0") {
                if (subfloor == "0") {
                    et_house_floor.setText(floor + " / " + totalfloor + " 层")
                } else {
                    et_house_floor.setText(subfloor + " - " + floor + " / " + totalfloor + " 层")
                }
            }

            // Converts the stored floors into wheel positions, so floor and totalfloor must then
            // be numeric or parseInt throws NumberFormatException. For "3", "5", "18": floorIndex1
            // 1, floorIndex2 2, floorIndex4 4, floorIndex3 17.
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

            // chooseFloor writes floor_type as floorIndex1 + 1, so "3" corresponds to wheel kind
            // 2. This replaces the text with the total-only form "共18层".
            if (floor_type == "3") {
                et_house_floor.setText("共" + this.totalfloor + "层")
                floorIndex1 = 2
                floorIndex3 = Integer.parseInt(totalfloor) - 1
            }
            publishRequest?.floor_type = floor_type

            // The tag name is looked up before the empty check. It is shown only when the listing
            // has a fitment value.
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

            // Routing the extra fields through setAddInfo shows a one-line summary and copies the
            // same fields into publishRequest.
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
            // The chosen equipment is rebuilt from the listing's tag ids and its type, so
            // reopening the picker preselects them.
            et_house_device.setText(HouseUtils.getEquipmentNames(chooseEquipment))

            //publish
            publishRequest?.id = id

            // The server values are copied into the request, so publishing an unchanged listing
            // sends them back. Any later picker choice overwrites its own field.
            publishRequest?.blockid = blockid
            publishRequest?.buildarea = buildarea
            publishRequest?.price = price

            // The same "sub|floor|total" format that chooseFloor writes and saveDraft splits, for
            // example "0|5|18" for a single floor.
            if (!TextUtils.isEmpty(subfloor) && !TextUtils.isEmpty(floor) && !TextUtils.isEmpty(totalfloor)) {
                publishRequest?.buildingfloor = subfloor + "|" + floor + "|" + totalfloor
            }
            publishRequest?.fitment = fitment
            publishRequest?.forward = forward
            publishRequest?.parktype = parktype
            // housetype is "room|hall|toilet", for example "2|1|1". The text is skipped when all
            // three are "0". roomIndex subtracts 1 because the room wheel starts at 1, while the
            // hall and toilet wheels start at 0.
            if (!TextUtils.isEmpty(room) && !TextUtils.isEmpty(hall) && !TextUtils.isEmpty(toilet)) {
                publishRequest?.housetype = room + "|" + hall + "|" + toilet
                if (room != "0" || hall != "0" || toilet != "0") {
                    et_house_style.setText(room + "室" + hall + "厅" + toilet + "卫")
                }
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

            // Loaded pictures are URLs. Mapping each one to itself marks it as already uploaded,
            // so getPicUrl keeps it. A group whose first URL equals pic1 is flagged as holding the
            // cover.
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
                // The flag is cleared before adding. addImage, finding no flag set, then marks
                // this group's first tile as the cover and sets the flag again. Adding this group
                // first means the other groups find a flag already set.
                isSetCoverRoom = false
                addPicPath(room_pic, REQUEST_CODE_ROOM_LOCAL, false)
                addPicPath(outdoor_pic, REQUEST_CODE_OUTDOOR_LOCAL, false)
                addPicPath(house_type_pic, REQUEST_CODE_HOUSE_STYLE_LOCAL, false)
            } else if (isSetCoverOut) {
                // Same order rule with the outdoor group holding the cover.
                isSetCoverOut = false
                addPicPath(outdoor_pic, REQUEST_CODE_OUTDOOR_LOCAL, false)
                addPicPath(room_pic, REQUEST_CODE_ROOM_LOCAL, false)
                addPicPath(house_type_pic, REQUEST_CODE_HOUSE_STYLE_LOCAL, false)
            } else if (isSetCoverStyle) {
                // Same order rule with the house-type group holding the cover.
                isSetCoverStyle = false
                addPicPath(house_type_pic, REQUEST_CODE_HOUSE_STYLE_LOCAL, false)
                addPicPath(room_pic, REQUEST_CODE_ROOM_LOCAL, false)
                addPicPath(outdoor_pic, REQUEST_CODE_OUTDOOR_LOCAL, false)
            } else {
                // No group matched pic1. addPicPath returns early for a null or empty list, so the
                // first of room, outdoor and house type that has pictures gets the cover.
                addPicPath(room_pic, REQUEST_CODE_ROOM_LOCAL, false)
                addPicPath(outdoor_pic, REQUEST_CODE_OUTDOOR_LOCAL, false)
                addPicPath(house_type_pic, REQUEST_CODE_HOUSE_STYLE_LOCAL, false)
            }

            //Edit / Choose
            setEditIcon(et_house_area, false)
            // These calls pass hasFocus false, so each filled field shows its icon instead of its
            // hint. setDrawable acts only after setUnEditable has disabled et_type, so the calls
            // have effect only here in edit mode.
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

    // Builds a title only for a new form; any id or draftId returns at once. Types "1", "2" and
    // "7" include the layout. With estate A, layout "2室1厅1卫" and price "3000元", the title is "A
    // 2室1厅1卫 3000元". The price text is read raw, so it carries the unit only after losing focus.
    private fun setHouseTitle() {
        if (!TextUtils.isEmpty(houseDetailResponse?.id) || !TextUtils.isEmpty(houseDetailResponse?.draftId)) return

        // 小区名称
        val houseEstate = et_house_estate.text.toString().trim()
        // 户型
        val structure = et_house_style.text.toString().trim()
        // 租金
        val diy_price = et_house_price.text.toString().trim()

        // When infoType is null, the else branch runs and the title leaves out the layout.
        when (infoType?.tag_id) {
            "1", "2", "7" -> {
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
        // Assigning filters replaces any earlier array on the price field.
        et_house_price.filters = arrayOf<InputFilter>(DecimalFilter(2, 2))
    }

    /**
     * 建筑面积 验证的区间改变
     * */
    private fun filterArea() {
        // Every call rebuilds the array, so switching back to type "1" drops the range filter.
        // Other types also get RegionNumberFilter(9999.0, 1.0), and text outside 1..9999 is
        // cleared; for example "12000" becomes "". Type "1" is range-checked only at publish time,
        // for 1..299.
        val filter = DecimalFilter(2, 1)
        et_house_area.filters = arrayOf<InputFilter>(filter)
        // 非住宅类型限定面积区间
        if (infoType?.tag_id != "1") {
            et_house_area.filters = arrayOf(filter, RegionNumberFilter(9999.0, 1.0))
            val area = getBuildAreaText()
            if (TextUtils.isEmpty(area) || area.toDouble() < 1 || area.toDouble() > 9999)
                et_house_area.setText("")
        }
    }

    // Disabled and greyed out. The disabled et_type is also what setDrawable tests to decide
    // whether icons apply.
    private fun setUnEditable(textView: TextView) {
        textView.isEnabled = false
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_color_hint))
    }

    // Picker fields behave like buttons: gaining focus opens their picker through onFocusChange,
    // and losing focus restores icons, units and the auto title.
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

    // Checks run top to bottom and stop at the first failure with a toast or a dialog. Hidden
    // fields pass through checkOption. When everything passes and uploads are done, checkPrice
    // starts the network step, and the price-check observer decides whether publishHouse runs.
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
        // The check code is required only for type "1" when showCheckNum made it visible, and must
        // be at least 16 characters after trimming.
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
        // The area must be numeric here, because checkOption only proved it non-blank. For
        // example, "300平米" gives 300.0, which is rejected.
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
        // While finishAll is false, nothing is sent and the user must try again once uploads
        // finish.
        if (!finishAll) {
            ToastUtils.showShort("请等待图片上传完成")
        } else {
            checkPrice()
        }
    }

    // GONE fields count as filled, VISIBLE fields need non-blank text, and INVISIBLE fields always
    // fail.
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
        // An unknown tag id leaves infoType null, the type field empty and infotype "". doFilter
        // then returns without changing any visibility.
        infoType = HouseUtils.getTagValById(tag_id, house.infotype.tag_val)
        infoTypeIndex = HouseUtils.getInitPosition(house.infotype.tag_val, tag_id)
        et_type.setText(infoType?.tag_name)
        publishRequest?.infotype = infoType?.tag_id ?: ""
        doFilter(infoType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    // The back arrow hides the keyboard and then goes through onBackPressed, so the draft prompt
    // applies to it too.
    private fun initTitle() {
        ib_nav_left.setImageResource(R.mipmap.ic_arrow_black_left)
        ib_nav_left.setOnClickListener {
            KeyboardUtils.hideSoftInput(it)
            onBackPressed()
        }
        tv_nav_title.setText(R.string.release_for_rent)
        tv_nav_title.setTextColor(ContextCompat.getColor(this, R.color.text_common_333333))
        tvPublish = findViewById(R.id.tv_nav_right)
        tvPublish?.setText(R.string.house_release)
        tvPublish?.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff))
        // The publish button only starts validation; the request itself is sent after the price
        // check.
        tvPublish?.setOnClickListener {
            canPublishHouse()
        }
    }

    private fun saveDraft() {
        // Reuses the loaded detail, which keeps its id and draftId, or starts a new one for a new
        // form.
        val houseDetailResponse = this.houseDetailResponse ?: GetHouseDetailResponse()

        houseDetailResponse.infotype = infoType?.tag_id ?: ""
        houseDetailResponse.blockshowname = et_house_estate.text.toString().trim()
        houseDetailResponse.blockid = publishRequest?.blockid ?: ""
        houseDetailResponse.check_code = et_check_num.text.toString().trim()

        val buildareaText = getBuildAreaText()
        // The stored area is "85平米" for text "85", or "" when empty.
        houseDetailResponse.buildarea_format =
            if (TextUtils.isEmpty(buildareaText)) "" else "${buildareaText}平米"

        // An earlier average price is kept; only an empty one is filled from the chosen estate.
        if (TextUtils.isEmpty(houseDetailResponse.averprice)) {
            houseDetailResponse.averprice = searchResultModel?.averprice ?: ""
        }

        houseDetailResponse.buildarea = buildareaText
        val priceText = getPriceText()
        // The price text is joined with the unit field's text, for example "3000" and "元/月" give
        // "3000元/月".
        houseDetailResponse.price_format = if (TextUtils.isEmpty(priceText)) "" else priceText + et_rent_unit.text.toString().trim()
        houseDetailResponse.price = priceText

        houseDetailResponse.title = et_house_title.text.toString().trim()
        houseDetailResponse.remark = et_house_desc.text.toString().trim()

        publishRequest?.apply {
            houseDetailResponse.priceunit = priceunit
            houseDetailResponse.renttype = renttype
            houseDetailResponse.payment = payment
            houseDetailResponse.fitment = fitment
            houseDetailResponse.forward = forward
            houseDetailResponse.parktype = parktype

            // buildingfloor must have three "|" parts, or the index reads throw. "0|5|18" gives
            // subfloor "0", floor "5" and total "18".
            if (!TextUtils.isEmpty(buildingfloor)) {
                buildingfloor.split("|").let {
                    houseDetailResponse.subfloor = it[0]
                    houseDetailResponse.floor = it[1]
                    houseDetailResponse.totalfloor = it[2]
                }
            }

            // "2|1|1" gives room "2", hall "1", toilet "1" and room_type "2室1厅1卫".
            if (!TextUtils.isEmpty(housetype)) {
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
            houseDetailResponse.land_right_number = land_right_number
            houseDetailResponse.identity_card_name = identity_card_name
            houseDetailResponse.identity_card_number = identity_card_number
            houseDetailResponse.credit_image = credit_image

            houseDetailResponse.floor_type = floor_type
        }

        // Like publishHouse, only pictures whose upload finished are kept, and pic1 follows the
        // cover flags.
        houseDetailResponse.pic1 = getCoverPicPath()
        houseDetailResponse.room_pic = getPicUrl(roomUrlMaps, roomPicPath)
        houseDetailResponse.outdoor_pic = getPicUrl(outdoorUrlMaps, outdoorPicPath)
        houseDetailResponse.house_type_pic = getPicUrl(houseTypeUrlMaps, houseTypePicPath)

        // The key includes the user id, so drafts are kept per user. The publish observer removes
        // entries from the same key.
        HouseUtils.saveDraft(
            this, houseDetailResponse,
            "draft_rent_house_key_${AppConfig.getInstance().userId}"
        )

        ToastUtils.showShort("已保存至草稿箱")
        val updateModel = UpdateModel()
        updateModel.type = UpdateModel.UpdateType.REFRESH_DRAFT_LIST
        RxBus.getDefault().post(updateModel)
        finish()
    }

    // Sends area and price with their units stripped. The reply code is handled in observeData.
    private fun checkPrice() {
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
        // The first opening positions the wheel on tag id "1", as preselected by initParams.
        if (infoTypeIndex == -1) {
            infoTypeIndex = HouseUtils.getInitPosition(infoType.tag_val, "1")
        }
        chooseOneLoopView(et_type, infoType.tag_val, infoType.tag_key, infoTypeIndex)
    }

    override fun clickHouseEstate(view: View) {
        super.clickHouseEstate(view)
        // Passes the current type so the search can use it. The result arrives in onActivityResult
        // under REQUSET_CODE_FOR_SEARCH.
        startActivityForResult(
            Intent(this, SecondHouseSearchActivity::class.java).apply {
                putExtra("house_release_type_key", "rent")
                putExtra("house_info_type_key", publishRequest?.infotype ?: "")
            }, CommonParams.REQUSET_CODE_FOR_SEARCH
        )
    }

    override fun clickRentUnit(view: View) {
        super.clickRentUnit(view)
        // filterRentUnit disables this field for types "1", "2" and "7", whose unit is fixed, so
        // the picker does not open for them.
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
        if (rentTypeIndex == -1) {
            // Without an earlier choice, the wheel starts at the position HouseUtils reports for
            // "整租" in the rent-type tags.
            rentTypeIndex = HouseUtils.getInitPosition(rentType.tag_val, "整租")
        }
        chooseOneLoopView(et_rent_mode, rentType.tag_val, rentType.tag_key, rentTypeIndex)
    }

    override fun clickPayment(view: View) {
        super.clickPayment(view)
        val payment = house.payment
        if (paymentIndex == -1) {
            // The payment wheel starts at its first entry.
            paymentIndex = 0
        }
        chooseOneLoopView(et_payment, payment.tag_val, payment.tag_key, paymentIndex)
    }

    override fun clickHouseFloor(view: View) {
        super.clickHouseFloor(view)
        // Unset floor positions default to 0, which means a single floor, floor 1 of 1.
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
        // Room counts run 1..10 and hall and toilet counts 0..10. Each tag_id is the plain number,
        // so a confirmed layout gives housetype like "2|1|1".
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

    override fun clickParkingType(view: View) {
        super.clickParkingType(view)
        if (parktypeIndex == -1) parktypeIndex = 0
        // The parking-type wheel starts at its first entry.
        chooseOneLoopView(findViewById(R.id.et_parking_type), house.parktype.tag_val, house.parktype.tag_key, parktypeIndex)
    }

    override fun clickHouseDevice(view: View) {
        super.clickHouseDevice(view)
        // The equipment sheet always builds its tag list afresh for the current type.
        chooseHouseEquipment()
    }

    override fun clickAddInfo(view: View) {
        super.clickAddInfo(view)
        // The extra-info screen is seeded with what the request already holds. Its result comes
        // back under REQUEST_CODE_ADDITIONAL_INFO and goes through setAddInfo.
        val model = AddInfoModel()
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
        // The current description is passed in for editing. The result under
        // REQUEST_CODE_HOUSE_DESC replaces both the text and the request's remark.
        intent.putExtra("desc", findViewById<EditText>(R.id.et_house_desc).text.toString().trim())
        startActivityForResult(intent, REQUEST_CODE_HOUSE_DESC)
    }

    override fun clickPicIndoor(view: View) {
        super.clickPicIndoor(view)
        // The camera and local codes and the group's cap are passed along, and this activity is
        // the OnAddImageListener that receives the choice.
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

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // On focus, picker fields open their picker and typed fields show the keyboard. On blur,
        // units are restored and the title is rebuilt. For example, "85平米" becomes "85" with the
        // cursor at the end while focused, and "85平米" again after blur.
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
                    // The check code is typed, so only the keyboard and the edit icon state
                    // change.
                    KeyboardUtils.showSoftInput(v)
                    findViewById<EditText>(R.id.et_check_num).apply {
                        setEditIcon(this, hasFocus)
                    }
                }
                R.id.et_house_area -> {
                    KeyboardUtils.showSoftInput(v)
                    //处理面积
                    val area = getBuildAreaText()
                    // The area is edited without its unit. The selection is placed at the end of
                    // the stripped text.
                    findViewById<EditText>(R.id.et_house_area).apply {
                        setText(area)
                        setSelection(area.length)
                    }?.run { setEditIcon(this, hasFocus) }
                }
                R.id.et_house_price -> {
                    KeyboardUtils.showSoftInput(v)
                    //处理费用
                    val price = getPriceText()
                    // The price is also edited without its "元" suffix.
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
            // On blur, picker fields show their icon again if they hold text. Estate, layout and
            // price also rebuild the auto title.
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
                    // The unit is added back only to non-empty text, so a blank area stays blank
                    // and keeps its hint.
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
                    // The "元" suffix is added back before setHouseTitle reads the field, so the
                    // title shows the unit.
                    if (!TextUtils.isEmpty(price)) {
                        findViewById<EditText>(R.id.et_house_price).run {
                            setText("${price}元")
                        }
                    }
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

    // The hint shown while the field is empty or focused depends on the field; every other field
    // gets a generic prompt.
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

    // Does nothing while et_type is enabled, so icons appear only after setHouseDetail has locked
    // the form for editing. A blurred field holding text loses its hint and shows the icon on the
    // right. A focused or empty field shows its hint and no icon.
    private fun setDrawable(editText: EditText, hasFocus: Boolean, drawableIcon: Int, hint: String) {
        if (findViewById<EditText>(R.id.et_type).isEnabled) {
            return
        }
        // the icon replaces the hint only once the field has lost focus and holds text
        val isShowDrawable = !hasFocus && editText.text.toString().length > 0
        editText.compoundDrawablePadding = 5
        var drawable: Drawable? = null
        if (isShowDrawable) {
            editText.hint = ""
            drawable = ContextCompat.getDrawable(this, drawableIcon)
        } else {
            editText.hint = hint
        }
        // setCompoundDrawables uses the drawable's current bounds, so they are set to its minimum
        // size first. With no icon, a null drawable removes any earlier one.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        editText.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * 选择房源特色
     */
    private fun chooseHouseEquipment() {

        // The !! requires a chosen type; with infoType null this throws NullPointerException.
        val equipmentList = HouseUtils.getHouseEquipment(infoType?.tag_id!!)

        val factory = LayoutInflater.from(this@ReleaseRentActivity)
        val customView = factory.inflate(R.layout.custom_flow_tag_layout, null, false)
        val tagAdapter = FlowTagAdapter(this@ReleaseRentActivity)
        val list = java.util.ArrayList<FilterModel>()
        // Each tag becomes a FilterModel that keeps its list position in index. The position is
        // used to restore list order after selection.
        for ((index, item) in equipmentList.withIndex()) {
            val model = FilterModel().apply {
                this.index = index
                value = item.tag_name
                key = item.tag_id
            }
            chooseEquipment?.run {
                if (this.isNotEmpty()) {
                    // A tag is preselected when its name equals the name of an already chosen
                    // model.
                    for (choose in this) {
                        if (choose.value == model.value) {
                            model.isSelected = true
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
                    chooseEquipment = tagAdapter.chooseList
                    chooseEquipment?.run {
                        if (this.size > 0) {
                            // The adapter's chosen list is sorted by the original position, so
                            // names and ids follow the tag list's order, not the order of taps.
                            this.sortWith(Comparator { o1, o2 -> o1.index - o2.index })
                            findViewById<EditText>(R.id.et_house_device).setText(HouseUtils.getFeatureNames(this))
                        } else {
                            findViewById<EditText>(R.id.et_house_device).setText("")
                        }
                    } ?: run {
                        findViewById<EditText>(R.id.et_house_device).setText("")
                    }

                    // The request gets the chosen ids from HouseUtils.getTagId; when nothing is
                    // chosen, the field text is cleared.
                    publishRequest?.run { equipment = HouseUtils.getTagId(chooseEquipment) }
                }
            },
            ActionSheetFragment.OnCancelListener { }
        )
    }

    /**
     * 单列滚轮选择弹窗，确定后写入对应的请求参数
     */
    private fun chooseOneLoopView(tv: EditText, tagval: List<Tag_val>, tag_id: String, default: Int) {
        // tag_id is the config's tag_key, for example "priceunit" or "infotype". The confirm
        // callback uses it to choose which index and request field to update.
        val view = LayoutInflater.from(this).inflate(R.layout.custom_one_looper_view, null, false)
        val loopView = view.findViewById<LoopView>(R.id.loop_view)
        val tags = HouseUtils.getTagNames(tagval)
        initLooper(loopView, tags, default)
        ActionSheetFactory.createCustomActionSheetFragment(this@ReleaseRentActivity, "", "", -1, "确定", -1, "取消",
                ContextCompat.getColor(this, R.color.text_common_999999), true,
                view, ActionSheetFragment.OnOKListener { t ->
            val tempSelect = loopView.selectedItem
            // The wheel position indexes both tagval and the names list, so HouseUtils.getTagNames
            // is relied on to keep tagval's order.
            val tag_val = tagval[tempSelect]
            when (tag_id) {
                "priceunit" -> {
                    priceUnitIndex = tempSelect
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
                    // Changing the type clears equipment, because each type has its own equipment
                    // tags. doFilter then reapplies the type's visibility, area filter and rent
                    // unit.
                    infoTypeIndex = tempSelect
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
            // The shown text is the picked name. The key field used by the request was written
            // above.
            tv.setText(tags[tempSelect])
        },
                ActionSheetFragment.OnCancelListener {

                })
    }

    private fun containsDist(): Boolean {
        // City codes other than "hf" never need the district check, so showCheckNum hides the
        // check code for them.
        if (AppConfig.getInstance().userInfo.u_cityCode != "hf") {
            //仅合肥需要判断区域
            return false
        }
        var dist: String? = null
        // When no listing is loaded, the district comes from the estate search. In every other
        // case it comes from the loaded detail, and when neither exists dist is null and nothing
        // matches.
        if (houseDetailResponse == null && searchResultModel != null) {
            dist = searchResultModel?.district
        } else {
            dist = houseDetailResponse?.district
        }

        val configResponse = CommonParams.configResponse
        val hf_code_district = configResponse.hf_code_district
        // The configured district list may be null, in which case the result is false.
        hf_code_district?.forEach {
            if (dist == it) {
                return true
            }
        }
        return false
    }

    private fun doFilter(tagValBean: Tag_val?) {
        // A null type changes nothing, so the form keeps its current layout.
        if (tagValBean == null) {
            return
        }
        // Visibility follows the tag id. "6" hides layout5, floor, orientation and decoration and
        // shows the parking type. "1", "2" and "7" show the layout field and clear it for other
        // types. The method ends by reapplying the area filter and the rent-unit lock.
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
            // The check code is shown only for type "1" when containsDist matches. Its row and
            // field are hidden together, so checkOption treats it as filled when hidden.
            findViewById<EditText>(R.id.et_check_num).visibility = View.VISIBLE
            View.VISIBLE
        } else {
            findViewById<EditText>(R.id.et_check_num).visibility = View.GONE
            View.GONE
        }
    }

    //部分分类固定租金单位为元/月，不可修改
    private fun filterRentUnit(tagValBean: String) {
        // For these types the unit field is disabled, shows "元/月" and sends priceunit "1". Other
        // types re-enable the field but keep its current text and value.
        if (tagValBean == "1" || tagValBean == "2" || tagValBean == "7") {
            findViewById<EditText>(R.id.et_rent_unit).isEnabled = false
            findViewById<EditText>(R.id.et_rent_unit).setText("元/月")
            publishRequest?.priceunit = "1"
        } else {
            findViewById<EditText>(R.id.et_rent_unit).isEnabled = true
        }
    }

    private fun chooseFloor() {
        // Declared before creation so the confirm callback can dismiss the sheet. dismiss is
        // called only when the chosen floors pass the checks below.
        var actionSheetFragment: CustomActionSheetFragment? = null
        val loopFloorList1: MutableList<String>
        // The third kind, total only, is offered only for city code "nj" with types "3" or "4".
        // Elsewhere the kind wheel has two entries.
        loopFloorList1 = if (AppConfig.getInstance().userInfo.u_cityCode.equals("nj")) {
            if (infoType?.tag_id.equals("3") || infoType?.tag_id.equals("4")) {
                arrayListOf<String>("单层", "跃层", "独栋")
            } else {
                arrayListOf<String>("单层", "跃层")
            }
        } else {
            arrayListOf<String>("单层", "跃层")
        }
        val loopFloorList2: MutableList<String> = ArrayList()
        val loopFloorList3: MutableList<String> = ArrayList()
        val loopFloorList4: MutableList<String> = ArrayList()
        // Each of the three number wheels lists "1".."99", so position p stands for floor p + 1.
        for (index in 1..99) {
            loopFloorList2.add("" + index)
            loopFloorList3.add("" + index)
            loopFloorList4.add("" + index)
        }
        val floorView = LayoutInflater.from(this).inflate(R.layout.custom_floor_looper_view, null, false)
        val loopFloor1 = floorView.findViewById<LoopView>(R.id.loop_view1)
        val loopFloor2 = floorView.findViewById<LoopView>(R.id.loop_view2)
        val loopFloor3 = floorView.findViewById<LoopView>(R.id.loop_view3)
        val loopFloor4 = floorView.findViewById<LoopView>(R.id.loop_view4)
        // Applies the visibility for the stored kind before the wheel is shown. The listener then
        // updates it as the kind wheel turns.
        changeViewStatus(floorView, floorIndex1)
        loopFloor1.setListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                changeViewStatus(floorView, index)
            }
        })
        // The lists were built as java.util.ArrayList, so these casts succeed.
        initLooper(loopFloor1, loopFloorList1 as java.util.ArrayList<String>, floorIndex1)
        initLooper(loopFloor2, loopFloorList2 as java.util.ArrayList<String>, floorIndex2)
        initLooper(loopFloor3, loopFloorList3 as java.util.ArrayList<String>, floorIndex3)
        initLooper(loopFloor4, loopFloorList4 as java.util.ArrayList<String>, floorIndex4)
        actionSheetFragment = ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "确定", -1, "取消", ContextCompat.getColor(this, R.color.text_common_999999), false,
                floorView, object : ActionSheetFragment.OnOKListener {
            override fun onOKClick(returnData: Any?) {
                // floorIndex4 is read only in the range branch, so the upper-floor position is
                // kept only for range choices.
                floorIndex1 = loopFloor1.getSelectedItem()
                floorIndex2 = loopFloor2.getSelectedItem()
                floorIndex3 = loopFloor3.getSelectedItem()
                // floor_type is the kind position plus one, so single is "1", range is "2" and
                // total only is "3". setHouseDetail maps "3" back to kind 2.
                publishRequest?.floor_type = "" + (floorIndex1 + 1)
                if (floorIndex1 == 0) {
                    // For a single floor, positions 2 and 17 give "3 / 18 层" and buildingfloor
                    // "0|3|18". A floor above the total shows a toast and keeps the sheet open.
                    if (floorIndex2 + 1 > floorIndex3 + 1) {
                        ToastUtils.showShort("当前楼层不能大于总楼层")
                    } else {
                        findViewById<EditText>(R.id.et_house_floor).setText("" + (floorIndex2 + 1) + " / " + "" + (floorIndex3 + 1) + " 层")
                        publishRequest?.buildingfloor = "" + 0 + "|" + "" + (floorIndex2 + 1) + "|" + "" + (floorIndex3 + 1)
                        actionSheetFragment?.dismiss()
                    }
                } else if (floorIndex1 == 1) {
                    floorIndex4 = loopFloor4.getSelectedItem()
                    // The lower floor must be strictly below the upper floor, and the upper floor
                    // no higher than the total. Positions 2, 4 and 17 give "3 - 5 / 18 层" and
                    // "3|5|18".
                    if (floorIndex2 + 1 < floorIndex4 + 1 && floorIndex4 + 1 <= floorIndex3 + 1) {
                        findViewById<EditText>(R.id.et_house_floor).setText("" + (floorIndex2 + 1) + " - " + "" + (floorIndex4 + 1) + " / " + "" + (floorIndex3 + 1) + " 层")
                        publishRequest?.buildingfloor = "" + (floorIndex2 + 1) + "|" + "" + (floorIndex4 + 1) + "|" + "" + (floorIndex3 + 1)
                        actionSheetFragment?.dismiss()
                    } else {
                        ToastUtils.showShort("请选择正确楼层")
                    }
                } else {
                    // Total only: position 17 gives "0|0|18" and "共18层".
                    publishRequest?.buildingfloor = "" + 0 + "|" + "" + 0 + "|" + "" + (floorIndex3 + 1)
                    findViewById<EditText>(R.id.et_house_floor).setText("共" + (floorIndex3 + 1) + "层")
                    actionSheetFragment?.dismiss()
                }
            }
        }, object : ActionSheetFragment.OnCancelListener {
            override fun onCancelClick() {

            }
        })
    }

    private fun changeViewStatus(floorView: View, index: Int) {
        // Kind 0 shows the floor and total wheels, kind 1 adds the upper-floor wheel and the range
        // text, and any other kind leaves only the total wheel.
        if (index == 0) {
            floorView.findViewById<TextView>(R.id.tv_label1).visibility = View.VISIBLE
            floorView.findViewById<TextView>(R.id.tv_label2).visibility = View.VISIBLE
            floorView.findViewById<LoopView>(R.id.loop_view2).visibility = View.VISIBLE
            floorView.findViewById<LoopView>(R.id.loop_view4).visibility = View.GONE
            floorView.findViewById<TextView>(R.id.text_range).visibility = View.GONE
        } else if (index == 1) {
            floorView.findViewById<TextView>(R.id.tv_label1).visibility = View.VISIBLE
            floorView.findViewById<TextView>(R.id.tv_label2).visibility = View.VISIBLE
            floorView.findViewById<LoopView>(R.id.loop_view2).visibility = View.VISIBLE
            floorView.findViewById<LoopView>(R.id.loop_view3).visibility = View.VISIBLE
            floorView.findViewById<LoopView>(R.id.loop_view4).visibility = View.VISIBLE
            floorView.findViewById<TextView>(R.id.text_range).visibility = View.VISIBLE
        } else {
            floorView.findViewById<TextView>(R.id.tv_label1).visibility = View.GONE
            floorView.findViewById<TextView>(R.id.tv_label2).visibility = View.GONE
            floorView.findViewById<LoopView>(R.id.loop_view2).visibility = View.GONE
            floorView.findViewById<LoopView>(R.id.loop_view3).visibility = View.VISIBLE
            floorView.findViewById<LoopView>(R.id.loop_view4).visibility = View.GONE
            floorView.findViewById<TextView>(R.id.text_range).visibility = View.GONE
        }
    }

    private fun chooseThreeLoopView(editText: EditText, list1: List<Tag_val>, list2: List<Tag_val>, list3: List<Tag_val>, type: String) {
        // These values are overwritten from selectedItem on confirm, so the item listeners do not
        // affect what is saved.
        var choice1 = -1
        var choice2 = -1
        var choice3 = -1
        val view = LayoutInflater.from(this).inflate(R.layout.custom_three_floor_loop_view, null, false)
        val loopView1 = view.findViewById<LoopView>(R.id.loop_view1)
        loopView1.setListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                choice1 = index
            }
        })
        val loopView2 = view.findViewById<LoopView>(R.id.loop_view2)
        loopView2.setListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                choice2 = index
            }
        })
        val loopView3 = view.findViewById<LoopView>(R.id.loop_view3)
        loopView3.setListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                choice3 = index
            }
        })
        val list1Names = HouseUtils.getTagNames(list1)
        val list2Names = HouseUtils.getTagNames(list2)
        val list3Names = HouseUtils.getTagNames(list3)
        // Only type "housetype" sets start positions and handles the result; any other type shows
        // wheels whose confirmation changes nothing.
        if (type.equals("housetype")) {
            initLooper(loopView1, list1Names, roomIndex)
            initLooper(loopView2, list2Names, hallIndex)
            initLooper(loopView3, list3Names, toiletIndex)
        }
        ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "确定", -1, "取消", ContextCompat.getColor(this, R.color.text_common_999999), true,
                view, object : ActionSheetFragment.OnOKListener {
            override fun onOKClick(returnData: Any?) {
                choice1 = loopView1.selectedItem
                choice2 = loopView2.selectedItem
                choice3 = loopView3.selectedItem
                if (type.equals("housetype")) {
                    roomIndex = choice1
                    hallIndex = choice2
                    toiletIndex = choice3
                    // Each part is the list's tag_id at the picked position. Positions 1, 1, 1
                    // give "2|1|1" and the text "2室1厅1卫".
                    publishRequest?.housetype = list1[choice1].tag_id + "|" + list2[choice2].tag_id + "|" + list3[choice3].tag_id
                    editText.setText(list1Names[choice1] + list2Names[choice2] + list3Names[choice3])
                }
            }
        }, object : ActionSheetFragment.OnCancelListener {
            override fun onCancelClick() {

            }
        })
    }

    private fun initLooper(loopView: LoopView, list: ArrayList<String>, selectIndex: Int) {
        // Wheels do not wrap, and selectIndex must fall inside the list for the initial position.
        loopView.setNotLoop()
        loopView.setViewPadding(SizeUtils.dp2px(20f), SizeUtils.dp2px(15f), SizeUtils.dp2px(20f), SizeUtils.dp2px(15f))
        loopView.setItems(list)
        loopView.setTextSize(15f)
        loopView.setCenterTextColor(ContextCompat.getColor(this, R.color.text_common_121212))
        loopView.setOuterTextColor(ContextCompat.getColor(this, R.color.text_common_999999))
        loopView.setInitPosition(selectIndex)
    }

    internal fun publishHouse() {
        if (publishRequest != null) {
            // Text values are copied in here, not on each edit. Area and price lose their units,
            // codehf takes the check code field as typed, and pictures include only uploads that
            // have finished.
            val title = findViewById<EditText>(R.id.et_house_title).text.toString().trim()
            publishRequest!!.tab = "rent"
            val checkNum = findViewById<EditText>(R.id.et_check_num).text.toString().trim()
            publishRequest!!.codehf = checkNum
            publishRequest!!.buildarea = getBuildAreaText()
            publishRequest!!.price = getPriceText()
            publishRequest!!.title = title
            publishRequest!!.room_pic = getPicUrl(roomUrlMaps, roomPicPath)
            publishRequest!!.outdoor_pic = getPicUrl(outdoorUrlMaps, outdoorPicPath)
            publishRequest!!.house_type_pic = getPicUrl(houseTypeUrlMaps, houseTypePicPath)
            publishRequest!!.pic1 = getCoverPicPath()
            viewModel.publishHouse(publishRequest!!)
        }
    }

    private fun getCoverPicPath(): String {
        // The first flagged group that still has pictures gives pic1. The result is "" when no
        // flag is set or when its first picture has not finished uploading.
        if (isSetCoverRoom && roomPicPath.size > 0) {
            return getCoverPicUrl(roomUrlMaps, roomPicPath[0])
        } else if (isSetCoverOut && outdoorPicPath.size > 0) {
            return getCoverPicUrl(outdoorUrlMaps, outdoorPicPath[0])
        } else if (isSetCoverStyle && houseTypePicPath.size > 0) {
            return getCoverPicUrl(houseTypeUrlMaps, houseTypePicPath[0])
        }
        return ""
    }

    // A path with no URL yet, or an empty one, gives "".
    private fun getCoverPicUrl(urlMaps: HashMap<String, String>, picPath: String): String {
        if (TextUtils.isEmpty(picPath)) {
            return ""
        }
        return if (TextUtils.isEmpty(urlMaps.get(picPath))) {
            ""
        } else {
            urlMaps.get(picPath)!!
        }
    }

    //私有方法区---------------------------------------------------------------------------------------------------------
    private fun getPicUrl(urlMaps: HashMap<String, String>, picPath: ArrayList<String>): ArrayList<String> {
        // Keeps the group's order and skips entries without a URL. Paths [a, b, c] with map {a:
        // u1, c: u3} give [u1, u3].
        val list = ArrayList<String>()
        picPath.forEach {
            urlMaps[it]?.apply {
                if (!TextUtils.isEmpty(this)) {
                    list.add(this)
                }
            }
        }
        return list
    }

    private fun getBuildAreaText(): String {
        // Strips "平米" first and then any lone "平" or "米"; for example "85平米" and "85平" both become
        // "85".
        return findViewById<EditText>(R.id.et_house_area).text.toString().replace("平米", "").replace("平", "").replace("米", "").trim()
    }

    private fun getPriceText(): String {
        return findViewById<EditText>(R.id.et_house_price).text.toString().replace("元", "").trim()
    }

    private fun setAddInfo(addInfoModel: AddInfoModel) {
        // The summary shows the first non-empty of contract number, land right number, ID number
        // and ID name. All fields are still copied to the request, with nulls turned into ""
        // except credit_image.
        val info = if (!TextUtils.isEmpty(addInfoModel.contract_number)) {
            addInfoModel.contract_number
        } else if (!TextUtils.isEmpty(addInfoModel.land_right_number)) {
            addInfoModel.land_right_number
        } else if (!TextUtils.isEmpty(addInfoModel.identity_card_number)) {
            addInfoModel.identity_card_number
        } else if (!TextUtils.isEmpty(addInfoModel.identity_card_name)) {
            addInfoModel.identity_card_name
        } else {
            ""
        }
        findViewById<EditText>(R.id.et_additional_info).setText(info)
        publishRequest?.contract_type = addInfoModel.contract_type ?: ""
        publishRequest?.contract_number = addInfoModel.contract_number ?: ""
        publishRequest?.land_right_number = addInfoModel.land_right_number ?: ""
        publishRequest?.identity_card_number = addInfoModel.identity_card_number ?: ""
        publishRequest?.identity_card_name = addInfoModel.identity_card_name ?: ""
        publishRequest?.credit_image = addInfoModel.credit_image
    }

    private fun addImage(path: String, position: Int, requestCode: Int, picPath: ArrayList<String>, urlMaps: HashMap<String, String>, gl: GridLayout, maxNum: Int, isUpload: Boolean) {
        // One tile per picture. An empty path makes the add tile, which is passed position -1 so
        // the grid appends it after the pictures.
        val view = LayoutInflater.from(this).inflate(R.layout.view_uploadgrid, null, false) as UploadGridView
        view.listener = object : UploadGridView.OnUIControllListener {
            override fun retryUploadPic() {
                // A retry re-adds the same path under the same group code, and progress again
                // reaches this tile through refreshPic.
                retryPic(path, requestCode)
            }

            override fun deletePic() {
                // The pending upload is cancelled before the entry is removed, so a late success
                // cannot write a URL for a picture that is gone.
                upload.cancelTask(com.jalrarix.xinfangbao.utils.Utils.getPicTag(path))
                // Removing the first picture rebuilds the whole grid from the remaining entries
                // without re-uploading them. The new first picture takes position 0, and setCover
                // remarks the cover. The URL map keeps the remaining pictures' entries.
                if (position == 0) {
                    picPath.removeAt(position)
                    //备份新序列
                    val list = ArrayList<String>()
                    picPath.forEach { list.add(it) }
                    picPath.clear()
                    urlMaps.remove(path)
                    gl.removeAllViews()
                    //重新添加图片
                    addPicPath(list, requestCode, false)
                    //人为更新封面
                    setCover(requestCode)
                    //如果图片为空
                    if (list.size == 0) {
                        // When the group becomes empty, its cover flag is dropped and the large
                        // upload button returns.
                        when (requestCode) {
                            REQUEST_CODE_ROOM_LOCAL, CommonParams.RESULT_CROP1 -> {
                                isSetCoverRoom = false
                                this@ReleaseRentActivity.findViewById<ImageView>(R.id.iv_upload1).visibility = View.VISIBLE
                            }
                            REQUEST_CODE_OUTDOOR_LOCAL, CommonParams.RESULT_CROP2 -> {
                                isSetCoverOut = false
                                this@ReleaseRentActivity.findViewById<ImageView>(R.id.iv_upload2).visibility = View.VISIBLE
                            }
                            REQUEST_CODE_HOUSE_STYLE_LOCAL, CommonParams.RESULT_CROP3 -> {
                                isSetCoverStyle = false
                                this@ReleaseRentActivity.findViewById<ImageView>(R.id.iv_upload3).visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    // Other positions remove just this tile. setCover keeps the cover mark on the
                    // group's first tile.
                    picPath.remove(path)
                    urlMaps.remove(path)
                    gl.removeView(view)
                    setCover(requestCode)
                    // A full group has no add tile, so when a deletion brings it to one below the
                    // cap an add tile is appended. For the room group, 10 pictures become 9 and
                    // the add tile returns.
                    if (picPath.size == maxNum - 1) {
                        addImage("", -1, requestCode, picPath, urlMaps, gl, maxNum, false)
                    }
                }
            }

            override fun clickPic() {
                when (requestCode) {
                    REQUEST_CODE_ROOM_LOCAL, CommonParams.RESULT_CROP1 -> {
                        // The add tile opens the picker limited to the remaining room, so a cap of
                        // 5 with 3 pictures allows 2. A picture tile opens the preview, which
                        // returns under the group's preview code.
                        if (TextUtils.isEmpty(path)) {
                            HouseUtils.choosePic(this@ReleaseRentActivity, REQUEST_CODE_ROOM_CAMERA, REQUEST_CODE_ROOM_LOCAL, maxNum - picPath.size, this@ReleaseRentActivity)
                        } else {
                            HouseUtils.goToImagePreview(this@ReleaseRentActivity, picPath, path, CommonParams.REQUEST_CODE_FOR_PREVIEW1, true, isSetCoverRoom)
                        }
                    }
                    REQUEST_CODE_OUTDOOR_LOCAL, CommonParams.RESULT_CROP2 -> {
                        if (TextUtils.isEmpty(path)) {
                            HouseUtils.choosePic(this@ReleaseRentActivity, REQUEST_CODE_OUTDOOR_CAMERA, REQUEST_CODE_OUTDOOR_LOCAL, maxNum - picPath.size, this@ReleaseRentActivity)
                        } else {
                            HouseUtils.goToImagePreview(this@ReleaseRentActivity, picPath, path, CommonParams.REQUEST_CODE_FOR_PREVIEW2, true, isSetCoverOut)
                        }

                    }
                    REQUEST_CODE_HOUSE_STYLE_LOCAL, CommonParams.RESULT_CROP3 -> {
                        if (TextUtils.isEmpty(path)) {
                            HouseUtils.choosePic(this@ReleaseRentActivity, REQUEST_CODE_HOUSE_STYLE_CAMERA, REQUEST_CODE_HOUSE_STYLE_LOCAL, maxNum - picPath.size, this@ReleaseRentActivity)
                        } else {
                            HouseUtils.goToImagePreview(this@ReleaseRentActivity, picPath, path, CommonParams.REQUEST_CODE_FOR_PREVIEW3, true, isSetCoverStyle)
                        }

                    }
                }
            }
        }
        //分发小逻辑，封面存在的情况下设置图片，如果封面不存在，就将第一张设为封面
        if (!isSetCoverOut && !isSetCoverRoom && !isSetCoverStyle) {
            // The group of the first tile added when no group holds the cover becomes the cover
            // group, and that tile is drawn as the cover.
            when (requestCode) {
                REQUEST_CODE_ROOM_LOCAL, CommonParams.RESULT_CROP1 -> isSetCoverRoom = true
                REQUEST_CODE_OUTDOOR_LOCAL, CommonParams.RESULT_CROP2 -> isSetCoverOut = true
                REQUEST_CODE_HOUSE_STYLE_LOCAL, CommonParams.RESULT_CROP3 -> isSetCoverStyle = true
            }
            view.loadPic(position, path, isUpload, true)
        } else {
            view.loadPic(position, path, isUpload, false)
        }
        // Only new pictures upload. Loaded URLs and rebuilt grids pass isUpload false. The task is
        // posted so it starts after this tile has been added below.
        if (!TextUtils.isEmpty(path) && isUpload) {
            view.post {
                upload.addTask(path,  com.jalrarix.xinfangbao.utils.Utils.getPicTag(path),requestCode)
            }
        }
        val layoutParams = GridLayout.LayoutParams()
        // Four tiles per row with 4 dp margins on every side. For example, a width of 1000 px with
        // 4 dp equal to 12 px gives (1000 - 96) / 4 = 226 px square tiles.
        layoutParams.width = (gl.measuredWidth - SizeUtils.dp2px(4f) * 8) / 4
        layoutParams.height = layoutParams.width
        layoutParams.leftMargin = SizeUtils.dp2px(4f)
        layoutParams.topMargin = SizeUtils.dp2px(4f)
        layoutParams.rightMargin = SizeUtils.dp2px(4f)
        layoutParams.bottomMargin = SizeUtils.dp2px(4f)
        gl.addView(view, position, layoutParams)
        // Once a group has any tile, its large upload button is hidden.
        when (requestCode) {
            REQUEST_CODE_ROOM_LOCAL, CommonParams.RESULT_CROP1 -> this@ReleaseRentActivity.findViewById<ImageView>(R.id.iv_upload1).visibility = View.GONE
            REQUEST_CODE_OUTDOOR_LOCAL, CommonParams.RESULT_CROP2 -> this@ReleaseRentActivity.findViewById<ImageView>(R.id.iv_upload2).visibility = View.GONE
            REQUEST_CODE_HOUSE_STYLE_LOCAL, CommonParams.RESULT_CROP3 -> this@ReleaseRentActivity.findViewById<ImageView>(R.id.iv_upload3).visibility = View.GONE
        }

    }

    private fun setCover(requestCode: Int) {
        //人为更新封面,现在的规则是，在修改封面属性的时候，最终将会转到封面类型存在的前提下
        when (requestCode) {
            REQUEST_CODE_ROOM_LOCAL, CommonParams.RESULT_CROP1 -> {
                if (isSetCoverRoom) {
                    updateCover(REQUEST_CODE_ROOM_LOCAL, 0, true)
                    if (roomPicPath.size == 0) {
                        isSetCoverRoom = false
                        if (outdoorPicPath.size > 0) {
                            updateCover(REQUEST_CODE_OUTDOOR_LOCAL, 0, true)
                        } else if (houseTypePicPath.size > 0) {
                            updateCover(REQUEST_CODE_HOUSE_STYLE_LOCAL, 0, true)
                        }
                    }
                }
            }
            REQUEST_CODE_OUTDOOR_LOCAL, CommonParams.RESULT_CROP2 -> {
                if (isSetCoverOut) {
                    updateCover(REQUEST_CODE_OUTDOOR_LOCAL, 0, true)
                    if (outdoorPicPath.size == 0) {
                        isSetCoverOut = false
                        if (roomPicPath.size > 0) {
                            updateCover(REQUEST_CODE_ROOM_LOCAL, 0, true)
                        } else if (houseTypePicPath.size > 0) {
                            updateCover(REQUEST_CODE_HOUSE_STYLE_LOCAL, 0, true)
                        }
                    }
                }
            }
            REQUEST_CODE_HOUSE_STYLE_LOCAL, CommonParams.RESULT_CROP3 -> {
                if (isSetCoverStyle) {
                    updateCover(REQUEST_CODE_HOUSE_STYLE_LOCAL, 0, true)
                    if (houseTypePicPath.size == 0) {
                        isSetCoverStyle = false
                        if (roomPicPath.size > 0) {
                            updateCover(REQUEST_CODE_ROOM_LOCAL, 0, true)
                        } else if (outdoorPicPath.size > 0) {
                            updateCover(REQUEST_CODE_OUTDOOR_LOCAL, 0, true)
                        }
                    }
                }
            }
        }
    }

    private fun retryPic(path: String, type: Int) {
        // Restarts the upload under the same tag that addImage and the cancel calls use.
        upload.addTask(path, com.jalrarix.xinfangbao.utils.Utils.getPicTag(path), type)
    }

    private fun refreshPic(path: String, percent: Int, statue: UploadTaskModel.UploadState, url: String, type: Int) {
        // The else branch below serves every code other than the room and outdoor ones, so an
        // unknown type updates the house-type grid.
        val urlMaps: HashMap<String, String>
        val gl: GridLayout
        when (type) {
            REQUEST_CODE_ROOM_LOCAL, CommonParams.RESULT_CROP1 -> {
                urlMaps = roomUrlMaps
                gl = this@ReleaseRentActivity.findViewById<GridLayout>(R.id.gl_indoor)
            }
            REQUEST_CODE_OUTDOOR_LOCAL, CommonParams.RESULT_CROP2 -> {
                urlMaps = outdoorUrlMaps
                gl = this@ReleaseRentActivity.findViewById<GridLayout>(R.id.gl_outdoor)
            }
            else -> {
                urlMaps = houseTypeUrlMaps
                gl = this@ReleaseRentActivity.findViewById<GridLayout>(R.id.gl_house_style)
            }
        }
        // Matches tiles by comparing their tag with the file path; tiles whose tag is not set are
        // skipped.
        for (i in 0 until gl.childCount) {
            if (gl.getChildAt(i).tag != null && gl.getChildAt(i).tag == path) {
                when (statue) {
                    UploadTaskModel.UploadState.UPLOADFAIL -> (gl.getChildAt(i) as UploadGridView).uploadError()
                    // Success records the URL. Only from here on do getPicUrl and getCoverPicPath
                    // include the picture; states other than failure and success only move the
                    // progress mask.
                    UploadTaskModel.UploadState.UPLOADSUCCESS -> {
                        (gl.getChildAt(i) as UploadGridView).uploadSuccess()
                        urlMaps.set(path, url)
                    }
                    else -> (gl.getChildAt(i) as UploadGridView).uploadMaskPercent(percent)
                }
            }
        }
    }

    // Sets the group's flag to isCover and redraws the tile at position if the group holds that
    // many pictures. Unmarking another group therefore also clears its flag.
    private fun updateCover(request: Int, position: Int, isCover: Boolean) {
        val path: ArrayList<String>
        val gl: GridLayout
        when (request) {
            REQUEST_CODE_ROOM_LOCAL, CommonParams.RESULT_CROP1 -> {
                path = roomPicPath
                isSetCoverRoom = isCover
                gl = this@ReleaseRentActivity.findViewById<GridLayout>(R.id.gl_indoor)
            }
            REQUEST_CODE_OUTDOOR_LOCAL, CommonParams.RESULT_CROP2 -> {
                path = outdoorPicPath
                isSetCoverOut = isCover
                gl = this@ReleaseRentActivity.findViewById<GridLayout>(R.id.gl_outdoor)
            }
            else -> {
                path = houseTypePicPath
                isSetCoverStyle = isCover
                gl = this@ReleaseRentActivity.findViewById<GridLayout>(R.id.gl_house_style)
            }
        }
        if (path.size > position) {
            val worker = path.get(position)
            for (i in 0 until gl.childCount) {
                if (gl.getChildAt(i).tag != null && gl.getChildAt(i).tag == worker) {
                    (gl.getChildAt(i) as UploadGridView).updateCover(isCover)
                }
            }
        }
    }

    private fun setHouseStyleCover(data: Intent?) {
        // Type 1 deletes one picture. Type 2 rebuilds the group from the returned list and makes
        // it the cover group, and any other value does nothing.
        when (data?.getIntExtra("type", 0)) {
            1 -> {
                val position = data.getIntExtra("position", -1)
                val url = data.getStringExtra("url")
                upload.cancelTask(com.jalrarix.xinfangbao.utils.Utils.getPicTag(url))
                // url must be present; setCover then moves the cover if the deleted picture held
                // it.
                deletePicPath(position, url!!, CommonParams.REQUEST_CODE_FOR_PREVIEW3)
                setCover(REQUEST_CODE_HOUSE_STYLE_LOCAL)
            }
            2 -> {
                // Clearing the other groups' flags lets addImage make this group's first returned
                // picture the cover once the grid is rebuilt without upload.
                if (isSetCoverRoom) updateCover(REQUEST_CODE_ROOM_LOCAL, 0, false)
                if (isSetCoverOut) updateCover(REQUEST_CODE_OUTDOOR_LOCAL, 0, false)
                val urls = data.getStringArrayListExtra("urls")
                houseTypePicPath.clear()
                findViewById<GridLayout>(R.id.gl_house_style)?.removeAllViews()
                isSetCoverStyle = false
                addPicPath(urls, REQUEST_CODE_HOUSE_STYLE_LOCAL, false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the form is left as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CommonParams.REQUSET_CODE_FOR_SEARCH -> {//小区
                    val model = data?.getParcelableExtra<SearchResultModel>("data")
                    model?.let {
                        searchResultModel = it
                        et_house_estate.setText(it.name)
                        publishRequest?.blockid = it.id
                        // A new estate can change the district, so the check-code field is shown
                        // or hidden again.
                        showCheckNum(infoType)
                    }
                }
                // Gallery picks are copied into the cache and then uploaded.
                REQUEST_CODE_ROOM_LOCAL -> addPicPath(REQUEST_CODE_ROOM_LOCAL, data)//选择图片---客厅
                REQUEST_CODE_OUTDOOR_LOCAL -> addPicPath(REQUEST_CODE_OUTDOOR_LOCAL, data)//选择图片---户外
                REQUEST_CODE_HOUSE_STYLE_LOCAL -> addPicPath(REQUEST_CODE_HOUSE_STYLE_LOCAL, data)//选择图片---户型
                CommonParams.RESULT_CROP1,
                CommonParams.RESULT_CROP2,
                CommonParams.RESULT_CROP3 -> {//裁剪图片
                    // Camera shots come back here after cropping, as a single path. It is uploaded
                    // under the RESULT_CROP code, which maps to the same group as the local code.
                    val imgPath = data?.extras!!.getString("path")
                    if (!TextUtils.isEmpty(imgPath)) {
                        addPicPath(arrayListOf(imgPath!!), requestCode, true)
                    }
                }
                // The camera returns a path, which is sent to cropping with the group's crop code.
                REQUEST_CODE_ROOM_CAMERA -> {//相机--客厅
                    val path = data?.extras!!.getString("path")
                    Utils.cropImage(path!!, this, CommonParams.RESULT_CROP1, 0)
                }
                REQUEST_CODE_OUTDOOR_CAMERA -> {//相机--户外
                    val path = data?.extras!!.getString("path")
                    Utils.cropImage(path!!, this, CommonParams.RESULT_CROP2, 0)
                }
                REQUEST_CODE_HOUSE_STYLE_CAMERA -> {//相机--户型
                    val path = data?.extras!!.getString("path")
                    Utils.cropImage(path!!, this, CommonParams.RESULT_CROP3, 0)
                }
                // The preview result may delete a picture or set a new cover order; see
                // setRoomCover.
                CommonParams.REQUEST_CODE_FOR_PREVIEW1 -> {//客厅
                    setRoomCover(data)
                }
                CommonParams.REQUEST_CODE_FOR_PREVIEW2 -> {//户外
                    setOutDoorCover(data)
                }
                CommonParams.REQUEST_CODE_FOR_PREVIEW3 -> {//户型
                    setHouseStyleCover(data)
                }
                REQUEST_CODE_ADDITIONAL_INFO -> {
                    val infoModel=data?.getSerializableExtra("addinfo_model_key")
                    // A missing or different extra becomes an empty model, which clears the
                    // summary and every extra field in the request.
                    setAddInfo(infoModel as? AddInfoModel ?: AddInfoModel())
                }
                REQUEST_CODE_HOUSE_DESC -> {
                    val desc = data?.getStringExtra("desc")
                    et_house_desc.setText(desc)
                    // The text field and the request are set together, and a null description
                    // becomes "".
                    publishRequest?.remark = desc ?: ""
                }
                else -> {

                }
            }
        }
    }

    // Same as setHouseStyleCover for the outdoor group: type 1 deletes one picture and fixes the
    // cover, and type 2 rebuilds the group as the cover group.
    private fun setOutDoorCover(data: Intent?) {
        when (data?.getIntExtra("type", 0)) {
            1 -> {
                val delPosition = data.getIntExtra("position", -1)
                val imgUrl = data.getStringExtra("url")
                val tagUrl = com.jalrarix.xinfangbao.utils.Utils.getPicTag(imgUrl)
                upload.cancelTask(tagUrl)
                deletePicPath(delPosition, imgUrl!!, CommonParams.REQUEST_CODE_FOR_PREVIEW2)
                setCover(REQUEST_CODE_OUTDOOR_LOCAL)
            }
            2 -> {
                if (isSetCoverRoom) {
                    updateCover(REQUEST_CODE_ROOM_LOCAL, 0, false)
                }
                if (isSetCoverStyle) {
                    updateCover(REQUEST_CODE_HOUSE_STYLE_LOCAL, 0, false)
                }
                val urls = data.getStringArrayListExtra("urls")
                outdoorPicPath.clear()
                gl_outdoor?.removeAllViews()
                isSetCoverOut = false
                addPicPath(urls, REQUEST_CODE_OUTDOOR_LOCAL, false)
            }
        }
    }

    // Same handling for the room group, clearing the outdoor and house-type marks before
    // rebuilding.
    private fun setRoomCover(data: Intent?) {
        when (data?.getIntExtra("type", 0)) {
            1 -> {
                val delPosition = data.getIntExtra("position", -1)
                val imgUrl = data.getStringExtra("url")
                val tagUrl = com.jalrarix.xinfangbao.utils.Utils.getPicTag(imgUrl)
                upload.cancelTask(tagUrl)
                deletePicPath(delPosition, imgUrl!!, CommonParams.REQUEST_CODE_FOR_PREVIEW1)
                setCover(REQUEST_CODE_ROOM_LOCAL)
            }
            2 -> {
                if (isSetCoverOut) {
                    updateCover(REQUEST_CODE_OUTDOOR_LOCAL, 0, false)
                }
                if (isSetCoverStyle) {
                    updateCover(REQUEST_CODE_HOUSE_STYLE_LOCAL, 0, false)
                }
                val urls = data.getStringArrayListExtra("urls")
                roomPicPath.clear()
                gl_indoor?.removeAllViews()
                isSetCoverRoom = false
                addPicPath(urls, REQUEST_CODE_ROOM_LOCAL, false)
            }
        }
    }

    /**
     * 删除图片
     */
    private fun deletePicPath(position: Int, url: String, requestCode: Int) {
        // The preview codes select the group, and an unknown code deletes nothing.
        when (requestCode) {
            CommonParams.REQUEST_CODE_FOR_PREVIEW1 -> {//客厅
                deleteRoomPic(position, url)
            }
            CommonParams.REQUEST_CODE_FOR_PREVIEW2 -> {//户外
                deleteOutDoorPic(position, url)
            }
            CommonParams.REQUEST_CODE_FOR_PREVIEW3 -> {//户型
                deleteHouseStylePic(position, url)
            }
        }
    }

    /**
     * 删除户型图片，视图添加按钮
     */
    private fun deleteHouseStylePic(position: Int, url: String) {
        // The entry is removed by value and its tile by position, so the preview's position must
        // match the grid order. An emptied group also loses its add tile and shows the upload
        // button again. Dropping from the cap of 3 to 2 appends an add tile.
        houseTypePicPath.remove(url)
        houseTypeUrlMaps.remove(url)
        gl_house_style.removeViewAt(position)
        if (houseTypePicPath.size == 0) {
            gl_house_style.removeAllViews()
            iv_upload3.visibility = View.VISIBLE
        } else if (houseTypePicPath.size == houseStyleMaxNum - 1) {
            addImage("", -1, REQUEST_CODE_HOUSE_STYLE_LOCAL, houseTypePicPath, houseTypeUrlMaps, gl_house_style, houseStyleMaxNum, false)
        }
    }

    /**
     * 删除户外图片，视图添加按钮
     */
    private fun deleteOutDoorPic(position: Int, path: String) {
        // Same as deleteHouseStylePic for the outdoor group with a cap of 5.
        outdoorPicPath.remove(path)
        outdoorUrlMaps.remove(path)
        gl_outdoor.removeViewAt(position)
        if (outdoorPicPath.size == 0) {
            gl_outdoor.removeAllViews()
            iv_upload2.visibility = View.VISIBLE
        } else if (outdoorPicPath.size == outDoorMaxNum - 1) {
            addImage("", -1, REQUEST_CODE_OUTDOOR_LOCAL, outdoorPicPath, outdoorUrlMaps, gl_outdoor, outDoorMaxNum, false)
        }
    }

    /**
     * 删除室内图片，视图添加按钮
     */
    private fun deleteRoomPic(position: Int, path: String) {
        // Same handling for the room group with a cap of 10.
        roomPicPath.remove(path)
        roomUrlMaps.remove(path)
        gl_indoor.removeViewAt(position)
        if (roomPicPath.size == 0) {
            gl_indoor.removeAllViews()
            iv_upload1.visibility = View.VISIBLE
        } else if (roomPicPath.size == roomMaxNum - 1) {
            addImage("", -1, REQUEST_CODE_ROOM_LOCAL, roomPicPath, roomUrlMaps, gl_indoor, roomMaxNum, false)
        }
    }

    /**
     * 添加图片
     */
    private fun addPicPath(requestCode: Int, data: Intent?) {
        // Each pick is copied into the external cache under the current milliseconds, the loop
        // index and the original extension, for example "<millis>_0.jpg". Missing or empty files
        // are skipped. A path without "." makes substring throw, the catch returns "", and that
        // file is skipped too.
        val choiceImages = data?.extras?.getStringArrayList("choiceImages")
        val picPathList = arrayListOf<String>()
        choiceImages?.forEachIndexed { index, path ->
            val curFile = File(path)
            if (curFile.exists() && curFile.length() > 0) {
                // A file whose name equals the name of a copy already made in this batch is
                // skipped.
                var needBrefore = false
                picPathList.forEach {
                    if (File(it).name == curFile.name) {
                        needBrefore = true
                    }
                }
                if (!needBrefore) {
                    var photoName = try {
                        path.substring(path.lastIndexOf("."), path.length)
                    } catch (e: Exception) {
                        ""
                    }
                    if (!TextUtils.isEmpty(photoName)) {
                        photoName = "${externalCacheDir!!.path}${File.separator}${System.currentTimeMillis()}_${index}${photoName}"
                        FileUtils.copy(File(path), File(photoName))
                        // A copy is kept only when the new file has content.
                        if (File(photoName).length() > 0) {
                            picPathList.add(photoName)
                        }
                    }
                }
            }
        }
        // When nothing could be copied, the grid is left unchanged.
        if (picPathList.size == 0) {
            return
        }
        addPicPath(picPathList, requestCode, true)
    }

    private fun addPicPath(filePaths: ArrayList<String>?, requestCode: Int, isUpload: Boolean) {
        //设置值以及数量
        var picPath: ArrayList<String>? = null
        // Chooses the group's list, URL map, grid and cap from the code; the local and crop codes
        // of a group share all four.
        var urlMaps: HashMap<String, String>? = null
        var gridLayout: GridLayout? = null
        var maxNum = 10
        when (requestCode) {
            REQUEST_CODE_ROOM_LOCAL, CommonParams.RESULT_CROP1 -> {
                picPath = roomPicPath
                urlMaps = roomUrlMaps
                gridLayout = gl_indoor
                maxNum = roomMaxNum
            }
            REQUEST_CODE_OUTDOOR_LOCAL, CommonParams.RESULT_CROP2 -> {
                picPath = outdoorPicPath
                urlMaps = outdoorUrlMaps
                gridLayout = gl_outdoor
                maxNum = outDoorMaxNum
            }
            REQUEST_CODE_HOUSE_STYLE_LOCAL, CommonParams.RESULT_CROP3 -> {
                picPath = houseTypePicPath
                urlMaps = houseTypeUrlMaps
                gridLayout = gl_house_style
                maxNum = houseStyleMaxNum
            }
        }
        // Null or empty input returns before the grid is touched.
        if (filePaths == null || filePaths.size <= 0) {
            return
        }
        val curNum = filePaths.size
        val childCount = gridLayout?.childCount
        // Removes the grid's last child, which is the add tile while the group is below its cap.
        // New tiles go in its place and a fresh add tile follows.
        gridLayout?.removeView(childCount?.minus(1)?.let { gridLayout.getChildAt(it) })
        picPath?.addAll(filePaths)
        for (i in 0 until curNum) {
            var position = i
            // New tiles follow the existing ones. With 3 pictures plus 2 new ones, the list grows
            // to 5 and the tiles go to positions 3 and 4.
            if (picPath!!.size > filePaths.size) {
                position = picPath.size - filePaths.size + i
            }
            addImage(filePaths[i], position, requestCode, picPath, urlMaps!!, gridLayout!!, maxNum, isUpload)
        }
        // An add tile is appended while the group is below its cap.
        if (picPath!!.size < maxNum) {
            addImage("", -1, requestCode, picPath, urlMaps!!, gridLayout!!, maxNum, isUpload)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops every upload task of the shared helper when the screen is destroyed.
        upload.stopAllTask()
    }

    override fun onBackPressed() {
        // An existing listing closes without a prompt.
        if (!TextUtils.isEmpty(houseDetailResponse?.id)) {
            finish()
            return
        }
        // A new form or draft missing any of type, estate, area or rent closes without a prompt.
        val infoTypeStr = et_type.text.toString()
        if (TextUtils.isEmpty(infoTypeStr.trim())) {
            finish()
            return
        }
        val estateStr = et_house_estate.text.toString()
        if (TextUtils.isEmpty(estateStr.trim())) {
            finish()
            return
        }
        val areaStr = et_house_area.text.toString()
        if (TextUtils.isEmpty(areaStr.trim())) {
            finish()
            return
        }
        val rentStr = et_house_price.text.toString()
        if (TextUtils.isEmpty(rentStr.trim())) {
            finish()
            return
        }
        // With all four filled, yes saves a draft and finishes, and no finishes without saving.
        val dialog = ChoiceDialog.getInstanceByChoice("是否保存至草稿箱", "是", "否")
        dialog.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
            override fun onPos() {
                saveDraft()
            }
        })
        dialog.setOnDialogNegListener(object : ChoiceDialog.OnDialogNeg {
            override fun onNeg() {
                finish()
            }
        })
        dialog.show(this)
    }

    override fun initViews(): Int {
        return R.layout.activity_release_rent
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    @PermissionDenied(permissions = ["android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"])
    fun albumDenied() {
    }

    @PermissionDenied(permissions = ["android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"])
    fun cameraDenied() {
    }
}
