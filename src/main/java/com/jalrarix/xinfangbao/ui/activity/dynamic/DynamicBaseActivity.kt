package com.jalrarix.xinfangbao.ui.activity.dynamic

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.Utils
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.application.FGJApp
import com.jalrarix.xinfangbao.base.BaseAppActivity
import com.jalrarix.xinfangbao.bean.CommentBean
import com.jalrarix.xinfangbao.bean.DynamicBean
import com.jalrarix.xinfangbao.impl.RetrofitImpl
import com.jalrarix.xinfangbao.params.AppConfig
import com.jalrarix.xinfangbao.ui.activity.dynamic.holder.BottomHolder
import com.jalrarix.xinfangbao.ui.activity.dynamic.holder.DynamicBaseHolder
import com.lanberen.commonlibrary.dialog.ChoiceDialog
import com.lanberen.commonlibrary.network.Retrofit2Utils
import com.lanberen.commonlibrary.network.other.EmptyResponse
import com.lanberen.commonlibrary.network.other.NetworkException
import io.reactivex.functions.Consumer
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * A screen that shows cooperation posts: its list, and the post actions of DynamicBaseHolder
 * (open, like, delete a post, comment or reply through the input at the bottom, delete a
 * comment), each sent to the server and reflected in the post, with changes posted on EventBus.
 */
open class DynamicBaseActivity : BaseAppActivity(), DynamicBaseHolder.OnItemClickListener {

    @JvmField
    @Inject
    var retrofitImpl: RetrofitImpl? = null

    private var dialog: Dialog? = null
    private var isComment: Boolean = false
    private var isPraiseClick: Boolean = false

    override fun initViews(): Int {
        return R.layout.activity_dynamic_detail
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    /**
     * Injects retrofitImpl, which every request needs, and sets up the list.
     */
    override fun initParams() {
        (Utils.getApp() as FGJApp).appComponent.plusAct().inject(this)
        initRefreshRecyclerView()
    }

    override fun loadData() {
    }

    override fun onItemClick(itemView: View, position: Int, data: DynamicBean) {
        DynamicDetailActivity.startActivity(itemView.context, data.id)
    }

    override fun onPraiseClick(position: Int, data: DynamicBean, type: String) {
        if (isPraiseClick) {
            return
        }
        isPraiseClick = true
        retrofitImpl!!.giveClick("giveClick", AppConfig.getInstance().userInfo.u_id, data.id, type)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer<EmptyResponse> {
                    data.is_click_refresh = true
                    // Type "1" records a like, any other type takes it back.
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
                })
    }

    /**
     * After confirmation the post is deleted, the lists are told to drop it (refresh_type 3), and
     * this screen, which showed it, closes.
     */
    override fun onDeleteDynamicClick(position: Int, data: DynamicBean) {
        val dialog = ChoiceDialog.getInstanceByChoice(getString(R.string.delete_project_item), getString(R.string.ok), getString(R.string.cancel))
        dialog.setOnDialogPosListener(object : ChoiceDialog.OnDialogPos {
            override fun onPos() {
                retrofitImpl!!.dynamicDelete("dynamicDelete", data.id)
                        .compose(Retrofit2Utils.emptyBackgroundList())
                        .compose(Retrofit2Utils.withSchedulers())
                        .subscribe(Consumer<EmptyResponse> {
                            data.refresh_type = 3
                            EventBus.getDefault().post(data)
                            finish()
                        }, Consumer {
                            showError(it, data)
                        })
            }
        })
        dialog.show(this)
    }

    override fun onAddCommentClick(itemView: View, position: Int, data: DynamicBean, bean: CommentBean) {
        showInputComment(itemView, position, data, bean)
    }

    override fun onDeleteCommentClick(position: Int, data: DynamicBean, bean: CommentBean) {
        retrofitImpl!!.commentDelete("commentDelete", bean.id, bean.dy_id)
                .compose(Retrofit2Utils.emptyBackgroundList())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer {
                    data.comment_num = data.comment_num - 1
                    data.comment_list = data.comment_list?.filter { bean1 -> bean.id != bean1.id }
                    mAdapter.notifyItemChanged(position, data)
                }, Consumer {
                    showError(it, data)
                })
    }

    /**
     * Opens the comment input at the bottom and scrolls the commented view just above it. Sending
     * (the IME send action) posts the comment; an empty text only shows a hint.
     */
    private fun showInputComment(commentView: View, position: Int, data: DynamicBean, bean: CommentBean) {
        val rvInputY = getY(commentView)
        val rvInputHeight = commentView.height
        val dialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        this.dialog = dialog
        dialog.setContentView(R.layout.comment_pop_layout)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        Handler().postDelayed({
            val y = getY(dialog.findViewById(R.id.dialog_layout_comment))
            // Commenting on the last item appends a spacer, so the list can scroll it up.
            if (position == mAdapter.itemCount - 1) {
                mAdapter.addDataHolder(position + 1, BottomHolder(y))
            }
            mRecyclerView?.smoothScrollBy(0, rvInputY - (y - rvInputHeight))
        }, 300)

        dialog.findViewById<View>(R.id.iv_emoticon)?.setOnClickListener {
            if (dialog.isShowing) {
                dialog.hide()
            }
        }

        val edittext = dialog.findViewById<EditText>(R.id.et_comment)
        // A comment (type "1") has no hint; a reply names whom it answers.
        edittext?.hint = if (bean.type == "1") "" else "回复".plus(bean.to_ag_name).plus("：")
        edittext?.setOnEditorActionListener { _: TextView, i: Int, _: KeyEvent? ->
            var handled = false
            if (i == EditorInfo.IME_ACTION_SEND) {
                val s = edittext.text?.toString()
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show()
                } else {
                    dialog.dismiss()
                    bean.content = s!!
                    addComment(position, data, bean)
                    handled = true
                }
            }
            handled
        }
        dialog.setOnDismissListener {
            edittext?.setText("")
            val imm = commentView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(commentView.windowToken, 0)
        }
    }

    private fun getY(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    /**
     * The server's comment goes first, before the comments already shown.
     */
    private fun addComment(position: Int, data: DynamicBean, bean: CommentBean) {
        if (isComment) {
            return
        }
        isComment = true
        retrofitImpl!!.comment("comment", bean.dy_id, bean.id, bean.type, bean.content, bean.to_ag_id, bean.to_ag_name, bean.from_ag_id, bean.from_ag_name)
                .compose(Retrofit2Utils.background())
                .compose(Retrofit2Utils.withSchedulers())
                .subscribe(Consumer {
                    data.comment_num = data.comment_num + 1
                    val list = ArrayList<CommentBean>()
                    list.add(it)
                    data.comment_list?.forEach { comment -> list.add(comment) }
                    data.comment_list = list
                    mAdapter.notifyItemChanged(position, data)
                    mAdapter.notifyDataSetChanged()
                    isComment = false
                }, Consumer {
                    showError(it, data)
                    isComment = false
                })
    }

    /**
     * Shows the error. When the server says the post is gone, the lists are told to drop it
     * (refresh_type 3); data may be null, and then the event carries no post.
     */
    fun showError(it: Throwable, data: DynamicBean?) {
        if (it is NetworkException && it.result != 0) {
            Toast.makeText(this, R.string.app_network_error, Toast.LENGTH_SHORT).show()
        } else {
            it.message?.let { message ->
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                if (message == getString(R.string.the_dynamic_is_delete)) {
                    data?.refresh_type = 3
                    EventBus.getDefault().post(data)
                }
            }
        }
        it.printStackTrace()
    }
}
