/*
 * The activity shows the signed-in user's profile screen: avatar and name from the user info held
 * by AppConfig, a grid of calculator tools that open web pages, a grid of management entries, and
 * a double-press back that returns to SplashActivity. An avatar change runs choicePic, then the
 * camera or album result, then crop, then onActivityResult, which shows the cropped file and calls
 * uploadPic. uploadPic compresses and uploads the file off the main thread, and updateAvatar sends
 * the returned path to the server and stores it. loadingDialog is shared: uploadPic opens it, and
 * the step that ends the chain closes it with a message.
 */
package com.jalrarix.xinfangbao.ui.activity.my

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.SingleActivity
import com.jalrarix.xinfangbao.bean.MyFunc
import com.jalrarix.xinfangbao.bean.SignInResponse
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.impl.X5WebAppInterface
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.SplashActivity
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity
import com.jalrarix.xinfangbao.ui.activity.zf.AgentActivity
import com.jalrarix.xinfangbao.ui.activity.zf.CompanyActivity
import com.jalrarix.xinfangbao.ui.activity.zf.ShopActivity
import com.jalrarix.xinfangbao.ui.adapter.MyFuncAdapter
import com.lanberen.commonlibrary.dialog.NetworkLoadingDialog
import com.lanberen.commonlibrary.network.OKHttpHelper
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.NetworkException
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.web.params.InitParams

import id.zelory.compressor.Compressor

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_my.*

import org.json.JSONObject

class MyActivity : SingleActivity() {

    /**
     * Filled by the injection call in initParams, so updateAvatar only works after initParams has
     * run.
     */
    @Inject
    lateinit var retrofitImpl: RetrofitImpl
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no press
     * yet.
     */
    private var lastTime: Long = 0
    /**
     * Null whenever no dialog is showing, because the dismiss listener set in uploadPic clears it;
     * every use goes through ?. so calls after dismissal do nothing.
     */
    var loadingDialog: NetworkLoadingDialog? = null

    override fun initViews(): Int {
        return R.layout.activity_my
    }

