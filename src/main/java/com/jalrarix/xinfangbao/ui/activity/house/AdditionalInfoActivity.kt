/*
 * Edits a house's supplementary details: contract number, land-right number, ID number and name, a
 * contract type picked from configured tags, and up to three credit images. The incoming
 * AddInfoModel fills the fields. Images chosen from the album or camera come back through
 * onActivityResult and are appended to picPath and to a grid of UploadGridView cells, and new
 * images are queued on UploadImageUtil. Upload callbacks are relayed through two Handlers, which
 * refresh each cell, record finished URLs in urlMaps and switch the confirm button on or off.
 * Confirm copies the fields and the uploaded URLs into the model and returns it as the result.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import com.blankj.utilcode.util.KeyboardUtils.hideSoftInput
import com.blankj.utilcode.util.SizeUtils.dp2px
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.AddInfoModel
import com.jalrarix.xinfangbao.bean.UploadTaskModel
import com.jalrarix.xinfangbao.bean.UploadTaskModel.UploadState
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.databinding.ActivityAdditionalInfoBinding
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.my.UploadGridView
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.utils.UploadImageUtil
import com.jalrarix.xinfangbao.utils.Utils.getPicTag
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.commonutils.BarUtils.setDark
import com.lanberen.commonlibrary.permission.annotation.NeedPermission
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.wheelview.LoopView
import com.lanberen.imagelibrary.commonutils.Utils.choicePic
import com.lanberen.imagelibrary.commonutils.Utils.cropImage
import com.lanberen.imagelibrary.commonutils.Utils.takePicture
import java.io.File

/**
 * 附加信息
 */
class AdditionalInfoActivity: BaseDataBindingActivity<ActivityAdditionalInfoBinding>(), HouseUtils.OnAddImageListener {
    /**
     * Model being edited. It is taken from the intent or created empty, changed by the
     * contract-type picker and the confirm click, and returned in the result intent.
     */
    private var addInfoModel: AddInfoModel? = null

    /**
     * Nav bar's right text view, assigned in initTitle; initParams calls initTitle first,
     * otherwise this is still null and the confirm listener is never attached.
     */
    private var tvEnsure: TextView? = null

    private val viewBinding get() = viewDataBinding

    /**
     * Image paths in grid order, never more than maxNum. Images preloaded from the model hold
     * their URL here instead of a local path.
     */
    val picPath = ArrayList<String>()
    // key是本地图片路径,value是上传后的url
    private val urlMaps = HashMap<String, String>()

    /**
     * Last value reported through updateFinish. It starts true, so confirm is usable before any
     * upload has begun.
     */
    private var finishAll=true

    /**
     * Cap on credit images; it decides whether the grid shows a trailing add-image cell.
     */
    private val maxNum =3
    /**
     * Created on first use; its listener is registered in loadData and all tasks are stopped in
     * onDestroy.
     */
    private val upload: UploadImageUtil by lazy {
        UploadImageUtil()
    }

    /**
     * Receives per-file progress Bundles from the upload listener and passes them to refreshPic.
     * Created in the init block with the no-argument Handler constructor, so it is bound to the
     * looper of the constructing thread.
     */
    private var handlerGrid: Handler

    /**
     * Receives the all-finished flag from the upload listener and updates the confirm button
     * through canSendImages.
     */
    private var handlerSend: Handler

