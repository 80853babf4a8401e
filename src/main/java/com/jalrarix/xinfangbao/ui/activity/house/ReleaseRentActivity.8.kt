package com.jalrarix.xinfangbao.ui.activity.house

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.gridlayout.widget.GridLayout
import com.blankj.utilcode.util.SizeUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.AddInfoModel
import com.jalrarix.xinfangbao.bean.PublishRentRequest
import com.jalrarix.xinfangbao.bean.UploadTaskModel
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseRentBinding
import com.jalrarix.xinfangbao.ui.activity.my.UploadGridView
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.imagelibrary.commonutils.Utils

/**
 * Publishes a rental listing with three photo groups: indoor (codes 115/118), outdoor (116/119)
 * and house type (117/120). Each group keeps its local paths in order, plus a map from local path
 * to uploaded URL.
 */
class ReleaseRentActivity : BaseDataBindingActivity<ActivityReleaseRentBinding>(), View.OnFocusChangeListener, Presenter, HouseUtils.OnAddImageListener {

    //封面所在的图片类型
    private var isSetCoverOut = false
    private var isSetCoverRoom = false
    private var isSetCoverStyle = false

    private var publishRequest: PublishRentRequest? = null

    //室内图片本地路径
    private val roomPicPath = ArrayList<String>()
    //室外图片本地路径
    private val outdoorPicPath = ArrayList<String>()
    //户型图片本地路径
    private val houseTypePicPath = ArrayList<String>()

    //室内图片上传后的url
    private val roomUrlMaps = HashMap<String, String>()
    //室外图片上传后的url
    private val outdoorUrlMaps = HashMap<String, String>()
    //户型图片上传后的url
    private val houseTypeUrlMaps = HashMap<String, String>()

    //私有方法区---------------------------------------------------------------------------------------------------------
    private fun getPicUrl(urlMaps: HashMap<String, String>, picPath: ArrayList<String>): ArrayList<String> {
        // Keeps the order of picPath. Paths with no uploaded URL yet, or an empty one, are
        // skipped, so the result can be shorter than picPath.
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
        // "平米" is stripped before "平" and "米", so "120平米" and "120 平" both give "120".
        return findViewById<EditText>(R.id.et_house_area).text.toString().replace("平米", "").replace("平", "").replace("米", "").trim()
    }

    private fun getPriceText(): String {
        // "800元" gives "800".
        return findViewById<EditText>(R.id.et_house_price).text.toString().replace("元", "").trim()
    }

    private fun setAddInfo(addInfoModel: AddInfoModel) {
        // The field shows only the first non-empty value, in this order. It is empty if none is
        // set.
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
        // Nothing is stored while publishRequest is null. Null fields become empty strings, except
        // credit_image, which is assigned as is.
        publishRequest?.contract_type = addInfoModel.contract_type ?: ""
        publishRequest?.contract_number = addInfoModel.contract_number ?: ""
        publishRequest?.land_right_number = addInfoModel.land_right_number ?: ""
        publishRequest?.identity_card_number = addInfoModel.identity_card_number ?: ""
        publishRequest?.identity_card_name = addInfoModel.identity_card_name ?: ""
        publishRequest?.credit_image = addInfoModel.credit_image
    }

    fun takePhoto(view: View, requestCode: Int) {
        Utils.takePicture(this, requestCode, false)
    }

    fun choosePhoto(view: View, requestCode: Int, maxCount: Int) {
        Utils.choicePic(this, requestCode, maxCount)
    }

