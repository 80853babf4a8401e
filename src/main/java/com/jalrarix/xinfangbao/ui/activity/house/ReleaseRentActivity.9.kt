package com.jalrarix.xinfangbao.ui.activity.house

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.AddInfoModel
import com.jalrarix.xinfangbao.bean.HouseModel
import com.jalrarix.xinfangbao.bean.PublishRentRequest
import com.jalrarix.xinfangbao.bean.SearchResultModel
import com.jalrarix.xinfangbao.bean.config.Tag_val
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseRentBinding
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.utils.UploadImageUtil
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied
import com.lanberen.imagelibrary.commonutils.Utils
import kotlinx.android.synthetic.main.activity_release_rent.*
import java.io.File

/**
 * Entry screen for publishing a rental listing; each photo group (room, outdoor, floor plan) keeps
 * its local paths, uploaded URLs and grid in step.
 */
class ReleaseRentActivity : BaseDataBindingActivity<ActivityReleaseRentBinding>(), View.OnFocusChangeListener,
    Presenter,
    HouseUtils.OnAddImageListener {
    companion object {
        /**
         * The context is cast to Activity, so it must be one; both overloads put their model under
         * the same extra key.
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

    /**
     * Caps per group; once a group reaches its cap, the trailing add tile is not shown.
     */
    private val roomMaxNum = 10//客厅----》房间
    private val outDoorMaxNum = 10//户外
    private val houseStyleMaxNum = 10//户型
    private val roomPicPath = arrayListOf<String>()
    private val outdoorPicPath = arrayListOf<String>()
    private val houseTypePicPath = arrayListOf<String>()
    /**
     * Keyed by local copied path and filled only when that path's upload succeeds, so a path with
     * no entry has not finished uploading.
     */
    private val roomUrlMaps = hashMapOf<String, String>()
    private val outdoorUrlMaps = hashMapOf<String, String>()
    private val houseTypeUrlMaps = hashMapOf<String, String>()
    private var publishRequest: PublishRentRequest? = null//发布传输参数

    private var isSetCoverOut = false
    private var isSetCoverRoom = false
    private var isSetCoverStyle = false

    private var searchResultModel: SearchResultModel? = null
    private var houseDetailResponse: GetHouseDetailResponse? = null
    private var infoType: Tag_val? = null

    /**
     * Callbacks find the group by which path list holds imgPath; a path already deleted from every
     * list matches none and is ignored.
     */
    private val upload by lazy { UploadImageUtil(lifecycleScope, object : UploadImageUtil.OnUploadImageListener {
        override fun onUploadSuccess(imgPath: String?, imgUrl: String?, progress: String?) {
            val s = com.jalrarix.xinfangbao.utils.Utils.getPicTag(imgPath)
            if (roomPicPath.contains(imgPath)) {
                roomUrlMaps[imgPath!!] = imgUrl!!
                updateUploadStatus(imgPath, false, s, progress, gl_indoor, roomPicPath)
                uploadStatus(imgPath, isUpload = false, requestCode = 121)
                // When this group holds the cover, the cover mark is refreshed at the uploaded
                // image's index.
                if(isSetCoverRoom){
                    updateCover(115,roomPicPath.indexOf(imgPath),true)
                }
            } else if (outdoorPicPath.contains(imgPath)) {
                outdoorUrlMaps[imgPath!!] = imgUrl!!
                updateUploadStatus(imgPath, false, s, progress, gl_outdoor, outdoorPicPath)
                uploadStatus(imgPath, isUpload = false, requestCode = 122)
                if(isSetCoverOut){
                    updateCover(116,outdoorPicPath.indexOf(imgPath),true)
                }
            } else if (houseTypePicPath.contains(imgPath)) {
                houseTypeUrlMaps[imgPath!!] = imgUrl!!
                updateUploadStatus(imgPath, false, s, progress, gl_house_style, houseTypePicPath)
                uploadStatus(imgPath, isUpload = false, requestCode = 123)
                if(isSetCoverStyle){
                    updateCover(117,houseTypePicPath.indexOf(imgPath),true)
                }
            }
        }

        override fun onUploadFailed(imgPath: String?, progress: String?) {
            val s = com.jalrarix.xinfangbao.utils.Utils.getPicTag(imgPath)
            if (roomPicPath.contains(imgPath)) {
                updateUploadStatus(imgPath, true, s, progress, gl_indoor, roomPicPath)
                uploadStatus(imgPath!!, isUpload = true, requestCode = 121)
            } else if (outdoorPicPath.contains(imgPath)) {
                updateUploadStatus(imgPath, true, s, progress, gl_outdoor, outdoorPicPath)
                uploadStatus(imgPath!!, isUpload = true, requestCode = 122)
            } else if (houseTypePicPath.contains(imgPath)) {
                updateUploadStatus(imgPath, true, s, progress, gl_house_style, houseTypePicPath)
                uploadStatus(imgPath!!, isUpload = true, requestCode = 123)
            }
        }

        override fun onUploadProgress(imgPath: String?, progress: String?) {
            val s = com.jalrarix.xinfangbao.utils.Utils.getPicTag(imgPath)
            if (roomPicPath.contains(imgPath)) {
                updateUploadProgress(imgPath, s, progress, gl_indoor, roomPicPath)
            } else if (outdoorPicPath.contains(imgPath)) {
                updateUploadProgress(imgPath, s, progress, gl_outdoor, outdoorPicPath)
            } else if (houseTypePicPath.contains(imgPath)) {
                updateUploadProgress(imgPath, s, progress, gl_house_style, houseTypePicPath)
            }
        }

    }) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request codes: 112-114 camera, 115-117 album, 118-120 crop, 121-123 preview results,
            // for room, outdoor and floor plan in that order.
            when (requestCode) {
                106 -> {//小区
                    val model = data?.getParcelableExtra<SearchResultModel>("data")
                    model?.let {
                        searchResultModel = it
                        et_house_estate.setText(it.name)
                        // Keeps the chosen estate id in the request and re-runs the field checks
                        // for the current info type.
                        publishRequest?.blockid = it.id
                        showCheckNum(infoType)
                    }
                }
                115 -> addPicPath(115, data)//选择图片---客厅
                116 -> addPicPath(116, data)//选择图片---户外
                117 -> addPicPath(117, data)//选择图片---户型
                118,
                119,
                120 -> {//裁剪图片
                    val imgPath = data?.extras!!.getString("path")
                    if (!TextUtils.isEmpty(imgPath)) {
                        addPicPath(arrayListOf(imgPath!!), requestCode, true)
                    }
                }
                112 -> {//相机--客厅
                    val path = data?.extras!!.getString("path")
                    // Camera shots go through cropping first; the crop codes 118-120 then land in
                    // addPicPath with the same groups as 115-117.
                    Utils.cropImage(path!!, this, 118, 0)
                }
                113 -> {//相机--户外
                    val path = data?.extras!!.getString("path")
                    Utils.cropImage(path!!, this, 119, 0)
                }
                114 -> {//相机--户型
                    val path = data?.extras!!.getString("path")
                    Utils.cropImage(path!!, this, 120, 0)
                }
                121 -> {//客厅
                    setRoomCover(data)
                }
                122 -> {//户外
                    setOutDoorCover(data)
                }
                123 -> {//户型
                    setHouseStyleCover(data)
                }
                124 -> {
                    val infoModel=data?.getSerializableExtra("addinfo_model_key")
                    // A missing or wrongly typed extra falls back to an empty AddInfoModel.
                    setAddInfo(infoModel as? AddInfoModel ?: AddInfoModel())
                }
                107 -> {
                    val desc = data?.getStringExtra("desc")
                    et_house_desc.setText(desc)
                    publishRequest?.remark = desc ?: ""
                }
                else -> {

                }
            }
        }
    }

    private fun setOutDoorCover(data: Intent?) {
        // Type 1 deletes one image at a position; type 2 replaces the group's whole list with the
        // returned urls.
        when (data?.getIntExtra("type", 0)) {
            1 -> {
                val delPosition = data.getIntExtra("position", -1)
                val imgUrl = data.getStringExtra("url")
                val tagUrl = com.jalrarix.xinfangbao.utils.Utils.getPicTag(imgUrl)
                // The pending upload is cancelled before the path leaves the list, so its
                // callbacks no longer match a group.
                upload.cancelTask(tagUrl)
                deletePicPath(delPosition, imgUrl!!, 122)
                setCover(116)
            }
            2 -> {
                if (isSetCoverRoom) {
                    updateCover(115, 0, false)
                }
                if (isSetCoverStyle) {
                    updateCover(117, 0, false)
                }
                // Other groups' cover marks are cleared, then this group is rebuilt from scratch
                // without uploading again.
                val urls = data.getStringArrayListExtra("urls")
                outdoorPicPath.clear()
                gl_outdoor?.removeAllViews()
                isSetCoverOut = false
                addPicPath(urls, 116, false)
            }
        }
    }

    private fun setRoomCover(data: Intent?) {
        when (data?.getIntExtra("type", 0)) {
            1 -> {
                val delPosition = data.getIntExtra("position", -1)
                val imgUrl = data.getStringExtra("url")
                val tagUrl = com.jalrarix.xinfangbao.utils.Utils.getPicTag(imgUrl)
                upload.cancelTask(tagUrl)
                deletePicPath(delPosition, imgUrl!!, 121)
                setCover(115)
            }
            2 -> {
                if (isSetCoverOut) {
                    updateCover(116, 0, false)
                }
                if (isSetCoverStyle) {
                    updateCover(117, 0, false)
                }
                val urls = data.getStringArrayListExtra("urls")
                roomPicPath.clear()
                gl_indoor?.removeAllViews()
                isSetCoverRoom = false
                addPicPath(urls, 115, false)
            }
        }
    }

    /**
     * 删除图片
     */
    private fun deletePicPath(position: Int, url: String, requestCode: Int) {
        when (requestCode) {
            121 -> {//客厅
                deleteRoomPic(position, url)
            }
            122 -> {//户外
                deleteOutDoorPic(position, url)
            }
            123 -> {//户型
                deleteHouseStylePic(position, url)
            }
        }
    }

    /**
     * 删除户型图片，视图添加按钮
     */
    private fun deleteHouseStylePic(position: Int, url: String) {
        houseTypePicPath.remove(url)
        houseTypeUrlMaps.remove(url)
        gl_house_style.removeViewAt(position)
        // With no images left the add tile goes too and the large upload button returns.
        if (houseTypePicPath.size == 0) {
            gl_house_style.removeAllViews()
            iv_upload3.visibility = View.VISIBLE
        } else if (houseTypePicPath.size == houseStyleMaxNum - 1) {
            addImage("", -1, 117, houseTypePicPath, houseTypeUrlMaps, gl_house_style, houseStyleMaxNum, false)
        }
    }

    /**
     * 删除户外图片，视图添加按钮
     */
    private fun deleteOutDoorPic(position: Int, path: String) {
        outdoorPicPath.remove(path)
        outdoorUrlMaps.remove(path)
        gl_outdoor.removeViewAt(position)
        if (outdoorPicPath.size == 0) {
            gl_outdoor.removeAllViews()
            iv_upload2.visibility = View.VISIBLE
        } else if (outdoorPicPath.size == outDoorMaxNum - 1) {
            addImage("", -1, 116, outdoorPicPath, outdoorUrlMaps, gl_outdoor, outDoorMaxNum, false)
        }
    }

    /**
     * 删除室内图片，视图添加按钮
     */
    private fun deleteRoomPic(position: Int, path: String) {
        roomPicPath.remove(path)
        roomUrlMaps.remove(path)
        gl_indoor.removeViewAt(position)
        if (roomPicPath.size == 0) {
            gl_indoor.removeAllViews()
            iv_upload1.visibility = View.VISIBLE
        } else if (roomPicPath.size == roomMaxNum - 1) {
            addImage("", -1, 115, roomPicPath, roomUrlMaps, gl_indoor, roomMaxNum, false)
        }
    }

    /**
     * 添加图片
     */
    private fun addPicPath(requestCode: Int, data: Intent?) {
        val choiceImages = data?.extras?.getStringArrayList("choiceImages")
        val picPathList = arrayListOf<String>()
        // Only existing, non-empty files are taken; each is copied into the external cache under a
        // timestamp name keeping its extension.
        choiceImages?.forEachIndexed { _, path ->
            val curFile = File(path)
            if (curFile.exists() && curFile.length() > 0) {
                var needBrefore = false
                picPathList.forEach {
                    if (File(it).name == curFile.name) {
                        needBrefore = true
                    }
                }
                if (!needBrefore) {
                    var photoName = try {
                        // A path with no dot throws here, ends as an empty extension, and the file
                        // is skipped.
                        path.substring(path.lastIndexOf("."), path.length)
                    } catch (e: Exception) {
                        ""
                    }
                    if (!TextUtils.isEmpty(photoName)) {
                        photoName = "${externalCacheDir!!.path}${File.separator}${System.currentTimeMillis()}${photoName}"
                        FileUtils.copyFile(File(path), File(photoName))
                        // A copy that came out empty is dropped rather than listed.
                        if (File(photoName).length() > 0) {
                            picPathList.add(photoName)
                        }
                    }
                }
            }
        }
        // Nothing usable picked means no grid change.
        if (picPathList.size == 0) {
            return
        }
        addPicPath(picPathList, requestCode, true)
    }

    /**
     * Appends paths to the group chosen by requestCode and rebuilds the trailing add tile;
     * isUpload decides whether new images start uploading.
     */
    private fun addPicPath(filePaths: ArrayList<String>?, requestCode: Int, isUpload: Boolean) {
        //设置值以及数量
        var picPath: ArrayList<String>? = null
        var urlMaps: HashMap<String, String>? = null
        var gridLayout: GridLayout? = null
        var maxNum = 10
        when (requestCode) {
            115, 118 -> {
                picPath = roomPicPath
                urlMaps = roomUrlMaps
                gridLayout = gl_indoor
                maxNum = roomMaxNum
            }
            116, 119 -> {
                picPath = outdoorPicPath
                urlMaps = outdoorUrlMaps
                gridLayout = gl_outdoor
                maxNum = outDoorMaxNum
            }
            117, 120 -> {
                picPath = houseTypePicPath
                urlMaps = houseTypeUrlMaps
                gridLayout = gl_house_style
                maxNum = houseStyleMaxNum
            }
        }
        if (filePaths == null || filePaths.size <= 0) {
            return
        }
        val curNum = filePaths.size
        val childCount = gridLayout?.childCount
        // The grid's last child is taken to be the add tile and removed so new images land before
        // it.
        gridLayout?.removeView(childCount?.minus(1)?.let { gridLayout.getChildAt(it) })
        picPath?.addAll(filePaths)
        for (i in 0 until curNum) {
            var position = i
            // New images are numbered after the existing ones; e.g. 3 existing plus 2 new gives
            // size 5 and positions 3 and 4.
            if (picPath!!.size > filePaths.size) {
                position = picPath.size - filePaths.size + i
            }
            addImage(filePaths[i], position, requestCode, picPath, urlMaps!!, gridLayout!!, maxNum, isUpload)
        }
        // The add tile is put back only while the group is below its cap.
        if (picPath!!.size < maxNum) {
            addImage("", -1, requestCode, picPath, urlMaps!!, gridLayout!!, maxNum, isUpload)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uploads still running are stopped so their callbacks do not touch views after destroy.
        upload.stopAllTask()
    }

    override fun onBackPressed() {
        // Editing an existing listing (non-empty id) leaves without offering a draft.
        if (!TextUtils.isEmpty(houseDetailResponse?.id)) {
            finish()
            return
        }
        // The draft prompt appears only when type, estate, area and price are all filled; any
        // blank one exits directly.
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
        // -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
        return -0x1
    }

    /**
     * Empty handler: a denied storage permission needs no extra action here.
     */
    @PermissionDenied(permissions = ["android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"])
    fun albumDenied() {
    }

    @PermissionDenied(permissions = ["android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"])
    fun cameraDenied() {
    }
}
