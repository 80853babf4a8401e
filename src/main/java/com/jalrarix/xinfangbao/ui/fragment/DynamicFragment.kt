/*
 * Shows a paged list of posts whose rows support liking, commenting, deleting the post and
 * deleting a comment, and opens a detail screen or a publish screen. loadData fetches a page for
 * the current user and wraps each post in a DynamicHolder, replacing the list on page 1 and
 * appending to it on later pages; refresh resets the page to 1 and runs when the fragment is shown
 * again or a publish returns OK. Row actions call the Retrofit service and, on success, change the
 * DynamicBean in place and notify the adapter. Some failures post the bean on EventBus with a
 * refresh_type of the kind refreshItem handles. Comment entry uses a translucent dialog, and a
 * window layout listener scrolls the list when the keyboard opens.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.BaseAppFragment
import com.jalrarix.xinfangbao.bean.CommentBean
import com.jalrarix.xinfangbao.bean.DynamicBean
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.params.CommonParams
import com.jalrarix.xinfangbao.ui.activity.dynamic.DynamicDetailActivity
import com.jalrarix.xinfangbao.ui.activity.dynamic.PublishDynamicsActivity
import com.jalrarix.xinfangbao.ui.activity.dynamic.holder.BottomHolder
import com.jalrarix.xinfangbao.ui.activity.dynamic.holder.DynamicBaseHolder
import com.jalrarix.xinfangbao.ui.activity.dynamic.holder.DynamicHolder
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.NetworkException
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * Each DynamicHolder is built with this fragment as its listener, so row actions come back here
 * with the row position and its DynamicBean.
 */
class DynamicFragment : BaseAppFragment(), DynamicBaseHolder.OnItemClickListener {

    /**
     * Set by the inject call in initParams; every request dereferences it with !!, so injection
     * must happen before any request or row click.
     */
    @JvmField
    @Inject
    var retrofitImpl: RetrofitImpl? = null

    override fun initViews(): Int {
        return R.layout.fragment_dynamic
    }

    override fun onItemClick(itemView: View, position: Int, data: DynamicBean) {
        DynamicDetailActivity.startActivity(itemView.context, data.id)
    }

