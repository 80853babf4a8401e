package com.jalrarix.xinfangbao.ui.activity.house

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import com.blankj.utilcode.util.SizeUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.PublishSellRequest
import com.jalrarix.xinfangbao.bean.UploadTaskModel
import com.jalrarix.xinfangbao.binding.Presenter
import com.jalrarix.xinfangbao.databinding.ActivityReleaseSaleBinding
import com.jalrarix.xinfangbao.ui.activity.my.UploadGridView
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.jalrarix.xinfangbao.viewmodel.ReleaseViewModel
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.views.wheelview.LoopView
import com.lanberen.imagelibrary.commonutils.Utils

@SuppressWarnings("SameParameterValue")
class ReleaseSaleActivity : BaseDataBindingActivity<ActivityReleaseSaleBinding>(),View.OnFocusChangeListener,Presenter,HouseUtils.OnAddImageListener {

    /**
     * At most one of these flags is meant to be true. It marks which group supplies the cover
     * picture.
     */
    private var isSetCoverOut = false
    private var isSetCoverRoom = false
    private var isSetCoverStyle = false
    private var publishRequest: PublishSellRequest? = null
    private lateinit var viewModel: ReleaseViewModel
    private var roomPicPath: ArrayList<String?> = ArrayList()
    private val outdoorPicPath = ArrayList<String?>()
    private val houseTypePicPath = ArrayList<String?>()
    /**
     * Each map takes a local path to its uploaded URL. A path stays out until its upload succeeds.
     */
    private val roomUrlMaps = HashMap<String, String?>()
    private val outdoorUrlMaps = HashMap<String, String?>()
    private val houseTypeUrlMaps = HashMap<String, String?>()