    override fun setStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    override fun initParams() {
        val app = Utils.getApp() as FGJApp
        // Injection comes first so retrofitImpl is set before any click handler can reach
        // updateAvatar.
        app.appComponent.plusAct().inject(this)
        iv_setting.setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
        }
        my_avatar.setOnClickListener { choicePic() }
        // Both loadInfo and initTool read the stored user info, so they see whatever AppConfig
        // held when the screen was created.
        loadInfo()
        initTool()
        initManager()
    }

    override fun loadData() {

    }

    /**
     * Back presses never finish this activity directly; fastBack decides between a toast and
     * leaving for SplashActivity.
     */
    override fun onBackPressed() {
        fastBack()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored. The two picker codes both end in a crop request
        // under RESULT_CROP with a 1f ratio, and only the crop result reaches the display and
        // upload steps.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CommonParams.RESULT_TAKEPHOTO -> {
                    val bundle = data?.extras
                    com.lanberen.imagelibrary.commonutils.Utils.cropImage(bundle!!.getString("path"), this, CommonParams.RESULT_CROP, 1f)
                }
                CommonParams.RESULT_ALUMNI -> {//相册选取照片
                    val bundle = data?.extras
                    val localTemp = bundle!!.getStringArrayList("choiceImages")
                    // Only the first chosen image is cropped; a missing list ends the handling
                    // without any feedback.
                    if (localTemp == null) return
                    com.lanberen.imagelibrary.commonutils.Utils
                            .cropImage(localTemp[0], this, CommonParams.RESULT_CROP, 1f)
                }
                CommonParams.RESULT_CROP -> {//裁剪过后的图片回显
                    val bundle = data?.extras
                    val path = bundle!!.getString("path")!!
                    val request = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse("file://" + path))
                            .setResizeOptions(ResizeOptions(SizeUtils.dp2px(52f), SizeUtils.dp2px(52f)))
                            .build()
                    val controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setAutoPlayAnimations(true)
                            .build()
                    val orderAttachment = findViewById<SimpleDraweeView>(R.id.my_avatar)
                    orderAttachment.controller = controller
                    // The cropped image is shown before the upload finishes; if the upload or the
                    // server update fails, loadDefaultAvatar puts the stored avatar back.
                    uploadPic(path)
                }
            }
        }
    }

    private fun loadInfo() {
        val userInfo: SignInResponse = AppConfig.getInstance().userInfo
        val requestBuilder: ImageRequest
        if (!TextUtils.isEmpty(userInfo.u_avater)) {
            requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(userInfo.u_avater))
                    .setResizeOptions(ResizeOptions(SizeUtils.dp2px(52f), SizeUtils.dp2px(52f)))
                    .build()
        } else {
            requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse("res:///${R.mipmap.ic_default_avatar}"))
                    .setResizeOptions(ResizeOptions(SizeUtils.dp2px(52f), SizeUtils.dp2px(52f)))
                    .build()
        }
        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestBuilder)
                .setAutoPlayAnimations(true)
                .build()
        my_avatar.controller = controller

        my_title.text = userInfo.u_realname
    }

    private fun initTool() {
        // Four columns, so the two or three tool entries fit on one row.
        rv_my_tool.layoutManager = GridLayoutManager(this, 4)
        val data = ArrayList<MyFunc>()
        data.add(MyFunc("1", R.mipmap.ic_tool_daikuan, "贷款计算"))
        data.add(MyFunc("2", R.mipmap.ic_tool_shuifei, "税费计算"))
        val userInfo: SignInResponse = AppConfig.getInstance().userInfo
        // The third tool (purchase eligibility) is added only when the stored city code equals
        // "nj"; elsewhere the grid has two entries.
        if (userInfo.u_cityCode=="nj") {
            data.add(MyFunc("3", R.mipmap.ic_tool_goufangzige, "购房资格"))
        }
        rv_my_tool.adapter = MyFuncAdapter(data, object : MyFuncAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int, bean: MyFunc) {
                when (bean.funcId) {
                    "1", "2", "3" -> {
                        // Every tool opens MyX5WebActivity. The "title" extra is set only for ids
                        // "1" and "2", NEED_GOBACK is false for those and true for "3", and all
                        // three get the same JavaScript interface name and object.
                        val intent = Intent(this@MyActivity, MyX5WebActivity::class.java)
                        val needGoBack: Boolean
                        val url: String
                        when (bean.funcId) {
                            "1" -> {
                                needGoBack = false
                                intent.putExtra("title", "贷款计算")
                                intent.putExtra(InitParams.NEED_GOBACK, needGoBack)
                                url = "https://m.example/index.php?m=home&c=fangdaijisuanqi&a=index&city=nj&q=business_fund_20__cn&fromfgj=1"
                            }
                            "2" -> {
                                needGoBack = false
                                intent.putExtra("title", "税费计算")
                                intent.putExtra(InitParams.NEED_GOBACK, needGoBack)
                                url = "https://m.example/index.php?m=home&c=Fangdaijisuanqi&a=shuifei&city=nj&q=business_fund_20__cn&fromfgj=1"
                            }
                            else -> {
                                needGoBack = true
                                intent.putExtra(InitParams.NEED_GOBACK, needGoBack)
                                url = "https://m.example/H5/game/index.php?g=Activity&m=Xiangou&a=index&id=126&addtionalType=1"
                            }
                        }
                        intent.putExtra("WebAppImplName", "house365js")
                        // The cast selects the Parcelable overload of putExtra, so the interface
                        // object travels inside the intent.
                        intent.putExtra("WebAppImpl", X5WebAppInterface() as Parcelable)
                        intent.putExtra("url", url)
                        startActivity(intent)
                    }
                }
            }
        })
    }

    /**
     * Entry ids "1" to "3" open the company, shop and agent lists; id "4" opens the signed deals'
     * brokerage records.
     */
    private fun initManager() {
        // Same four-column grid and adapter as initTool, but each id opens a native activity
        // rather than a web page.
        rv_my_manager.layoutManager = GridLayoutManager(this, 4)
        val data = ArrayList<MyFunc>()
        data.add(MyFunc("1", R.mipmap.ic_tool_daikuan, "经济公司"))
        data.add(MyFunc("2", R.mipmap.ic_tool_shuifei, "中介门店"))
        data.add(MyFunc("3", R.mipmap.ic_tool_shuifei, "经纪人"))
        data.add(MyFunc("4", R.mipmap.ic_tool_shuifei, "签约合同"))
        rv_my_manager.adapter = MyFuncAdapter(data, object : MyFuncAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int, bean: MyFunc) {
                when (bean.funcId) {
                    "1" -> {
                        startActivity(Intent(this@MyActivity, CompanyActivity::class.java))
                    }
                    "2" -> {
                        startActivity(Intent(this@MyActivity, ShopActivity::class.java))
                    }
                    "3" -> {
                        startActivity(Intent(this@MyActivity, AgentActivity::class.java))
                    }
                    "4" -> {
                        startActivity(Intent(this@MyActivity, MyBrokerageActivity::class.java))
                    }
                }
            }
        })
    }

    /**
     * 选择图片
     */
    private fun choicePic() {
        // 添加自定义页面
        val customView = LayoutInflater.from(this).inflate(R.layout.view_actionsheet_button_3, null, false)
        // Both callbacks are empty, so the sheet's own title and buttons do nothing; all actions
        // come from the inflated custom view wired below.
        val customActionSheetFragment = ActionSheetFactory
                .createCustomActionSheetFragment(this, "", "", -1, "", -1, "", -1, true, customView, {

                }) {

                }
        val camera = customView.findViewById<TextView>(R.id.pop_three_choice1)
        camera.text = "拍照"
        camera.setOnClickListener {
            // The result returns to onActivityResult under RESULT_TAKEPHOTO, which then starts the
            // crop.
            com.lanberen.imagelibrary.commonutils.Utils.takePicture(this, CommonParams.RESULT_TAKEPHOTO, false)

            // The sheet is dismissed right after launching the picker, so the buttons cannot be
            // pressed twice.
            customActionSheetFragment.dismiss()
        }
        val book = customView.findViewById<TextView>(R.id.pop_three_choice2)
        book.text = "从相册获取"
        book.setOnClickListener {
            // The result returns under RESULT_ALUMNI, and onActivityResult crops only its first
            // entry.
            com.lanberen.imagelibrary.commonutils.Utils.choicePic(this, 1, CommonParams.RESULT_ALUMNI)

            customActionSheetFragment.dismiss()
        }
        val cancel = customView.findViewById<TextView>(R.id.pop_three_cancel)
        cancel.text = "取消"
        cancel.setOnClickListener {
            customActionSheetFragment.dismiss()
        }
    }

    /**
     * The image is compressed to JPEG at quality 80, at most 480x800, and written under the common
     * cache path before upload. The upload result is a single string: the server path, or empty
     * for failure. The main thread then either calls updateAvatar or closes the dialog and
     * restores the old avatar.
     */
    private fun uploadPic(path: String) {
        Observable.create(ObservableOnSubscribe<String> { e ->
            var avatarReturnedPath = ""
            try {
                val file = Compressor(applicationContext)
                        .setMaxWidth(480)
                        .setMaxHeight(800)
                        .setQuality(80)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(com.lanberen.commonlibrary.params.InitParams.CACHE_PATH)
                        .compressToFile(File(path))
                val hashMap = HashMap<String, File>()
                hashMap["FileData"] = file
                // syncUpload blocks until the server answers, which is why the whole block runs on
                // Schedulers.io.
                val uploadingJson = OKHttpHelper.getInstance().okHttpUtils.syncUpload("http://upload.example/index.php?ver=v1&method=uploadPic", null, hashMap, null, null)
                // A null response is only logged; avatarReturnedPath stays empty, so the
                // subscriber reports the failure.
                if (uploadingJson == null) {
                    Log.d("ReleaseHouse2Activity", path + "发布失败")
                } else {
                    // The response must hold data.path. A JSON parsing error is not an
                    // IOException, so it escapes this catch, and Observable.create passes it to
                    // the error callback below.
                    val returnedPath = JSONObject(uploadingJson).getJSONObject("data").getString("path")
                    Log.d("ReleaseHouse2Activity", path + "发布成功" + returnedPath)
                    avatarReturnedPath = returnedPath
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

            // Exactly one value is emitted and the stream is never completed, so the empty
            // completion callback never runs.
            e.onNext(avatarReturnedPath)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (TextUtils.isEmpty(it)) {
                        loadingDialog?.closeWithText("上传图片失败")
                        loadDefaultAvatar()
                    } else {
                        updateAvatar(it)
                    }
                }, {
                    if (it is NetworkException) {
                        loadingDialog?.closeWithText(it.message)
                    } else {
                        loadingDialog?.closeWithText("网络异常，请稍后再试")
                    }
                    loadDefaultAvatar()
                }, {

                }, {
                    // This callback runs on subscription, before the upload starts, so the dialog
                    // is visible for the whole upload and the following updateAvatar call.
                    loadingDialog = NetworkLoadingDialog.getInstance()
                    loadingDialog?.setDialogDismissListener { loadingDialog = null }
                    try {
                        // If showing the dialog throws, only the stack trace is printed and the
                        // upload goes on with no dialog.
                        loadingDialog?.show(this)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                })
    }

    /**
     * This step closes the dialog that uploadPic opened. On success the server's message is shown,
     * and the new path is written into the stored user info, so loadInfo and loadDefaultAvatar
     * show it from then on. On failure the previous avatar is restored.
     */
    private fun updateAvatar(path: String) {
        retrofitImpl
                .modifyIcon("modifyIcon", path)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe({
                    loadingDialog?.closeWithText(it.message)

                    val userInfo: SignInResponse = AppConfig.getInstance().userInfo
                    userInfo.u_avater = "" + path
                    AppConfig.getInstance().putUserInfo(userInfo)
                }, {
                    if (it is NetworkException) {
                        loadingDialog?.closeWithText(it.message)
                    } else {
                        loadingDialog?.closeWithText("网络异常，请稍后再试")
                    }
                    loadDefaultAvatar()
                }, {

                }, {

                })
    }

    /**
     * This restores whatever avatar is stored. Because updateAvatar writes the new path only on
     * success, after a failed upload or update this is still the avatar from before the change.
     */
    private fun loadDefaultAvatar() {
        val userInfo: SignInResponse = AppConfig.getInstance().userInfo
        // Fall back to the bundled placeholder when no avatar has been stored yet
        val avatar = if (TextUtils.isEmpty(userInfo.u_avater)) "res:///${R.mipmap.ic_default_avatar}" else userInfo.u_avater
        val request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(avatar))
                .setResizeOptions(ResizeOptions(SizeUtils.dp2px(52f), SizeUtils.dp2px(52f)))
                .build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build()
        val orderAttachment = findViewById<SimpleDraweeView>(R.id.my_avatar)
        orderAttachment.controller = controller
    }

    /**
     * Worked example: a press at 10000 ms finds lastTime 0, shows the toast and stores 10000. A
     * press at 12500 is 2500 ms later, within the 3000 ms window, so SplashActivity opens. A press
     * at 14000 instead is 4000 ms later, so it only shows the toast again and stores 14000.
     */
    private fun fastBack() {
        Observable.just(System.currentTimeMillis())
                .filter {
                    if (lastTime != 0L && it - lastTime <= 3000) {
                        val intent = Intent(this@MyActivity, SplashActivity::class.java)
                        intent.putExtra("from", 5)
                        // CLEAR_TOP with SINGLE_TOP clears the activities above an existing
                        // SplashActivity in the task and delivers this intent to it, with extra
                        // "from" set to 5.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        startActivity(intent)
                        // Returning false keeps the value from the subscriber, so lastTime keeps
                        // the earlier press time and is never reset here.
                        return@filter false
                    }
                    return@filter true
                }
                .subscribe(
                        {
                            lastTime = it
                            ToastUtils.showShort("再按一次退出")
                        })
    }
}
