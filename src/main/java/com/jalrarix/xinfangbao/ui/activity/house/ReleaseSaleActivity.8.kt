package com.jalrarix.xinfangbao.ui.activity.house

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.gridlayout.widget.GridLayout
import com.blankj.utilcode.util.FileUtils
import com.jalrarix.rent.beans.GetHouseDetailResponse
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HouseModel
import com.jalrarix.xinfangbao.bean.PublishSellRequest
import com.jalrarix.xinfangbao.bean.SearchResultModel
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseSaleBinding
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.utils.UploadImageUtil
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied
import com.lanberen.imagelibrary.commonutils.Utils
import kotlinx.android.synthetic.main.activity_release_sale.*
import java.io.File

class ReleaseSaleActivity : BaseDataBindingActivity<ActivityReleaseSaleBinding>(), View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener {
    companion object {
        /**
         * Request codes must stay distinct because onActivityResult dispatches on them alone.
         */
        private const val KEY_HOUSE_MODEL = "house_model_key"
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

        /**
         * context must be an Activity, or the cast throws. Both overloads use the same extra key,
         * with different types.
         */
        fun startForResult(context: Context, houseModel: HouseModel?, requestCode: Int) {
            val intentFor = Intent(context, ReleaseSaleActivity::class.java)
            intentFor.putExtra(KEY_HOUSE_MODEL, houseModel)
            (context as Activity).startActivityForResult(intentFor, requestCode)
        }

        fun startForResult(context: Context, detailResponse: GetHouseDetailResponse, requestCode: Int) {
            val intentFor = Intent(context, ReleaseSaleActivity::class.java)
            intentFor.putExtra(KEY_HOUSE_MODEL, detailResponse)
            (context as Activity).startActivityForResult(intentFor, requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the fields and picture lists keep their
        // previous state.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                KEY_ROOM_DESCRIBE -> {
                    val remark = data?.getStringExtra("desc")
                    et_house_desc.setText(remark)
                    publishRequest?.remark = remark.orEmpty()
                }
                KEY_ESTATE -> {
                    val bean = data?.getParcelableExtra<SearchResultModel?>("data")
                    bean?.let {
                        searchResultModel = bean
                        et_house_estate.setText(bean.name)
                        publishRequest?.blockid = bean.id
                        // Hint shows the estate's average price per square metre, or 暂无均价 when
                        // isZero reports none.
                        et_house_price.hint = if (isZero(searchResultModel?.aver_price)) "暂无均价" else "均价" + searchResultModel?.aver_price + "/平米"
                    }
                }
                KEY_SELECT_ROOM_PHOTO, KEY_SELECT_OUT_DOOR_PHOTO, KEY_SELECT_HOUSE_STYLE_PHOTO -> {
                    addPicPath(requestCode, data)
                }
                KEY_TAKE_ROOM_PHOTO -> {
                    // The camera result must carry "path", or the !! throws. The crop result then
                    // returns under KEY_CROP_ROOM_PHOTO and is routed to the indoor group.
                    val path = data?.extras!!.getString("path")!!
                    Utils.cropImage(path, this@ReleaseSaleActivity, KEY_CROP_ROOM_PHOTO, 0)
                }
                KEY_TAKE_OUT_DOOR_PHOTO -> {
                    val path = data?.extras!!.getString("path")!!
                    Utils.cropImage(path, this@ReleaseSaleActivity, KEY_CROP_OUT_DOOR_PHOTO, 0)
                }
                // Crop codes map to the same groups as the select codes in addPicPath. A single
                // cropped path is added and uploaded.
                KEY_CROP_ROOM_PHOTO, KEY_CROP_OUT_DOOR_PHOTO -> {
                    val path = data?.extras!!.getString("path")
                    if (!TextUtils.isEmpty(path)) {
                        addPicPath(arrayListOf(path!!), requestCode, true)
                    }
                }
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
        when (intent?.getIntExtra("type", 0)) {
            1 -> {
                val index = intent.getIntExtra("position", -1)// 删除图片的索引
                val url = intent.getStringExtra("url")
                upload.cancelTask(com.jalrarix.xinfangbao.utils.Utils.getPicTag(url))//删除之前先暂停上传该图片
                // url!! throws if the operate screen returns no "url".
                deletePicPath(index, url!!, KEY_OPERATE_OUT_DOOR_VIEW)
                setCover(KEY_SELECT_OUT_DOOR_PHOTO)
            }
            2 -> {
                // Before this group is rebuilt from the reordered list, any other group holding
                // the cover gets updateCover at index 0 with false.
                if (isSetCoverRoom) {
                    updateCover(KEY_SELECT_ROOM_PHOTO, 0, false)
                }
                if (isSetCoverStyle) {
                    updateCover(KEY_SELECT_HOUSE_STYLE_PHOTO, 0, false)
                }
                val list = intent.getStringArrayListExtra("urls")
                // The list and the grid are both emptied first. Otherwise addPicPath would strip
                // the last child as the "+" tile and append to stale images.
                outdoorPicPath.clear()
                gl_outdoor?.removeAllViews()
                // Reset so this group can be chosen for the cover again after the rebuild.
                isSetCoverOut = false
                // isUpload is false here, unlike picked or cropped images, because these entries
                // come back from the operate screen as "urls".
                addPicPath(list, KEY_SELECT_OUT_DOOR_PHOTO, false)
            }
        }
    }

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
                // Same cover reset as the outdoor handler, applied to the outdoor and house-type
                // groups.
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

    private fun deleteHouseStylePic(index: Int, url: String) {
        houseTypePicPath.remove(url)
        houseTypeUrlMaps.remove(url)
        // index comes from the operate screen and must match the child order of the grid, which
        // follows the order of houseTypePicPath.
        gl_house_style.removeViewAt(index)
        if (houseTypePicPath.size == 0) {
            gl_house_style.removeAllViews()
            iv_upload3.visibility = View.VISIBLE
        } else if (houseTypePicPath.size == houseStyleMaxNum - 1) {
            addImage("", -1, KEY_SELECT_HOUSE_STYLE_PHOTO, houseTypePicPath, houseTypeUrlMaps, gl_house_style, houseStyleMaxNum, false)
        }
    }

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

    private fun deleteRoomPic(index: Int, url: String) {
        roomPicPath.remove(url)
        roomUrlMaps.remove(url)
        gl_indoor.removeViewAt(index)
        // Once empty, removeAllViews also drops the trailing "+" tile, and the standalone upload
        // button is shown instead.
        if (roomPicPath.size == 0) {
            gl_indoor.removeAllViews()
            iv_upload1.visibility = View.VISIBLE
        } else if (roomPicPath.size == roomMaxNum - 1) {
            addImage("", -1, KEY_SELECT_ROOM_PHOTO, roomPicPath, roomUrlMaps, gl_indoor, roomMaxNum, false)
        }
    }

    private fun addPicPath(requestCode: Int, data: Intent?) {
        // With no "choiceImages" extra, nothing is added.
        val imagePathList = data?.extras?.getStringArrayList("choiceImages") ?: return
        val pathList = arrayListOf<String>()
        for (i in imagePathList.indices) {
            val file = File(imagePathList[i])
            if (file.exists() && file.length() > 0) {// 存在且有图
                val exists = pathList.any {
                    val exist = File(it)
                    exist.name == file.name
                }
                if (!exists) {// 待存在的列表中文件不存在
                    // 将所选文件复制到外部缓存目录
                    val suffix = try {
                        // Suffix keeps the dot, so "/x/a.jpg" gives ".jpg". A path without a dot
                        // makes lastIndexOf return -1, substring throws, and the file is skipped.
                        val substring = imagePathList[i].substring(imagePathList[i].lastIndexOf("."), imagePathList[i].length)
                        substring
                    } catch (e: Exception) {
                        ""
                    }
                    if (!TextUtils.isEmpty(suffix)) {
                        // Copies go to the external cache under a millisecond timestamp name.
                        // externalCacheDir!! throws when that directory is unavailable.
                        val targetPath = externalCacheDir!!.path + File.separator + System.currentTimeMillis() + suffix
                        FileUtils.copyFile(File(imagePathList[i]), File(targetPath))
                        // An empty copy is dropped, so a failed copy never reaches the grid.
                        if (File(targetPath).length() > 0) {
                            pathList.add(targetPath)
                        }
                    }
                }
            }
        }
        // When no file survives the checks, the grid is left as it was.
        if (pathList.isEmpty()) {
            return
        }
        addPicPath(pathList, requestCode, true)
    }

    private fun addPicPath(imagePathList: ArrayList<String>?, requestCode: Int, isUpload: Boolean) {
        if (imagePathList != null && imagePathList.size > 0) {
            // These are reassigned to the field lists and maps themselves, so addAll and addImage
            // change the group's own state rather than a copy.
            var picPath = ArrayList<String>()
            var urlMaps = HashMap<String, String>()
            var gridLayout: GridLayout? = null
            var maxNum = 10
            // requestCode must be one of the select or crop keys. Any other code leaves gridLayout
            // null, and the !! in the addImage call then throws.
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
                // The last child is the "+" tile. It is removed so the new images follow the
                // existing ones, and it is added back below only while the group is under its
                // limit.
                it.removeView(it.getChildAt(it.childCount - 1))
            }
            picPath.addAll(imagePathList)
            for (i in imagePathList.indices) {
                // Index of each new path inside picPath after addAll. With 3 images already
                // present and 2 added, size is 5, so the new ones get positions 3 and 4; with an
                // empty list they get 0 and 1.
                val position = if (picPath.size > imagePathList.size) picPath.size - imagePathList.size + i else i
                addImage(imagePathList[i], position, requestCode, picPath, urlMaps, gridLayout!!, maxNum, isUpload)
            }
            // 加号
            if (picPath.size < maxNum) {
                addImage("", -1, requestCode, picPath, urlMaps, gridLayout!!, maxNum, isUpload)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Upload tasks started from this screen are stopped when it is destroyed.
        upload.stopAllTask()
    }

    @PermissionDenied(permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
    fun albumDenied() {

    }

    @PermissionDenied(permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
    fun cameraDenied() {

    }

    override fun onBackPressed() {
        // 房源已有 id 时直接退出
        if (!TextUtils.isEmpty(houseDetailResponse?.id)) {
            finish()
            return
        }
        // 没有草稿 id 时，户型、楼盘名、面积、单价任一未填写则不提示
        if (TextUtils.isEmpty(houseDetailResponse?.draftId)) {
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
            setOnDialogPosListener { saveDraft() }
            setOnDialogNegListener { finish() }
        }.show(this@ReleaseSaleActivity)
    }

    private var publishRequest: PublishSellRequest? = null
    private var searchResultModel: SearchResultModel? = null
    private var houseDetailResponse: GetHouseDetailResponse? = null


    override fun initViews(): Int {
        return R.layout.activity_release_sale
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    private val roomUrlMaps = HashMap<String, String>()// 室内图上传返回的URL地址集合
    private val outdoorUrlMaps = HashMap<String, String>()// 室外图上传返回的URL地址集合
    private val houseTypeUrlMaps = HashMap<String, String>()//户型图上传返回的URL地址集合
    private val roomMaxNum = 10// 室内图最大数
    private val outDoorMaxNum = 5// 室外图最大数
    private val houseStyleMaxNum = 5// 户型图最大数
    private var roomPicPath = arrayListOf<String>()// 需要上传的室内图地址
    private val outdoorPicPath = arrayListOf<String>()// 需要上传的室外图地址
    private val houseTypePicPath = arrayListOf<String>()//需要上传的户型图地址
    private val upload by lazy { UploadImageUtil.getInstance() }

    private var isSetCoverRoom = false//如果设置了室内封面就不再重新设置室内封面
    private var isSetCoverOut = false//如果设置了室外封面就不再重新设置室外封面
    private var isSetCoverStyle = false//如果设置了户型封面就不再重新设置户型封面
}
