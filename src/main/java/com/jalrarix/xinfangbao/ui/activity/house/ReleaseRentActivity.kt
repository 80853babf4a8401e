package com.jalrarix.xinfangbao.ui.activity.house

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ToastUtils
import com.jalrarix.rent.beans.CheckPriceResponse
import com.jalrarix.rent.beans.GetHouseDetailRequest
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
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
import com.jalrarix.xinfangbao.utils.BaseObserver2
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.utils.UploadImageUtil
import com.jalrarix.xinfangbao.viewmodel.ReleaseViewModel
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.commonutils.RxBus
import com.lanberen.commonlibrary.network.other.AllInfoResponse
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.Resource
import com.lanberen.commonlibrary.permission.annotation.NeedPermission
import java.util.ArrayList
import java.util.HashMap

class ReleaseRentActivity: BaseDataBindingActivity<ActivityReleaseRentBinding>(), View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener {

    private lateinit var viewModel: ReleaseViewModel

    private var publishRequest: PublishRentRequest? = null
    private var searchResultModel: SearchResultModel? = null

    private var tvPublish: TextView? = null

    private val roomPicPath = ArrayList<String>()

    private val outdoorPicPath = ArrayList<String>()

    private val houseTypePicPath = ArrayList<String>()

    /**
     * These map each local picture path to its uploaded URL, one map per section.
     */
    private val roomUrlMaps = HashMap<String, String>()

    private val outdoorUrlMaps = HashMap<String, String>()

    private val houseTypeUrlMaps = HashMap<String, String>()

    /**
     * These are the caps per section: 10 room, 5 outdoor and 3 layout pictures.
     */
    private val roomMaxNum = 10

    private val outDoorMaxNum = 5

    private val houseStyleMaxNum = 3

    /**
     * This is a shared uploader instance. The listener added in loadData receives updates for
     * every upload it runs.
     */
    private val upload: UploadImageUtil by lazy { UploadImageUtil.uploadImage }

