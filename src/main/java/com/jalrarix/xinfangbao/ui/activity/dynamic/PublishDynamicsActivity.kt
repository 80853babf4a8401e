/*
 * Lets the user write a post with a title, body text, up to nine pictures and an optional
 * attachment chosen in AttachmentActivity, then sends it through retrofitImpl. Each chosen picture
 * becomes a tile in grid_publishdynamic and is queued on the UploadImageManager. The manager's
 * listener packs every progress or finish update into a Message for handlerGrid or handlerSend,
 * which redraw the tile, record uploaded URLs in urlMaps and set finishAll. Publishing runs only
 * while finishAll is true and both text fields are filled, and it sends only the pictures whose
 * upload succeeded, joined into one comma-separated string.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.bean.AttachmentReponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.my.UploadGridView
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity
import com.jalrarix.xinfangbao.utils.UploadImageManager
import com.jakewharton.rxbinding3.widget.textChanges
import com.lanberen.commonlibrary.baseact.BaseActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.imagelibrary.bean.UploadTaskBean

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_publishdynamics.*

class PublishDynamicsActivity : BaseActivity() {

    // Filled by the inject call at the top of initParams; dynamicPublish dereferences it with !!,
    // so injection must happen before any publish tap.
    @Inject @JvmField var retrofitImpl: RetrofitImpl? = null
    var loadingDialog: NetworkLoadingDialog? = null
    // Local file paths in the order they were added; its size sets how many more the picker may
    // return (9 - size) and whether the trailing add tile is shown.
    val picPath = arrayListOf<String>()
    // Maps a local path to its uploaded URL; entries are written only on UPLOADSUCCESS in
    // refreshPic and removed when the tile is deleted.
    private val urlMaps = hashMapOf<String, String>()
    // Set from the attachment result and null when none is chosen; dynamicPublish sends it as an
    // Int, with 0 standing for null.
    var lp_id: String? = null
    // Starts true, so publishing is allowed before any upload starts; each updateFinish callback
    // replaces it through handlerSend.
    private var finishAll = true
    // One manager per activity: loadData attaches its listener, addImage and retryPic queue tasks,
    // and onDestroy stops them all.
    val upload by lazy {
        UploadImageManager()
    }

    override fun initViews(): Int {
        return R.layout.activity_publishdynamics
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)

        ib_nav_left.setOnClickListener {
            // The discard prompt appears only if something was entered; it checks urlMaps rather
            // than picPath, so pictures that have not finished uploading do not count.
            if (!TextUtils.isEmpty(ed_publishdynamic_title.text.toString())
                    || !TextUtils.isEmpty(ed_publishdynamic_content.text.toString())
                    || urlMaps.size > 0
                    || lp_id != null) {
                val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否确定放弃发布动态？", "确定", "取消")
                instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                    override fun onPos() {
                        this@PublishDynamicsActivity.finish()
                    }
                })
                instanceByChoice.show(this@PublishDynamicsActivity)
            } else {
                finish()
            }
        }

        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow)
        findViewById<TextView>(R.id.tv_nav_title).text = "发动态"
        findViewById<TextView>(R.id.tv_nav_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_nav_right).text = "发布"
        findViewById<TextView>(R.id.tv_nav_right).setTextColor(ContextCompat.getColor(this, R.color.bule_80ceff))
        findViewById<TextView>(R.id.tv_nav_right).setOnClickListener {
            // Taps that fail any of these checks are ignored without a message; canSendImages
            // shows the same condition through the button color.
            if (finishAll) {
                if (!TextUtils.isEmpty(ed_publishdynamic_title.text.toString())) {
                    if (!TextUtils.isEmpty(ed_publishdynamic_content.text.toString())) {
                        dynamicPublish()
                    }
                }
            }
        }

        iv_publishdynamic_pic.setOnClickListener {
            // Asks the picker only for the free slots, e.g. with 3 pictures already chosen it may
            // return at most 6.
            com.lanberen.imagelibrary.commonutils.Utils.choicePic(this@PublishDynamicsActivity, 9 - picPath.size, CommonParams.RESULT_ALUMNI)
        }

        iv_publishdynamic_attachment.setOnClickListener {
            val intent = Intent(this@PublishDynamicsActivity, AttachmentActivity::class.java)
            // The current lp_id is passed only when an attachment is set; the reply comes back to
            // onActivityResult under request code 1011.
            if (lp_id != null) {
                intent.putExtra("lp_id", lp_id)
            }
            startActivityForResult(intent, 1011)
        }

        tv_publishdynamic_attachment_edit.setOnClickListener {
            val intent = Intent(this@PublishDynamicsActivity, AttachmentActivity::class.java)
            if (lp_id != null) {
                intent.putExtra("lp_id", lp_id)
            }
            startActivityForResult(intent, 1011)
        }

        // Every edit to either field recomputes the publish button color.
        ed_publishdynamic_title.textChanges()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    canSendImages()
                }

        ed_publishdynamic_content.textChanges()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    canSendImages()
                }
    }

    override fun loadData() {
        // The listener only packages data into Messages; the handlers, which were created with the
        // activity, do the view and state updates on their looper.
        upload.addListener(object : UploadImageManager.UpdateCallBack {
            override fun updateMap(bean: UploadTaskBean?) {
                if (bean != null) {
                    // The Bundle keys written here must match the ones read in handlerGrid, or the
                    // lookups there return null.
                    println("${bean.url}   ${bean.statue}   ${bean.progress}")

                    // 回上传页面刷新
                    val message = android.os.Message()
                    val bundle = Bundle()
                    bundle.putString("path", bean.filePath)
                    bundle.putInt("percent", bean.progress)
                    bundle.putSerializable("statue", bean.statue)
                    bundle.putString("url", bean.url)
                    message.data = bundle
                    handlerGrid.sendMessage(message)
                }
            }

            override fun updateFinish(finish: Boolean) {
                val message = android.os.Message()
                val bundle = Bundle()
                bundle.putBoolean("finish", finish)
                message.data = bundle
                handlerSend.sendMessage(message)
            }
        })
    }

    /**
     * 更新发送图片按钮颜色
     */
    fun canSendImages() {
        // Uses the same three conditions as the publish click handler, so the darker color appears
        // exactly when a tap would publish.
        if (finishAll && !TextUtils.isEmpty(ed_publishdynamic_title.text.toString()) && !TextUtils.isEmpty(ed_publishdynamic_content.text.toString())) {
            findViewById<TextView>(R.id.tv_nav_right).setTextColor(ContextCompat.getColor(this@PublishDynamicsActivity, R.color.bule_009dff))
        } else {
            findViewById<TextView>(R.id.tv_nav_right).setTextColor(ContextCompat.getColor(this@PublishDynamicsActivity, R.color.bule_80ceff))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops queued and running uploads so no callbacks arrive for this activity after it is
        // gone.
        upload.stopAllTask()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CommonParams.RESULT_ALUMNI -> {// 图片选择
                    var list: ArrayList<String>? = null
                    if (data != null) {
                        if (data.extras != null) {
                            list = data.extras!!.getStringArrayList("choiceImages")
                        }
                    }

                    val list2 = arrayListOf<String>()
                    if (list != null) {
                        for (i in 0 until list.size) {
                            val file = File(list[i])
                            // Files that are missing or empty are skipped.
                            if (file.exists() && file.length() > 0) {
                                // Duplicates are detected by file name within this batch only,
                                // e.g. /a/x.jpg and /b/x.jpg keep just the first.
                                if (!list2.any { File(it).name == file.name }) {
                                    list2.add(list[i])
                                }
                            }
                        }
                        // If nothing usable remains, the grid is left as it was.
                        if (list2.size == 0) return
                        // 栅格布局去掉添加按钮
                        if (picPath.size != 0) {
                            // When pictures already exist, the last child is the add tile; it is
                            // removed so the new tiles go before a fresh one.
                            grid_publishdynamic.removeView(grid_publishdynamic.getChildAt(grid_publishdynamic.childCount - 1))
                        }
                        picPath.addAll(list2)
                        for (o in list2) {
                            addImage(o, -1)
                        }
                        //添加完图片需要重新添加一个“添加”图标
                        if (picPath.size < 9) {
                            addImage("", -1)
                        }
                    }
                }
                1011 -> {// 添加楼盘
                    // A missing extra or null data hides the attachment block and clears lp_id.
                    val serializable = data?.extras?.getSerializable("attachmentReponse")
                    if (serializable != null) {
                        val reponse = serializable as AttachmentReponse
                        tv_publishdynamic_attachment_name.text = reponse.lp_name
                        tv_publishdynamic_attachment_address.text = "${reponse.lp_dist_name} ${reponse.lp_block_name}"
                        val request = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(reponse.lp_thumb))
                                .setResizeOptions(ResizeOptions(SizeUtils.dp2px(54f), SizeUtils.dp2px(39f)))
                                .build()
                        val controller = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request)
                                .setAutoPlayAnimations(true)
                                .build()
                        iv_publishdynamic_attachment_pic.controller = controller
                        layout_publishdynamic_attachment.visibility = View.VISIBLE
                        lp_id = reponse.lp_id
                    } else {
                        layout_publishdynamic_attachment.visibility = View.GONE
                        lp_id = null
                    }
                }
            }
        }
    }

    fun addImage(path: String, position: Int) {
        // An empty path builds the add tile, which starts no upload; position -1 appends to the
        // end of the grid.
        val view = LayoutInflater.from(this).inflate(R.layout.view_uploadgrid, null, false) as UploadGridView
        view.listener = object : UploadGridView.OnUIControllListener {
            override fun retryUploadPic() {// 重新上传图片
                this@PublishDynamicsActivity.retryPic(path)
            }

            override fun deletePic() {// 删除图片
                // The task key is the file name without its extension, e.g. IMG_01.jpg gives
                // IMG_01, the same key addTask received.
                upload.cancelTask(File(path).name.substring(0, File(path).name.lastIndexOf(".")))
                picPath.remove(path)
                urlMaps.remove(path)
                // 刷新界面
                grid_publishdynamic.removeView(view)
                // Going from 9 to 8 pictures brings back the add tile that was absent at the
                // limit; reaching 0 also removes the leftover add tile, leaving the grid empty.
                if (picPath.size == 8) {
                    addImage("", -1)
                } else if (picPath.size == 0) {
                    grid_publishdynamic.removeAllViews()
                }
            }

            override fun clickPic() {
                // Only the add tile, whose path is empty, opens the picker.
                if (TextUtils.isEmpty(path)) {
                    com.lanberen.imagelibrary.commonutils.Utils.choicePic(this@PublishDynamicsActivity, 9 - picPath.size, CommonParams.RESULT_ALUMNI)
                }
            }
        }
        view.loadPic(path)
        if (!TextUtils.isEmpty(path)) {
            // The upload is queued through view.post, so it runs after this method has added the
            // tile to the grid.
            view.post {
                upload.addTask(path, File(path).name.substring(0, File(path).name.lastIndexOf(".")))
            }
        }
        val margin = SizeUtils.dp2px(4f)
        val layoutParams = GridLayout.LayoutParams()
        // Fits four tiles per row, each with 4 dp margins on both sides; e.g. a 1080 px grid with
        // 12 px margins gives (1080 - 96) / 4 = 246 px square tiles.
        layoutParams.width = (grid_publishdynamic.measuredWidth - margin * 2 * 4) / 4
        layoutParams.height = layoutParams.width
        layoutParams.leftMargin = margin
        layoutParams.topMargin = margin
        layoutParams.rightMargin = margin
        layoutParams.bottomMargin = margin
        grid_publishdynamic.addView(view, position, layoutParams)
    }

    /**
     * 重新上传图片
     */
    private fun retryPic(path: String) {
        // Queues the same path under the same extension-less key as addImage, so the manager
        // treats it as that picture's task again.
        upload.addTask(path, File(path).name.substring(0, File(path).name.lastIndexOf(".")))
    }
    

    // 上传过程显示遮罩
    fun refreshPic(path: String, percent: Int, statue: UploadTaskBean.UploadState, url: String) {
        // 刷新指定条目
        for (findViewPosition in 0 until grid_publishdynamic.childCount) {
            // Finds the tile whose tag equals the path from the upload update; any other child,
            // including the add tile, is left unchanged.
            if (grid_publishdynamic.getChildAt(findViewPosition).tag != null && grid_publishdynamic.getChildAt(findViewPosition).tag == path) {
                when (statue) {
                    UploadTaskBean.UploadState.UPLOADFAIL -> {// 上传失败
                        (grid_publishdynamic.getChildAt(findViewPosition) as UploadGridView).uploadError()
                    }
                    UploadTaskBean.UploadState.UPLOADSUCCESS -> {// 上传成功
                        (grid_publishdynamic.getChildAt(findViewPosition) as UploadGridView).uploadSuccess()
                        // Only a successful upload records the URL, which is what dynamicPublish
                        // and the discard prompt look at.
                        urlMaps[path] = url
                    }
                    else -> {// 上传进度
                        (grid_publishdynamic.getChildAt(findViewPosition) as UploadGridView).uploadMaskPercent(percent)
                    }
                }
            }
        }
    }

    private fun dynamicPublish() {
        // Walks picPath rather than urlMaps so the sent URLs keep the order in which pictures
        // appear in the grid.
        val imageList = arrayListOf<String>()
        picPath.forEach {
            if (urlMaps.containsKey(it)) {
                imageList.add(it)
            }
        }
        var images = ""
        imageList.forEach {
            val url = urlMaps[it]
            // Every URL gets a trailing comma, e.g. two uploads give "u1,u2," before the trim
            // below makes it "u1,u2".
            images += "$url,"
        }
        // 去除最后的","
        if (images.isNotEmpty()) {
            if (images.lastIndexOf(",") == images.length - 1) {
                images = images.substring(0, images.length - 1)
            }
        }

        val userInfo = AppConfig.getInstance().userInfo
        // A signed-out user is sent to SignInActivity and nothing is posted.
        if (userInfo == null) {
            startActivity(Intent(this@PublishDynamicsActivity, SignInActivity::class.java))
            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
            return
        }
        // lp_id is parsed with toInt, so it must be a numeric string whenever it is set.
        retrofitImpl!!.dynamicPublish("dynamicPublish", userInfo.kam_id, ed_publishdynamic_title.text.toString(), ed_publishdynamic_content.text.toString(), images, if (lp_id == null) 0 else lp_id!!.toInt())
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(
                        { t ->
                            loadingDialog?.setDialogDismissListener(object : NetworkLoadingDialog.OnDialogDismiss {
                                override fun onDismiss() {
                                    setResult(Activity.RESULT_OK, Intent())
                                    finish()
                                }
                            })
                            loadingDialog?.closeWithText(t.message)
                        },
                        { t ->
                            if (t is NetworkException) {
                                loadingDialog?.closeWithText(t.message)
                            } else {
                                loadingDialog?.closeWithText("网络异常，请稍后再试")
                            }
                        },
                        { },
                        {
                            // The fourth callback runs on subscribe and shows the loading dialog;
                            // a failure to show it is only printed, and the later closeWithText
                            // calls use loadingDialog with ?.
                            loadingDialog = NetworkLoadingDialog.getInstance()
                            try {
                                loadingDialog?.show(this@PublishDynamicsActivity)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                )
    }

    private val handlerGrid = object : Handler() {
        override fun handleMessage(msg: android.os.Message?) {
            super.handleMessage(msg)
            if (msg != null && msg.data != null) {
                val path = msg.data.getString("path")
                val percent = msg.data.getInt("percent")
                // Reads the keys written in updateMap; path and url are dereferenced with !!, so
                // an update without either would throw here.
                val statue = msg.data.getSerializable("statue") as UploadTaskBean.UploadState
                val url = msg.data.getString("url")
                refreshPic(path!!, percent, statue, url!!)
            }
        }
    }

    private val handlerSend = object : Handler() {
        override fun handleMessage(msg: android.os.Message?) {
            super.handleMessage(msg)
            if (msg != null && msg.data != null) {
                // Takes the manager's finished flag as the new publish gate and recolors the
                // button to match.
                finishAll = msg.data.getBoolean("finish")
                canSendImages()
            }
        }
    }

    override fun onBackPressed() {
        // Uses the same discard prompt as the top-left navigation button, so the system back key
        // and that button behave alike.
        if (!TextUtils.isEmpty(ed_publishdynamic_title.text.toString())
                || !TextUtils.isEmpty(ed_publishdynamic_content.text.toString())
                || urlMaps.size > 0
                || lp_id != null) {
            val instanceByChoice = ChoiceDialog.getInstanceByChoice("是否确定放弃发布动态？", "确定", "取消")
            instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                override fun onPos() {
                    this@PublishDynamicsActivity.finish()
                }
            })
            instanceByChoice.show(this@PublishDynamicsActivity)
        } else {
            finish()
        }
    }
}
