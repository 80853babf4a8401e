/*
 * Lets the user pick one of a fixed set of poster layouts for a house listing, preview it, edit
 * its text and go on to share it. initParams fills defaults into the PosterContentData passed
 * through open, builds the horizontal thumbnail list and adds a preview ImageView. The first
 * onResume selects entry 0, which builds a PosterBar that renders into that ImageView. Edited data
 * comes back through onNewIntent or onActivityResult, which only set mNeedRefresh, and the next
 * onResume pushes it into the current PosterBar.
 */
package com.jalrarix.xinfangbao.ui.activity.home

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.base.BaseAppActivity
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.home.bar.PosterBar
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.jalrarix.xinfangbao.ui.activity.home.holder.HousePosterPreviewDataHolder
import com.jalrarix.xinfangbao.ui.activity.home.model.PosterContentData
import com.jalrarix.xinfangbao.ui.activity.home.model.PosterViewData
import com.jalrarix.xinfangbao.view.recyclerview.listener.RecycleViewCallBack
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 选择海报样式
 * Activity
 */
class HousePostersActivity : BaseAppActivity(), RecycleViewCallBack<PosterViewData> {

    companion object {
        /**
         * The content travels as the serializable extra "data", which initParams casts back
         * without a null check.
         */
        fun open(context: Context, data: PosterContentData) {
            val intent = Intent(context, HousePostersActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    /**
     * Shared poster content; it is replaced wholesale when edited data returns.
     */
    private lateinit var mPosterData: PosterContentData

    /**
     * List order is display order, and index 0 is selected automatically on first resume.
     */
    private lateinit var mPosterViewData: ArrayList<PosterViewData>

    /**
     * The selected entry; onItemClick compares against it so tapping the current thumbnail does
     * nothing.
     */
    private var mLastView: PosterViewData? = null

    /**
     * Assigned only in onItemClick, so savePoser, the refresh in onResume and updatePreviewImage
     * need a selection to have happened first.
     */
    private lateinit var mPosterBar: PosterBar

    private lateinit var mPreviewImageView: ImageView

    /**
     * Holds the one progress dialog; it is set back to null once dismissed.
     */
    private var networkDialg: ProgressDialog? = null

    private var mSaveDisposable: Disposable? = null

    private var isFirstLoad = true

    /**
     * Set when new data arrives, and consumed by the next onResume.
     */
    private var mNeedRefresh = false

    override fun initParams() {

        initRefreshRecyclerView()

        mRecyclerView.layoutManager = LinearLayoutManager(this@HousePostersActivity, LinearLayoutManager.HORIZONTAL, false)

        // Every item gets 7dp above and below and 19dp on the right; the first gets a 12dp left
        // edge and the last a 12dp right edge instead. With a single item only the first-item
        // branch applies, so its right stays 19dp.
        mRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                        state: RecyclerView.State) {
                outRect.top = SizeUtils.dp2px(7f)
                outRect.bottom = SizeUtils.dp2px(7f)
                outRect.right = SizeUtils.dp2px(19f)

                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (childAdapterPosition == 0) {
                    outRect.left = SizeUtils.dp2px(12f)
                } else if (childAdapterPosition == mAdapter.itemCount - 1) {
                    outRect.right = SizeUtils.dp2px(12f)
                }
            }
        })
        mPosterData = intent.getSerializableExtra("data") as PosterContentData

        // These defaults overwrite whatever theme and show flags the caller sent.
        mPosterData.houseTheme = "新盘推荐"
        mPosterData.isShowHousePrice = true
        mPosterData.isShowHouseArea = true
        // Keeps at most the first 100 characters; for example, a 150-character introduction is cut
        // to 100, while null or empty text is left as is.
        if (!TextUtils.isEmpty(mPosterData.houseIntroduce)) {
            if (mPosterData.houseIntroduce.length > 100) {
                mPosterData.houseIntroduce = mPosterData.houseIntroduce.substring(0, 100)
            }
        }
        // With no user info, name and phone both become null.
        val userInfo = AppConfig.getInstance().userInfo
        mPosterData.houseUseName = userInfo?.u_realname
        mPosterData.houseUsePhone = userInfo?.u_phone

        findViewById<ImageView>(R.id.title_iv_back).setOnClickListener { finish() }

        findViewById<ImageView>(R.id.iv_edit).setOnClickListener {
            HousePostersEditActivity.open(this@HousePostersActivity, mPosterData)
        }

        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            savePoser()
        }

        defaultViewCreate()

        // Each holder gets this activity as callback so thumbnail taps reach onItemClick.
        val result = mPosterViewData.map {
            val posterDataHolder = HousePosterPreviewDataHolder(it)
            posterDataHolder.callBack = this
            posterDataHolder
        }
        mAdapter.setDataHolders(result)

        // Created once and reused: every new PosterBar draws its image into this same view.
        mPreviewImageView = ImageView(this@HousePostersActivity)