    companion object {
        /**
         * Both overloads store under the same key, and getHouseDetail tells them apart by runtime
         * type. The context must be an Activity or the cast throws.
         */
        fun startForResult(context: Context, houseModel: HouseModel?, requestCode: Int) {
            val intent = Intent(context, ReleaseRentActivity::class.java)
            intent.putExtra("house_model_key", houseModel)
            (context as Activity).startActivityForResult(intent, requestCode)
        }

        fun startForResult(context: Context, houseModel: GetHouseDetailResponse, requestCode: Int) {
            val intent = Intent(context, ReleaseRentActivity::class.java)
            intent.putExtra("house_model_key", houseModel)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }

    override fun initParams() {
        // house is lateinit and must be assigned before any later step reads it.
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
        // Upload callbacks are turned into Messages for handlerGrid and handlerSend. Those
        // handlers are built during construction on the main thread, so views are only touched
        // there.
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
                    handlerGrid.sendMessage(message)
                }
            }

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
        // The extra may be a HouseModel, which is fetched by id from the "rent" tab, or a full
        // GetHouseDetailResponse. Any other value, or none, leaves the form empty.
        val serializableExtra = intent?.getSerializableExtra("house_model_key")
        if (serializableExtra != null) {
            if (serializableExtra is HouseModel) {
                val id = serializableExtra.id
                val request = GetHouseDetailRequest()
                request.tab = "rent"
                request.id = id
                viewModel.getHouseDetail(request)
            } else if (serializableExtra is GetHouseDetailResponse) {
                houseDetailResponse = serializableExtra
                // The detail runs on the main thread 500 ms later, posted through the indoor grid,
                // rather than directly inside loadData. Only this branch is delayed; the fetched
                // path fills the form when the response arrives.
                findViewById<GridLayout>(R.id_2.gl_indoor).postDelayed({
                    setHouseDetail()
                }, 500L)
            }
        }
    }

    private fun observeData() {
        viewModel.houseDetailResponse?.observe(this, object : BaseObserver2<AllInfoResponse<GetHouseDetailResponse>>(this) {
            override fun onSucess(tResource: Resource<AllInfoResponse<GetHouseDetailResponse>>?) {
                // A response without data passes null into setHouseDetail.
                houseDetailResponse = tResource?.data?.data
                setHouseDetail()
            }

            override fun onError(tResource: Resource<AllInfoResponse<GetHouseDetailResponse>>?) {

            }
        })
        viewModel.publishRentResponse?.observe(this, object : BaseObserver2<EmptyResponse>(this, "正在发布…") {
            override fun onSucess(tResource: Resource<EmptyResponse>?) {
                ToastUtils.showLong("发布成功")
                // Only a draft carries draftId. It is removed from the per-user draft list, keyed
                // by userId, and the launching intent is returned with RESULT_OK. A fresh listing
                // returns RESULT_OK with no data.
                if (!TextUtils.isEmpty(houseDetailResponse?.draftId)) {
                    // A published draft is removed from the saved drafts
                    HouseUtils.removeDraftItem(this@ReleaseRentActivity, houseDetailResponse!!, "draft_rent_house_key_" + AppConfig.getInstance().userId)
                    setResult(Activity.RESULT_OK, intent)
                } else {
                    setResult(Activity.RESULT_OK)
                }
                val model = UpdateModel()
                model.type = UpdateModel.UpdateType.REFRESH_HOME_DATA
                // Tells home screens listening on RxBus to reload after a successful publish.
                RxBus.getDefault().post(model)
                finish()
            }

            override fun onError(tResource: Resource<EmptyResponse>?) {

            }
        })
        viewModel.checkPriceResponse?.observe(this, object : BaseObserver2<CheckPriceResponse>(this) {
            override fun onSucess(tResource: Resource<CheckPriceResponse>?) {

            }

            override fun onError(tResource: Resource<CheckPriceResponse>?) {

            }
        })
    }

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
        // maxNum is the number of slots still free in the tapped section. At zero the picker is
        // not opened.
        if (maxNum <= 0) {
            ToastUtils.showShort("已达最多上传数")
            return
        }

        when (view.id) {
            R.id_2.ll_room -> {
                // The extend type is set on the shared uploader before picking. Each upload is
                // tagged with the last type set, which decides the section it is filed under.
                upload.setExtendType(UploadTaskModel.TYPE_ROOM)
                HouseUtils.getImageFromAlbum(view.context, maxNum, this, requestCode)
            }
            R.id.ll_factory -> {
                upload.setExtendType(UploadTaskModel.TYPE_OUT_DOOR)
                HouseUtils.getImageFromAlbum(view.context, maxNum, this, requestCode)
            }
            R.id_2.ll_house_style -> {
                upload.setExtendType(UploadTaskModel.TYPE_HOUSE_STYLE)
                HouseUtils.getImageFromAlbum(view.context, maxNum, this, requestCode)
            }
        }
    }

    /**
     * 拍照
     */
    @NeedPermission(permissions = ["android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"], deniedDesp = "请授予访问相机权限")
    override fun takePhoto(view: View, requestCode: Int) {
        // Camera capture takes one photo, so it only checks the free slots reported by checkNum().
        if (checkNum() <= 0) {
            ToastUtils.showShort("已达最多上传数")
            return
        }

        when (view.id) {
            R.id_2.ll_room -> {
                upload.setExtendType(UploadTaskModel.TYPE_ROOM)
            }
            R.id.ll_factory -> {
                upload.setExtendType(UploadTaskModel.TYPE_OUT_DOOR)
            }
            R.id_2.ll_house_style -> {
                upload.setExtendType(UploadTaskModel.TYPE_HOUSE_STYLE)
            }
        }

        val photoName = com.lanberen.commonlibrary.commonutils.Utils.getInstance().generateImgName()
        HouseUtils.getImageFromCamera(this, photoName, requestCode)
    }

    /**
     * This starts true, so before any upload reports, nothing counts as pending. handlerSend
     * overwrites it with each finish callback.
     */
    private var finishAll: Boolean = true
    private var chooseEquipment: ArrayList<FilterModel>? = null

    /**
     * -1 means nothing is selected yet.
     */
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
    private var floorIndex1 = -1
    private var floorIndex2 = -1
    private var floorIndex3 = -1
    private var floorIndex4 = -1
    /**
     * Room, hall and toilet counts start at 1, not at the -1 "unselected" value.
     */
    private var roomIndex = 1
    private var hallIndex = 1
    private var toiletIndex = 1

    private var infoType: Tag_val? = null

    private lateinit var house: House

    private var houseDetailResponse: GetHouseDetailResponse? = null

    private var handlerGrid: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg != null && msg.data != null) {
                val path = msg.data.getString("path")
                val percent = msg.data.getInt("percent")
                // The upload state travels as a Serializable and is cast back to
                // UploadTaskModel.UploadState.
                val stateSerialed = msg.data.getSerializable("statue") as UploadTaskModel.UploadState
                val url = msg.data.getString("url")
                val type = msg.data.getInt("type")
                // Every progress update must carry both path and url. The !! turns a missing one
                // into an exception here.
                refreshPic(path!!, percent, stateSerialed, url!!, type)
            }
        }
    }

    private var handlerSend: Handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg != null && msg.data != null) {
                val finish = msg.data.getBoolean("finish")
                finishAll = finish
            }
        }
    }

    private var isSetCoverRoom = false
    private var isSetCoverOut = false
    private var isSetCoverStyle = false

}
