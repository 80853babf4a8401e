/*
 * Shows one dynamic in a single-item list, with a bottom bar for praise and comments. The data
 * comes either from intent extras, when opened with isFromMsg, or from the getDynamicDetail
 * request, and setData renders it. A missing dynamic makes setData close the screen. Praise calls
 * giveClick, updates the local bean, and posts it on EventBus. Incoming EventBus beans with
 * refresh_type 2 trigger a refetch. While isFromMsg and !isDeleted hold, the screen keeps its
 * focus setup and performs a one-time scroll; a pull to refresh ends that mode.
 */
package com.jalrarix.xinfangbao.ui.activity.dynamic

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.CommentBean
import com.jalrarix.xinfangbao.bean.DynamicBean
import com.jalrarix.xinfangbao.bean.PraiseBean
import com.jalrarix.xinfangbao.bean.SignInResponse
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.dynamic.holder.DynamicDetailHolder
import com.jalrarix.xinfangbao.ui.activity.home.helper.BaseObserver
import com.jalrarix.xinfangbao.ui.activity.my.BindShopActivity
import com.jalrarix.xinfangbao.ui.activity.sign.SignInActivity
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.EmptyResponse
import io.reactivex.functions.Consumer
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColorResource

/**
 * Depends on DynamicBaseActivity for mRefresh, mRecyclerView, mAdapter, mPageIndex, retrofitImpl,
 * onAddCommentClick and showError. loadData does nothing until initParams or onNewIntent has
 * stored mIntent.
 */
class DynamicDetailActivity : DynamicBaseActivity() {

    /**
     * Re-read from the dy_id extra on every loadData. It is sent to giveClick and
     * getDynamicDetail, and copied into the refresh_type 3 bean when the dynamic is missing.
     */
    private var id: String? = null
    /**
     * Null until loadData fills it from the extras or the request. The praise and comment handlers
     * change it in place and then post it on EventBus.
     */
    internal var data: DynamicBean? = null

    private var mIntent: Intent? = null
    /**
     * Set from the intent and cleared by a pull to refresh. It decides whether loadData reads the
     * serialized bean or calls the server.
     */
    private var isFromMsg: Boolean = false
    /**
     * With isFromMsg, this gates the scroll in the listener. Setting it to true after that scroll
     * makes the scroll run only once.
     */
    private var isDeleted: Boolean = false

    /**
     * 当前已经展示了的数据在列表中的位置
     */
    private var position: Int = 0

