/*
 * Offers actions on a poster saved by the preview screen: go back, start a new poster, or pass the
 * poster's local file path to SendWeixin.sendWeixinImage with a true or false flag. retrofitImpl
 * is injected at the start of initParams, before any click or event can use it. When a ShareModel
 * event is delivered on the main thread, the share is reported to the server through addSharePoint
 * and the response and errors are ignored. finish is overridden so every exit plays the same
 * slide-out animation.
 */
package com.jalrarix.xinfangbao.ui.activity.home

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.BaseAppActivity
import com.jalrarix.xinfangbao.bean.ShareModel
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.jalrarix.xinfangbao.ui.activity.home.model.PosterContentData
import com.jalrarix.xinfangbao.wxapi.SendWeixin
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.EmptyResponse

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HousePostersShareActivity : BaseAppActivity() {

    private var mPosterData: PosterContentData? = null
    @Inject
    lateinit var retrofitImpl: RetrofitImpl

    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this@HousePostersShareActivity)
        // Nullable cast: without the extra, mPosterData stays null, the share buttons pass a null
        // path and the new-poster intent carries no data.
        mPosterData = intent.getSerializableExtra("data") as PosterContentData?
        findViewById<ImageView>(R.id.iv_share_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_create_new_one).setOnClickListener {
            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing
            // HousePostersActivity in the task and hands it this intent through onNewIntent
            // instead of creating a new instance.
            startActivity(Intent(this@HousePostersShareActivity, HousePostersActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if (null != mPosterData) {
                    putExtra("data", mPosterData)
                }
            })
            // Goes through the overridden finish, so the exit animation plays here too.
            finish()
        }
        findViewById<TextView>(R.id.iv_share_cc).setOnClickListener {
            SendWeixin.sendWeixinImage(this@HousePostersShareActivity, true, mPosterData?.poserLocalFilePath)
        }
        findViewById<TextView>(R.id.iv_share_wc).setOnClickListener {
            SendWeixin.sendWeixinImage(this@HousePostersShareActivity, false, mPosterData?.poserLocalFilePath)
        }
    }

    override fun finish() {
        super.finish()
        // Must come after super.finish to take effect; it pairs with the fragment_bottom_in enter
        // animation used when the preview screen opens this one.
        overridePendingTransition(R.anim.anim_no, R.anim.fragment_bottom_out)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: ShareModel) {
        // mPosterData?.id passes null when no data was received; the empty onNext and onError drop
        // the result either way.
        retrofitImpl.addSharePoint("addSharePoint", "4", mPosterData?.id).compose(Retrofit2Utils.emptyBackgroundList()).compose(Retrofit2Utils.withSchedulers()).subscribe(object : BaseObserver<EmptyResponse>() {
            override fun onNext(emptyResponse: EmptyResponse) {
            }

            override fun onError(e: Throwable) {

            }
        })

    }

    override fun initViews(): Int = R.layout.fragment_house_poster_share

    override fun setStatusBarColor(): Int = -1

    companion object {
        /**
         * Started with plain startActivity, so no result is returned to the caller.
         */
        fun open(context: Context, posterContentData: PosterContentData) {
            context.startActivity(Intent(context, HousePostersShareActivity::class.java).apply {
                putExtra("data", posterContentData)
            })
        }
    }
}
