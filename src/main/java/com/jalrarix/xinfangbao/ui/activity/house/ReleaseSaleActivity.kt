/*
 * Drives a form that publishes a house for sale or reopens a saved draft. An existing listing is
 * either fetched from the server by id or taken directly from a passed-in detail object, then
 * copied into the text fields, the wheel-picker positions and publishRequest. Each choice is held
 * twice: as display text in an EditText and as codes in publishRequest, where floor, layout and
 * tax choices are joined with '|' (for example '0|5|18'). Pictures for the room, outdoor and
 * house-type grids are copied locally, uploaded through UploadImageUtil and tracked as ordered
 * path lists plus path-to-URL maps, with progress arriving through two Handlers; one cover flag
 * per grid picks the picture sent as pic1. Publishing runs canPublishHouse's checks and then a
 * price check, and leaving the screen can save the form as a draft.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.rent.beans.CheckPriceRequest
import com.jalrarix.rent.beans.GetHouseDetailRequest
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HouseModel
import com.jalrarix.xinfangbao.bean.PublishSellRequest
import com.jalrarix.xinfangbao.bean.SearchResultModel
import com.jalrarix.xinfangbao.bean.UpdateModel
import com.jalrarix.xinfangbao.bean.UploadTaskModel
import com.jalrarix.xinfangbao.bean.config.House
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseSaleBinding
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
import java.util.Calendar
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_release_sale.*

// Form for publishing a house for sale, with room, outdoor and floor-plan picture uploads.
class ReleaseSaleActivity : BaseDataBindingActivity<ActivityReleaseSaleBinding>(), View.OnFocusChangeListener,
    com.jalrarix.xinfangbao.binding.Presenter, HouseUtils.OnAddImageListener {
    // Shorthand for the base class's data-binding object. setHouseDetail reads views through it,
    // while most other methods reach the same views through synthetic ids or findViewById.
    private val binding get() = viewDataBinding
    // Estate returned by the search screen under KEY_ESTATE. getPriceHint prefers its aver_price
    // over the loaded listing's averprice, and saveDraft copies its averprice into a draft that
    // has none.
    private var searchResultModel: SearchResultModel? = null
    // Config lists from CommonParams.configResponse, assigned first in initParams; initInfoType,
    // setHouseDetail and every picker handler read tag lists from it, so they need initParams to
    // have run.
    private lateinit var house: House
    private lateinit var viewModel: ReleaseViewModel
    // Currently chosen house type. Its tag_id drives doFilter's field visibility, filterArea's
    // range, setHouseTitle's format, the feature list in chooseHouseFeature and the area range
    // check in canPublishHouse.
    private var infoType: Tag_val? = null
    // Wheel positions for the three tax pickers. They start at 0, are restored in setHouseDetail
    // and are updated when the tax sheet is confirmed.
    private var pricetermIndex = 0
    private var pricetypeIndex = 0
    private var taxonlytypeIndex = 0
    // Assigned in initTitle to the bar's right-hand view; tapping it starts canPublishHouse.
    private lateinit var tvPublish: TextView

    //公用的响应结果
    private var houseDetailResponse: GetHouseDetailResponse? = null

    companion object {
        /**
         * Both launchers store their argument under the same extra key, and getHouseDetail tells
         * the two apart by runtime type. The context is cast to Activity, so passing any other
         * Context throws ClassCastException.
         */
        fun startForResult(context: Context,houseModel:HouseModel?,requestCode:Int) {
            val intent = Intent(context, ReleaseSaleActivity::class.java)
            intent.putExtra("house_model_key", houseModel)
            (context as Activity).startActivityForResult(intent,requestCode)
        }

        /**
         * Used for drafts: the detail object is shown as it is, with no server request.
         */
        fun startForResult(context: Context,detailResponse: GetHouseDetailResponse,requestCode:Int) {
            val intent = Intent(context, ReleaseSaleActivity::class.java)
            intent.putExtra("house_model_key", detailResponse)
            (context as Activity).startActivityForResult(intent,requestCode)
        }

        /**
         * Request codes. Several share values with the KEY_ constants below, and the routing
         * depends on that: CHOOSE_ codes (112–114) equal the KEY_TAKE_ codes,
         * ROOM/OUTDOOR/HOUSE_STYLE (115–117) equal the KEY_SELECT_ codes, the _COVER codes
         * (118–120) equal the KEY_CROP_ codes, and the RELEASE_ preview codes (121–123) equal the
         * KEY_OPERATE_ codes. So a when branch on one name also catches the other, and changing
         * one value means checking its twin.
         */
        private const val CHOOSE_ROOM = 112
        private const val CHOOSE_OUTDOOR = 113
        private const val CHOOSE_HOUSE_STYLE = 114
        private const val ROOM = 115
        private const val OUTDOOR = 116
        private const val HOUSE_STYLE = 117
        private const val ROOM_COVER = 118
        private const val OUTDOOR_COVER = 119
        private const val HOUSE_STYLE_COVER = 120
        private const val RELEASE_INDOOR_PREVIEW = 121
        private const val RELEASE_OUTDOOR_PREVIEW = 122
        private const val RELEASE_HOUSE_STYLE_PREVIEW = 123

        private const val KEY_HOUSE_MODEL = "house_model_key"
        /**
         * Result codes for the estate search screen and the description editor.
         */
        private const val KEY_ESTATE = 106
        private const val KEY_ROOM_DESCRIBE = 107
        private const val KEY_TAKE_HOUSE_STYLE_PHOTO = 114
        private const val KEY_TAKE_ROOM_PHOTO = 112
        private const val KEY_SELECT_ROOM_PHOTO = 115
        private const val KEY_TAKE_OUT_DOOR_PHOTO = 113
        private const val KEY_SELECT_OUT_DOOR_PHOTO = 116
        private const val KEY_SELECT_HOUSE_STYLE_PHOTO = 117
        private const val KEY_CROP_HOUSE_STYLE = 120
        private const val KEY_CROP_ROOM_PHOTO = 118
        private const val KEY_CROP_OUT_DOOR_PHOTO = 119
        private const val KEY_OPERATE_ROOM_VIEW = 121
        private const val KEY_OPERATE_OUT_DOOR_VIEW = 122
        private const val KEY_OPERATE_HOUSE_STYLE_COVER = 123
    }

    // Implements the album half of HouseUtils.OnAddImageListener, with the storage permissions
    // listed in the annotation. maxNum and requestCode go to Utils.choicePic; album results that
    // come back under 115–117 are copied and added by addPicPath(requestCode, data).
    @NeedPermission(
        permissions = [android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE],
        deniedDesp = "请授予访问相册权限")
    override fun choosePhoto(view: View, maxNum: Int, requestCode: Int) {
        Utils.choicePic(this, maxNum, requestCode)
    }

    // Camera half of the listener. onActivityResult sends photos returned under 112–114 to the
    // cropper, and cropped results (118–120) are added to their grid with upload on.
    @NeedPermission(
        permissions =
        [
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ],
        deniedDesp = "请授予访问相机权限"
    )
    override fun takePhoto(view: View, requestCode: Int) {
        Utils.takePicture(this, requestCode, false)
    }

    // Local file paths per grid, in display order. For pictures loaded from a listing, the path is
    // the remote URL itself.
    var roomPicPath = ArrayList<String>()
    val outdoorPicPath = ArrayList<String>()
    val houseTypePicPath = ArrayList<String>()
    // Each map goes from a grid's local path to its uploaded URL. An entry is added when
    // refreshPic sees a successful upload, or at load time with key and value both the URL.
    // getPicUrl drops paths that have no entry.
    private val roomUrlMaps = HashMap<String, String>()
    private val outdoorUrlMaps = HashMap<String, String>()
    private val houseTypeUrlMaps = HashMap<String, String>()
    private var publishRequest: PublishSellRequest? = null
    // Holds the last finish flag from UploadImageUtil, delivered through handlerSend.
    // canPublishHouse stops while it is false; it starts true, so a form with no uploads can go
    // ahead.
    private var finishAll = true
    // Grid capacities. addPicPath adds no '+' tile once a grid is full, and a deletion that brings
    // the count to capacity − 1 puts the '+' tile back.
    private val roomMaxNum = 10
    private val outDoorMaxNum = 5
    private val houseStyleMaxNum = 3
    // Created on first use, which is loadData registering its listener.
    private val upload by lazy {
        UploadImageUtil()
    }
    // −1 means no choice yet. Each click handler replaces −1 with a default wheel position before
    // it opens its picker.
    private var infoTypeIndex = -1
    private var fitmentIndex = -1
    private var forwardIndex = -1
    private var parktypeIndex = -1
    private var mrightIndex = -1
    private var buildyearIndex = -1
    // Floor wheel positions. Index 1 is the mode, single (0) or duplex (1); index 2 is the current
    // or start floor; index 3 is the total; index 4 is the duplex end floor. Each floor index is
    // the floor number minus one.
    private var floorIndex1 = -1
    private var floorIndex2 = -1
    private var floorIndex3 = -1
    private var floorIndex4 = -1
    // Layout wheel positions, defaulting to 2 rooms, 1 hall and 1 toilet. The room list starts at
    // 1, so roomIndex is rooms − 1, while the hall and toilet lists start at 0, so their index
    // equals the count.
    private var roomIndex = 1
    private var hallIndex = 1
    private var toiletIndex = 1

    // Carries upload callbacks over to the Handlers: each progress report is copied into a Bundle
    // for handlerGrid (which calls refreshPic), and each finish report goes to handlerSend (which
    // sets finishAll). getHouseDetail uses viewModel, so this has to run after initParams.
    override fun loadData() {
        upload.addListener(object : UploadImageUtil.UpdateCallBack {
            override fun updateMap(bean: UploadTaskModel?) {
                if (bean != null) {
                    println(bean.url + "   " + bean.statue + "   " + bean.progress)
                    val message = Message()
                    val data = Bundle()
                    data.putString("path", bean.filePath)
                    data.putInt("percent", bean.progress)
                    data.putSerializable("statue", bean.statue)
                    data.putString("url", bean.url)
                    data.putInt("type", bean.extendType)
                    message.data = data
                    handlerGrid.sendMessage(message)
                }
            }

            override fun updateFinish(finish: Boolean) {
                val message = Message()
                val data = Bundle()
                data.putBoolean("finish", finish)
                message.data = data
                handlerSend.sendMessage(message)
            }
        })
        getHouseDetail()
    }

    // Order matters here. house and publishRequest must exist before initInfoType('1') writes the
    // default type into publishRequest and runs doFilter, and viewModel must exist before
    // observeData subscribes. filterArea runs again after doFilter has already run it once.
    override fun initParams() {
        //获取配置文件
        house = CommonParams.configResponse.house
        viewDataBinding.presenter = this
        publishRequest = PublishSellRequest()

        viewModel = ViewModelProviders.of(this).get(ReleaseViewModel::class.java)
        observeData()
        initTitle()
        initInfoType("1")
        setFocusListener()
        //总价
        filterPrice()
        //面积
        filterArea()
        setHouseTitle()
        // Keeps the price hint in step with the text: while the field is empty it shows
        // getPriceHint(), and as soon as it has text the hint is cleared.
        findViewById<EditText>(R.id.et_house_price).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<EditText>(R.id.et_house_price).hint = if (TextUtils.isEmpty(s)) getPriceHint() else ""
            }
        })
    }

    // Chooses how the form is filled. A HouseModel triggers a server fetch with tab 'sell', and
    // the result reaches setHouseDetail through observeData. A GetHouseDetailResponse is used as
    // it is. With no extra the form stays a blank new listing.
    private fun getHouseDetail() {
       var  bean=intent?.getSerializableExtra("house_model_key")
        if (bean!=null) {
            if (bean is HouseModel) {
                var id = bean.id
                viewModel.getHouseDetail(GetHouseDetailRequest().apply {
                    tab = "sell"
                    this.id = id
                })
            }else if (bean is GetHouseDetailResponse) {
                houseDetailResponse=bean
                // Runs setHouseDetail 500 ms later through the room grid's message queue.
                // setHouseDetail adds picture tiles, and addImage sizes each tile from its grid's
                // measuredWidth, which stays 0 until the grid has been laid out.
                findViewById<GridLayout>(R.id.gl_indoor).postDelayed({
                   setHouseDetail()
                },500)

            }
        }
    }

    //------------------------------观察者---------------------------------
    private var chooseFeature : ArrayList<FilterModel>?=null
    // Cover flags, one per grid; the grid with its flag set supplies pic1 from its first picture.
    // addImage sets a flag only while all three are false, so the first grid to receive a picture
    // takes the cover.
    private var isSetCoverRoom : Boolean = false
    private var isSetCoverOut : Boolean = false
    private var isSetCoverStyle : Boolean = false

    // Registers three observers: the detail load, the publish result and the price check. A loaded
    // detail replaces houseDetailResponse and refills the form. Both error handlers are empty.
    private fun observeData() {
        viewModel.houseDetailResponse?.observe(this, object : BaseObserver2<AllInfoResponse<GetHouseDetailResponse>>(this) {
            override fun onSucess(tResource: Resource<AllInfoResponse<GetHouseDetailResponse>>?) {
                houseDetailResponse = tResource?.data?.data
                 setHouseDetail()
            }

            override fun onError(tResource: Resource<AllInfoResponse<GetHouseDetailResponse>>?) {
            }

        })
        viewModel.publishSellResponse?.observe(this, object : BaseObserver2<EmptyResponse>(this, "正在发布…") {
            override fun onSucess(tResource: Resource<EmptyResponse>?) {
                ToastUtils.showLong("发布成功")
                // A draft id means this publish came from a saved draft. The draft is removed from
                // the per-user store under the same key saveDraft writes to, and the launching
                // intent is returned with RESULT_OK.
                if (!TextUtils.isEmpty(houseDetailResponse?.draftId)) {
                    var keySale = "draft_sale_house_key_" + AppConfig.getInstance().userId
                    HouseUtils.removeDraftItem(
                        this@ReleaseSaleActivity,
                        houseDetailResponse!!,
                        keySale
                    )

                   setResult(Activity.RESULT_OK,intent)
                }else{
                    setResult(Activity.RESULT_OK)
                }
                val model = UpdateModel()
                model.type = UpdateModel.UpdateType.REFRESH_HOME_DATA
                RxBus.getDefault().post(model)
                finish()
            }

            override fun onError(tResource: Resource<EmptyResponse>?) {
            }

        })
        // The price-check response goes to CheckPriceObserver, which is built with this activity
        // passed in both argument positions.
        viewModel.checkPriceResponse?.observe(this,CheckPriceObserver(this,this))
    }

    //----------------------------------上传图片办法------------------------------------
    private var handlerGrid: Handler = object : Handler() {

        // Unpacks the Bundle built in loadData and hands it to refreshPic; path and url are
        // asserted non-null here.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            msg?.data?.let {
                val path = msg.data.getString("path")
                val percent = msg.data.getInt("percent")
                val statue = msg.data.getSerializable("statue") as UploadTaskModel.UploadState
                val url = msg.data.getString("url")
                val type = msg.data.getInt("type")
                refreshPic(path!!, percent, statue, url!!, type)
            }
        }

    }

    private var handlerSend: Handler = object : Handler() {

        // Stores the latest finish flag, which canPublishHouse reads before it sends anything.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            msg?.data?.let {
                finishAll = msg.data.getBoolean("finish")
            }
        }

    }

    /**
     * Set basic house information
     */
    private fun setHouseDetail() {
        // Copies a loaded listing into the views and into publishRequest, locks the type and
        // estate fields, and rebuilds the wheel positions so each picker opens on the stored
        // value. It works on a local copy because the property is a mutable var.
        val houseDetailResponse = this.houseDetailResponse
        if (houseDetailResponse != null) {
            publishRequest?.id = houseDetailResponse.id
            //Set block information
            publishRequest?.blockid = houseDetailResponse.blockid
            // Type and estate cannot change for an existing listing or draft. Disabling et_type
            // also switches on setDrawable's icons, which return early while et_type is enabled.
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
            // The floor text is shown only when a total is stored and is not '0'. Subfloor '0'
            // marks a single level; otherwise subfloor holds a duplex's start floor, as
            // chooseFloor writes it. Example: subfloor 3, floor 4, total 18 shows '3 - 4 / 18 层'.
            if (!TextUtils.isEmpty(houseDetailResponse.totalfloor) && houseDetailResponse.totalfloor != "0") {
                if (houseDetailResponse.subfloor == "0") {//0 indicates a non-basement type
                    binding.etHouseFloor.setText(houseDetailResponse.floor + " / " + houseDetailResponse.totalfloor + " 层")
                } else {//Otherwise the area is basement type
                    binding.etHouseFloor.setText(houseDetailResponse.subfloor + " - " + houseDetailResponse.floor + " / " + houseDetailResponse.totalfloor + " 层")
                }
            }

            // Rebuilds the floor wheel positions from the stored numbers. Example: '3|4|18' gives
            // floorIndex1 1, floorIndex2 2, floorIndex3 17 and floorIndex4 3, while '0|5|18' gives
            // 0, 4 and 17.
            if (!TextUtils.isEmpty(houseDetailResponse.subfloor)) {
                if (houseDetailResponse.subfloor.toInt() == 0) {//0 means the area is a non-basement type
                    floorIndex2 = houseDetailResponse.floor.toInt() - 1//Current floor index
                    floorIndex3 = houseDetailResponse.totalfloor.toInt() - 1//Total floor index
                    floorIndex1 = 0
                } else {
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
            // The three tax positions are restored only when priceterm is present; pricetype and
            // taxonlytype are then looked up whatever their own values are.
            if (!TextUtils.isEmpty(houseDetailResponse.priceterm)) {
                pricetermIndex = HouseUtils.getInitPosition(house.priceterm.tag_val, houseDetailResponse.priceterm)
                pricetypeIndex = HouseUtils.getInitPosition(house.pricetype.tag_val, houseDetailResponse.pricetype)
                taxonlytypeIndex = HouseUtils.getInitPosition(house.taxonlytype.tag_val, houseDetailResponse.taxonlytype)
            }
            // Position is year − 1970, matching clickHouseYears' list that starts at 1970; 2005
            // gives 35.
            if (!TextUtils.isEmpty(houseDetailResponse.buildyear)) {//Set year of completion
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
            publishRequest?.buildarea = houseDetailResponse.buildarea
            publishRequest?.price = houseDetailResponse.price
            // publishRequest keeps the pipe-joined form that saveDraft and checkPrice split apart
            // again. The string is built only when all three parts are present.
            if (!TextUtils.isEmpty(houseDetailResponse.subfloor)
                    && !TextUtils.isEmpty(houseDetailResponse.floor)
                    && !TextUtils.isEmpty(houseDetailResponse.totalfloor)) {
                publishRequest?.buildingfloor = houseDetailResponse.subfloor + "|" + houseDetailResponse.floor + "|" + houseDetailResponse.totalfloor
            }
            publishRequest?.fitment = houseDetailResponse.fitment
            publishRequest?.forward = houseDetailResponse.forward
            if (!TextUtils.isEmpty(houseDetailResponse.room)
                    && !TextUtils.isEmpty(houseDetailResponse.hall)
                    && !TextUtils.isEmpty(houseDetailResponse.toilet)) {
                publishRequest?.housetype = houseDetailResponse.room + "|" + houseDetailResponse.hall + "|" + houseDetailResponse.toilet
                // An all-zero layout leaves the text empty, but the wheel positions are still
                // restored. Example: room 2, hall 1, toilet 1 gives '2室1厅1卫' with indices 1, 1, 1.
                if (houseDetailResponse.room != "0" || houseDetailResponse.hall != "0" || houseDetailResponse.toilet != "0") {
                    binding.etHouseStyle.setText("${houseDetailResponse.room}室${houseDetailResponse.hall}厅${houseDetailResponse.toilet}卫")
                }
                roomIndex = houseDetailResponse.room.toInt() - 1
                hallIndex = houseDetailResponse.hall.toInt()
                toiletIndex = houseDetailResponse.toilet.toInt()
            }
            publishRequest?.parktype = houseDetailResponse.parktype
            if (!TextUtils.isEmpty(houseDetailResponse.priceterm)
                    && !TextUtils.isEmpty(houseDetailResponse.pricetype)
                    && !TextUtils.isEmpty(houseDetailResponse.taxonlytype)) {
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
                // Server pictures are stored with key and value both the URL, so getPicUrl treats
                // them as already uploaded. A pic1 equal to a grid's first picture marks that grid
                // as holding the cover.
                houseDetailResponse.room_pic?.map { roomUrlMaps.put(it, it) }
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
                // The flag is cleared again before adding, because addImage claims the cover only
                // while all three flags are false. Adding the cover grid first therefore makes its
                // first picture the cover again. Pictures are added with upload off.
                isSetCoverRoom = false
                addPicPath(houseDetailResponse.room_pic, ROOM, false)
                addPicPath(houseDetailResponse.outdoor_pic, OUTDOOR, false)
                addPicPath(houseDetailResponse.house_type_pic, HOUSE_STYLE, false)
            } else if (isSetCoverOut) {//If the outdoor pictures hold the cover image, place them first
                isSetCoverOut = false//Then add the other two, preserving the default order of the original photos
                addPicPath(houseDetailResponse.outdoor_pic, OUTDOOR, false)
                addPicPath(houseDetailResponse.room_pic, ROOM, false)
                addPicPath(houseDetailResponse.house_type_pic, HOUSE_STYLE, false)
            } else if (isSetCoverStyle) {//If the house type pictures hold the cover image, place them first
                isSetCoverStyle = false//Then add the other two, preserving the default order of the original photos
                addPicPath(houseDetailResponse.house_type_pic, HOUSE_STYLE, false)
                addPicPath(houseDetailResponse.room_pic, ROOM, false)
                addPicPath(houseDetailResponse.outdoor_pic, OUTDOOR, false)
            } else {//Otherwise add all three in order: room, outdoor, then house type pictures
                addPicPath(houseDetailResponse.room_pic, ROOM, false)
                addPicPath(houseDetailResponse.outdoor_pic, OUTDOOR, false)
                addPicPath(houseDetailResponse.house_type_pic, HOUSE_STYLE, false)
            }
            //Show the unfocused edit icons
            binding.etHouseArea.setEditIcon(false)
            binding.etHousePrice.setEditIcon(false)
            binding.etHouseTitle.setEditIcon(false)
            binding.etHouseDesc.setEditIcon(false)
            //Show the unfocused choose icons
            binding.etHouseFloor.setChooseIcon(false)
            binding.etHouseDecorate.setChooseIcon(false)
            binding.etHouseOrientation.setChooseIcon(false)
            binding.etHouseStyle.setChooseIcon(false)
            binding.etParkingType.setChooseIcon(false)
            binding.etHouseTaxation.setChooseIcon(false)
            binding.etHouseYears.setChooseIcon(false)
            binding.etPropertyRight.setChooseIcon(false)
            binding.etHouseFeature.setChooseIcon(false)
        }
    }

    // Disables a field and greys its text. setDrawable's check on et_type makes disabling the type
    // field the switch for the focus icons.
    private fun setUnEditable(editText: TextView) {
        editText.isEnabled = false
        editText.setTextColor(ContextCompat.getColor(this, R.color.text_common_c1c1c1))
    }

    // Treats null, empty, '0', '0.0' and '0.00' as zero; other spellings such as '00' or '0.000'
    // count as nonzero.
    private fun isZero(price: String?): Boolean {
        return if (TextUtils.isEmpty(price) || price == "0" || price == "0.0" || price == "0.00") true else false
    }

    // Builds the price hint: the unit text until an estate is filled in, then an average price. A
    // searched estate's aver_price wins, otherwise the loaded listing's averprice is used.
    // Example: aver_price '35000' gives '均价35000/平米', and a zero or missing average gives '暂无均价'.
    private fun getPriceHint(): String {
        et_house_estate.let {
            if (TextUtils.isEmpty(it.text.toString())) return "万元"
        }
        if (TextUtils.isEmpty(searchResultModel?.aver_price)) {
            if (!isZero(houseDetailResponse?.averprice)) return "均价" + houseDetailResponse?.averprice + "/平米"
        } else {
            if (!isZero(searchResultModel?.aver_price)) return "均价" + searchResultModel?.aver_price + "/平米"
        }
        return "暂无均价"
    }

    // Only a new listing (no id and no draft id) gets a generated title
    private fun setHouseTitle() {
        // Runs on blur of the estate, layout and price fields and once from initParams, so any
        // title typed by hand is overwritten on each of those calls.
        if (TextUtils.isEmpty(houseDetailResponse?.id) && TextUtils.isEmpty(houseDetailResponse?.draftId)) {
            val housePark = et_house_estate.text.toString().trim()
            val houseStyle = et_house_style.text.toString().trim()
            val housePrice = et_house_price.text.toString().trim()
            // Types 1, 2 and 7 are the ones doFilter shows the layout field for, so only they
            // include the layout. Example: estate 'A', layout '2室1厅1卫', price '300万元' gives 'A
            // 2室1厅1卫 300万元'. When every field used is empty the title is left as it is.
            when (infoType?.tag_id) {
                "1", "2", "7" -> {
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
        // Assigning filters replaces the whole array, so any filter set in the layout is dropped.
        val priceFilter = DecimalFilter(2, 2)
        et_house_price.filters = arrayOf(priceFilter)
    }

    private fun filterArea() {
        val areaFilter = DecimalFilter(2, 1)
        et_house_area.filters = arrayOf(areaFilter)
        // Types other than 1 also get RegionNumberFilter(9999.0, 1.0), and an area that is empty
        // or outside 1–9999 is cleared. Type 1 is range-checked at publish time instead, against
        // 15–500. This runs again on every type change through doFilter, so the range follows the
        // type.
        if (infoType?.tag_id != "1") {
            et_house_area.filters = arrayOf(
                areaFilter,
                RegionNumberFilter(9999.0, 1.0)
            )
            getBuildAreaText().apply {
                if (TextUtils.isEmpty(this) || this.toDouble() < 1 || this.toDouble() > 9999) {
                    et_house_area.setText("")
                }
            }
        }
    }

    // Every form field sends focus changes to onFocusChange, which is how tapping a picker field
    // opens its picker.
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

    // Checks in screen order and stops at the first failure with a toast, so the user sees one
    // problem at a time. Hidden fields pass through checkOption. Type 1 also needs an area of
    // 15–500; 12, for example, shows a dialog. Unfinished uploads block. Passing every check sends
    // a price check rather than publishing directly.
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
        if (!finishAll) {
            ToastUtils.showShort("请等待图片上传完成")
            return
        }
        checkPrice()
    }

    // GONE counts as filled, so fields hidden by doFilter never block publishing; any other
    // visibility, INVISIBLE included, needs non-blank text.
    private fun checkOption(editText: EditText): Boolean {
        if (editText.visibility == View.GONE) return true
        if (editText.visibility == View.VISIBLE
            && !TextUtils.isEmpty(editText.text.toString().trim())
        ) {
            return true
        }
        return false
    }

    // Looks up the config entry for tagId, then sets the type text, publishRequest.infotype and
    // the field visibility. An unknown id leaves infoType null and the text and infotype empty,
    // and doFilter then does nothing.
    private fun initInfoType(tagId: String) {
        val infoTypeBean = house.infotype
        infoType = HouseUtils.getTagValById(tagId, infoTypeBean.tag_val)
        infoTypeIndex = HouseUtils.getInitPosition(infoTypeBean.tag_val, tagId)
        et_type.setText(infoType?.tag_name ?: "")
        publishRequest?.infotype = infoType?.tag_id ?: ""
        doFilter(infoType)
    }

    // BarUtils.setDark runs before super.onCreate, and so before the base class's own creation
    // work.
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    // Sets up the title bar. Back hides the keyboard and then goes through onBackPressed, so the
    // draft prompt still applies; the right-hand text starts canPublishHouse.
    private fun initTitle() {
        ib_nav_left.setImageResource(R.mipmap.ic_arrow_black_left)
        ib_nav_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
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

    //保存草稿
    private fun saveDraft() {
        // Reuses the loaded listing when there is one, so its id and draftId carry over; otherwise
        // it starts a fresh object. Text fields are read without their unit suffixes, and coded
        // choices are split back out of publishRequest's pipe strings. Kotlin's split on a String
        // delimiter is literal, so '|' needs no escaping.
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
        houseDetailResponse.buildarea_format = if (TextUtils.isEmpty(buildarea)) "" else "${buildarea}平米"
        houseDetailResponse.buildarea = buildarea
        //价格
        val price = getPriceText()
        houseDetailResponse.price_format = if (TextUtils.isEmpty(price)) "" else "${price}万元"
        houseDetailResponse.price = price
        //建筑年代
        val et_house_years = findViewById<EditText>(R.id.et_house_years)
        // Strips the year suffix that chooseOneLoopView appends, keeping only the number.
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
                // Indexes 0–2 expect three parts, which both writers of buildingfloor in this
                // class produce, as do housetype and taxation.
                val buildingfloors = buildingfloor.split("|")
                houseDetailResponse.subfloor = buildingfloors[0]
                houseDetailResponse.floor = buildingfloors[1]
                houseDetailResponse.totalfloor = buildingfloors[2]
            }
            //户型信息
            if (!TextUtils.isEmpty(housetype)) {
                val housetypes = housetype.split("|")
                houseDetailResponse.room = housetypes[0]
                houseDetailResponse.hall = housetypes[1]
                houseDetailResponse.toilet = housetypes[2]
                houseDetailResponse.room_type = housetypes[0] + "室" + housetypes[1] + "厅" + housetypes[2] + "卫"
            }
            //税证
            if (!TextUtils.isEmpty(taxation)) {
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
        // Drafts are stored under a per-user key, the same key publish success uses to remove one.
        // REFRESH_DRAFT_LIST is posted on RxBus before the screen closes.
        HouseUtils.saveDraft(this, houseDetailResponse, "draft_sale_house_key_" + AppConfig.getInstance().userId)
        ToastUtils.showShort("已保存至草稿箱")
        val bus = UpdateModel()
        bus.type = UpdateModel.UpdateType.REFRESH_DRAFT_LIST
        RxBus.getDefault().post(bus)
        finish()
    }

    //价格检测接口
    private fun checkPrice() {
        // Builds the check from publishRequest codes and the bare text values.
        val checkPriceRequest = CheckPriceRequest()
        checkPriceRequest.tab = "sell"
        checkPriceRequest.blockid = publishRequest?.blockid ?: ""
        checkPriceRequest.buildarea = getBuildAreaText()
        checkPriceRequest.infotype = publishRequest?.infotype ?: ""
        checkPriceRequest.price = getPriceText()
        checkPriceRequest.mright = publishRequest?.mright ?: ""
        // Room is the first housetype part. Floor and total are sent only when buildingfloor has
        // exactly three parts; '0|5|18' sends floor 5 of 18, and a duplex '3|4|18' sends floor 4.
        val s: List<String>? = publishRequest?.housetype?.split("|")
        if (s != null && s.isNotEmpty()) {
            checkPriceRequest.room = s[0]
        }
        checkPriceRequest.forward = publishRequest?.forward ?: ""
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
        // Opens the type wheel at the current type, or at type 1's position if no type has been
        // set yet.
        if (infoTypeIndex == -1) infoTypeIndex = HouseUtils.getInitPosition(infoTypes.tag_val, "1")
        val et_type = findViewById<EditText>(R.id.et_type)
        chooseOneLoopView(et_type, infoTypes.tag_val, infoTypes.tag_key, infoTypeIndex)
    }

    /**
     * 小区
     */
    override fun clickHouseEstate(view: View) {
        super.clickHouseEstate(view)
        // The search screen gets the release tab and the current type, and returns the chosen
        // estate under KEY_ESTATE.
        val intent = Intent(this, SecondHouseSearchActivity::class.java)
        intent.putExtra("house_release_type_key", "sell")
        intent.putExtra("house_info_type_key", publishRequest?.infotype ?: "")
        startActivityForResult(intent, KEY_ESTATE)
    }

    /**
     * 楼层
     */
    override fun clickHouseFloor(view: View) {
        // Positions still at −1 default to 0, which opens the sheet in single-level mode on floor
        // 1 of 1.
        super.clickHouseFloor(view)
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

    /**
     * 装修
     */
    override fun clickHouseDecorate(view: View) {
        // With no earlier choice, decoration and orientation open at the position getInitPosition
        // returns for a fixed default value from the config list.
        super.clickHouseDecorate(view)
        val fitments = house.fitment
        if (fitmentIndex == -1) {
            fitmentIndex = HouseUtils.getInitPosition(fitments.tag_val, "精装")
        }
        val et_house_decorate = findViewById<EditText>(R.id.et_house_decorate)
        chooseOneLoopView(et_house_decorate, fitments.tag_val, fitments.tag_key, fitmentIndex)
    }

    /**
     * 朝向
     */
    override fun clickHouseOrientation(view: View) {
        super.clickHouseOrientation(view)
        val forward = house.forward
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
        // The three layout lists are rebuilt on each open: rooms 1–10, halls 0–10, toilets 0–10.
        // Tag ids equal the counts, so the stored housetype reads like '2|1|1'.
        val chooseOneDatasesShi = ArrayList<Tag_val>()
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

    /**
     * 车位配比
     */
    override fun clickParkingType(view: View) {
        // Parking defaults to the first config entry.
        super.clickParkingType(view)
        val parktype = house.parktype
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
        // The tax wheels use the three config lists directly; their positions persist in
        // pricetermIndex, pricetypeIndex and taxonlytypeIndex.
        super.clickHouseTaxation(view)
        val chooseOneDatases1 = house.priceterm.tag_val
        val chooseOneDatases2 = house.pricetype.tag_val
        val chooseOneDatases3 = house.taxonlytype.tag_val
        val et_house_taxation = findViewById<EditText>(R.id.et_house_taxation)
        chooseThreeLoopView(et_house_taxation, chooseOneDatases1, chooseOneDatases2, chooseOneDatases3, "taxation")
    }

    /**
     * 年份
     */
    override fun clickHouseYears(view: View) {
        super.clickHouseYears(view)
        val chooseOneDatases = ArrayList<Tag_val>()
        // Years run from 1970 to the current year, so position = year − 1970; the default 35 is
        // 2005. The literal 'buildyear' is passed as the tag key so that chooseOneLoopView stores
        // publishRequest.buildyear and appends the year suffix.
        val endYear = TimeUtils.getValueByCalendarField(System.currentTimeMillis(), Calendar.YEAR)
        for (i in 1970..endYear) {
            val tagVal = Tag_val()
            tagVal.tag_id = i.toString()
            tagVal.tag_name = i.toString()
            chooseOneDatases.add(tagVal)
        }
        if (buildyearIndex == -1) {
            buildyearIndex = 35
        }
        val et_house_years = findViewById<EditText>(R.id.et_house_years)
        chooseOneLoopView(et_house_years, chooseOneDatases, "buildyear", buildyearIndex)
    }

    /*房间图片最大支持数*/

    override fun clickPropertyRight(view: View) {
        // Property right defaults to the position of a fixed config value, as decoration does.
        super.clickPropertyRight(view)
        val mright = house.mright
        if (mrightIndex == -1) {
            mrightIndex = HouseUtils.getInitPosition(mright.tag_val, "产权房")
        }
        chooseOneLoopView(et_property_right, mright.tag_val, mright.tag_key, mrightIndex)
    }

    override fun clickHouseDesc(view: View) {
        super.clickHouseDesc(view)
        // The description is edited in HouseDescActivity with the current text; the result comes
        // back under KEY_ROOM_DESCRIBE.
        val intent = Intent(this, HouseDescActivity::class.java)
        intent.putExtra("desc", et_house_desc.text.toString().trim())
        startActivityForResult(intent, KEY_ROOM_DESCRIBE)
    }

    override fun clickHouseFeature(view: View) {
        super.clickHouseFeature(view)
        chooseHouseFeature()
    }

    override fun clickPicIndoor(view: View) {
        super.clickPicIndoor(view)
        // The add buttons pass the grid's camera and album codes and its full capacity; the '+'
        // tile inside a grid passes only the remaining capacity.
        HouseUtils.choosePic(this, CHOOSE_ROOM, ROOM, roomMaxNum, this)
    }

    override fun clickPicOutdoor(view: View) {
        super.clickPicOutdoor(view)
        HouseUtils.choosePic(this, CHOOSE_OUTDOOR, OUTDOOR, outDoorMaxNum, this)
    }

    override fun clickPicHouseStyle(view: View) {
        super.clickPicHouseStyle(view)
        HouseUtils.choosePic(this, CHOOSE_HOUSE_STYLE, HOUSE_STYLE, houseStyleMaxNum, this)
    }

    // Focus stands in for tapping. Gaining focus opens the matching picker or prepares the field
    // for typing. Losing focus puts unit suffixes back, regenerates the title where it depends on
    // the field, and resets icons.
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
                // Strips the unit so the user edits a bare number, with the cursor placed at the
                // end; blur adds the unit back. Example: '350万元' becomes '350' on focus and
                // '350万元' again on blur.
                R.id.et_house_price -> {
                    KeyboardUtils.showSoftInput(view)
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
                // Estate, layout and price feed the generated title, so leaving any of them
                // refreshes it.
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
                // An empty price gets no unit, so the hint set by setEditIcon or the TextWatcher
                // stays visible.
                R.id.et_house_price -> {
                    val price: String = getPriceText()
                    if (!TextUtils.isEmpty(price)) {
                        et_house_price.setText(price + "万元")
                    }
                    setHouseTitle()
                    et_house_price.setEditIcon(hasFocus)
                }
                R.id.et_house_area -> {
                    val buildArea: String = getBuildAreaText()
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

    // Hint for an empty field: the area unit, getPriceHint() for the price, or a generic prompt.
    private fun EditText.setEditIcon(hasFocus: Boolean) {
        val hint = when (id) {
            R.id.et_house_area -> getString(R.string.square_metre)
            R.id.et_house_price -> getPriceHint()
            else -> getString(R.string.please_enter)
        }
        setDrawable(this, hasFocus, R.mipmap.ic_edit, hint)
    }

    // Picker fields share one icon and one prompt hint.
    private fun EditText.setChooseIcon(hasFocus: Boolean) {
        val hint = getString(R.string.please_choose)
        setDrawable(this, hasFocus, R.mipmap.ic_choose, hint)
    }

    // Shows the icon only when the field is unfocused and has text, clearing the hint; otherwise
    // it shows the hint and no icon. It does nothing while et_type is enabled, so icons and hints
    // change here only after setHouseDetail has locked the type field.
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
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * 房屋特色
     */
    @SuppressLint("InflateParams")
    private fun chooseHouseFeature() {
        // Builds the feature grid for the current type; infoType must be set. Items whose key
        // matches a current choice start out selected, and return@apply stops scanning after the
        // first match.
        val datas1 = HouseUtils.getHouseFeature(infoType!!.tag_id)
        val context = this
        val inflate = LayoutInflater.from(context)
                .inflate(R.layout.custom_flow_tag_layout, null, false)
        val adapter1 = FlowTagAdapter(context, 5)
        val filterList = datas1.mapIndexed { index, t ->
            FilterModel().apply {
                this.index = index
                value = t.tag_name
                key = t.tag_id
                (chooseFeature ?: arrayListOf()).forEach {
                    if (it.key == key) {
                        isSelected = true
                        return@apply
                    }
                }
            }
        }
        adapter1.setItems(filterList)
        inflate.findViewById<CustomGridView>(R.id.flow_tag_view)
                .setPadding(SizeUtils.dp2px(10f), 0,
                        SizeUtils.dp2px(10f), 0)
        inflate.findViewById<CustomGridView>(R.id.flow_tag_view).adapter = adapter1

        ActionSheetFactory.createCustomActionSheetFragment(this,
                "", "", -1, "确定", -1, "取消"
                , ContextCompat.getColor(context, R.color.text_common_999999)
                , true, inflate, object : ActionSheetFragment.OnOKListener {
            override fun onOKClick(view: Any?) {
                // The adapter's selection replaces the old one. Sorting by original index keeps
                // the text in grid order whatever the tapping order was. publishRequest.feature is
                // rebuilt from the ids even when nothing is selected.
                chooseFeature = adapter1.chooseList
                if (chooseFeature != null && chooseFeature!!.size > 0) {
                    // 按列表中的原始位置排序
                    chooseFeature!!.sortWith(Comparator { o1, o2 -> o1.index - o2.index })
                    et_house_feature.setText(HouseUtils.getFeatureNames(chooseFeature!!))
                } else {
                    et_house_feature.setText("")
                }
                publishRequest?.let {
                    it.feature = HouseUtils.getTagId(chooseFeature)
                }
            }
        }, ActionSheetFragment.OnCancelListener { })
    }

    // Shows a single wheel over a config list. On confirm it stores both the position and the
    // chosen tag id for the field named by tagId, then writes the display name. A tagId not in the
    // when list only updates the text.
    private fun chooseOneLoopView(editText: EditText, tagValues: List<Tag_val>, tagId: String, initPosition: Int) {
        val v = LayoutInflater.from(this).inflate(R.layout.custom_one_looper_view, null, false)
        val loopView1 = v.findViewById<View>(R.id.loop_view) as LoopView
        val strings = HouseUtils.getTagNames(tagValues)
        initLooper(loopView1, strings, initPosition)
        ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "确定", -1, "取消", ContextCompat.getColor(this, R.color.text_common_999999), true, v, object: ActionSheetFragment.OnOKListener {
            override fun onOKClick(o: Any?) {
                val index=loopView1.getSelectedItem()
                val tagVal = tagValues.get(index)
                when(tagId){
                    "infotype" ->{
                        // Changing the type clears chosen features, because the feature options
                        // depend on the type, and then filters the form again.
                        infoTypeIndex = index
                        findViewById<EditText>(R.id.et_house_feature).setText("")
                        chooseFeature?.clear()
                        publishRequest?.feature=""
                        publishRequest?.infotype=tagVal.tag_id
                        infoType = tagVal
                        doFilter(tagVal)
                    }
                    "fitment" ->{
                        fitmentIndex=index
                        publishRequest?.fitment=tagVal.tag_id
                    }
                    "forward" ->{
                        forwardIndex=index
                        publishRequest?.forward=tagVal.tag_id
                    }
                    "parktype" ->{
                        parktypeIndex=index
                        publishRequest?.parktype=tagVal.tag_id
                    }
                    "mright" ->{
                        mrightIndex=index
                        publishRequest?.mright=tagVal.tag_id
                    }
                    "buildyear" ->{
                        buildyearIndex=index
                        publishRequest?.buildyear=tagVal.tag_id
                    }
                }
                // Only the year picker gets a suffix, which saveDraft strips off again.
                if(tagId=="buildyear"){
                    editText.setText(strings[index] +"年")
                }else{
                    editText.setText(strings[index])
                }
            }
        }, ActionSheetFragment.OnCancelListener { })

    }

    // Shows or hides sections by type id; a null type does nothing. Hidden fields are set to GONE,
    // which checkOption treats as filled.
    private fun doFilter(tagValBean: Tag_val?) {
        if(tagValBean!=null){
            // Type 6 hides floor, orientation and decoration and shows parking.
            if(tagValBean.tag_id=="6"){
                findViewById<LinearLayout>(R.id.layout4).visibility = View.GONE
                findViewById<EditText>(R.id.et_house_floor).visibility = View.GONE
                findViewById<EditText>(R.id.et_house_orientation).visibility = View.GONE
                findViewById<EditText>(R.id.et_house_decorate).visibility = View.GONE
            }else{
                findViewById<LinearLayout>(R.id.layout4).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_house_floor).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_house_orientation).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_house_decorate).visibility = View.VISIBLE
            }

            // Types 1, 2 and 7 show the layout field. Others hide it and clear its text, so a
            // stale layout cannot show up in a generated title.
            if(tagValBean.tag_id=="1"||tagValBean.tag_id=="2"||tagValBean.tag_id=="7"){
                findViewById<LinearLayout>(R.id.layout5).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_house_style).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.layout5).visibility = View.GONE
                findViewById<EditText>(R.id.et_house_style).visibility = View.GONE
                findViewById<EditText>(R.id.et_house_style).setText("")
            }

            if(tagValBean.tag_id=="6"){
                findViewById<LinearLayout>(R.id.layout6).visibility = View.VISIBLE
                findViewById<EditText>(R.id.et_parking_type).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.layout6).visibility = View.GONE
                findViewById<EditText>(R.id.et_parking_type).visibility = View.GONE
            }
            // Types 5 and 6 hide layout11; the area filter is then reapplied for the new type.
            if(tagValBean.tag_id=="5"||tagValBean.tag_id=="6"){
                findViewById<LinearLayout>(R.id.layout11).visibility = View.GONE
            }else{
                findViewById<LinearLayout>(R.id.layout11).visibility = View.VISIBLE
            }
            filterArea()
        }
    }

    // Four wheels: mode (single or duplex), current or start floor, total floor, and duplex end
    // floor. Each floor list runs 1–99, so floor = index + 1.
    private fun chooseFloor() {
        var dialog: CustomActionSheetFragment? = null
        val listModelLayer = arrayListOf<String>("单层", "跃层")
        val listFloor1 = ArrayList<String>()
        val listFloor2 = ArrayList<String>()
        val listFloor3 = ArrayList<String>()

        for (i in 1..99) {
            listFloor1.add("" + i)
            listFloor2.add("" + i)
            listFloor3.add("" + i)
        }

        val v = LayoutInflater.from(this).inflate(R.layout.custom_floor_looper_view, null, false)
        val loopView1 = v.findViewById<View>(R.id.loop_view1) as LoopView
        val loopView2 = v.findViewById<View>(R.id.loop_view2) as LoopView
        val loopView3 = v.findViewById<View>(R.id.loop_view3) as LoopView
        val loopView4 = v.findViewById<View>(R.id.loop_view4) as LoopView
        val textView = v.findViewById<View>(R.id.textview) as TextView
        // The end-floor wheel and its label are shown only in duplex mode, both when the sheet
        // opens and as the mode wheel turns.
        if (floorIndex1 == 0) {
            loopView4.visibility = View.GONE
            textView.visibility = View.GONE
        } else {
            loopView4.visibility = View.VISIBLE
            textView.visibility = View.VISIBLE
        }
        // 单层时隐藏跃层结束楼层的选择
        loopView1.setListener(OnItemSelectedListener { index ->
            if (index == 0) {
                loopView4.visibility = View.GONE
                textView.visibility = View.GONE
            } else {
                loopView4.visibility = View.VISIBLE
                textView.visibility = View.VISIBLE
            }
        })

        initLooper(loopView1, listModelLayer, floorIndex1)
        initLooper(loopView2, listFloor1, floorIndex2)
        initLooper(loopView3, listFloor2, floorIndex3)
        initLooper(loopView4, listFloor3, floorIndex4)

        // dialog is captured so the OK handler can dismiss it. Dismissal happens only after a
        // valid choice; an invalid one shows a toast instead.
        dialog = ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "确定", -1, "取消", ContextCompat.getColor(this, R.color.text_common_999999), false, v, object: ActionSheetFragment.OnOKListener {
            override fun onOKClick(o: Any?) {
                floorIndex1 = loopView1.selectedItem
                floorIndex2 = loopView2.selectedItem
                floorIndex3 = loopView3.selectedItem

                // Single level needs current ≤ total and is stored as '0|current|total'; 5 of 18
                // gives '0|5|18', and 20 of 18 is rejected. The mode, start and total positions
                // are saved before validation, so a rejected choice is what reopens next time.
                if(floorIndex1==0){
                    if (floorIndex2 + 1 > floorIndex3 + 1){
                        ToastUtils.showShort("当前楼层不能大于总楼层")
                    }else{
                        findViewById<EditText>(R.id.et_house_floor).setText("${floorIndex2 + 1} / ${floorIndex3 + 1} 层")
                        publishRequest?.buildingfloor = "0|"+(floorIndex2 + 1)+"|"+(floorIndex3 + 1)
                        dialog?.dismiss()
                    }
                }else if(floorIndex1==1){
                    // Duplex needs start < end ≤ total and is stored as 'start|end|total', for
                    // example '3|4|18'.
                    floorIndex4 = loopView4.selectedItem
                    if (floorIndex2 + 1 < floorIndex4 + 1 && floorIndex4 + 1 <= floorIndex3 + 1) {
                        findViewById<EditText>(R.id.et_house_floor).setText("${floorIndex2 + 1} - ${floorIndex4 + 1} / ${floorIndex3 + 1} 层")
                        publishRequest?.buildingfloor = "${floorIndex2 + 1}|${floorIndex4 + 1}|${floorIndex3 + 1}"
                        dialog?.dismiss()
                    }else{
                        ToastUtils.showShort("请选择正确楼层")
                    }
                }
            }
        }, ActionSheetFragment.OnCancelListener { })
    }

    // Three wheels shared by the layout and tax pickers. tag picks which saved positions to start
    // from and which publishRequest field and text format to write.
    private fun chooseThreeLoopView(editText: EditText, tagValue1:List<Tag_val> ,tagValue2: List<Tag_val>, tagValue3: List<Tag_val>, tag: String) {

        var index1 = -1
        var index2 = -1
        var index3 = -1

        val v = LayoutInflater.from(this).inflate(R.layout.custom_three_floor_loop_view, null, false)
        val loopView1 = v.findViewById<View>(R.id.loop_view1) as LoopView
        loopView1.setListener() { index -> index1 = index }
        val loopView2 = v.findViewById<View>(R.id.loop_view2) as LoopView
        loopView2.setListener { index -> index2 = index }
        val loopView3 = v.findViewById<View>(R.id.loop_view3) as LoopView
        loopView3.setListener { index -> index3 = index }

        val strings1 = HouseUtils.getTagNames(tagValue1)
        val strings2 = HouseUtils.getTagNames(tagValue2)
        val strings3 = HouseUtils.getTagNames(tagValue3)
        // Layout starts from roomIndex, hallIndex and toiletIndex, and tax starts from its three
        // saved positions.
        if (tag == "housetype") {
            initLooper(loopView1, strings1, roomIndex)
            initLooper(loopView2, strings2, hallIndex)
            initLooper(loopView3, strings3, toiletIndex)
        }else{
            initLooper(loopView1, strings1, pricetermIndex)
            initLooper(loopView2, strings2, pricetypeIndex)
            initLooper(loopView3, strings3, taxonlytypeIndex)
        }

        ActionSheetFactory.createCustomActionSheetFragment(this, "", "", -1, "确定", -1, "取消", ContextCompat.getColor(this, R.color.text_common_999999), true, v, object: ActionSheetFragment.OnOKListener {
            override fun onOKClick(o: Any?) {
                // The listener updates are overwritten here with each wheel's current selection.
                // Example for layout: positions 1, 1, 1 give '2|1|1' and '2室1厅1卫'. Tax text joins
                // the three names with '/'.
                index1 = loopView1.getSelectedItem()
                index2 = loopView2.getSelectedItem()
                index3 = loopView3.getSelectedItem()

                if(tag=="taxation"){
                    pricetermIndex = index1
                    pricetypeIndex = index2
                    taxonlytypeIndex = index3
                    publishRequest?.taxation = tagValue1.get(index1).tag_id+"|"+ tagValue2.get(index2).tag_id+"|"+ tagValue3.get(index3).tag_id
                    editText.setText(strings1[index1]+"/"+strings2[index2]+"/"+ strings3[index3])
                }else if(tag=="housetype"){
                    roomIndex = index1
                    hallIndex = index2
                    toiletIndex = index3
                    publishRequest?.housetype = tagValue1.get(index1).tag_id+"|"+ tagValue2.get(index2).tag_id+"|"+ tagValue3.get(index3).tag_id
                    editText.setText(strings1[index1]+strings2[index2]+strings3[index3])
                }

            }
        }, ActionSheetFragment.OnCancelListener { })
    }

    // Applies the shared wheel styling, then the items and the starting position.
    private fun initLooper(
        loopView: LoopView,
        strings: ArrayList<String>,
        position: Int
    ) {
        loopView.setNotLoop()
        loopView.setViewPadding(
            SizeUtils.dp2px(20f),
            SizeUtils.dp2px(15f),
            SizeUtils.dp2px(20f),
            SizeUtils.dp2px(15f)
        )
        loopView.setItems(strings)
        loopView.setTextSize(15f)
        loopView.setCenterTextColor(ContextCompat.getColor(this, R.color.text_common_121212))
        loopView.setOuterTextColor(ContextCompat.getColor(this, R.color.text_common_999999))
        loopView.setInitPosition(position)
    }

    // Field text with the unit suffix and surrounding spaces removed. Publish, draft, price check
    // and validation all use this bare number.
    private fun getBuildAreaText(): String {
        val etHouseArea = findViewById<EditText>(R.id.et_house_area)
        return etHouseArea.text.toString().replace("平米", "").trim()
    }

    // Same as getBuildAreaText, for the price field and its unit.
    private fun getPriceText(): String {
        val etHousePrice = findViewById<EditText>(R.id.et_house_price)
        return etHousePrice.text.toString().replace("万元", "").trim()
    }

    // Fills the parts of publishRequest that are not kept current while editing, namely tab, area,
    // price, title, picture URLs and cover, and then sends it. The picture lists hold only
    // uploaded URLs, so a picture whose upload has not finished is left out.
    fun publishHouse() {
        if (publishRequest != null) {
            val etHouseTitle = findViewById<EditText>(R.id.et_house_title)
            val title = etHouseTitle.text.toString().trim()

            publishRequest!!.tab = "sell"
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

    /**
     * 遍历本地图片地址，匹配得到相应的上传后地址放进新的数组
     */
    private fun getPicUrl(
        urlMaps: HashMap<String, String>,
        picPath: ArrayList<String>
    ): ArrayList<String> {
        // Keeps picPath order and skips paths with no URL. Example: paths [a, b, c] with map {a:
        // u1, c: u3} give [u1, u3].
        val compressUrls = ArrayList<String>()
        for (path in picPath) {
            val compressUrl = urlMaps[path]
            if (!TextUtils.isEmpty(compressUrl)) {
                compressUrls.add(compressUrl!!)
            }
        }
        return compressUrls
    }

    // 室内优先，其次室外，其次户型，其次空
    private fun getCoverPicPath(): String =
        if (isSetCoverRoom && roomPicPath.size > 0) {
            // The cover is the uploaded URL of the flagged grid's first picture, and it is empty
            // while that picture is still uploading.
            getCoverPicUrl(roomUrlMaps, roomPicPath[0])
        } else {
            if (isSetCoverOut && outdoorPicPath.size > 0) {
                getCoverPicUrl(outdoorUrlMaps, outdoorPicPath[0])
            } else {
                if (isSetCoverStyle && houseTypePicPath.size > 0) {
                    getCoverPicUrl(houseTypeUrlMaps, houseTypePicPath[0])
                } else {
                    ""
                }
            }
        }

    // Returns empty for a blank path or for a path that has no uploaded URL yet.
    private fun getCoverPicUrl(
        urlMaps: HashMap<String, String>,
        picPath: String?
    ): String {
        if (TextUtils.isEmpty(picPath)) {
            return ""
        }
        val compressUrl = urlMaps[picPath]
        return if (TextUtils.isEmpty(compressUrl)) {
            ""
        } else compressUrl!!
    }

    // Creates one picture tile, or the '+' tile when path is empty. It wires up the tile's retry,
    // delete and click actions, claims the cover if no grid holds it, starts the upload when
    // asked, and inserts the tile at position (−1 appends). Any added tile hides the grid's empty
    // placeholder.
    private fun addImage(
        path: String,
        position: Int,
        requestCode: Int,
        picPath: ArrayList<String>,
        urlMaps: HashMap<String, String>,
        gridLayout: GridLayout,
        maxNum: Int,
        isUpload: Boolean
    ) {
        // 此处点击要考虑两种情况：添加时传进来的path可能为空，点击时需要调用添加照片的页面，而已存在的图片就是预览图片
        val uploadGridView =
            LayoutInflater.from(this@ReleaseSaleActivity).inflate(R.layout.view_uploadgrid, null, false) as UploadGridView
        uploadGridView.listener = object : UploadGridView.OnUIControllListener {
            override fun retryUploadPic() {
                retryPic(path, requestCode)
            }

            // Cancels the upload by its tag first, so no later progress report is applied to a
            // removed tile.
            override fun deletePic() {
                upload.cancelTask(com.jalrarix.xinfangbao.utils.Utils.getPicTag(path))
                // Deleting the first picture rebuilds the grid from the remaining paths, which
                // recreates positions and the '+' tile, and setCover marks the new first picture.
                // When none remain, the cover flag is cleared and the placeholder comes back.
                if (position == 0) {
                    picPath.removeAt(position)
                    val arr = ArrayList<String>()
                    for (str in picPath) {
                        arr.add(str)
                    }
                    picPath.clear()
                    urlMaps.remove(path)
                    gridLayout.removeAllViews()
                    addPicPath(arr, requestCode, false)
                    setCover(requestCode)
                    if (arr.size == 0) {
                        when (requestCode) {
                            ROOM_COVER, ROOM -> {
                                isSetCoverRoom = false
                                (findViewById<View>(R.id.iv_upload1) as ImageView).visibility = View.VISIBLE
                            }
                            OUTDOOR_COVER, OUTDOOR -> {
                                isSetCoverOut = false
                                (findViewById<View>(R.id.iv_upload2) as ImageView).visibility = View.VISIBLE
                            }
                            HOUSE_STYLE_COVER, HOUSE_STYLE -> {
                                isSetCoverStyle = false
                                (findViewById<View>(R.id.iv_upload3) as ImageView).visibility = View.VISIBLE
                            }
                        }
                    }
                    return
                }
                // A later picture is removed in place, and the cover is re-marked. At capacity − 1
                // the '+' tile returns; the room grid going from 10 to 9 is one case.
                picPath.remove(path)
                urlMaps.remove(path)
                gridLayout.removeView(uploadGridView)
                setCover(requestCode)
                if (picPath.size == maxNum - 1) {
                    addImage("", -1, requestCode, picPath, urlMaps, gridLayout, maxNum, false)
                }
            }

            // A blank path is the '+' tile and opens the picker for the remaining room, so 7 of 10
            // used allows 3. A picture opens the preview, whose result returns under the matching
            // KEY_OPERATE_ code because the values are equal.
            override fun clickPic() {
                when (requestCode) {
                    ROOM_COVER, ROOM -> if (TextUtils.isEmpty(path)) {
                        HouseUtils.choosePic(
                            this@ReleaseSaleActivity,
                            CHOOSE_ROOM,
                            ROOM,
                            maxNum - picPath.size,
                            this@ReleaseSaleActivity
                        )
                    } else {
                        HouseUtils.goToImagePreview(
                            this@ReleaseSaleActivity,
                            picPath,
                            path,
                            RELEASE_INDOOR_PREVIEW,
                            true,
                            isSetCoverRoom
                        )
                    }
                    OUTDOOR_COVER, OUTDOOR -> if (TextUtils.isEmpty(path)) {
                        HouseUtils.choosePic(
                            this@ReleaseSaleActivity,
                            CHOOSE_OUTDOOR,
                            OUTDOOR,
                            maxNum - picPath.size,
                            this@ReleaseSaleActivity
                        )
                    } else {
                        HouseUtils.goToImagePreview(
                            this@ReleaseSaleActivity,
                            picPath,
                            path,
                            RELEASE_OUTDOOR_PREVIEW,
                            true,
                            isSetCoverOut
                        )
                    }
                    HOUSE_STYLE_COVER, HOUSE_STYLE -> if (TextUtils.isEmpty(path)) {
                        HouseUtils.choosePic(
                            this@ReleaseSaleActivity,
                            CHOOSE_HOUSE_STYLE,
                            HOUSE_STYLE,
                            maxNum - picPath.size,
                            this@ReleaseSaleActivity
                        )
                    } else {
                        HouseUtils.goToImagePreview(
                            this@ReleaseSaleActivity,
                            picPath,
                            path,
                            RELEASE_HOUSE_STYLE_PREVIEW,
                            true,
                            isSetCoverStyle
                        )
                    }
                }
            }
        }
        // The cover goes to the first tile added while no grid holds it; codes outside the three
        // grids load the tile as a cover without setting any flag.
        if (!isSetCoverOut && !isSetCoverRoom && !isSetCoverStyle) {
            when (requestCode) {
                ROOM_COVER, ROOM -> {
                    isSetCoverRoom = true
                }
                OUTDOOR_COVER, OUTDOOR -> {
                    isSetCoverOut = true
                }
                HOUSE_STYLE_COVER, HOUSE_STYLE -> {
                    isSetCoverStyle = true
                }
                else -> {
                }
            }
            uploadGridView.loadPic(position, path, isUpload, true)
        } else {
            uploadGridView.loadPic(position, path, isUpload, false)
        }

        // Only new local files are uploaded. view.post holds the task until the tile is attached,
        // and the task is tagged with Utils.getPicTag(path), the same tag that delete and retry
        // use.
        if (!TextUtils.isEmpty(path) && isUpload) {
            uploadGridView.post {
                upload.addTask(path, com.jalrarix.xinfangbao.utils.Utils.getPicTag(path), requestCode)
            }
        }

        // Four square cells per row, each with 4 dp margins on both sides, which makes 8 margins
        // per row. Example: 1080 px wide at density 3 (4 dp = 12 px) gives (1080 − 96) / 4 = 246
        // px cells.
        val layoutParams = GridLayout.LayoutParams()
        layoutParams.width = (gridLayout.measuredWidth - SizeUtils.dp2px(4f) * 8) / 4
        layoutParams.height = layoutParams.width
        layoutParams.leftMargin = SizeUtils.dp2px(4f)
        layoutParams.topMargin = SizeUtils.dp2px(4f)
        layoutParams.rightMargin = SizeUtils.dp2px(4f)
        layoutParams.bottomMargin = SizeUtils.dp2px(4f)
        gridLayout.addView(uploadGridView, position, layoutParams)
        // Hides the grid's empty-state icon once it holds any tile.
        when (requestCode) {
            ROOM, ROOM_COVER -> (findViewById<View>(R.id.iv_upload1) as ImageView).visibility = View.GONE
            OUTDOOR, OUTDOOR_COVER -> (findViewById<View>(R.id.iv_upload2) as ImageView).visibility = View.GONE
            HOUSE_STYLE, HOUSE_STYLE_COVER -> (findViewById<View>(R.id.iv_upload3) as ImageView).visibility = View.GONE
            else -> {
            }
        }
    }

    // Runs after a deletion. If this grid holds the cover, its current first picture is re-marked.
    // If the grid is now empty, the flag is cleared and the cover moves to another grid's first
    // picture: room goes to outdoor then house type, outdoor to room then house type, house type
    // to room then outdoor.
    private fun setCover(requestCode: Int) {
        // 设置封面
        when (requestCode) {
            ROOM, ROOM_COVER -> if (isSetCoverRoom) {
                updateCover(ROOM, 0, true)
                if (roomPicPath.size == 0) {
                    isSetCoverRoom = false
                    if (outdoorPicPath.size > 0) {
                        updateCover(OUTDOOR, 0, true)
                    } else if (houseTypePicPath.size > 0) {
                        updateCover(HOUSE_STYLE, 0, true)
                    }
                }
            }
            OUTDOOR, OUTDOOR_COVER -> if (isSetCoverOut) {
                updateCover(OUTDOOR, 0, true)
                if (outdoorPicPath.size == 0) {
                    isSetCoverOut = false
                    if (roomPicPath.size > 0) {
                        updateCover(ROOM, 0, true)
                    } else if (houseTypePicPath.size > 0) {
                        updateCover(HOUSE_STYLE, 0, true)
                    }
                }
            }
            HOUSE_STYLE, HOUSE_STYLE_COVER -> if (isSetCoverStyle) {
                updateCover(HOUSE_STYLE, 0, true)
                if (houseTypePicPath.size == 0) {
                    isSetCoverStyle = false
                    if (roomPicPath.size > 0) {
                        updateCover(ROOM, 0, true)
                    } else if (outdoorPicPath.size > 0) {
                        updateCover(OUTDOOR, 0, true)
                    }
                }
            }
        }
    }

    // Re-queues the same local path with the same tag and grid code, so refreshPic can find the
    // tile again.
    private fun retryPic(
        path: String,
        type: Int
    ) {
        upload.addTask(path, com.jalrarix.xinfangbao.utils.Utils.getPicTag(path), type)
    }

    /**
     * 刷新进度
     *
     * @param path  地址
     * @param type  标识
     * @param statue 上传状态
     */
    private fun refreshPic(
        path: String,
        percent: Int,
        statue: UploadTaskModel.UploadState?,
        url: String,
        type: Int
    ) {
        // Picks the grid from the report's type. Any code other than a room or outdoor one maps to
        // the house-type grid.
        val urlMaps: HashMap<String, String>
        val gridLayout: GridLayout
        urlMaps = when (type) {
            ROOM, ROOM_COVER -> {
                gridLayout = findViewById(R.id.gl_indoor)
                roomUrlMaps
            }
            OUTDOOR, OUTDOOR_COVER -> {
                gridLayout = findViewById(R.id.gl_outdoor)
                outdoorUrlMaps
            }
            else -> {
                gridLayout = findViewById(R.id.gl_house_style)
                houseTypeUrlMaps
            }
        }
        // Updates every tile whose tag equals the local path. Success also records the URL, which
        // is what lets getPicUrl and getCoverPicUrl include the picture.
        val count = gridLayout.childCount
        // map中key是本地路径，value是上传成功后的地址
        for (i in 0 until count) {
            if (gridLayout.getChildAt(i).tag == null) {
                continue
            }
            if (gridLayout.getChildAt(i).tag == path) {
                when (statue) {
                    UploadTaskModel.UploadState.UPLOADFAIL -> (gridLayout.getChildAt(i) as UploadGridView).uploadError()
                    UploadTaskModel.UploadState.UPLOADSUCCESS -> {
                        (gridLayout.getChildAt(i) as UploadGridView).uploadSuccess()
                        urlMaps[path] = url
                    }
                    else -> (gridLayout.getChildAt(i) as UploadGridView).uploadMaskPercent(percent)
                }
            }
        }
    }

    /**
     * 更新封面状态
     */
    private fun updateCover(
        request: Int,
        position: Int,
        isCover: Boolean
    ) {
        // Sets the grid's cover flag to isCover and redraws the tile of the picture at position. A
        // position past the end of the list changes only the flag.
        val picPaths: ArrayList<String>
        val gridLayout: GridLayout
        when (request) {
            ROOM, ROOM_COVER -> {
                picPaths = roomPicPath
                isSetCoverRoom = isCover
                gridLayout = findViewById(R.id.gl_indoor)
            }
            OUTDOOR, OUTDOOR_COVER -> {
                picPaths = outdoorPicPath
                isSetCoverOut = isCover
                gridLayout = findViewById(R.id.gl_outdoor)
            }
            else -> {
                picPaths = houseTypePicPath
                isSetCoverStyle = isCover
                gridLayout = findViewById(R.id.gl_house_style)
            }
        }
        if (picPaths.size > position) {
            val picPath = picPaths[position]
            val count = gridLayout.childCount
            for (i in 0 until count) {
                if (gridLayout.getChildAt(i).tag == null) {
                    continue
                }
                if (gridLayout.getChildAt(i).tag == picPath) {
                    (gridLayout.getChildAt(i) as UploadGridView).updateCover(isCover)
                }
            }
        }
    }

    /**
     * 设置编辑时，添加或删除户型图，将有关封面的部分处理一下
     */
    private fun setHouseStyleCover(data: Intent?) {
        // Handles the house-type preview result. type 1 deletes one picture; type 2 replaces the
        // grid with the returned order. Missing data gives −1, which matches neither branch.
        var requestCode: Int? = -1
        if (null != data) {
            requestCode = data.getIntExtra("type", 0)
        }
        if (null != requestCode && requestCode == 1) {
            // 删除户型图，需要判断封面
            val position = data!!.getIntExtra("position", -1)
            // The deleted picture's upload is cancelled before its path and view are removed;
            // RELEASE_HOUSE_STYLE_PREVIEW equals KEY_OPERATE_HOUSE_STYLE_COVER, so deletePicPath
            // routes it to deleteHouseStylePic.
            val url = data.getStringExtra("url")
            // 终止该图片上传
            upload.cancelTask(com.jalrarix.xinfangbao.utils.Utils.getPicTag(url))
            // 删除数据
            deletePicPath(position, url!!, RELEASE_HOUSE_STYLE_PREVIEW)
            // 设置封面
            setCover(HOUSE_STYLE)
        } else if (null != requestCode && requestCode == 2) {
            // 添加户型图
            if (isSetCoverRoom) {
                // Clearing the other grids' flags leaves all three false, so addImage makes the
                // first returned picture the cover.
                updateCover(ROOM, 0, false)
            }
            if (isSetCoverOut) {
                updateCover(OUTDOOR, 0, false)
            }
            // The URL map is kept, so paths that were already uploaded still resolve to their URLs
            // after the rebuild.
            val paths = data!!.getStringArrayListExtra("urls")
            houseTypePicPath.clear()
            val gridLayout = findViewById<GridLayout>(R.id.gl_house_style)
            if (null != gridLayout) {
                gridLayout.removeAllViews()
            }
            isSetCoverStyle = false
            addPicPath(paths, HOUSE_STYLE, false)
        }
    }

    // Only RESULT_OK results are handled; a cancelled picker, camera, crop or preview changes
    // nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                KEY_ROOM_DESCRIBE -> {
                    val remark = data?.getStringExtra("desc")
                    et_house_desc.setText(remark)
                    publishRequest?.remark = remark.orEmpty()
                }
                // Picking an estate sets its name, publishRequest.blockid and the price hint.
                KEY_ESTATE -> {
                    val bean = data?.getParcelableExtra<SearchResultModel?>("data")
                    bean?.let {
                        searchResultModel = bean
                        et_house_estate.setText(bean.name)
                        publishRequest?.blockid = bean.id
                        // The estate was just filled in, so this skips getPriceHint's empty-estate
                        // case and uses the search result's average directly.
                        et_house_price.hint = if (isZero(searchResultModel?.aver_price)) "暂无均价" else "均价" + searchResultModel?.aver_price + "/平米"
                    }
                }
                // Album results (115–117) are copied into the cache and added with upload on.
                KEY_SELECT_ROOM_PHOTO, KEY_SELECT_OUT_DOOR_PHOTO, KEY_SELECT_HOUSE_STYLE_PHOTO -> {
                    addPicPath(requestCode, data)
                }
                // A camera photo goes to the cropper first. Its result returns under the KEY_CROP_
                // code, and only that result is added to the grid.
                KEY_TAKE_ROOM_PHOTO -> {
                    val path = data?.extras!!.getString("path")!!
                    Utils.cropImage(path, this@ReleaseSaleActivity, KEY_CROP_ROOM_PHOTO, 0)
                }
                KEY_TAKE_OUT_DOOR_PHOTO -> {
                    val path = data?.extras!!.getString("path")!!
                    Utils.cropImage(path, this@ReleaseSaleActivity, KEY_CROP_OUT_DOOR_PHOTO, 0)
                }
                KEY_CROP_ROOM_PHOTO, KEY_CROP_OUT_DOOR_PHOTO -> {
                    val path = data?.extras!!.getString("path")
                    if (!TextUtils.isEmpty(path)) {
                        addPicPath(arrayListOf(path!!), requestCode, true)
                    }
                }
                // Preview results for the room and outdoor grids; the same values as the RELEASE_
                // preview codes.
                KEY_OPERATE_ROOM_VIEW -> {
                    setRoomCover(data)
                }
                KEY_OPERATE_OUT_DOOR_VIEW -> {
                    setOutDoorCover(data)
                }
                KEY_TAKE_HOUSE_STYLE_PHOTO -> {
                    val path = data?.extras!!.getString("path")!!
                    Utils.cropImage(path, this@ReleaseSaleActivity, KEY_CROP_HOUSE_STYLE, 0)
                }
                KEY_CROP_HOUSE_STYLE -> {
                    val path = data?.extras!!.getString("path")
                    if (!TextUtils.isEmpty(path)) {
                        addPicPath(arrayListOf(path!!), requestCode, true)
                    }
                }
                KEY_OPERATE_HOUSE_STYLE_COVER -> {
                    setHouseStyleCover(data)
                }
            }
        }
    }

    /**
     * type=1 时删除图片并重新设置封面；type=2 时按返回的地址重新添加图片
     */
    private fun setOutDoorCover(intent: Intent?) {
        // Same flow as setHouseStyleCover for the outdoor grid. Clearing this grid's flag and the
        // other flags before re-adding makes the first returned picture the cover.
        when (intent?.getIntExtra("type", 0)) {
            1 -> {
                val index = intent.getIntExtra("position", -1)// 删除图片的索引
                val url = intent.getStringExtra("url")
                upload.cancelTask(com.jalrarix.xinfangbao.utils.Utils.getPicTag(url))//删除之前先暂停上传该图片
                deletePicPath(index, url!!, KEY_OPERATE_OUT_DOOR_VIEW)
                setCover(KEY_SELECT_OUT_DOOR_PHOTO)
            }
            2 -> {
                if (isSetCoverRoom) {
                    updateCover(KEY_SELECT_ROOM_PHOTO, 0, false)
                }
                if (isSetCoverStyle) {
                    updateCover(KEY_SELECT_HOUSE_STYLE_PHOTO, 0, false)
                }
                val list = intent.getStringArrayListExtra("urls")
                outdoorPicPath.clear()
                gl_outdoor?.removeAllViews()
                isSetCoverOut = false
                addPicPath(list, KEY_SELECT_OUT_DOOR_PHOTO, false)
            }
        }
    }

    // Room counterpart of setOutDoorCover; KEY_SELECT_ROOM_PHOTO equals ROOM, so setCover and
    // addPicPath treat it as the room grid.
    private fun setRoomCover(intent: Intent?) {
        when (intent?.getIntExtra("type", 0)) {
            1 -> {
                val index = intent.getIntExtra("position", -1)// 删除图片的索引
                val url = intent.getStringExtra("url")
                upload.cancelTask(com.jalrarix.xinfangbao.utils.Utils.getPicTag(url))//删除之前先暂停上传该图片
                deletePicPath(index, url!!, KEY_OPERATE_ROOM_VIEW)
                setCover(KEY_SELECT_ROOM_PHOTO)
            }
            2 -> {
                if (isSetCoverOut) {
                    updateCover(KEY_SELECT_OUT_DOOR_PHOTO, 0, false)
                }
                if (isSetCoverStyle) {
                    updateCover(KEY_SELECT_HOUSE_STYLE_PHOTO, 0, false)
                }
                val list = intent.getStringArrayListExtra("urls")
                roomPicPath.clear()
                gl_indoor?.removeAllViews()
                isSetCoverRoom = false
                addPicPath(list, KEY_SELECT_ROOM_PHOTO, false)
            }
        }
    }

    // Routes a preview deletion to its grid's delete method by KEY_OPERATE_ code.
    private fun deletePicPath(index: Int, url: String, requestCode: Int) {
        when (requestCode) {
            KEY_OPERATE_ROOM_VIEW -> {
                deleteRoomPic(index, url)
            }
            KEY_OPERATE_OUT_DOOR_VIEW -> {
                deleteOutDoorPic(index, url)
            }
            KEY_OPERATE_HOUSE_STYLE_COVER -> {
                deleteHouseStylePic(index, url)
            }
        }
    }

    // Removes the path, its URL and the tile at the preview's index. An emptied grid also drops
    // the '+' tile and shows the placeholder; at capacity − 1 (3 down to 2) the '+' tile is added
    // back.
    private fun deleteHouseStylePic(index: Int, url: String) {
        houseTypePicPath.remove(url)
        houseTypeUrlMaps.remove(url)
        gl_house_style.removeViewAt(index)
        if (houseTypePicPath.size == 0) {
            gl_house_style.removeAllViews()
            iv_upload3.visibility = View.VISIBLE
        } else if (houseTypePicPath.size == houseStyleMaxNum - 1) {
            addImage("", -1, KEY_SELECT_HOUSE_STYLE_PHOTO, houseTypePicPath, houseTypeUrlMaps, gl_house_style, houseStyleMaxNum, false)
        }
    }

    // Outdoor counterpart; capacity 5, so the '+' tile returns when 4 remain.
    private fun deleteOutDoorPic(index: Int, url: String) {
        outdoorPicPath.remove(url)
        outdoorUrlMaps.remove(url)
        gl_outdoor.removeViewAt(index)
        if (outdoorPicPath.size == 0) {
            gl_outdoor.removeAllViews()
            iv_upload2.visibility = View.VISIBLE
        } else if (outdoorPicPath.size == outDoorMaxNum - 1) {
            addImage("", -1, KEY_SELECT_OUT_DOOR_PHOTO, outdoorPicPath, outdoorUrlMaps, gl_outdoor, outDoorMaxNum, false)
        }
    }

    // Room counterpart; capacity 10, so the '+' tile returns when 9 remain.
    private fun deleteRoomPic(index: Int, url: String) {
        roomPicPath.remove(url)
        roomUrlMaps.remove(url)
        gl_indoor.removeViewAt(index)
        if (roomPicPath.size == 0) {
            gl_indoor.removeAllViews()
            iv_upload1.visibility = View.VISIBLE
        } else if (roomPicPath.size == roomMaxNum - 1) {
            addImage("", -1, KEY_SELECT_ROOM_PHOTO, roomPicPath, roomUrlMaps, gl_indoor, roomMaxNum, false)
        }
    }

    private fun addPicPath(requestCode: Int, data: Intent?) {
        // Copies each chosen image into the external cache and adds the copies with upload on, so
        // later steps work on files this screen owns. Missing files and empty files are skipped.
        val imagePathList = data?.extras?.getStringArrayList("choiceImages") ?: return
        val pathList = arrayListOf<String>()
        for (i in imagePathList.indices) {
            val file = File(imagePathList[i])
            if (file.exists() && file.length() > 0) {// 存在且有图
                // Skips a source file whose name matches the name of a file already in pathList.
                val exists = pathList.any {
                    val exist = File(it)
                    exist.name == file.name
                }
                if (!exists) {// 待存在的列表中文件不存在
                    // 将所选文件复制到外部缓存目录
                    val suffix = try {
                        // The suffix runs from the last '.' to the end, so '/x/IMG_1.jpg' gives
                        // '.jpg'. A path with no '.' throws here, gets an empty suffix, and is
                        // skipped.
                        val substring = imagePathList[i].substring(imagePathList[i].lastIndexOf("."), imagePathList[i].length)
                        substring
                    } catch (e: Exception) {
                        ""
                    }
                    if (!TextUtils.isEmpty(suffix)) {
                        // Copies go to the external cache under a millisecond timestamp name
                        // followed by the list index.
                        // externalCacheDir!! throws when that directory is unavailable.
                        val targetPath = externalCacheDir!!.path + File.separator + System.currentTimeMillis() + "_" + i + suffix
                        // A copy is kept only if it ended up non-empty.
                        FileUtils.copy(File(imagePathList[i]), File(targetPath))
                        if (File(targetPath).length() > 0) {
                            pathList.add(targetPath)
                        }
                    }
                }
            }
        }
        // When nothing usable was copied, the grid is left unchanged.
        if (pathList.isEmpty()) {
            return
        }
        addPicPath(pathList, requestCode, true)
    }

    private fun addPicPath(imagePathList: ArrayList<String>?, requestCode: Int, isUpload: Boolean) {
        // Adds paths to the grid chosen by requestCode, which has to be one of the listed codes
        // because the grid is asserted non-null below. Null or empty input does nothing.
        if (imagePathList != null && imagePathList.size > 0) {
            var picPath = ArrayList<String>()
            var urlMaps = HashMap<String, String>()
            var gridLayout: GridLayout? = null
            var maxNum = 10
            // Each code selects one grid's path list, URL map, view and capacity; ROOM, OUTDOOR
            // and HOUSE_STYLE reach these branches through their equal KEY_SELECT_ values.
            when (requestCode) {
                KEY_SELECT_ROOM_PHOTO, KEY_CROP_ROOM_PHOTO -> {
                    picPath = roomPicPath
                    urlMaps = roomUrlMaps
                    gridLayout = gl_indoor
                    maxNum = roomMaxNum
                }
                KEY_SELECT_OUT_DOOR_PHOTO, KEY_CROP_OUT_DOOR_PHOTO -> {
                    picPath = outdoorPicPath
                    urlMaps = outdoorUrlMaps
                    gridLayout = gl_outdoor
                    maxNum = outDoorMaxNum
                }
                KEY_SELECT_HOUSE_STYLE_PHOTO, KEY_CROP_HOUSE_STYLE -> {
                    picPath = houseTypePicPath
                    urlMaps = houseTypeUrlMaps
                    gridLayout = gl_house_style
                    maxNum = houseStyleMaxNum
                }
            }
            // 去掉+号
            gridLayout?.let {
                // Removes the grid's last child, which is the '+' tile whenever addPicPath or a
                // deletion appended one.
                it.removeView(it.getChildAt(it.childCount - 1))
            }
            picPath.addAll(imagePathList)
            for (i in imagePathList.indices) {
                // New tiles continue after the existing ones. Example: 3 existing and 2 new make
                // 5, so the new tiles go to positions 3 and 4; into an empty grid they take 0 and
                // 1.
                val position = if (picPath.size > imagePathList.size) picPath.size - imagePathList.size + i else i
                addImage(imagePathList[i], position, requestCode, picPath, urlMaps, gridLayout!!, maxNum, isUpload)
            }
            // 加号
            if (picPath.size < maxNum) {
                // The '+' tile goes back at the end while the grid is below capacity.
                addImage("", -1, requestCode, picPath, urlMaps, gridLayout!!, maxNum, isUpload)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        upload.stopAllTask()
    }

    // Matched by annotation to the album and camera permission sets used above; both handlers have
    // empty bodies.
    @PermissionDenied(permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
    fun albumDenied() {

    }

    @PermissionDenied(permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
    fun cameraDenied() {

    }

    override fun onBackPressed() {
        // 房源已有 id 时直接退出
        if (!TextUtils.isEmpty(houseDetailResponse?.id)) {
            // A listing with an id leaves without asking.
            finish()
            return
        }
        // 没有草稿 id 时，户型、楼盘名、面积、单价任一未填写则不提示
        if (TextUtils.isEmpty(houseDetailResponse?.draftId)) {
            // A new listing with no draft id leaves without asking if type, estate, area or price
            // is blank; drafts and fully started listings get the save prompt.
            val type = et_type.text.toString()
            if (TextUtils.isEmpty(type.trim())) {
                finish()
                return
            }
            val estate = et_house_estate.text.toString()
            if (TextUtils.isEmpty(estate.trim())) {
                finish()
                return
            }
            val area = et_house_area.text.toString()
            if (TextUtils.isEmpty(area.trim())) {
                finish()
                return
            }
            val price = et_house_price.text.toString()
            if (TextUtils.isEmpty(price.trim())) {
                finish()
                return
            }
        }
        // 询问是否保存到草稿箱
        ChoiceDialog.getInstanceByChoice("是否保存至草稿箱", "是", "否").apply {
            // 'Yes' saves the form as a draft and closes; 'no' just closes.
            setOnDialogPosListener { saveDraft() }
            setOnDialogNegListener { finish() }
        }.show(this@ReleaseSaleActivity)
    }

    override fun initViews(): Int {
        return R.layout.activity_release_sale
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }
}