    private fun initLooper(
        loopView: LoopView,
        strings: ArrayList<String>,
        position: Int
    ) {
        // The wheel does not wrap around. position is the index selected at start.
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

    private fun getBuildAreaText(): String {
        val etHouseArea = findViewById<EditText>(R.id.et_house_area)
        // Strips the unit suffix that may be shown in the field, so only the number is sent.
        return etHouseArea.text.toString().replace("平米", "").trim()
    }

    private fun getPriceText(): String {
        val etHousePrice = findViewById<EditText>(R.id.et_house_price)
        // Strips the unit suffix that may be shown in the field, so only the number is sent.
        return etHousePrice.text.toString().replace("万元", "").trim()
    }

    fun publishHouse() {
        // Does nothing until publishRequest has been set. Picture lists hold only uploaded URLs,
        // and pic1 is "" when no cover URL is available.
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
        urlMaps: HashMap<String, String?>,
        picPath: ArrayList<String?>
    ): ArrayList<String?> {
        val compressUrls = ArrayList<String?>()
        for (path in picPath) {
            val compressUrl = urlMaps[path]
            // Paths whose upload has not succeeded have no URL in the map and are skipped. The
            // result keeps picPath order but can be shorter than picPath.
            if (!TextUtils.isEmpty(compressUrl)) {
                compressUrls.add(compressUrl)
            }
        }
        return compressUrls
    }

    // 室内优先，其次室外，其次户型，其次空
    private fun getCoverPicPath(): String =
        if (isSetCoverRoom && roomPicPath.size > 0) {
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

    private fun getCoverPicUrl(
        urlMaps: HashMap<String, String?>,
        picPath: String?
    ): String {
        // Returns "" both for an empty local path and for a picture with no uploaded URL yet.
        if (TextUtils.isEmpty(picPath)) {
            return ""
        }
        val compressUrl = urlMaps[picPath]
        return if (TextUtils.isEmpty(compressUrl)) {
            ""
        } else compressUrl!!
    }

    fun takePhoto(view: View, requestCode: Int) {
        Utils.takePicture(this, requestCode, false)
    }

    fun choosePhoto(view: View, maxNum: Int, requestCode: Int) {
        Utils.choicePic(this, maxNum, requestCode)
    }

    private fun addImage(
        path: String?,
        position: Int,
        requestCode: Int,
        picPath: ArrayList<String?>,
        urlMaps: HashMap<String, String?>,
        gridLayout: GridLayout,
        maxNum: Int,
        isUpload: Boolean
    ) {
        // 此处点击要考虑两种情况：添加时传进来的path可能为空，点击时需要调用添加照片的页面，而已存在的图片就是预览图片
        val uploadGridView =
            LayoutInflater.from(this@ReleaseSaleActivity).inflate(R.layout.view_uploadgrid, null, false) as UploadGridView
        uploadGridView.setListener(object : UploadGridView.OnUIControllListener {
            override fun retryUploadPic() {
                // Retries with the path and request code captured when this cell was created.
                retryPic(path, requestCode)
            }

            override fun deletePic() {
                getUpload().cancelTask(com.jalrarix.xinfangbao.utils.Utils.getPicTag(path))
                // Removing the first cell shifts every later position, so the grid is rebuilt from
                // a copy of the remaining paths instead of removing one view.
                if (position == 0) {
                    picPath.removeAt(position)
                    val arr = ArrayList<String?>()
                    for (str in picPath) {
                        arr.add(str)
                    }
                    picPath.clear()
                    urlMaps.remove(path)
                    gridLayout.removeAllViews()
                    addPicPath(arr, requestCode, false)
                    setCover(requestCode)
                    // If the group is now empty, its cover flag is cleared and the upload
                    // placeholder is shown again.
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
                picPath.remove(path)
                urlMaps.remove(path)
                gridLayout.removeView(uploadGridView)
                setCover(requestCode)
                // At exactly maxNum - 1 pictures the grid had been full with no add cell, so an
                // empty add cell is appended (position -1 adds at the end).
                if (picPath.size == maxNum - 1) {
                    addImage("", -1, requestCode, picPath, urlMaps, gridLayout, maxNum, false)
                }
            }

            override fun clickPic() {
                when (requestCode) {
                    // An empty path marks the add cell. It opens the picker for the remaining
                    // slots, maxNum - picPath.size. A real picture opens the preview instead,
                    // along with whether this group holds the cover.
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
        })
        // A cover flag is set only while no group holds the cover, so the first picture added in
        // any group becomes the cover. Later pictures load without the cover mark.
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

        if (!TextUtils.isEmpty(path) && isUpload) {
            // The upload task is queued through the view, so it is added only after this method
            // has placed the cell in the grid below.
            uploadGridView.post {
                getUpload().addTask(path, com.jalrarix.xinfangbao.utils.Utils.getPicTag(path), requestCode)
            }
        }

        val layoutParams = GridLayout.LayoutParams()
        // Four square cells per row, each with 4dp margins on both sides, so eight margins are
        // taken from the row width. For example, 1080px with 4dp = 12px gives (1080 - 96) / 4 =
        // 246px per cell.
        layoutParams.width = (gridLayout.measuredWidth - SizeUtils.dp2px(4f) * 8) / 4
        layoutParams.height = layoutParams.width
        layoutParams.leftMargin = SizeUtils.dp2px(4f)
        layoutParams.topMargin = SizeUtils.dp2px(4f)
        layoutParams.rightMargin = SizeUtils.dp2px(4f)
        layoutParams.bottomMargin = SizeUtils.dp2px(4f)
        gridLayout.addView(uploadGridView, position, layoutParams)
        when (requestCode) {
            ROOM, ROOM_COVER -> (findViewById<View>(R.id.iv_upload1) as ImageView).visibility = View.GONE
            OUTDOOR, OUTDOOR_COVER -> (findViewById<View>(R.id.iv_upload2) as ImageView).visibility = View.GONE
            HOUSE_STYLE, HOUSE_STYLE_COVER -> (findViewById<View>(R.id.iv_upload3) as ImageView).visibility = View.GONE
            else -> {
            }
        }
    }

    private fun setCover(requestCode: Int) {
        // 设置封面
        when (requestCode) {
            // Re-marks the first picture of the current group as cover. If the group has become
            // empty, its flag is cleared and the cover passes to the first picture of another
            // non-empty group.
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

    private fun retryPic(
        path: String?,
        type: Int
    ) {
        getUpload().addTask(path, com.jalrarix.xinfangbao.utils.Utils.getPicTag(path), type)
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
        val urlMaps: HashMap<String, String?>
        val gridLayout: GridLayout
        // Any type other than the room or outdoor codes is treated as the house-type group.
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
        val count = gridLayout.childCount
        // map中key是本地路径，value是上传成功后的地址
        for (i in 0 until count) {
            // Cells without a tag, such as the add cell, are skipped. A picture cell is matched by
            // its tag against the local path.
            if (gridLayout.getChildAt(i).tag == null) {
                continue
            }
            if (gridLayout.getChildAt(i).tag == path) {
                when (statue) {
                    UploadTaskModel.UploadState.UPLOADFAIL -> (gridLayout.getChildAt(i) as UploadGridView).uploadError()
                    UploadTaskModel.UploadState.UPLOADSUCCESS -> {
                        (gridLayout.getChildAt(i) as UploadGridView).uploadSuccess()
                        // Only a successful upload records the remote URL. Failed or in-progress
                        // pictures stay absent from the map, so publishing leaves them out.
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
        val picPaths: ArrayList<String?>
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
        // Without data the code stays -1, and a missing "type" extra reads as 0. Either way
        // neither branch runs.
        var requestCode: Int? = -1
        if (null != data) {
            requestCode = data.getIntExtra("type", 0)
        }
        // Type 1 reports one deleted house-type picture by position and local path. Type 2 returns
        // the whole new list of paths.
        if (null != requestCode && requestCode == 1) {
            // 删除户型图，需要判断封面
            val position = data!!.getIntExtra("position", -1)
            val url = data.getStringExtra("url")
            // 终止该图片上传
            getUpload().cancelTask(com.jalrarix.xinfangbao.utils.Utils.getPicTag(url))
            // 删除数据
            deletePicPath(position, url!!, RELEASE_HOUSE_STYLE_PREVIEW)
            // 设置封面
            setCover(HOUSE_STYLE)
        } else if (null != requestCode && requestCode == 2) {
            // 添加户型图
            if (isSetCoverRoom) {
                updateCover(ROOM, 0, false)
            }
            if (isSetCoverOut) {
                updateCover(OUTDOOR, 0, false)
            }
            val paths = data!!.getStringArrayListExtra("urls")
            houseTypePicPath.clear()
            val gridLayout = findViewById<GridLayout>(R.id.gl_house_style)
            if (null != gridLayout) {
                gridLayout.removeAllViews()
            }
            // Both calls above also reset their group flags through updateCover, so all three
            // flags are now false. The first house-type picture re-added below therefore takes the
            // cover.
            isSetCoverStyle = false
            addPicPath(paths, HOUSE_STYLE, false)
        }
    }

    companion object {
        /**
         * These are passed as the choose request codes to HouseUtils.choosePic.
         */
        private const val CHOOSE_ROOM = 112
        private const val CHOOSE_OUTDOOR = 113
        private const val CHOOSE_HOUSE_STYLE = 114
        /**
         * Each plain code and its _COVER code select the same group in every when-branch of this
         * class.
         */
        private const val ROOM = 115
        private const val OUTDOOR = 116
        private const val HOUSE_STYLE = 117
        private const val ROOM_COVER = 118
        private const val OUTDOOR_COVER = 119
        private const val HOUSE_STYLE_COVER = 120
        /**
         * These are passed as the request codes to HouseUtils.goToImagePreview.
         */
        private const val RELEASE_INDOOR_PREVIEW = 121
        private const val RELEASE_OUTDOOR_PREVIEW = 122
        private const val RELEASE_HOUSE_STYLE_PREVIEW = 123
    }

}