    /**
     * An empty path with position -1 is the add tile. addView with index -1 appends it at the end.
     */
    private fun addImage(path: String, position: Int, requestCode: Int, picPath: ArrayList<String>, urlMaps: HashMap<String, String>, gl: GridLayout, maxNum: Int, isUpload: Boolean) {
        val view = LayoutInflater.from(this).inflate(R.layout.view_uploadgrid, null, false) as UploadGridView
        view.setListener(object : UploadGridView.OnUIControllListener {
            override fun retryUploadPic() {
                retryPic(path, requestCode)
            }

            override fun deletePic() {
                getUpload().cancelTask(com.jalrarix.xinfangbao.utils.Utils.getPicTag(path))
                // Removing the first tile rebuilds the whole grid. Every other tile captured its
                // position when it was created, so re-adding gives fresh positions and puts the
                // cover on the new first picture.
                if (position == 0) {
                    picPath.removeAt(position)
                    //备份新序列
                    val list = ArrayList<String>()
                    // picPath is cleared next, so the remaining paths are kept in this copy for
                    // addPicPath.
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
                        when (requestCode) {
                            115, 118 -> {
                                isSetCoverRoom = false
                                this@ReleaseRentActivity.findViewById<ImageView>(R.id.iv_upload1).visibility = View.VISIBLE
                            }
                            116, 119 -> {
                                isSetCoverOut = false
                                this@ReleaseRentActivity.findViewById<ImageView>(R.id.iv_upload2).visibility = View.VISIBLE
                            }
                            117, 120 -> {
                                isSetCoverStyle = false
                                this@ReleaseRentActivity.findViewById<ImageView>(R.id.iv_upload3).visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    picPath.remove(path)
                    urlMaps.remove(path)
                    gl.removeView(view)
                    setCover(requestCode)
                    // The grid was full and had no add tile. Example with maxNum 9: 8 pictures
                    // remain, so one add tile is appended.
                    if (picPath.size == maxNum - 1) {
                        addImage("", -1, requestCode, picPath, urlMaps, gl, maxNum, false)
                    }
                }
            }

            override fun clickPic() {
                when (requestCode) {
                    115, 118 -> {
                        if (TextUtils.isEmpty(path)) {
                            // Only the free slots can be picked. Example: maxNum 9 with 6 pictures
                            // allows 3 more.
                            HouseUtils.choosePic(this@ReleaseRentActivity as FragmentActivity, 112, 115, maxNum - picPath.size, this@ReleaseRentActivity)
                        } else {
                            HouseUtils.goToImagePreview(this@ReleaseRentActivity, picPath, path, 121, true, isSetCoverRoom)
                        }
                    }
                    116, 119 -> {
                        if (TextUtils.isEmpty(path)) {
                            HouseUtils.choosePic(this@ReleaseRentActivity as FragmentActivity, 113, 116, maxNum - picPath.size, this@ReleaseRentActivity)
                        } else {
                            HouseUtils.goToImagePreview(this@ReleaseRentActivity, picPath, path, 122, true, isSetCoverOut)
                        }

                    }
                    117, 120 -> {
                        if (TextUtils.isEmpty(path)) {
                            HouseUtils.choosePic(this@ReleaseRentActivity as FragmentActivity, 114, 117, maxNum - picPath.size, this@ReleaseRentActivity)
                        } else {
                            HouseUtils.goToImagePreview(this@ReleaseRentActivity, picPath, path, 123, true, isSetCoverStyle)
                        }

                    }
                }
            }
        })
        //分发小逻辑，封面存在的情况下设置图片，如果封面不存在，就将第一张设为封面
        if (!isSetCoverOut && !isSetCoverRoom && !isSetCoverStyle) {
            when (requestCode) {
                115, 118 -> isSetCoverRoom = true
                116, 119 -> isSetCoverOut = true
                117, 120 -> isSetCoverStyle = true
            }
            view.loadPic(position, path, isUpload, true)
        } else {
            view.loadPic(position, path, isUpload, false)
        }
        // Posting delays the upload task until after gl.addView below has run. refreshPic can then
        // find this tile by its tag.
        if (!TextUtils.isEmpty(path) && isUpload) {
            view.post {
                getUpload().addTask(path,  com.jalrarix.xinfangbao.utils.Utils.getPicTag(path),requestCode)
            }
        }
        val layoutParams = GridLayout.LayoutParams()
        // Four columns, each tile with 4dp on both sides, so 32dp of margins per row. Example at
        // 3x density: (1080 - 96) / 4 = 246px square tiles. gl must already be measured.
        layoutParams.width = (gl.measuredWidth - SizeUtils.dp2px(4f) * 8) / 4
        layoutParams.height = layoutParams.width
        layoutParams.leftMargin = SizeUtils.dp2px(4f)
        layoutParams.topMargin = SizeUtils.dp2px(4f)
        layoutParams.rightMargin = SizeUtils.dp2px(4f)
        layoutParams.bottomMargin = SizeUtils.dp2px(4f)
        gl.addView(view, position, layoutParams)
        when (requestCode) {
            // Once a group has any tile, its large upload button is hidden. deletePic shows it
            // again when the group becomes empty.
            115, 118 -> this@ReleaseRentActivity.findViewById<ImageView>(R.id.iv_upload1).visibility = View.GONE
            116, 119 -> this@ReleaseRentActivity.findViewById<ImageView>(R.id.iv_upload2).visibility = View.GONE
            117, 120 -> this@ReleaseRentActivity.findViewById<ImageView>(R.id.iv_upload3).visibility = View.GONE
        }

    }

    /**
     * The cover stays within the group that holds it. If that group is now empty, the cover moves
     * to the first picture of another non-empty group: indoor, then outdoor, then house type.
     */
    private fun setCover(requestCode: Int) {
        //人为更新封面,现在的规则是，在修改封面属性的时候，最终将会转到封面类型存在的前提下
        when (requestCode) {
            115, 118 -> {
                if (isSetCoverRoom) {
                    updateCover(115, 0, true)
                    if (roomPicPath.size == 0) {
                        isSetCoverRoom = false
                        if (outdoorPicPath.size > 0) {
                            updateCover(116, 0, true)
                        } else if (houseTypePicPath.size > 0) {
                            updateCover(117, 0, true)
                        }
                    }
                }
            }
            116, 119 -> {
                if (isSetCoverOut) {
                    updateCover(116, 0, true)
                    if (outdoorPicPath.size == 0) {
                        isSetCoverOut = false
                        if (roomPicPath.size > 0) {
                            updateCover(115, 0, true)
                        } else if (houseTypePicPath.size > 0) {
                            updateCover(117, 0, true)
                        }
                    }
                }
            }
            117, 120 -> {
                if (isSetCoverStyle) {
                    updateCover(117, 0, true)
                    if (houseTypePicPath.size == 0) {
                        isSetCoverStyle = false
                        if (roomPicPath.size > 0) {
                            updateCover(115, 0, true)
                        } else if (outdoorPicPath.size > 0) {
                            updateCover(116, 0, true)
                        }
                    }
                }
            }
        }
    }

    private fun retryPic(path: String, type: Int) {
        getUpload().addTask(path, com.jalrarix.xinfangbao.utils.Utils.getPicTag(path), type)
    }

    /**
     * Finds the tile whose tag equals path. Any code other than 115/118 or 116/119 is treated as
     * house type. On success the URL is stored for getPicUrl; a failure leaves the map unchanged.
     */
    private fun refreshPic(path: String, percent: Int, statue: UploadTaskModel.UploadState, url: String, type: Int) {
        val urlMaps: HashMap<String, String>
        val gl: GridLayout
        when (type) {
            115, 118 -> {
                urlMaps = roomUrlMaps
                gl = this@ReleaseRentActivity.findViewById<GridLayout>(R.id.gl_indoor)
            }
            116, 119 -> {
                urlMaps = outdoorUrlMaps
                gl = this@ReleaseRentActivity.findViewById<GridLayout>(R.id.gl_outdoor)
            }
            else -> {
                urlMaps = houseTypeUrlMaps
                gl = this@ReleaseRentActivity.findViewById<GridLayout>(R.id.gl_house_style)
            }
        }
        for (i in 0 until gl.childCount) {
            if (gl.getChildAt(i).tag != null && gl.getChildAt(i).tag == path) {
                when (statue) {
                    UploadTaskModel.UploadState.UPLOADFAIL -> (gl.getChildAt(i) as UploadGridView).uploadError()
                    UploadTaskModel.UploadState.UPLOADSUCCESS -> {
                        (gl.getChildAt(i) as UploadGridView).uploadSuccess()
                        urlMaps.set(path, url)
                    }
                    else -> (gl.getChildAt(i) as UploadGridView).uploadMaskPercent(percent)
                }
            }
        }
    }

    /**
     * The group's flag is set to isCover even when the group is empty. Only the tile showing the
     * picture at this position is redrawn.
     */
    private fun updateCover(request: Int, position: Int, isCover: Boolean) {
        val path: ArrayList<String>
        val gl: GridLayout
        when (request) {
            115, 118 -> {
                path = roomPicPath
                isSetCoverRoom = isCover
                gl = this@ReleaseRentActivity.findViewById<GridLayout>(R.id.gl_indoor)
            }
            116, 119 -> {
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
        // If position is past the end of the list, only the flag changes.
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
        // Type 1 is a single delete made from the preview screen. Type 2 replaces the whole
        // house-type list.
        when (data?.getIntExtra("type", 0)) {
            1 -> {
                val position = data.getIntExtra("position", -1)
                val url = data.getStringExtra("url")
                getUpload().cancelTask(com.jalrarix.xinfangbao.utils.Utils.getPicTag(url))
                deletePicPath(position, url!!, 123)
                setCover(117)
            }
            2 -> {
                // Indoor and outdoor lose the cover here. Together with resetting isSetCoverStyle,
                // this leaves all three flags false, so addImage makes the first new house-type
                // picture the cover.
                if (isSetCoverRoom) updateCover(115, 0, false)
                if (isSetCoverOut) updateCover(116, 0, false)
                val urls = data.getStringArrayListExtra("urls")
                houseTypePicPath.clear()
                findViewById<GridLayout>(R.id.gl_house_style)?.removeAllViews()
                isSetCoverStyle = false
                addPicPath(urls, 117, false)
            }
        }
    }
}