        findViewById<FrameLayout>(R.id.fl_poster_content).addView(mPreviewImageView, ViewGroup.LayoutParams(-1, -1))
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            isFirstLoad = false
            // Posted so the first selection runs on a later main-thread pass instead of inside
            // onResume.
            findViewById<FrameLayout>(R.id.fl_poster_content).post {
                onItemClick(0, mPosterViewData[0])
            }
        }
        // Updates the existing PosterBar in place rather than rebuilding it from the selection.
        if (mNeedRefresh) {
            mNeedRefresh = false
            mPosterBar.updatePosterContent(mPosterData)
            updatePreviewImage()
        }
    }

    private fun savePoser() {
        // The save runs on an io thread; the emitted 1 only signals completion, and any throw goes
        // to onError.
        Observable.create<Int> { e ->
            mPosterBar.savePoserToLocal()
            e.onNext(1)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<Int>() {
                    // Called on the subscribing (main) thread, so the dialog is shown before the
                    // save begins.
                    override fun onSubscribe(d: Disposable) {
                        mSaveDisposable = d
                        showNetworkDialog("海报制作中...")
                    }

                    override fun onNext(t: Int) {
                        dismissNetworkDialog()
                        // Opens sharing only after the local save has finished.
                        HousePostersShareActivity.open(this@HousePostersActivity, mPosterData)
                        overridePendingTransition(R.anim.fragment_bottom_in, R.anim.anim_no)
                    }

                    override fun onError(e: Throwable) {
                        dismissNetworkDialog()
                        super.onError(e)
                    }
                })
    }

    override fun initViews(): Int {
        return R.layout.activity_house_poster
    }

    /**
     * Twelve layouts, each paired with its thumbnail; the order is not numeric, as 9 and 10 come
     * right after 4.
     */
    private fun defaultViewCreate() {
        mPosterViewData = ArrayList()
        mPosterViewData.add(createOneViewData(R.layout.bar_poster_type_1, R.mipmap.ic_poster_preview_1))
        mPosterViewData.add(createOneViewData(R.layout.bar_poster_type_2, R.mipmap.ic_poster_preview_2))
        mPosterViewData.add(createOneViewData(R.layout.bar_poster_type_3, R.mipmap.ic_poster_preview_3))
        mPosterViewData.add(createOneViewData(R.layout.bar_poster_type_4, R.mipmap.ic_poster_preview_4))
        mPosterViewData.add(createOneViewData(R.layout.bar_poster_type_9, R.mipmap.ic_poster_preview_9))
        mPosterViewData.add(createOneViewData(R.layout.bar_poster_type_10, R.mipmap.ic_poster_preview_10))
        mPosterViewData.add(createOneViewData(R.layout.bar_poster_type_5, R.mipmap.ic_poster_preview_5))
        mPosterViewData.add(createOneViewData(R.layout.bar_poster_type_6, R.mipmap.ic_poster_preview_6))
        mPosterViewData.add(createOneViewData(R.layout.bar_poster_type_7, R.mipmap.ic_poster_preview_7))
        mPosterViewData.add(createOneViewData(R.layout.bar_poster_type_8, R.mipmap.ic_poster_preview_8))
        mPosterViewData.add(createOneViewData(R.layout.bar_poster_type_11, R.mipmap.ic_poster_preview_11))
        mPosterViewData.add(createOneViewData(R.layout.bar_poster_type_12, R.mipmap.ic_poster_preview_12))
    }

    private fun createOneViewData(layoutResId: Int, previewId: Int): PosterViewData {
        val oneData = PosterViewData()
        oneData.posterLayoutId = layoutResId
        oneData.posterPreviewThumbId = previewId
        return oneData
    }

    /**
     * A new selection clears the old flag, marks the new entry and redraws the whole list to move
     * the highlight. It then stores the layout in mPosterData and replaces the PosterBar in
     * fl_view_poster. With a null data while nothing is selected, the two are equal and nothing
     * happens.
     */
    override fun onItemClick(position: Int, data: PosterViewData?) {
        if (mLastView != data) {
            mLastView?.isSelected = false
            data?.isSelected = true
            mLastView = data
            mAdapter.notifyDataSetChanged()
            mPosterData.setViewData(data)
            mPosterBar = PosterBar(this@HousePostersActivity, mPosterData)
            findViewById<FrameLayout>(R.id.fl_view_poster).removeAllViews()
            findViewById<FrameLayout>(R.id.fl_view_poster).addView(mPosterBar, ViewGroup.LayoutParams(-1, -1))

            updatePreviewImage()
        }
    }

    private fun updatePreviewImage() {
        // The zero delay defers drawing until after the newly added bar has been through the
        // current message loop.
        findViewById<FrameLayout>(R.id.fl_poster_content).postDelayed({
            mPosterBar.addShowImage(mPreviewImageView)
        }, 0)
    }

    override fun onDestroy() {
        // Disposing first keeps a late onNext from opening the share screen after destroy.
        mSaveDisposable?.dispose()
        dismissNetworkDialog()
        super.onDestroy()
        System.gc()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only PosterContentData extras are taken; anything else leaves the current data
        // untouched.
        intent?.getSerializableExtra("data")?.let {
            if (it is PosterContentData) {
                mPosterData = it
                mNeedRefresh = true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1 is accepted.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data?.getSerializableExtra("data")?.let {
                if (it is PosterContentData) {
                    mPosterData = it
                    mNeedRefresh = true
                }
            }
        }
    }


    override fun setStatusBarTranslucent(): Int {
        return 1
    }

    private fun showNetworkDialog(content: String) {
        // Returns early if a dialog is already showing or the activity is finishing; otherwise it
        // replaces any stale dialog with a new one.
        if (networkDialg != null) {
            if (networkDialg?.isShowing!! || isFinishing) {
                return
            }
        }
        networkDialg = ProgressDialog.show(this, "", content)
    }

    private fun dismissNetworkDialog() {
        // Dismisses only a showing dialog, and clears the reference so the next show creates a
        // fresh one.
        if (networkDialg != null && networkDialg?.isShowing!!) {
            networkDialg?.dismiss()
            networkDialg = null
        }
    }
}
