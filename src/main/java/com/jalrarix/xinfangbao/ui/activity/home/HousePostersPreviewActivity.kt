/*
 * Shows a preview of a poster built from the PosterContentData passed in the launching intent, and
 * saves the poster locally before opening the share screen. initParams reads the data, wires the
 * back and share buttons, and adds an empty ImageView and a PosterBar to two frame containers. On
 * the first onResume only, a posted task has PosterBar.addShowImage fill that ImageView. The share
 * button runs the save on a background thread behind a progress dialog, and onDestroy disposes
 * that work and closes the dialog.
 */
package com.jalrarix.xinfangbao.ui.activity.home

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.BaseAppActivity
import com.jalrarix.xinfangbao.ui.activity.home.bar.PosterBar
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.jalrarix.xinfangbao.ui.activity.home.model.PosterContentData

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HousePostersPreviewActivity : BaseAppActivity() {

    private var networkDialg: ProgressDialog? = null
    private var mSaveDisposable: Disposable? = null
    /**
     * Stays true until the first onResume, so the preview image is added once and not again when
     * the user returns from the share screen.
     */
    private var isFirstLoad: Boolean = true//是否首次加载布局
    private lateinit var mPosterBar: PosterBar
    private lateinit var mPosterData: PosterContentData
    private lateinit var mPreviewImageView: ImageView

    override fun initParams() {
        // The launching intent must carry a PosterContentData under "data", as open supplies; the
        // non-null cast leaves no fallback.
        mPosterData = intent.getSerializableExtra("data") as PosterContentData
        findViewById<ImageView>(R.id.title_iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            savePoser()
        }
        mPreviewImageView = ImageView(this@HousePostersPreviewActivity)
        findViewById<FrameLayout>(R.id.fl_poster_preview).addView(mPreviewImageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        mPosterBar = PosterBar(this@HousePostersPreviewActivity, mPosterData)
        findViewById<FrameLayout>(R.id.fl_content).addView(mPosterBar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            isFirstLoad = false
            // A delay of 0 still defers addShowImage to a later main-thread message, after
            // onResume has returned.
            findViewById<FrameLayout>(R.id.fl_poster_preview).postDelayed({
                mPosterBar.addShowImage(mPreviewImageView)
            }, 0)
        }
    }

    private fun savePoser() {
        // The poster is saved on the io thread and the result is delivered on the main thread. The
        // dialog is dismissed from onNext or onError, and the share screen opened only from onNext.
        Observable.create(ObservableOnSubscribe<Int> {
            mPosterBar.savePoserToLocal()
            // The emitted 1 only signals that the save finished, and onNext ignores it; an
            // exception thrown by savePoserToLocal is routed by Observable.create to onError
            // instead.
            it.onNext(1)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseObserver<Int>() {
            override fun onSubscribe(d: Disposable) {
                mSaveDisposable = d
                showNetworkDialog("海报制作中...")
            }

            override fun onNext(t: Int) {
                dismissNetworkDialog()
                HousePostersShareActivity.open(this@HousePostersPreviewActivity, mPosterData)
                overridePendingTransition(R.anim.fragment_bottom_in, R.anim.anim_no)
            }

            override fun onError(e: Throwable) {
                dismissNetworkDialog()
                super.onError(e)
            }
        })
    }

    private fun showNetworkDialog(content: String) {
        // A dialog that is already showing is kept, and none is opened while the activity is
        // finishing; otherwise a new one replaces the reference.
        if (null != networkDialg) {
            if (networkDialg!!.isShowing || isFinishing) {
                return
            }
        }
        networkDialg = ProgressDialog.show(this@HousePostersPreviewActivity, "", content)
    }

    private fun dismissNetworkDialog() {
        if (null != networkDialg && networkDialg!!.isShowing) {
            networkDialg!!.dismiss()
            // Clearing the reference lets the next showNetworkDialog create a fresh dialog.
            networkDialg = null
        }
    }

    override fun onDestroy() {
        // Disposing first stops a save that is still running from delivering onNext to a destroyed
        // activity.
        mSaveDisposable?.dispose()
        dismissNetworkDialog()
        super.onDestroy()
    }

    override fun initViews(): Int = R.layout.activity_house_poster_preview

    override fun setStatusBarTranslucent(): Int = 1

    companion object {
        fun open(activity: Activity, posterContentData: PosterContentData) {
            activity.startActivityForResult(Intent(activity, HousePostersPreviewActivity::class.java).apply {
                putExtra("data", posterContentData)
            }, 1)
        }
    }
}