    override fun initViews(): Int {
        return R.layout.activity_additional_info
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    @NeedPermission(deniedDesp = "请授予访问相册权限",
        permissions = [
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ])
    /**
     * Called by HouseUtils.choosePic through OnAddImageListener. The annotation asks for the
     * storage permissions first, and the picked paths arrive in onActivityResult under
     * requestCode.
     */
    override fun choosePhoto(view: View, maxNum: Int, requestCode: Int) {
        choicePic(this, maxNum, requestCode)
    }

    @NeedPermission(deniedDesp = "请授予访问相机权限",
        permissions = [
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ])
    /**
     * Camera counterpart of choosePhoto; also needs the camera permission, and the photo path
     * comes back in onActivityResult.
     */
    override fun takePhoto(view: View, requestCode: Int) {
        takePicture(this, requestCode, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun initParams() {
        initTitle()

        // Only an AddInfoModel extra is reused, after setAddInfo has copied it into the fields;
        // anything else, including a missing extra, gives a blank model.
        val serializable = intent?.getSerializableExtra(ADDINFO_MODEL_KEY)
        addInfoModel = if (serializable != null && serializable is AddInfoModel) {
            serializable.apply {
                setAddInfo(this)
            }
        } else {
            AddInfoModel()
        }

        viewBinding.tvContractType.setOnClickListener {
            chooseContratType(CommonParams.configResponse.house.contract_type.tag_val)
        }

        viewBinding.ivUpload.setOnClickListener {
            // The large upload button shows only while the grid is empty, so the full maxNum may
            // be picked here.
            HouseUtils.choosePic(this@AdditionalInfoActivity, TakePicAlbum, ChoicePicAlbum, maxNum, this@AdditionalInfoActivity)
        }

        tvEnsure?.let {
            it.setOnClickListener { v ->
                addInfoModel?.apply {
                    contract_number = viewBinding.etContractNumber.text.toString().trim()
                }
                addInfoModel?.apply {
                    land_right_number = viewBinding.etLandRightNumber.text.toString().trim()
                }
                addInfoModel?.apply {
                    credit_image = getPicUrl(urlMaps, picPath)
                }

                addInfoModel?.apply {
                    identity_card_number = viewBinding.etIdNumber.text.toString().trim()
                }
                addInfoModel?.apply {
                    identity_card_name = viewBinding.etIdName.text.toString().trim()
                }

                // The updated model goes back to the caller under the same key it was sent with.
                val intent = Intent()
                intent.putExtra(ADDINFO_MODEL_KEY, addInfoModel)
                setResult(RESULT_OK, intent)

                hideSoftInput(v)
                finish()
            }
        }
    }

    /**
     * 设置附加信息
     */
    private fun setAddInfo(addInfo: AddInfoModel) {
        viewBinding.etContractNumber.setText(addInfo.contract_number)
        // Puts the cursor after the existing contract number; a null number gives position 0.
        viewBinding.etContractNumber.setSelection(addInfo.contract_number?.length?:0)
        viewBinding.etLandRightNumber.setText(addInfo.land_right_number)
        viewBinding.etIdNumber.setText(addInfo.identity_card_number)
        viewBinding.etIdName.setText(addInfo.identity_card_name)

        val tagValues = CommonParams.configResponse.house.contract_type
        // A missing contract_type is looked up as "0". If no tag matches, the label falls back to
        // tag "0"'s name and the model's contract_type is reset to "0".
        val tag_val = HouseUtils.getTagValById(addInfo.contract_type ?: "0", tagValues.tag_val)
        viewBinding.tvContractType.text = tag_val?.tag_name.takeIf { tag_val != null } ?: HouseUtils.getTagName("0", tagValues.tag_val)
        addInfo.apply {
            this.contract_type = tag_val?.tag_id.takeIf { tag_val != null && !TextUtils.isEmpty(it) } ?: "0"
        }

        // Preloaded images are URLs already, so each is mapped to itself and getPicUrl returns it
        // unchanged on confirm.
        addInfo.credit_image?.apply {
            if (this.size > 0) {
                for (temp in this) {
                    urlMaps[temp] = temp
                }

                // Built after a 500 ms delay, giving glCredit time to be measured because addImage
                // sizes cells from measuredWidth. isUpload false keeps these URLs from being
                // uploaded again.
                viewBinding.glCredit.postDelayed({
                    addPicPath(addInfo.credit_image, false)
                },500)
            }
        }
    }

    private fun initTitle() {
        viewBinding.ibNavLeft.setImageResource(R.mipmap.ic_arrow_black_left)
        viewBinding.ibNavLeft.setOnClickListener { v ->
            hideSoftInput(v)
            finish()
        }

        viewBinding.tvNavTitle.setText(R.string.additional_info)
        viewBinding.tvNavTitle.setTextColor(ContextCompat.getColor(this, R.color.text_common_333333))
        tvEnsure = viewBinding.tvNavRight
        tvEnsure?.setText(R.string.ensure)
        tvEnsure?.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff))
    }

    /**
     * Shows a non-looping wheel of tag names in an action sheet; only the confirm callback changes
     * anything.
     */
    private fun chooseContratType(tagValues: List<Tag_val>) {
        val rootView = LayoutInflater.from(this).inflate(R.layout.custom_one_looper_view, null, false)
        val loopOne = rootView.findViewById<LoopView>(R.id.loop_view)

        val contractType = HouseUtils.getTagNames(tagValues)

        loopOne.setNotLoop()
        loopOne.setViewPadding(dp2px(20f), dp2px(15f), dp2px(20f), dp2px(15f))
        loopOne.setItems(contractType)
        loopOne.setTextSize(15f)
        loopOne.setCenterTextColor(ContextCompat.getColor(this, R.color.text_common_121212))
        loopOne.setOuterTextColor(ContextCompat.getColor(this, R.color.text_common_999999))

        ActionSheetFactory.createCustomActionSheetFragment(this@AdditionalInfoActivity, "", "", -1, "确定", -1, "取消",
            ContextCompat.getColor(this, R.color.text_common_999999), true, rootView, {

                // The wheel index is applied to tagValues directly, so getTagNames must return
                // names in tagValues order.
                val selectedItem = loopOne.selectedItem
                val selectBean = tagValues[selectedItem]

                viewBinding.tvContractType.text = selectBean.tag_name
                addInfoModel?.apply {
                    contract_type = selectBean.tag_id
                }
            }, { })
    }

    /**
     * Confirm is clickable and blue only while finishAll is true; otherwise it is unclickable and
     * shown in the disabled color.
     */
    fun canSendImages() {
        if (finishAll) {
            tvEnsure?.isClickable=true
            tvEnsure?.setTextColor(ContextCompat.getColor(this, R.color.bule_009dff))
        } else {
            tvEnsure?.isClickable=false
            tvEnsure?.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue_disable))
        }
    }

    /**
     * The callbacks never touch views themselves: each packs its data into a Bundle and hands it
     * to a Handler, which does the UI work on the handler's looper.
     */
    override fun loadData() {
        upload.addListener(object : UploadImageUtil.UpdateCallBack {

            override fun updateMap(bean: UploadTaskModel?) {
                if (bean != null) {
                    println("${bean.getUrl()}   ${bean.getStatue()}   ${bean.getProgress()}")
                    val msg = Message()
                    val bundle = Bundle()
                    bundle.putString("path", bean.getFilePath())
                    bundle.putInt("percent", bean.getProgress())
                    bundle.putSerializable("statue", bean.getStatue())
                    bundle.putString("url", bean.getUrl())
                    msg.data = bundle
                    handlerGrid.sendMessage(msg)
                }
            }

            override fun updateFinish(finish: Boolean) {
                val msg = Message()
                val bundle = Bundle()
                bundle.putBoolean("finish", finish)
                msg.data = bundle
                handlerSend.sendMessage(msg)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending uploads so no callbacks reach the handlers after the activity is gone.
        upload.stopAllTask()
    }

    /**
     * Handles a delete from image preview: removes the path by value and the cell at position. An
     * empty grid is cleared and the large button shown. Going from 3 images to 2 (maxNum-1) adds
     * the add-image cell back at the end, because a full grid has none.
     */
    private fun deletePicPath(position: Int, url: String) {
        picPath.remove(url)
        urlMaps.remove(url)
        viewBinding.glCredit.removeViewAt(position)
        if (picPath.size == 0) {
            viewBinding.glCredit.removeAllViews()
            viewBinding.ivUpload.visibility = View.VISIBLE
        } else if (picPath.size == maxNum-1) {
            addImage("", -1, false)
        }
    }

    /**
     * Keeps only files that exist and are non-empty, and drops later files in the same batch with
     * an already kept file name. For example, [a/x.jpg, b/x.jpg] keeps only a/x.jpg. Existing
     * picPath entries are not checked. The survivors are uploaded.
     */
    private fun addPicPath(temp: ArrayList<String>?) {
        val newPaths = ArrayList<String>()
        temp?.let {
            for (index in it.indices) {
                val file = File(it[index])
                var isExists = false
                if (file.exists() && file.length() > 0) {
                    for (oldPath in newPaths) {
                        if (File(oldPath).name == file.name) {
                            isExists = true
                            break
                        }
                    }
                    if (!isExists) {
                        newPaths.add(it[index])
                    }
                }
            }
            addPicPath(newPaths, true)
        }
    }

    /**
     * The grid holds the image cells followed by an optional add-image cell. When picPath is
     * non-empty the last child is that cell, so it is removed, the new images appended, and it is
     * added back only while under maxNum.
     */
    private fun addPicPath(filePaths: ArrayList<String>?, isUpload: Boolean) {
        filePaths?.let {
            if (it.size != 0) {
                //如果最后是添加多选图按钮,就先pop最后一个,添加新的以后再添加多选图按钮
                if (picPath.size != 0) {
                    viewBinding.glCredit.removeView(viewBinding.glCredit.getChildAt(viewBinding.glCredit.childCount - 1))
                }
                //将新数据添加进数组
                this.picPath.addAll(it)
                val srcOriginalListSize = it.size
                for (atomicLong in 0 until srcOriginalListSize) {
                    // Grid index of each new image is the old image count plus its offset.
                    // Example: 1 existing image and 2 new gives picPath size 3, positions 1 and 2,
                    // and no add cell since 3 is not below maxNum.
                    val position = if (picPath.size > it.size) (picPath.size - it.size + atomicLong).toInt() else atomicLong.toInt()
                    addImage(it[atomicLong], position, isUpload)
                }
                //添加完之后再添加多选图按钮
                if (picPath.size < maxNum) {
                    addImage("", -1, isUpload)
                }
            }
        }
    }

    /**
     * 添加图片
     *
     * position=-1代表图片路径为""
     */
    private fun addImage(path: String, position: Int, isUpload: Boolean) {
        // Builds one grid cell. An empty path makes it the add-image cell, and position -1 appends
        // it at the end of the grid.
        val uploadView = LayoutInflater.from(this).inflate(R.layout.view_uploadgrid, null, false) as UploadGridView
        uploadView.listener = object : UploadGridView.OnUIControllListener {
            override fun retryUploadPic() {
                retryPic(path)
            }

            // Cancels this image's upload by its tag, then applies the same refill or empty-grid
            // rules as deletePicPath.
            override fun deletePic() {
                upload.cancelTask(getPicTag(path))
                picPath.remove(path)
                urlMaps.remove(path)
                viewBinding.glCredit.removeView(uploadView)
                if (picPath.size == (maxNum-1)) {
                    addImage("", -1, isUpload)
                } else if (picPath.size == 0) {
                    viewBinding.glCredit.removeAllViews()
                    viewBinding.ivUpload.visibility = View.VISIBLE
                }
            }

            override fun clickPic() {
                // The add-image cell opens the picker for the remaining slots, e.g. 3 - 1 = 2. An
                // image cell opens preview, whose delete result arrives as PreviewPicAlbum.
                if (TextUtils.isEmpty(path)) {
                    HouseUtils.choosePic(this@AdditionalInfoActivity, TakePicAlbum, ChoicePicAlbum, maxNum - picPath.size, this@AdditionalInfoActivity)
                } else {
                    HouseUtils.goToImagePreview(this@AdditionalInfoActivity, picPath, path, PreviewPicAlbum)
                }
            }
        }
        uploadView.loadPic(position, path, isUpload)
        // Only real paths marked for upload are queued, on the view's message queue; the tag from
        // getPicTag is what deletePic and preview deletion use to cancel the task.
        if (!TextUtils.isEmpty(path) && isUpload) {
            uploadView.post {
                upload.addTask(path, getPicTag(path), 115)
            }
        }
        val params = GridLayout.LayoutParams()
        // Four square cells per row: subtract left and right margins for four cells (8 × 4 dp),
        // then divide by 4. Example: width 1080 px with 4 dp = 12 px gives (1080 - 96) / 4 = 246
        // px.
        params.width = (viewBinding.glCredit.measuredWidth - dp2px(4f)*8)/4
        params.height = params.width
        params.leftMargin=dp2px(4f)
        params.topMargin=dp2px(4f)
        params.rightMargin=dp2px(4f)
        params.bottomMargin=dp2px(4f)
        viewBinding.glCredit.addView(uploadView, position, params)
        viewBinding.ivUpload.visibility = View.GONE
    }

    private fun retryPic(path: String) {
        // Re-queues the same path under the same tag used when it was first added.
        upload.addTask(path, getPicTag(path), 115)
    }

    /**
     * 按上传状态刷新对应item：失败、成功或进度
     */
    private fun refreshPic(path: String, percent: Int, statue: UploadState, url: String) {
        // Matches cells whose tag equals path and updates each for failure, success or progress.
        // Success also records the URL in urlMaps, which makes the image part of the confirmed
        // result.
        val counts =viewBinding. glCredit.childCount
        for (i in 0 until counts) {
            if (viewBinding.glCredit.getChildAt(i).tag != null && viewBinding.glCredit.getChildAt(i).tag == path) {
                when (statue) {
                    UploadState.UPLOADFAIL -> (viewBinding.glCredit.getChildAt(i) as UploadGridView).uploadError()
                    UploadState.UPLOADSUCCESS -> {
                        (viewBinding.glCredit.getChildAt(i) as UploadGridView).uploadSuccess()
                        urlMaps[path] = url
                    }
                    else -> (viewBinding.glCredit.getChildAt(i) as UploadGridView).uploadMaskPercent(percent)
                }
            }
        }
    }

    /**
     * Walks picPath in grid order and collects each non-empty mapped URL; paths with no URL yet
     * are skipped.
     */
    private fun getPicUrl(urlMaps: HashMap<String, String>, picPath: ArrayList<String>): ArrayList<String> {
        val urls = ArrayList<String>()
        for (temp in picPath) {
            val url = if (!TextUtils.isEmpty(urlMaps[temp])) urlMaps[temp] else ""
            if (!TextUtils.isEmpty(url)) {
                url?.let {
                    urls.add(it)
                }
            }
        }
        return urls
    }

    /**
     * Only RESULT_OK results are handled. Album picks are filtered and added, camera photos go to
     * cropping, cropped files are added, and preview deletions remove the cell.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                ChoicePicAlbum -> {
                    val paths = data?.extras?.getStringArrayList("choiceImages")
                    addPicPath(paths)
                }
                TakePicAlbum -> {
                    val path = data?.extras!!.getString("path")
                    // The cropped image returns as SavePicAlbum, which then adds it like a single
                    // album pick.
                    cropImage(path!!, this@AdditionalInfoActivity, SavePicAlbum, 0)
                }
                SavePicAlbum -> {
                    val tempFile = data?.extras!!.getString("path")
                    if (!TextUtils.isEmpty(tempFile)) {
                        val paths = ArrayList<String>()
                        paths.add(tempFile!!)
                        addPicPath(paths)
                    }
                }
                PreviewPicAlbum -> {
                    data?.let {
                        val position = it.getIntExtra("position", -1)
                        val url = it.getStringExtra("url")
                        // Preview returns the cell position and the path to delete; both must be
                        // present before its upload is cancelled and the cell removed.
                        if (position != -1 && !TextUtils.isEmpty(url)) {
                            upload.cancelTask(getPicTag(url))
                            deletePicPath(position, url!!)
                        }
                    }
                }
            }
        }
    }

    @PermissionDenied(permissions = [
        (Manifest.permission.WRITE_EXTERNAL_STORAGE),
        (Manifest.permission.READ_EXTERNAL_STORAGE)
    ])
    fun albumDenied() {

    }

    @PermissionDenied(permissions = [
        (Manifest.permission.CAMERA),
        (Manifest.permission.WRITE_EXTERNAL_STORAGE),
        (Manifest.permission.READ_EXTERNAL_STORAGE)
    ])
    fun cameraDenied() {

    }

    /**
     * The request codes tell onActivityResult which of the four flows a result belongs to.
     */
    companion object {
        const val ADDINFO_MODEL_KEY = "addinfo_model_key"
        const val TakePicAlbum = 112
        const val ChoicePicAlbum = 115
        const val SavePicAlbum = 118
        const val PreviewPicAlbum = 121

        /**
         * A null model still starts the activity, which then begins with blank fields; the edited
         * model comes back under ADDINFO_MODEL_KEY.
         */
        fun startForResult(activity: Activity, addInfo: AddInfoModel?, requestCode: Int) {
            val intent = Intent(activity, AdditionalInfoActivity::class.java)
            intent.putExtra(AdditionalInfoActivity.ADDINFO_MODEL_KEY, addInfo)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    init {
        // Unpacks the Bundle built in updateMap and forwards it to refreshPic.
        handlerGrid = object : Handler() {

            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                msg?.let {
                    if (it.data != null) {
                        val path = it.data.getString("path")
                        val percent = it.data.getInt("percent")
                        val statue = (it.data.getSerializable("statue")) as UploadState
                        //fail则显示重试的view,
                        val url = it.data.getString("url")
                        refreshPic(path!!, percent, statue, url!!)
                    }
                }
            }
        }

        handlerSend = object : Handler() {

            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                msg?.let {
                    if (it.data != null) {
                        // Stores the flag before canSendImages reads it to enable or disable
                        // confirm.
                        finishAll = it.data.getBoolean("finish")
                        canSendImages()
                    }
                }
            }
        }
    }
}