    override fun initParams() {
        super.initParams()
        initSwipeRefreshLayout(SwipyRefreshLayoutDirection.TOP)
        mIntent = intent
        if (mIntent != null) {
            isFromMsg = mIntent!!.getBooleanExtra("isFromMsg", false)
            isDeleted = mIntent!!.getBooleanExtra("isDeleted", false)
        }
        // The focus mode follows the same isFromMsg && !isDeleted test as the scroll listener, so
        // a message entry that still needs its scroll leaves the root layout unfocusable in touch
        // mode.
        if (isFromMsg && !isDeleted) {
            findViewById<LinearLayout>(R.id.layout).isFocusableInTouchMode = false
        } else {
            findViewById<LinearLayout>(R.id.layout).isFocusableInTouchMode = true
            findViewById<LinearLayout>(R.id.layout).requestFocus()
        }
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // LayoutParams margins are raw pixels, not dp, so this gap differs across screen
        // densities.
        lp.bottomMargin = 126
        mRefresh.layoutParams = lp
        // A pull always leaves message mode and resets paging to 1. loadData then goes through
        // sendRequest instead of showing the intent's serialized copy again.
        mRefresh.setOnRefreshListener {
            isFromMsg = false
            findViewById<LinearLayout>(R.id.layout).isFocusableInTouchMode = true
            findViewById<LinearLayout>(R.id.layout).requestFocus()
            mPageIndex = 1
            loadData()
        }
        findViewById<TextView>(R.id.title_tv_name).setText(R.string.project_news_detail_title)
        findViewById<LinearLayout>(R.id.ll_comment).setOnClickListener { onComment() }
        findViewById<LinearLayout>(R.id.ll_praise).setOnClickListener { onPraise() }
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //静止状态，并且是消息推送点过来的，并且没有滚动过
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isFromMsg && !isDeleted) {
                    // itemCount actually holds the last visible adapter position. getChildAt
                    // indexes the currently attached children, and a null child counts as bottom
                    // 0. Example: bottoms of 800 and 1200 give scrollBy(0, -400).
                    val itemCount = ((findViewById<RecyclerView>(R.id.recycler_view_other)?.layoutManager) as LinearLayoutManager).findLastVisibleItemPosition()
                    val firstPosition = (findViewById<RecyclerView>(R.id.recycler_view_other)?.getChildAt(position)?.bottom) ?: 0
                    val lastPosition = (findViewById<RecyclerView>(R.id.recycler_view_other)?.getChildAt(itemCount)?.bottom) ?: 0
                    mRecyclerView?.scrollBy(0, firstPosition - lastPosition)
                    // Stops this block from running on later idle states.
                    isDeleted = true
                }
            }
        })
    }

    /**
     * Blocks repeated taps while a praise request or the bind-shop dialog is pending. It is
     * cleared on success, on error, on dialog dismiss and on the sign-in redirect.
     */
    private var isPraiseClick = false

    private fun onPraise() {
        if (isPraiseClick) {
            return
        }
        isPraiseClick = true
        // The flag is cleared before redirecting, so the user can tap again after signing in.
        if (AppConfig.getInstance().userInfo == null) {
            isPraiseClick = false
            startActivity(Intent(this@DynamicDetailActivity, SignInActivity::class.java))
            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
            return
        }

        // Only u_type "1", "2" or "3" with a u_state other than "4" gets the dialog and returns.
        // Other types go straight to the request. The flag stays set until the dialog is
        // dismissed.
        when (AppConfig.getInstance().userInfo.u_type) {
            "1", "2", "3" -> if (AppConfig.getInstance().userInfo.u_state != "4") {
                val dialog = ChoiceDialog.getInstanceByChoice("绑定门店通过认证后才能点赞", "立即绑定", "取消")
                dialog.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                    override fun onPos() {
                        startActivity(Intent(this@DynamicDetailActivity, BindShopActivity::class.java))
                    }
                })
                dialog.setOnDialogDismissListener(object : ChoiceDialog.OnDialogDismiss {
                    override fun onDismiss() {
                        isPraiseClick = false
                    }
                })
                dialog.show(this@DynamicDetailActivity)
                return
            }
        }

        // refreshPraiseInfo treats is_click "1" as not yet praised, so that state sends type "1"
        // and every other value sends "2".
        val type = if (data?.is_click == "1") "1" else "2"
        val signInInfo = AppConfig.getInstance().userInfo
        // On success the bean is updated locally rather than refetched. It is then posted with
        // refresh_type 1 so other subscribers can apply the change.
        retrofitImpl!!.giveClick("giveClick", signInInfo.u_id, id, type)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer<EmptyResponse> { emptyResponse ->
                    refreshPraiseInfo(signInInfo)
                    if (data != null) {
                        data?.refresh_type = 1
                    }
                    EventBus.getDefault().post(data)
                    isPraiseClick = false
                }, Consumer { throwable ->
                    showError(throwable, data)
                    isPraiseClick = false
                })
    }

    /**
     * Unlike onPraise, this has no re-entry flag, so its dialog needs no dismiss listener.
     */
    private fun onComment() {
        if (AppConfig.getInstance().userInfo == null) {
            startActivity(Intent(this, SignInActivity::class.java))
            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_anim_no)
            return
        }

        when (AppConfig.getInstance().userInfo.u_type) {
            "1", "2", "3" -> if (AppConfig.getInstance().userInfo.u_state != "4") {
                val dialog = ChoiceDialog.getInstanceByChoice("绑定门店通过认证后才能评论", "立即绑定", "取消")
                dialog.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
                    override fun onPos() {
                        startActivity(Intent(this@DynamicDetailActivity, BindShopActivity::class.java))
                    }
                })
                dialog.show(this)
                return
            }
        }

        // Builds the comment draft from the signed-in user. data must already be loaded, because
        // data!!.id throws otherwise.
        findViewById<RadioButton>(R.id.btn_comment).isChecked = true
        val commentBean = CommentBean()
        val signInInfo = AppConfig.getInstance().userInfo
        commentBean.from_ag_id = signInInfo.u_id
        commentBean.from_ag_name = signInInfo.u_realname
        commentBean.from_ag_photo = signInInfo.u_avater
        commentBean.type = "1"
        commentBean.dy_id = data!!.id
        commentBean.id

        if (findViewById<RecyclerView>(R.id.recycler_view_other) != null) {
            // count is read now, but the 200 ms delayed block reads itemCount again when it runs.
            // An empty list anchors the comment input to the radio group at position 0; otherwise
            // it anchors to the list at its current count.
            val count = findViewById<RecyclerView>(R.id.recycler_view_other)?.adapter?.itemCount ?: 0
            Handler().postDelayed({
                if (data != null) {
                    data?.refresh_type = 1
                }
                if (count == 0) {
                    onAddCommentClick(findViewById<RadioGroup>(R.id.radio_group), 0, data!!, commentBean)
                } else {
                    onAddCommentClick(findViewById<RecyclerView>(R.id.recycler_view_other)!!, findViewById<RecyclerView>(R.id.recycler_view_other)?.adapter?.itemCount
                            ?: 0, data!!, commentBean)
                }
            }, 200)
        }
    }

    /**
     * Toggles the praise locally. Example: is_click "1", like_num 5, click_list [A, B] becomes
     * "0", 6, [me, A, B]. The reverse case lowers like_num by 1 and drops every entry whose ag_id
     * matches the user.
     */
    private fun refreshPraiseInfo(signInInfo: SignInResponse) {
        val praiseList = data!!.click_list
        val currentList = mutableListOf<PraiseBean>()
        //当前是否是未点赞状态
        if (data!!.is_click == "1") {
            data!!.is_click = "0"
            data!!.like_num = data!!.like_num + 1
            val praiseBean = PraiseBean()
            praiseBean.ag_id = signInInfo.u_id
            praiseBean.ag_name = signInInfo.u_realname
            praiseBean.pic = signInInfo.u_avater
            currentList.add(praiseBean)
            if (praiseList != null && !praiseList.isEmpty()) {
                // map is used only for its side effect, appending the old entries after the user's
                // new one in their original order.
                praiseList.map { currentList.add(it) }
            }
            data!!.click_list = currentList
        } else {
            data!!.is_click = "1"
            data!!.like_num = data!!.like_num - 1
            data!!.click_list = praiseList?.filter { signInInfo.u_id != it.ag_id }
        }
        // notifyItemChanged on item 0 with the bean as payload tells the single holder to redraw
        // with the new praise data.
        data?.is_click_refresh = true
        setPraiseState(data!!)
        mAdapter.notifyItemChanged(0, data)
    }

    override fun loadData() {
        super.loadData()
        if (mIntent == null) {
            return
        }
        id = mIntent!!.getStringExtra("dy_id")
        // The message path shows the serialized copy and its position without any request. Later
        // pulls clear isFromMsg and fetch from the server.
        if (isFromMsg) {
            data = mIntent!!.getSerializableExtra("data") as DynamicBean?
            position = mIntent!!.getIntExtra("position", 0)
            setData()
        } else {
            sendRequest()
        }
    }

    /**
     * Both onNext and onError post setRefreshing(false) to mRefresh, so the spinner stops whatever
     * the outcome.
     */
    private fun sendRequest() {
        retrofitImpl!!.getDynamicDetail("getDynamicDetail", AppConfig.getInstance().userId, AppConfig.getInstance().kamId, id)
                .compose(Retrofit2Utils.background<DynamicBean>())
                .compose(Retrofit2Utils.withSchedulers<DynamicBean>())
                .subscribe(object : BaseObserver<DynamicBean>() {
                    override fun onNext(o: DynamicBean) {
                        mRefresh.post { mRefresh.setRefreshing(false) }
                        data = o
                        setData()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mRefresh.post { mRefresh.setRefreshing(false) }
                    }
                })
    }

    fun setData() {
        // A null bean or an empty id counts as missing. finish() does not return, so the toast,
        // the finish and the refresh_type 3 post all happen; the id is added only when known.
        if (data == null || TextUtils.isEmpty(data!!.id)) {
            val toast = Toast.makeText(this, R.string.the_dynamic_is_delete, Toast.LENGTH_SHORT)
            toast.show()
            finish()
            val bean = DynamicBean()
            bean.refresh_type = 3
            if (!TextUtils.isEmpty(id)) {
                bean.id = id!!
            }
            EventBus.getDefault().post(bean)
            return
        }
        findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
        setPraiseState(data!!)
        // Wraps the bean in a one-element holder list that replaces the adapter contents. This
        // keeps the detail at position 0, which refreshPraiseInfo relies on.
        val dataHolderList = ArrayList<DynamicBean>()
        dataHolderList.add(data!!)
        val list = dataHolderList.map { DynamicDetailHolder(it, this@DynamicDetailActivity) }
        mAdapter.setDataHolders(list)
    }

    /**
     * Only is_click "0" shows the praised, orange state. Any other value, including null, shows
     * the unpraised state.
     */
    private fun setPraiseState(t: DynamicBean) {
        if (t.is_click == "0") {
            (findViewById<TextView>(R.id.txt_praise).setText("已赞"))
            findViewById<TextView>(R.id.txt_praise).textColorResource = R.color.orange
            (findViewById<TextView>(R.id.txt_praise).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_icon_orange, 0, 0, 0))
        } else {
            (findViewById<TextView>(R.id.txt_praise).setText("点赞"))
            findViewById<TextView>(R.id.txt_praise).textColorResource = R.color.text_common_666666
            (findViewById<TextView>(R.id.txt_praise).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_icon, 0, 0, 0))
        }
    }

    /**
     * Replaces both mIntent and the activity intent so later loads read the new extras. A message
     * entry that still needs its scroll recreates the activity, so initParams runs again; any
     * other entry reloads in place.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) return
        this.mIntent = intent
        setIntent(intent)
        isFromMsg = intent.getBooleanExtra("isFromMsg", false)
        isDeleted = intent.getBooleanExtra("isDeleted", false)
        if (isFromMsg && !isDeleted) {
            recreate()
        } else {
            loadData()
        }
    }

    /**
     * Only refresh_type 2 triggers a refetch. The types 1 and 3 that this class posts itself do
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bean: DynamicBean) {
        if (bean.refresh_type == 2) {
            sendRequest()
        }
    }

    companion object {
        /**
         * 根据id查找指定的动态
         */
        fun startActivity(context: Context, dy_id: String) {
            // Passes only dy_id, so isFromMsg defaults to false and loadData fetches from the
            // server.
            val intent = Intent(context, DynamicDetailActivity::class.java)
            intent.putExtra("dy_id", dy_id)
            context.startActivity(intent)
        }

        /**
         * 从消息列表中点击过来，带有position
         */
        fun startActivity(context: Context, position: Int, isDeleted: Boolean, isFromMsg: Boolean, data: DynamicBean) {
            val intent = Intent(context, DynamicDetailActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("isDeleted", isDeleted)
            intent.putExtra("isFromMsg", isFromMsg)
            intent.putExtra("data", data as Serializable)
            intent.putExtra("dy_id", data.id)
            // CLEAR_TOP with SINGLE_TOP sends the intent to an existing instance's onNewIntent
            // instead of stacking a new one. NEW_TASK allows a non-activity context to start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // FLAG_UPDATE_CURRENT puts this push's extras into the one PendingIntent of request code 0,
            // so an earlier push's post does not open again. A failed send is only logged, and nothing opens.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            try {
                pendingIntent.send()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