    /**
     * Injection runs first so retrofitImpl is set before anything can trigger a request.
     */
    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusFragment().inject(this)
        initRefreshRecyclerView()
        initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH)
        mContentNull.text = "暂无合作动态"
        // An ItemDecoration with no overrides adds no offsets and draws nothing.
        mRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        addListener()
    }

    private fun addListener() {
        // Only runs when the fragment has an activity with a window; otherwise no listener is
        // installed and layoutListener stays null.
        activity?.window?.apply {
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                // The list's window position gives its top edge, which, with its height, locates
                // its bottom edge for the scroll below.
                val location = IntArray(2)
                mRecyclerView.getLocationInWindow(location)

                //获取当前界面可视部分
                val r = Rect()
                // r.bottom is the lowest visible pixel, so everything between it and the root
                // view's bottom is treated as covered by the keyboard.
                decorView.getWindowVisibleDisplayFrame(r)
                //获取屏幕的高度
                val screenHeight: Int = decorView.rootView.height

                //此处就是用来获取键盘高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                val keyboardHeight = screenHeight - r.bottom

                // Because previousKeyboardHeight starts at -1, the first pass never counts as
                // unchanged, even when the height is 0.
                if (keyboardHeight == previousKeyboardHeight) {
                    // 两次高度一致，将不会触发
                    return@OnGlobalLayoutListener
                }

                previousKeyboardHeight = keyboardHeight

                // A gap counts as an open keyboard only above a third of the root height. With
                // 2000 px, only heights over 666 scroll the list, and smaller gaps are ignored. The
                // list scrolls by its part under the keyboard, so its last visible item stays in view.
                if (keyboardHeight > screenHeight / 3) {
                    // Example: list top at 200 and height 1600 puts its bottom at 1800; with the
                    // visible area ending at 1100, the list scrolls up by 700.
                    mRecyclerView.smoothScrollBy(0, location[1] + mRecyclerView.height - r.bottom)
                }
            }
            // The listener is kept in a field so onDestroyView can remove this same instance from
            // the decor view.
            decorView.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        }
        // Opened for a result; onActivityResult reloads page 1 only when the publish screen
        // returns RESULT_OK with this request code.
        requireView().findViewById<FloatingActionButton>(R.id.btn_publish).setOnClickListener {
            startActivityForResult(Intent(it.context, PublishDynamicsActivity::class.java), CommonParams.RESULT_PUBLISH_DYNAMIC)
        }
    }

    /**
     * Last keyboard height seen by the layout listener, used to skip passes where it has not
     * changed.
     */
    private var previousKeyboardHeight: Int = -1

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Holds the list, comment and like subscriptions; the delete requests are subscribed without
     * being added here.
     */
    private val disposables = CompositeDisposable()

    /**
     * clear() disposes pending requests, so their callbacks never reset the busy flags; resetting
     * them here keeps a new view from starting with comments or likes locked.
     */
    override fun onDestroyView() {
        layoutListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        disposables.clear()
        isComment = false
        isPraiseClick = false
        super.onDestroyView()
    }

    override fun loadData() {
        super.loadData()
        val userInfo = AppConfig.getInstance().getUserInfo()
        // Requests 10 items for the page in mPageIndex; the user ids are passed as null when no
        // user info is stored.
        retrofitImpl!!.getDynamicList("getDynamicList", userInfo?.u_id, userInfo?.kam_id, mPageIndex, 10)
                .compose(Retrofit2Utils.backgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(object : Observer<List<DynamicBean>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    // Example: on page 3 with 20 existing holders and 10 new posts, the list
                    // becomes 30 holders and mPageIndex becomes 4; on page 1 the old holders are
                    // dropped.
                    override fun onNext(t: List<DynamicBean>) {
                        // Publish button visibility is re-checked on every page, so it follows the
                        // stored user's type.
                        refreshView()
                        val holders = ArrayList<DynamicHolder<DynamicBean>>()
                        if (mPageIndex != 1) {
                            holders.addAll(mAdapter.queryHolders() as List<DynamicHolder<DynamicBean>>)
                        }
                        t.forEach {
                            holders.add(DynamicHolder(it, this@DynamicFragment))
                        }
                        mAdapter.setList(holders)
                        mAdapter.notifyDataSetChanged()
                        // The empty text depends on the whole list, so an empty later page keeps
                        // the existing rows visible.
                        mContentNull.visibility = if (holders.isEmpty()) View.VISIBLE else View.GONE
                        // The page only advances on success, so a failed page is fetched again
                        // with the same index.
                        mPageIndex++
                        mRefresh.isRefreshing = false
                    }

                    // A failed load only stops the spinner; the list and page index stay as they
                    // were.
                    override fun onError(e: Throwable) {
                        mRefresh.isRefreshing = false
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * The publish button is visible only when a user is stored and its u_type is "4" or "5".
     */
    private fun refreshView() {
        val userInfo = AppConfig.getInstance().getUserInfo()
        if (userInfo == null || (userInfo?.u_type != "4" && userInfo?.u_type != "5")) {
            requireView().findViewById<FloatingActionButton>(R.id.btn_publish)?.visibility = View.GONE
        } else {
            requireView().findViewById<FloatingActionButton>(R.id.btn_publish)?.visibility = View.VISIBLE
        }
    }

    /**
     * 刷新列表中对应的动态
     */
    fun refreshItem(bean: DynamicBean) {
        // Types 1 and 2 swap in a fresh holder for the matching id, 3 removes the matching row,
        // and any other value leaves the list as it is.
        when (bean.refresh_type) {
            1,
            2 -> {
                val holders = mAdapter.queryHolders() as List<DynamicHolder<DynamicBean>>
                val newHolders = ArrayList<DynamicHolder<DynamicBean>>()
                // If no id matches, changedIndex stays 0 and position 0 is the one notified.
                var changedIndex = 0
                holders.forEachIndexed { index, holder ->
                    if (holder.data.id == bean.id) {
                        // The new holder wraps the incoming bean, so the row shows the posted
                        // object rather than the one it held before.
                        newHolders.add(DynamicHolder(bean, this))
                        changedIndex = index
                    } else {
                        newHolders.add(holder)
                    }
                }
                mAdapter.setList(newHolders)
                mAdapter.notifyItemChanged(changedIndex)
            }
            3 -> {
                val holders = mAdapter.queryHolders() as List<DynamicHolder<DynamicBean>>
                holders.forEachIndexed { index, holder ->
                    if (holder.data.id == bean.id) {
                        mAdapter.removeDataHolder(index)
                    }
                }
            }
        }
    }

    /**
     * Resetting to page 1 makes loadData replace the list instead of appending.
     */
    fun refresh() {
        mPageIndex = 1
        loadData()
    }

    /**
     * The comment view's screen Y and height are read before the dialog opens, while the list is
     * still in place.
     */
    private fun showInputComment(commentView: View, position: Int, data: DynamicBean, bean: CommentBean) {
        val rvInputY = getY(commentView)
        val rvInputHeight = commentView.height

        // Dismissing an earlier dialog first runs its dismiss listener, which clears its text and
        // hides the keyboard.
        dialog?.dismiss()
        dialog = Dialog(commentView.context, android.R.style.Theme_Translucent_NoTitleBar)
        dialog!!.setContentView(R.layout.comment_pop_layout)

        //可取消
        dialog!!.setCancelable(true)

        //在外部可点击
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()

        // The 300 ms delay lets the dialog lay out before the input box position is read.
        Handler().postDelayed({
            val y = getY(dialog!!.findViewById(R.id.dialog_layout_comment))
            // When the comment is on the last row, a BottomHolder sized from the input's Y is
            // added after it so the list has room to scroll that row up.
            if (position == mAdapter.itemCount - 1) {
                val holder = BottomHolder((y))
                mAdapter?.addDataHolder(position + 1, holder)
            }
            // Example: comment view top at 1500 with height 100 and input top at 1100 gives a
            // scroll of 500, leaving the view's bottom at 1100.
            mRecyclerView.smoothScrollBy(0, rvInputY - (y - rvInputHeight))//使评论位置刚好位于输入框上方
        }, 300)

        // hide() keeps the dialog and its text, and unlike dismiss() it does not run the dismiss
        // listener.
        dialog!!.findViewById<View>(R.id.iv_emoticon)?.setOnClickListener {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.hide()
            }
        }

        val edittext = dialog!!.findViewById<EditText>(R.id.et_comment)

        // Type "1" gets an empty hint; any other type gets a reply hint naming to_ag_name.
        if (bean.type == "1") {
            edittext?.hint = ""
        } else {
            edittext?.hint = "回复".plus(bean.to_ag_name).plus("：")
        }

        // Only the send action is handled; returning false for other actions leaves them to the
        // default handling.
        edittext?.setOnEditorActionListener { _: TextView, i: Int, _: KeyEvent? ->
            var handled = false
            when (i) {
                EditorInfo.IME_ACTION_SEND -> {
                    //发送消息
                    val s = edittext?.text?.toString()
                    // Empty input shows a toast and keeps the dialog open.
                    if (TextUtils.isEmpty(s)) {
                        Toast.makeText(requireActivity(), "请输入内容", Toast.LENGTH_SHORT).show()
                    } else {
                        //发表评论
                        dialog?.dismiss()
                        // The text is stored on the bean because addComment builds its request
                        // from the bean's fields.
                        bean.content = s!!
                        addComment(position, data, bean)
                        handled = true
                    }
                }
            }
            handled
        }

        // Clearing the text means the next dialog starts empty; the keyboard is hidden through the
        // comment view's window token.
        dialog?.setOnDismissListener {
            edittext?.setText("")
            //收起键盘
            val imm = commentView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(commentView.windowToken, 0)
        }
    }

    /**
     * Screen coordinates, so the list view and the dialog view, which sit in different windows,
     * are compared on one scale.
     */
    fun getY(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    override fun onAddCommentClick(view: View, position: Int, data: DynamicBean, bean: CommentBean) {
        showInputComment(view, position, data, bean)
    }

    private var dialog: Dialog? = null

    private var isComment: Boolean = false

    /**
     * isComment is set before the request and cleared in both callbacks, so a second send while
     * one is pending is dropped.
     */
    private fun addComment(position: Int, data: DynamicBean, bean: CommentBean) {
        if (isComment) {
            return
        }
        isComment = true

        disposables.add(retrofitImpl!!.comment("comment", bean.dy_id, bean.id, bean.type, bean.content, bean.to_ag_id, bean.to_ag_name, bean.from_ag_id, bean.from_ag_name)
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer {
                    // Example: comment_num 4 and list [a, b] become 5 and [new, a, b], with the
                    // returned comment first.
                    data.comment_num = data.comment_num + 1
                    val list = ArrayList<CommentBean>()
                    list.add(it)
                    data.comment_list?.forEach { bean ->
                        list.add(bean)
                    }
                    data.comment_list = list
                    mAdapter.notifyItemChanged(position, data)
                    mAdapter.notifyDataSetChanged()
                    isComment = false
                }, Consumer {
                    // A NetworkException with a nonzero result shows the generic network error;
                    // other errors show their own message, which is then matched against the
                    // deleted-post and deleted-comment texts.
                    if (it is NetworkException && it.result != 0) {
                        Toast.makeText(requireActivity(), R.string.app_network_error, Toast.LENGTH_SHORT).show()
                    } else {
                        it.message?.let { message ->
                            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()

                            // A deleted post is posted with refresh_type 3, the removal type in
                            // refreshItem.
                            if (message == getString(R.string.the_dynamic_is_delete)) {
                                data.refresh_type = 3
                                EventBus.getDefault().post(data)
                            } else if (message == getString(R.string.the_comment_is_delete)) {
                                data.comment_num -= 1
                                data.comment_list = data.comment_list?.filter { comment ->
                                    bean.id != comment.id
                                }
                                data.refresh_type = 2
                                EventBus.getDefault().post(data)
                            }
                        }
                    }
                    isComment = false
                    it.printStackTrace()
                }))
    }

    private var isPraiseClick: Boolean = false

    /**
     * isPraiseClick drops taps while a like request is pending and is cleared in both callbacks.
     */
    override fun onPraiseClick(position: Int, data: DynamicBean, type: String) {
        if (isPraiseClick) {
            return
        }
        isPraiseClick = true

        disposables.add(retrofitImpl!!.giveClick("giveClick", AppConfig.getInstance().userInfo.u_id, data.id, type)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer<EmptyResponse> {
                    data.is_click_refresh = true
                    // Type "1" sets is_click to "0" and adds a like; any other type sets it to "1"
                    // and removes one.
                    if (type == "1") {
                        data.is_click = "0"
                        data.like_num = data.like_num + 1
                    } else {
                        data.is_click = "1"
                        data.like_num = data.like_num - 1
                    }
                    mAdapter.notifyItemChanged(position, data)
                    isPraiseClick = false
                }, Consumer {
                    showError(it, data)
                    isPraiseClick = false
                }))
    }

    /**
     * The delete request runs only after the positive choice, and the row is not removed here; it
     * is removed through the EventBus post with refresh_type 3.
     */
    override fun onDeleteDynamicClick(position: Int, data: DynamicBean) {
        val instanceByChoice = ChoiceDialog.getInstanceByChoice(getString(R.string.delete_project_item), getString(R.string.ok), getString(R.string.cancel))
        instanceByChoice.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
            override fun onPos() {
                retrofitImpl!!.dynamicDelete("dynamicDelete", data.id)
                        .compose(Retrofit2Utils.emptyBackgroundList())
                        .compose(Retrofit2Utils.withSchedulers())
                        .subscribe(Consumer<EmptyResponse> {
                            data.refresh_type = 3
                            EventBus.getDefault().post(data)
                        }, Consumer {
                            showError(it, data)
                        })
            }
        })
        instanceByChoice.show(activity)
    }

    /**
     * Shared by like and both delete actions; unlike addComment's error handler it only acts on
     * the deleted-post message.
     */
    private fun showError(it: Throwable, data: DynamicBean?) {
        if (it is NetworkException && it.result != 0) {
            Toast.makeText(requireActivity(), R.string.app_network_error, Toast.LENGTH_SHORT).show()
        } else {
            it.message?.let { message ->
                Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()

                if (message == getString(R.string.the_dynamic_is_delete)) {
                    data?.refresh_type = 3
                    EventBus.getDefault().post(data)
                }
            }
        }
        it.printStackTrace()
    }

    /**
     * Runs without a confirmation dialog; on success the count drops by one and the comment with
     * the same id is filtered out.
     */
    override fun onDeleteCommentClick(position: Int, data: DynamicBean, bean: CommentBean) {
        retrofitImpl!!.commentDelete("commentDelete", bean.id, bean.dy_id)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer {
                    data.comment_num = data.comment_num - 1
                    data.comment_list = data.comment_list?.filter { comment ->
                        bean.id != comment.id
                    }
                    mAdapter.notifyItemChanged(position, data)
                }, Consumer {
                    showError(it, data)
                })
    }

    /**
     * Showing the fragment again reloads from page 1.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            this.refresh()
        }
    }

    /**
     * Only an OK result from the publish screen reloads the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == CommonParams.RESULT_PUBLISH_DYNAMIC) {
            this.refresh()
        }
    }
}
