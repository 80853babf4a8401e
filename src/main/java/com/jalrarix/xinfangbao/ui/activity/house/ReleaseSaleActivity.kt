package com.jalrarix.xinfangbao.ui.activity.house

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ToastUtils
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
import com.jalrarix.xinfangbao.databinding.ActivityReleaseSaleBinding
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

// Form for publishing a house for sale, with room, outdoor and floor-plan picture uploads.
class ReleaseSaleActivity : BaseDataBindingActivity<ActivityReleaseSaleBinding>(), View.OnFocusChangeListener,
    com.jalrarix.xinfangbao.binding.Presenter, HouseUtils.OnAddImageListener {
    private var searchResultModel: SearchResultModel? = null
    private lateinit var house: House
    private lateinit var viewModel: ReleaseViewModel
    private var infoType: Tag_val? = null
    private var pricetermIndex = 0
    private var pricetypeIndex = 0
    private var taxonlytypeIndex = 0
    private lateinit var tvPublish: TextView

    //公用的响应结果
    private var houseDetailResponse: GetHouseDetailResponse? = null

    companion object {
        /**
         * Both overloads store their argument under "house_model_key", which getHouseDetail reads
         * back. The context must be an Activity or the cast throws.
         */
        fun startForResult(context: Context,houseModel:HouseModel?,requestCode:Int) {
            val intent = Intent(context, ReleaseSaleActivity::class.java)
            intent.putExtra("house_model_key", houseModel)
            (context as Activity).startActivityForResult(intent,requestCode)
        }

        fun startForResult(context: Context,detailResponse: GetHouseDetailResponse,requestCode:Int) {
            val intent = Intent(context, ReleaseSaleActivity::class.java)
            intent.putExtra("house_model_key", detailResponse)
            (context as Activity).startActivityForResult(intent,requestCode)
        }

    }

    @NeedPermission(
        permissions = [android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE],
        deniedDesp = "请授予访问相册权限")
    override fun choosePhoto(view: View?, maxNum: Int, requestCode: Int) {
        // 1 is the room grid, 2 outdoor, 3 floor plan. Each passes its own fixed limit and a copy
        // of the paths already chosen. Any other code does nothing.
        when(requestCode) {
            1-> {
                FuxkPermissionUtils.showPicDialog(this@ReleaseSaleActivity,roomMaxNum, ArrayList(roomPicPath))
            }
            2-> {
                FuxkPermissionUtils.showPicDialog(this@ReleaseSaleActivity,outDoorMaxNum, ArrayList(outdoorPicPath))
            }
            3-> {
                FuxkPermissionUtils.showPicDialog(this@ReleaseSaleActivity,houseStyleMaxNum, ArrayList(houseTypePicPath))
            }
        }
    }

    @NeedPermission(
        permissions =
        [
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ],
        deniedDesp = "请授予访问相机权限"
    )
    override fun takePhoto(view: View?, requestCode: Int) {
        FuxkPermissionUtils.openCamera(this)
    }

    var roomPicPath = ArrayList<String>()
    val outdoorPicPath = ArrayList<String>()
    val houseTypePicPath = ArrayList<String>()
    private val roomUrlMaps = HashMap<String, String>()
    private val outdoorUrlMaps = HashMap<String, String>()
    private val houseTypeUrlMaps = HashMap<String, String>()
    private var publishRequest: PublishSellRequest? = null
    /**
     * Starts true, so with no upload ever started the pictures count as finished.
     */
    private var finishAll = true
    /**
     * Per-grid picture limits: 10 room, 5 outdoor, 3 floor plan.
     */
    private val roomMaxNum = 10
    private val outDoorMaxNum = 5
    private val houseStyleMaxNum = 3
    private val upload by lazy {
        UploadImageUtil()
    }
    private var infoTypeIndex = -1
    private var fitmentIndex = -1
    private var forwardIndex = -1
    private var parktypeIndex = -1
    private var mrightIndex = -1
    private var buildyearIndex = -1
    private var floorIndex1 = -1
    private var floorIndex2 = -1
    private var floorIndex3 = -1
    private var floorIndex4 = -1
    private var roomIndex = 1
    private var hallIndex = 1
    private var toiletIndex = 1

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
                    // Upload progress is handed to handlerGrid rather than touching views from the
                    // callback.
                    handlerGrid.sendMessage(message)
                }
            }

            override fun updateFinish(finish: Boolean) {
                val message = Message()
                val data = Bundle()
                data.putBoolean("finish", finish)
                message.data = data
                // finishAll is only updated through handlerSend, on the same thread as the grid
                // refreshes.
                handlerSend.sendMessage(message)
            }
        })
        getHouseDetail()
    }

    override fun initParams() {
        //获取配置文件
        house = CommonParams.configResponse.house
        viewDataBinding.presenter = this
        publishRequest = PublishSellRequest()

        // observeData needs viewModel, so the ViewModel must be obtained first.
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
        findViewById<EditText>(R.id.et_house_price).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The price hint shows only while the field is empty and is cleared as soon as
                // text is typed.
                findViewById<EditText>(R.id.et_house_price).hint = if (TextUtils.isEmpty(p0)) getPriceHint() else ""
            }
        })
    }

    private fun getHouseDetail() {
       // The same extra key carries either a HouseModel, whose id is used to fetch the sale
       // detail, or a ready GetHouseDetailResponse, which is applied directly; with no extra the
       // form starts empty.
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
                // The detail is applied 500 ms later through the indoor grid's message queue
                // rather than immediately.
                findViewById<GridLayout>(R.id.gl_indoor).postDelayed({
                   setHouseDetail()
                },500)

            }
        }
    }

    //------------------------------观察者---------------------------------
    private var chooseFeature : ArrayList<FilterModel>?=null
    private var isSetCoverRoom : Boolean = false
    private var isSetCoverOut : Boolean = false
    private var isSetCoverStyle : Boolean = false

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
                // A nonempty draftId means the form was opened from a saved draft, so that draft
                // is removed from the per-user store. The launching intent is then returned with
                // the result.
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
                // The home screen is told to refresh before this screen closes.
                val model = UpdateModel()
                model.type = UpdateModel.UpdateType.REFRESH_HOME_DATA
                RxBus.getDefault().post(model)
                finish()
            }

            override fun onError(tResource: Resource<EmptyResponse>?) {
            }

        })
        viewModel.checkPriceResponse?.observe(this,CheckPriceObserver(this,this))
    }

    //----------------------------------上传图片办法------------------------------------
    private var handlerGrid: Handler = object : Handler() {


        // The Handler is created with the activity on the main thread, so grid refreshes run there
        // whatever thread the upload callback reports from. Both path and url must be in the
        // bundle; a missing one throws here.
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

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            msg?.data?.let {
                finishAll = msg.data.getBoolean("finish")
            }
        }

    }


}
