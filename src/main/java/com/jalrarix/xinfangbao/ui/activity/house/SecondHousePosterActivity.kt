/*
 * Builds a shareable poster for one second-hand listing. start passes the listing as an extra, and
 * initParams fills the poster from that listing and from the current user's profile. After the
 * poster layout's first layout pass, the poster is saved to the gallery, and the resulting file
 * path is stored in savePath. The two share buttons reuse that file, or render the view afresh if
 * no path exists yet.
 */
package com.jalrarix.xinfangbao.ui.activity.house

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.HouseModel
import com.jalrarix.xinfangbao.databinding.ActivitySecondHousePosterBinding
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.utils.Utils
import com.jalrarix.xinfangbao.wxapi.SendWeixin
import com.lanberen.commonlibrary.baseact.BaseDataBindingActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.permission.annotation.NeedPermission
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

class SecondHousePosterActivity : BaseDataBindingActivity<ActivitySecondHousePosterBinding>() {
    companion object {

        /**
         * The extra key must match the one initParams reads back with getSerializableExtra.
         */
        fun start(context: Context, houseModel: HouseModel) {
            val intent = Intent(context, SecondHousePosterActivity::class.java)
            intent.putExtra("house_model_key", houseModel)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until savePoster finishes, and stays empty if saving failed; sharePoster treats
     * both cases as "no saved file".
     */
    private var savePath: String? = null

    override fun initViews(): Int {
        return R.layout.activity_second_house_poster
    }

    override fun initParams() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        // 布局完成后自动保存海报
        findViewById<LinearLayout>(R.id.poster_layout).viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // The listener is removed on its first call so that later layout passes do not save
            // the poster again.
            override fun onGlobalLayout() {
                // This 100 ms delay adds to the 1000 ms delay inside savePoster, so the capture
                // happens about 1.1 s after the first layout.
                findViewById<LinearLayout>(R.id.poster_layout).postDelayed({
                    savePoster()
                }, 100)
                findViewById<LinearLayout>(R.id.poster_layout).viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // This non-null cast throws if the activity was started without the extra, so launch it
        // through start.
        var houseModel = intent?.getSerializableExtra("house_model_key") as HouseModel
        var uri = Uri.parse(houseModel.imagePath)
        var request: ImageRequest? = ImageRequestBuilder.newBuilderWithSource(uri).build()
        val controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
            .setAutoPlayAnimations(true)
            .build()
        findViewById<SimpleDraweeView>(R.id.image).controller = controller
        findViewById<TextView>(R.id.tv_title).text = houseModel.title
        findViewById<TextView>(R.id.tv_price).text = houseModel.price
        // The room type is shown only for the three listed infoType values and only when roomType
        // is non-empty. For example, a roomType of "3室" with a buildarea of "90" gives "3室 | 90";
        // otherwise only buildarea is shown.
        var showRoomType = (houseModel.infoType == "住宅" ||
                houseModel.infoType == "公寓" ||
                houseModel.infoType == "别墅") && !TextUtils.isEmpty(houseModel.roomType)
        var roomArea = if (showRoomType) "${houseModel.roomType} | ${houseModel.buildarea}" else houseModel.buildarea
        findViewById<TextView>(R.id.tv_room).text = roomArea
        findViewById<TextView>(R.id.tv_house).text = "${houseModel.district} - ${houseModel.streetname}"
        var userInfo = AppConfig.getInstance().userInfo
        findViewById<TextView>(R.id.tv_name).text = userInfo.u_realname
        uri = Uri.parse(userInfo.u_avater)
        request = ImageRequestBuilder.newBuilderWithSource(uri).build()
        val controller2 = Fresco.newDraweeControllerBuilder().setImageRequest(request)
            .setAutoPlayAnimations(true)
            .build()
        findViewById<SimpleDraweeView>(R.id.iv_avatar).controller = controller2
        // The QR code encodes the listing's shareUrl, so the poster carries the link.
        findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(Utils.createQRCode(houseModel.shareUrl))
        // 分享到朋友圈
        findViewById<TextView>(R.id.tv_share_circle).setOnClickListener {
            sharePoster(true, findViewById<LinearLayout>(R.id.poster_layout))
        }
        // 微信好友
        findViewById<TextView>(R.id.tv_share_friend).setOnClickListener {
            sharePoster(false, findViewById<LinearLayout>(R.id.poster_layout))
        }
    }

    /**
     * Sharing before the save completes, or after a failed save, falls back to a bitmap captured
     * from the view at that moment.
     */
    private fun sharePoster(isPYQ: Boolean, view: View) {
        if (TextUtils.isEmpty(savePath)) {
            SendWeixin.sendWeixinImage(this, Utils.getViewBitmap(this, view), isPYQ)
        } else {
            SendWeixin.sendWeixinImage(this, isPYQ, savePath)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    override fun loadData() {

    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    @NeedPermission(
        permissions = ["android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"],
        deniedDesp = "请授予存储卡读取权限"
    )
    /**
     * Captures poster_layout one second after the call. The file name is the current time in
     * milliseconds, so each save gets its own name. An empty path resolved from the returned uri
     * is reported as a failure.
     */
    fun savePoster() {
        findViewById<LinearLayout>(R.id.poster_layout).postDelayed({
            val uri = Utils.saveToGallery(this, findViewById<LinearLayout>(R.id.poster_layout), System.currentTimeMillis().toString())
            savePath = Utils.getRealPathFromUri(this, uri)
            if (TextUtils.isEmpty(savePath)) {
                ToastUtils.showLong(R.string.poster_is_save_failed)
            } else {
                ToastUtils.showLong(R.string.poster_is_already_save)
            }
            // Logs the path whether or not the save succeeded.
            LogUtils.d(R.string.poster_is_already_save, savePath)
        }, 1000)
    }
}
