/*
 * Drives a single chat screen for one account: it loads and shows the message list, sends text,
 * voice, image, location, sticker and card messages, and relays typing, call, receipt, revoke and
 * blacklist events to the host. Data comes in along two routes: a LiveData stream of local and
 * history pages from ConversationViewModel, and RxBus ObserveResponse events for live traffic,
 * both merged into the view model's adapter. The arguments Bundle set by the companion factories
 * fixes the account, the session type, the grid cards and one of the CONVERSATIONTYPE modes. Those
 * modes add a tip line or send prepared content just once, tracked by flags that survive
 * recreation. Every send path builds extra data from the "messageExtra" argument, has the view
 * model prepare and insert the message, then scrolls to the end. The host Activity must implement
 * ConversationListener, and onActivityCreated must run before any send method is used.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout

import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.media.record.RecordType
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.lanberen.nimlibrary.bean.ExtraMessageItem
import com.lanberen.nimlibrary.bean.HouseItem
import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.bean.Status
import com.lanberen.nimlibrary.bean.StickerItem
import com.lanberen.nimlibrary.bean.VRItem
import com.lanberen.nimlibrary.binding.EventImpl
import com.lanberen.nimlibrary.manager.AuthManager
import com.lanberen.nimlibrary.manager.FriendManager
import com.lanberen.nimlibrary.manager.MessageManager
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.ui.activity.NimMapActivity
import com.lanberen.nimlibrary.ui.view.DetectDelEventEditText
import com.lanberen.nimlibrary.ui.view.LineIndicatorView
import com.lanberen.nimlibrary.ui.view.VoiceRecorderView
import com.lanberen.nimlibrary.util.OtherUtils
import com.lanberen.nimlibrary.util.RecyclerViewUtils
import com.lanberen.nimlibrary.util.RxBus
import com.lanberen.nimlibrary.util.audio.MessageAudioControl
import com.lanberen.nimlibrary.util.sticker.StickerUtils
import com.lanberen.nimlibrary.viewmodel.ConversationViewModel
import com.lanberen.nimlibrary.viewmodel.ConversationViewModelFactory
import com.lanberen.nimuilibrary.R
import com.lanberen.nimuilibrary.databinding.FragmentNimconversationBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.io.IOException
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class NimConversationFragment : Fragment(), EventImpl {

    /**
     * Inflated in onCreateView and assigned the adapter and click handler in onActivityCreated;
     * the rest of the code reaches views through requireView() lookups by id.
     */
    private var viewDataBinding: FragmentNimconversationBinding? = null
    /**
     * Created in onActivityCreated with a factory keyed by account and session type, so every send
     * or query made before then is skipped by the safe calls.
     */
    private var vm: ConversationViewModel? = null

    /**
     * Holds the RxBus subscription; onDestroyView calls clear rather than dispose, so the same
     * container can take a new subscription when the view is created again.
     */
    private val disposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Makes sure a drag on the message list hides the panel only once per gesture: ACTION_DOWN
     * resets it and the first ACTION_MOVE sets it.
     */
    private var isExecuteCollapse = false
    /**
     * True while the list is being dragged or settling, so reaching the top starts a history query
     * only through user scrolling and not through programmatic scrolls while idle.
     */
    private var isPullMessageHistory = false
    /**
     * Identity of the last LiveData value handled, so a value delivered again to a new observer
     * (for example after the view is recreated) is not merged into the list twice.
     */
    private var lastHandledResponse: Any? = null
    private var conversationListener: ConversationListener? = null
    /**
     * Found by tag in onViewCreated; it gets the pressed-button touch events and reports a
     * finished recording through the callback set in initUI.
     */
    private var layout_record: VoiceRecorderView? = null

    /**
     * Set to false when the open-notifications tip is added and to true in onResume once
     * notifications are enabled, so the tip is removed only once.
     */
    var isNotificationOpen = false
    /**
     * Stays false until the first onResume, so the notification check in onResume runs only on
     * later resumes, after the user has come back from elsewhere.
     */
    var isResume = false
    /**
     * One-time guards: hasFinishSendOneTime blocks the prepared card, VR or text from being sent
     * again, and hasFinishSendUserInfoAfterSend lets only the first outgoing message carry the
     * "userInfo" argument. Both are saved in onSaveInstanceState and read back in onCreateView.
     */
    var hasFinishSendOneTime = false
    //是否使用了阅后即焚
    var hasFinishSendUserInfoAfterSend = false

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Handler bound to the looper of the thread that builds the fragment, used only to post and
     * cancel the typing-reset runnable.
     */
    private val titleChangeHandler = object : Handler() {}
    /**
     * Posted 5000 ms after a typing notice; it restores the normal title unless a newer notice or
     * an incoming message removes it first.
     */
    private val titleChangeRunnable = object : Runnable {
        override fun run() {
            conversationListener?.titleChange(true)
        }
    }

    /**
     * This needs the view on first use, and is made again for each new view. Item animations are
     * turned off on the list before it is wrapped.
     */
    private var recyclerViewUtilsCache: RecyclerViewUtils? = null
    /**
     * Reused until onDestroyView clears the cache, so the wrapper never outlives the RecyclerView
     * it was built on.
     */
    val recyclerViewUtils: RecyclerViewUtils
        get() = recyclerViewUtilsCache ?: run {
            requireView().findViewById<RecyclerView>(R.id.rv_conversation).itemAnimator = null
            RecyclerViewUtils(requireView().findViewById<RecyclerView>(R.id.rv_conversation))
        }.also { recyclerViewUtilsCache = it }

    //是显示emoji还是快捷回复
    val clazz: Class<*> = Class.forName("com.nimapp.params.NimInitParams")
    /**
     * Both display flags are read by reflection from public static fields of a class found by
     * name; passing clazz to get is ignored for a static field, and toString().toBoolean() yields
     * true only for the text "true" in any case. The icon starts as emoji when auto reply is off
     * and is later changed by the pager.
     */
    var isShowEmojiIcon = !clazz.getField("isShowAutoReply").get(clazz).toString().toBoolean()

    /**
     * Pages for the emoji pager in display order; initUI fills it, and updateByNetwork walks it to
     * reach auto-reply pages.
     */
    val vpFragments: ArrayList<Fragment> by lazy {
        ArrayList<Fragment>()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement ConversationListener,
        // so the fragment can only be attached to a host that does.
        conversationListener = context as ConversationListener
    }

    companion object {

        /**
         * Plain chat with no one-time behaviour: type UNSPECIFIED means no tip line is added and
         * nothing is sent automatically. Every factory writes the same "account", "isGroup",
         * "card" and "messageExtra" keys that the rest of the fragment reads.
         */
        fun getInstance(account: String, isGroup: Boolean, cards: Array<ConversationCard>, extraMessageItem: ExtraMessageItem): NimConversationFragment {
            val nimConversationFragment = NimConversationFragment()
            val bundle = Bundle()
            bundle.putString("account", account)
            bundle.putBoolean("isGroup", isGroup)
            bundle.putSerializable("card", cards)
            bundle.putSerializable("messageExtra", extraMessageItem)
            bundle.putSerializable("type", CONVERSATIONTYPE.UNSPECIFIED)
            nimConversationFragment.arguments = bundle
            return nimConversationFragment
        }

        //发后即焚--提示
        fun getInstanceWithTip(account: String, isGroup: Boolean, cards: Array<ConversationCard>, extraMessageItem: ExtraMessageItem, tip: String): NimConversationFragment {
            // Tip-only mode: the "tip" text is shown after the first local load, prefixed by the
            // peer's name, and nothing is sent automatically.
            val nimConversationFragment = NimConversationFragment()
            val bundle = Bundle()
            bundle.putString("account", account)
            bundle.putBoolean("isGroup", isGroup)
            bundle.putSerializable("card", cards)
            bundle.putSerializable("messageExtra", extraMessageItem)

            bundle.putString("tip", tip)
            bundle.putSerializable("type", CONVERSATIONTYPE.TIP)
            nimConversationFragment.arguments = bundle
            return nimConversationFragment
        }

        //发后即焚--用户信息
        fun getInstanceWithSendUserInfoAfterSend(account: String, isGroup: Boolean, cards: Array<ConversationCard>, extraMessageItem: ExtraMessageItem, tip: String, userInfo: String): NimConversationFragment {
            // Here nothing is sent on load; instead the first message the user sends in any form
            // carries the "userInfo" text as showtext, via isSendUserInfoAfterSend.
            val nimConversationFragment = NimConversationFragment()
            val bundle = Bundle()
            bundle.putString("account", account)
            bundle.putBoolean("isGroup", isGroup)
            bundle.putSerializable("card", cards)
            bundle.putSerializable("messageExtra", extraMessageItem)

            bundle.putString("tip", tip)
            bundle.putString("userInfo", userInfo)
            bundle.putSerializable("type", CONVERSATIONTYPE.SendUserInfoAfterSend)
            nimConversationFragment.arguments = bundle
            return nimConversationFragment
        }

        //发后即焚--只有一个名片
        fun getInstanceWithSendOneTimeCard(account: String, isGroup: Boolean, cards: Array<ConversationCard>, extraMessageItem: ExtraMessageItem, tip: String, houseItem: HouseItem): NimConversationFragment {
            // On first load while logged in, or on login sync otherwise, the given house card is
            // sent once.
            val nimConversationFragment = NimConversationFragment()
            val bundle = Bundle()
            bundle.putString("account", account)
            bundle.putBoolean("isGroup", isGroup)
            bundle.putSerializable("card", cards)
            bundle.putSerializable("messageExtra", extraMessageItem)

            bundle.putString("tip", tip)
            bundle.putSerializable("houseItem", houseItem)
            bundle.putSerializable("type", CONVERSATIONTYPE.SendOneTimeCard)
            nimConversationFragment.arguments = bundle
            return nimConversationFragment
        }

        //发后即焚--名片+文本
        fun getInstanceWithSendOneTimeCardAndText(account: String, isGroup: Boolean, cards: Array<ConversationCard>, extraMessageItem: ExtraMessageItem, tip: String, houseItem: HouseItem, text: String): NimConversationFragment {
            // Sends the house card, then the text. "text" is stored with putSerializable but read
            // back with getString, which works because the stored value is a String.
            val nimConversationFragment = NimConversationFragment()
            val bundle = Bundle()
            bundle.putString("account", account)
            bundle.putBoolean("isGroup", isGroup)
            bundle.putSerializable("card", cards)
            bundle.putSerializable("messageExtra", extraMessageItem)

            bundle.putString("tip", tip)
            bundle.putSerializable("houseItem", houseItem)
            bundle.putSerializable("text", text)
            bundle.putSerializable("type", CONVERSATIONTYPE.SendOneTimeCardAndText)
            nimConversationFragment.arguments = bundle
            return nimConversationFragment
        }

        //发后即焚--只有一条消息
        fun getInstanceWithSendOneTimeText(account: String, isGroup: Boolean, cards: Array<ConversationCard>, extraMessageItem: ExtraMessageItem, tip: String, text: String): NimConversationFragment {
            // Sends only the prepared text once, under the same login conditions as the card
            // modes.
            val nimConversationFragment = NimConversationFragment()
            val bundle = Bundle()
            bundle.putString("account", account)
            bundle.putBoolean("isGroup", isGroup)
            bundle.putSerializable("card", cards)
            bundle.putSerializable("messageExtra", extraMessageItem)

            bundle.putString("tip", tip)
            bundle.putSerializable("text", text)
            bundle.putSerializable("type", CONVERSATIONTYPE.SendOneTimeText)
            nimConversationFragment.arguments = bundle
            return nimConversationFragment
        }

        //发后即焚--VR名片
        fun getInstanceWithVRCard(account: String, isGroup: Boolean, cards: Array<ConversationCard>, extraMessageItem: ExtraMessageItem, tip: String, vrItem: VRItem): NimConversationFragment {
            // Sends the VR card once; sendVRCard also marks its uuid on the adapter.
            val nimConversationFragment = NimConversationFragment()
            val bundle = Bundle()
            bundle.putString("account", account)
            bundle.putBoolean("isGroup", isGroup)
            bundle.putSerializable("card", cards)
            bundle.putSerializable("messageExtra", extraMessageItem)

            bundle.putString("tip", tip)
            bundle.putSerializable("vrItem", vrItem)
            bundle.putSerializable("type", CONVERSATIONTYPE.VR)
            nimConversationFragment.arguments = bundle
            return nimConversationFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Restores the one-time flags so a fragment rebuilt after process death or a configuration
        // change does not send its prepared content again.
        if (savedInstanceState != null) {
            //重新加载--查看fragment是否destroy过
            hasFinishSendOneTime = savedInstanceState.getBoolean("hasFinishSendOneTime")
            hasFinishSendUserInfoAfterSend = savedInstanceState.getBoolean("hasFinishSendUserInfoAfterSend")
        }
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_nimconversation, container, false)
        // The binding is non-null right after inflate, so the double-bang only converts the type
        // for the return value.
        return viewDataBinding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recorder view is looked up by tag rather than by id, so the layout must tag it
        // "layout_record" or the recording callbacks stay unset.
        layout_record = view.findViewWithTag("layout_record")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment and made by a factory taking the account and
        // Team or P2P, derived from "isGroup"; a missing "account" argument throws here.
        vm = ViewModelProviders.of(this, ConversationViewModelFactory(arguments?.getString("account")!!, if (arguments?.getBoolean("isGroup") == true) SessionTypeEnum.Team else SessionTypeEnum.P2P)).get(ConversationViewModel::class.java)
        vm?.messageListResponseLocal?.observe(viewLifecycleOwner, Observer {
            // Only a non-null value that is the exact same object as the last one is skipped; a
            // new response object with equal content is still handled.
            if (it != null && it === lastHandledResponse) return@Observer
            lastHandledResponse = it
            when (it?.status) {
                Status.SUCESS -> {
                    // The pair holds the loaded messages and a flag; false marks the first local
                    // load and true a history page pulled by scrolling to the top, and the two
                    // branches below split on it.
                    vm?.addOldIMMessages(it.data?.first!!, it.data.second)
                    if (!it.data.second) {
                        // First-load work follows: read receipt, optional tip, notification
                        // prompt, any one-time send, then a jump to the end of the list.
                        vm?.sendMsgReceipt()
                        // The tip is tied to every non-UNSPECIFIED mode and needs a logged-in
                        // client, since addTempHappyMessage may have to fetch the peer's user
                        // info.
                        if (arguments?.getSerializable("type") != CONVERSATIONTYPE.UNSPECIFIED) {
                            if (NIMClient.getStatus() == StatusCode.LOGINED) {
                                //此函数会在fragment重新加载时重复调用
                                if (!TextUtils.isEmpty(arguments?.getString("tip"))) {
                                    addTempHappyMessage(arguments?.getString("account")!!, arguments?.getString("tip")!!)
                                }
                            }
                        }
                        //查询当前通知是否打开，如果没有打开，显示提示信息
                        if (!OtherUtils.isNotificationEnabled()) {
                            isNotificationOpen = false
                            // Adds a local tip message; onResume later removes tips whose text
                            // contains the marker phrase once notifications are enabled.
                            vm?.addOpenNotificationMessage(arguments?.getString("account")!!, "打开消息提醒，以便及时收到对方发出的消息 打开消息提示")
                        }
                        // If the client is not logged in yet, none of these branches fire and the
                        // ObserveLoginSyncDataStatus event does the same send later; the flag is
                        // set before sending so the two routes can't both send.
                        if (!hasFinishSendOneTime && (arguments?.getSerializable("type") == CONVERSATIONTYPE.SendOneTimeCard || arguments?.getSerializable("type") == CONVERSATIONTYPE.SendOneTimeCardAndText) && NIMClient.getStatus() == StatusCode.LOGINED) {
                            hasFinishSendOneTime = true
                            sendHousecardDirectly(arguments?.getSerializable("houseItem") as HouseItem)
                            if (arguments?.getSerializable("type") == CONVERSATIONTYPE.SendOneTimeCardAndText) {
                                sendText(arguments?.getString("text")!!)
                            }
                        } else if (!hasFinishSendOneTime && arguments?.getSerializable("type") == CONVERSATIONTYPE.VR) {
                            // Unlike the other branches, the VR branch checks login inside it, so
                            // when not logged in it falls through without trying the text branch.
                            if (NIMClient.getStatus() == StatusCode.LOGINED) {
                                hasFinishSendOneTime = true
                                sendVRCard(arguments?.getSerializable("vrItem") as VRItem)
                            }
                        } else if (!hasFinishSendOneTime && arguments?.getSerializable("type") == CONVERSATIONTYPE.SendOneTimeText && NIMClient.getStatus() == StatusCode.LOGINED) {
                            hasFinishSendOneTime = true
                            sendText(arguments?.getString("text")!!)
                        }
                        // Jumps to the last item, or to 0 for an empty or one-item list: 5 items
                        // gives position 4, 1 item gives 0, 0 items gives 0 rather than -1.
                        requireView().findViewById<RecyclerView>(R.id.rv_conversation).scrollToPosition(if ((requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1) > 0) requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1 else 0)
                    } else {
                        //加载历史消息后停留在原先的位置
                        if ((requireView().findViewById<RecyclerView>(R.id.rv_conversation).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) {
                            // Keeps the reader on the same message after older ones are prepended:
                            // if 20 messages arrive while item 0 is at the top, it moves to
                            // position 20, the message that was at the top before.
                            recyclerViewUtils.moveToPosition(it.data?.first?.size!!)
                        }
                    }
                }
                else -> {
                }
            }
        })
        // Binds the shared adapter and routes layout clicks to click(); initUI runs after this
        // because it needs the view model's adapter in place.
        viewDataBinding?.adapter = vm?.adapter
        viewDataBinding?.eventImpl = this
        initUI()
        // Live events arrive on the main thread and are dispatched by type; the subscription is
        // cleared in onDestroyView, so events between views are not seen.
        disposable.add(RxBus.getDefault()
                .toObservable(ObserveResponse::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it.type == ObserveResponseType.ReceiveMessage) {
                        // Visibility is taken before the insert, so the list follows new messages
                        // only when the reader was already at the bottom.
                        val visible = isLastMessageVisible()
                        // Nothing below runs when addNewIMMessages reports false.
                        if (vm?.addNewIMMessages(it)!!) {
                            if (visible) {
                                recyclerViewUtils.smoothMoveToPosition(requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1)
                            }
                            // When isMyMessage reports true, a receipt is sent and the typing
                            // title is reset at once, with any pending delayed reset cancelled.
                            if (vm?.isMyMessage(it)!!) {
                                vm?.sendMsgReceipt()

                                titleChangeHandler.removeCallbacks(titleChangeRunnable)
                                conversationListener?.titleChange(true)
                            }
                        }
                    }
                    if (it.type == ObserveResponseType.MsgStatus) {
                        vm?.updateIMMessage(it)
                    }
                    if (it.type == ObserveResponseType.RevokeMessage) {
                        vm?.receiverRevokeMessage(it.data as RevokeMsgNotification)
                    }
                    if (it.type == ObserveResponseType.MessageReceipt) {
                        vm?.receiverMsgReceipt()
                    }
                    if (it.type == ObserveResponseType.ObserveLoginSyncDataStatus) {
                        // Same one-time send logic as after the first load, for the case where
                        // login finished after the list was loaded; here no login check is needed
                        // because the event itself marks the sync.
                        if (!hasFinishSendOneTime && (arguments?.getSerializable("type") == CONVERSATIONTYPE.SendOneTimeCard || arguments?.getSerializable("type") == CONVERSATIONTYPE.SendOneTimeCardAndText)) {
                            hasFinishSendOneTime = true
                            sendHousecardDirectly(arguments?.getSerializable("houseItem") as HouseItem)
                            if (arguments?.getSerializable("type") == CONVERSATIONTYPE.SendOneTimeCardAndText) {
                                sendText(arguments?.getString("text")!!)
                            }
                        } else if (!hasFinishSendOneTime && arguments?.getSerializable("type") == CONVERSATIONTYPE.VR) {
                            hasFinishSendOneTime = true
                            sendVRCard(arguments?.getSerializable("vrItem") as VRItem)
                        } else if (!hasFinishSendOneTime && arguments?.getSerializable("type") == CONVERSATIONTYPE.SendOneTimeText) {
                            hasFinishSendOneTime = true
                            sendText(arguments?.getString("text")!!)
                        }
                        //更新好友信息
                        vm?.queryMessageLists(false, 1)
                        vm?.updateNimUserInfo(arguments?.getString("account")!!, conversationListener)
                    }
                    if (it.type == ObserveResponseType.CustomNotification) {
                        // Only notifications for this session's account that were sent by the
                        // other side are used; the JSON "id" picks the meaning.
                        if ((it.data as CustomNotification).sessionId == arguments?.getString("account")) {
                            if (it.data.fromAccount != UserManager.getUserAccount().first) {
                                val json = it.data.content
                                try {
                                    val id = JSONObject(json).getString("id")
                                    //用户正在输入
                                    if (id == "1") {
                                        conversationListener?.titleChange(false)

                                        titleChangeHandler.removeCallbacks(titleChangeRunnable)
                                        // Each typing notice restarts the 5 second timer, so the
                                        // typing title stays as long as notices keep arriving and
                                        // resets 5 seconds after the last one.
                                        titleChangeHandler.postDelayed(titleChangeRunnable, 5000)
                                    } else if (id == "4") {
                                        val param = JSONObject(json).getInt("param")
                                        //电话请求与接听
                                        conversationListener?.titleAudioChange(param == 0)
                                    }
                                } catch (e: Exception) {

                                }
                            }
                        }
                    }
                    //emoji数据
                    if (it.type == ObserveResponseType.Emoji) {
                        // Inserts the emoji span at the cursor of the message field rather than
                        // appending it.
                        requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).text.insert(requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).selectionStart, it.data as SpannableString)
                    }
                    //自定义表情包数据
                    if (it.type == ObserveResponseType.Sticker) {
                        sendSticker(it.data as StickerItem)
                    }
                    //快捷回复数据
                    if (it.type == ObserveResponseType.AutoReply) {
                        // A chosen auto reply is sent as text straight away, through the same path
                        // as typed text.
                        sendText(it.data.toString())
                    }
                    //接收用户信息更新数据
                    if (it.type == ObserveResponseType.UserInfoUpdate) {
                        vm?.userInfoUpdate(it)
                    }
                    //发送消息状态改变
                    if (it.type == ObserveResponseType.BlackListMessageStatue) {
                        vm?.updateIMMessage(it)
                    }
                    //黑名单变更消息
                    if (it.type == ObserveResponseType.BlackListChangedNotify) {
                        // Passes the full current blacklist from FriendManager, not just the
                        // change, to the host.
                        conversationListener?.blackListChange(FriendManager.getBlackList())
                    }
                }
                .subscribe())
        // Runs once when the main queue goes idle, after the first frame work, because returning
        // false removes the idle handler.
        Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
            //刷新消息--先从本地数据库刷新，再从服务器端刷新
            vm?.queryMessageLists(false, 2)
            vm?.updateNimUserInfo(arguments?.getString("account")!!, conversationListener)
            //判断是否登陆
            if (!AuthManager.isAutoSignIn(UserManager.getUserAccount().third == UserManager.UserRole.AGENT)) {
                if (AuthManager.getStatus() == StatusCode.UNLOGIN && NetworkUtils.isConnected())  {
                    AuthManager.login(UserManager.getUserAccount().first, UserManager.getUserAccount().second)
                }
            }
            false
        })
    }

    override fun onResume() {
        super.onResume()
        if (isResume) {
            //通知打开后删除提示消息
            if (!isNotificationOpen) {
                // Removes tips containing the marker phrase once the user has enabled
                // notifications; filter makes a separate list, so deleting through the view model
                // does not disturb the iteration.
                if (OtherUtils.isNotificationEnabled()) {
                    isNotificationOpen = true
                    vm?.run {
                        adapter.messages.filter {
                            it.msgType == MsgTypeEnum.tip && it.content.indexOf("打开消息提示") != -1
                        }.forEach {
                            deleteIMMessage(it)
                        }
                    }
                }
            }
        }
        if (!isResume) {
            isResume = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops recording and any audio playback so nothing keeps running after the user leaves
        // this chat.
        layout_record?.onPause()
        //防止在聊天页面播放录音，在不同打开另一个聊天页面，录音还在播放
        MessageAudioControl.getInstance().stopAudio()
        //设置最近会话列表已读
        val account = arguments?.getString("account")
        // Clears the unread count for this session on every pause, so the recent-contacts list
        // shows the chat as read.
        MessageManager.clearUnreadCount(account!!, if (arguments?.getBoolean("isGroup") == true) SessionTypeEnum.Team else SessionTypeEnum.P2P)

        //隐藏键盘
        KPSwitchConflictUtil.hidePanelAndKeyboard(requireView().findViewById(R.id.kp_panel_root))
        // Resets the toggle icon, since hiding the panel leaves it showing the keyboard icon set
        // when the panel opened.
        requireView().findViewById<ImageView>(R.id.emoji_button).setBackgroundResource(if (isShowEmojiIcon) R.mipmap.nim_message_button_bottom_emoji else R.mipmap.nim_message_button_bottom_reply)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listeners and helpers tied to the old view are released here: the RxBus
        // subscription, the cached list wrapper, the keyboard layout listener and the recorder.
        disposable.clear()
        recyclerViewUtilsCache = null
        KeyboardUtil.detach(context as Activity, globalLayoutListener)
        layout_record?.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //接收地图数据，发送地图信息
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            val latLng = data!!.getParcelableExtra<Parcelable>("LatLng") as LatLng
            val address = data.getStringExtra("address")
            sendLocation(latLng, address)
        }
    }

    /**
     * Picks the one-time behaviour of a chat; each mode is set by its own factory and read back
     * from the "type" argument.
     */
    enum class CONVERSATIONTYPE {
        VR, SendUserInfoAfterSend, SendOneTimeCard, SendOneTimeCardAndText, SendOneTimeText, TIP, UNSPECIFIED
    }

    /**
     * Returns false after closing a visible panel, meaning the back press is used up; true lets
     * the host handle back as usual.
     */
    fun canBackPressed(): Boolean {
        if (requireView().findViewById<KPSwitchPanelRelativeLayout>(R.id.kp_panel_root).visibility == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(requireView().findViewById(R.id.kp_panel_root))
            return false
        }
        return true
    }

    /**
     * Pairs with the restore in onCreateView.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean("hasFinishSendOneTime", hasFinishSendOneTime)
        savedInstanceState.putBoolean("hasFinishSendUserInfoAfterSend", hasFinishSendUserInfoAfterSend)
    }

    private fun initUI() {
        //加载自动回复
        val isShowAutoReply = clazz.getField("isShowAutoReply").get(clazz).toString().toBoolean()
        vpFragments.clear()
        if (isShowAutoReply) {
            vpFragments.add(AutoReplyFragment())
            requireView().findViewById<LineIndicatorView>(R.id.indicator_vp_emoji).addUseImages(R.drawable.shape_emoji_indicator_sel, R.drawable.shape_emoji_indicator_nor)
        }
        //加载表情包
        vpFragments.add(EmojiFragment())
        // Each page adds a pair of indicator images in the same order as its fragment, so
        // indicator slots match pages: with auto reply on and 2 sticker categories there are 4
        // pages and 4 slots.
        requireView().findViewById<LineIndicatorView>(R.id.indicator_vp_emoji).addUseImages(R.mipmap.ic_emoji_sel, R.mipmap.ic_emoji_nor)
        //加载自定义表情包
        val isShowSticker = clazz.getField("isShowSticker").get(clazz).toString().toBoolean()
        if (isShowSticker) {
            for (i in 0 until StickerUtils.getCategories().size) {
                vpFragments.add(StickerFragment.getInstance(StickerUtils.getCategories()[i]))
                requireView().findViewById<LineIndicatorView>(R.id.indicator_vp_emoji).addUseImages(R.mipmap.ic_emoji_sel, R.mipmap.ic_emoji_nor)
            }
        }
        requireView().findViewById<LineIndicatorView>(R.id.indicator_vp_emoji).setIndicatorNums(vpFragments.size)
        requireView().findViewById<LineIndicatorView>(R.id.indicator_vp_emoji).setCurrentPosition(0)

        //vp
        val vpAdapter = VpAdapter(childFragmentManager, vpFragments)
        requireView().findViewById<ViewPager>(R.id.vp_panel_content).adapter = vpAdapter
        requireView().findViewById<ViewPager>(R.id.vp_panel_content).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(position: Int) {
                //循环设置是否是快捷回复
                isShowEmojiIcon = vpFragments[position] !is AutoReplyFragment
                requireView().findViewById<LineIndicatorView>(R.id.indicator_vp_emoji).setCurrentPosition(position)
            }
        })
        // Builds the more-functions grid from the "card" argument before the panel height is set
        // from the same array.
        updateGridPanelContent(arguments?.getSerializable("card") as Array<ConversationCard>)
        requireView().findViewById<ImageView>(R.id.emoji_button).setBackgroundResource(if (isShowAutoReply) R.mipmap.nim_message_button_bottom_reply else R.mipmap.nim_message_button_bottom_emoji)
        layout_record?.setIAudioRecordCallback(object : VoiceRecorderView.IAudioRecordCallback {
            override fun onRecordSuccess(audioFile: File?, recordTime: Long, recordType: RecordType?) {
                // Sends after the fixed 500 ms delay in sendAudio, then tells the host the
                // recorded duration.
                sendAudio(audioFile!!, recordTime)
                conversationListener?.sendAudioIMMessage(recordTime)
            }
        })
        // Keeps the panel height in step with the soft keyboard; the returned listener is kept so
        // onDestroyView can detach it.
        globalLayoutListener = KeyboardUtil.attach(context as Activity, requireView().findViewById<KPSwitchPanelRelativeLayout>(R.id.kp_panel_root), KeyboardUtil.OnKeyboardShowingListener { })
        //观察键盘状态--底部监听
        KPSwitchConflictUtil.attach(requireView().findViewById<KPSwitchPanelRelativeLayout>(R.id.kp_panel_root), requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage), object : KPSwitchConflictUtil.SwitchClickListener {
            override fun onClickSwitch(view: View, switchToPanel: Boolean) {
                requireView().findViewById<TextView>(R.id.audioRecord).visibility = View.GONE
                requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.buttonTextMessage).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.buttonAudioMessage).visibility = View.VISIBLE
                //切换到面板
                if (switchToPanel) {
                    requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).clearFocus()
                    // Scrolls to the end when a panel opens so the newest message stays visible
                    // above it, with the same 0 floor as after the first load.
                    requireView().findViewById<RecyclerView>(R.id.rv_conversation).scrollToPosition(if ((requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1) > 0) requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1 else 0)
                } else {//切换到键盘
                    requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).requestFocus()
                }
                when (view.id) {
                    R.id.emoji_button -> {//尝试切换面板
                        // Keeps the field focusable while the emoji panel is open so inserted
                        // emojis land at the cursor.
                        requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).isFocusableInTouchMode = true
                        requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).isFocusable = true
                        requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).requestFocus()
                        conversationListener?.emojiFunc()
                        if (switchToPanel) {
                            // While the emoji panel is open the button shows the text icon,
                            // meaning a second tap goes back to the keyboard.
                            requireView().findViewById<ImageView>(R.id.emoji_button).setBackgroundResource(R.mipmap.nim_message_button_bottom_text)
                        }
                    }
                    R.id.buttonMoreFuntionInText -> {//更多功能
                        conversationListener?.moreFunc()
                        requireView().findViewById<ImageView>(R.id.emoji_button).setBackgroundResource(if (isShowEmojiIcon) R.mipmap.nim_message_button_bottom_emoji else R.mipmap.nim_message_button_bottom_reply)
                    }
                }
            }
        }, KPSwitchConflictUtil.SubPanelAndTrigger(requireView().findViewById<FrameLayout>(R.id.layout_emojichoice), requireView().findViewById(R.id.emoji_button)), KPSwitchConflictUtil.SubPanelAndTrigger(requireView().findViewById<FrameLayout>(R.id.layout_content), requireView().findViewById(R.id.buttonMoreFuntionInText)))
        requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Tapping the field brings up the keyboard and lets the panel library close any
                // open panel; returning false keeps the field's own touch handling.
                KPSwitchConflictUtil.showKeyboard(requireView().findViewById(R.id.kp_panel_root), requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage))
            }
            false
        }
        ((arguments!!.getSerializable("card") as Array<ConversationCard>).size).let {
            // The panel height is 130dp per grid row, with rows = ceil(n / 4) over all card
            // entries including EMPTY: 5 cards give 2 rows (260dp), 8 give 2, 9 give 3.
            // setIgnoreRecommendHeight keeps this height instead of the keyboard height.
            requireView().findViewById<KPSwitchPanelRelativeLayout>(R.id.kp_panel_root).layoutParams.height = SizeUtils.dp2px(130f * if (it % 4 != 0) it / 4 + 1 else it / 4)
            requireView().findViewById<KPSwitchPanelRelativeLayout>(R.id.kp_panel_root).setIgnoreRecommendHeight(true)
            requireView().findViewById<RecyclerView>(R.id.rv_conversation).setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    isExecuteCollapse = false
                }
                // Hides panel and keyboard on the first move of a drag; returning false lets the
                // RecyclerView scroll normally.
                if (event.action == MotionEvent.ACTION_MOVE && !isExecuteCollapse) {
                    isExecuteCollapse = true
                    requireView().findViewById<ImageView>(R.id.emoji_button).setBackgroundResource(if (isShowEmojiIcon) R.mipmap.nim_message_button_bottom_emoji else R.mipmap.nim_message_button_bottom_reply)
                    KPSwitchConflictUtil.hidePanelAndKeyboard(requireView().findViewById(R.id.kp_panel_root))
                }
                false
            }
            requireView().findViewById<RecyclerView>(R.id.rv_conversation).addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    recyclerViewUtils.onScrolled()

                    // canScrollVertically(-1) is false at the top, so a user drag or fling that
                    // reaches the top loads an older page, handled by the isPullMessageHistory
                    // branch of the observer.
                    if (!requireView().findViewById<RecyclerView>(R.id.rv_conversation).canScrollVertically(-1) && isPullMessageHistory) {
                        //刷新消息--先从本地数据库刷新，再从服务器端刷新
                        vm?.queryMessageLists(true, 3)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    recyclerViewUtils.onScrollStateChanged(newState)
                    isPullMessageHistory = newState != RecyclerView.SCROLL_STATE_IDLE
                }
            })
        }
        requireView().findViewById<TextView>(R.id.audioRecord).setOnTouchListener { v, event ->
            if (OtherUtils.lacksPermissions(context, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    conversationListener?.audioPermission()
                }
                return@setOnTouchListener false
            }
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Stops playback before recording starts and tells the view model that recording
                // began; the matching false is sent on release or cancel.
                MessageAudioControl.getInstance().stopAudio()
                vm?.sendAudioCommand(true)
            }
            // UP or CANCEL restore the idle look; any other event, including each MOVE while held,
            // sets the pressed look again.
            if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                requireView().findViewById<TextView>(R.id.audioRecord).setBackgroundResource(R.drawable.shape_message_receiver_normal)
                requireView().findViewById<TextView>(R.id.audioRecord).setTextColor(Color.parseColor("#888888"))
                requireView().findViewById<TextView>(R.id.audioRecord).text = "按住说话"
                vm?.sendAudioCommand(false)
            } else {
                requireView().findViewById<TextView>(R.id.audioRecord).setBackgroundResource(R.drawable.shape_message_audio)
                requireView().findViewById<TextView>(R.id.audioRecord).setTextColor(Color.WHITE)
                requireView().findViewById<TextView>(R.id.audioRecord).text = "松开结束"
            }
            // Forwarded after the look is updated, so the recorder sees every event of the press,
            // including the release that ends recording.
            layout_record?.onPressToSpeakBtnTouch(v, event)
            return@setOnTouchListener false
        }
        // Switches the input row from voice to text, opens the keyboard and then tells the host.
        requireView().findViewById<ImageView>(R.id.buttonTextMessage).setOnClickListener {
            requireView().findViewById<TextView>(R.id.audioRecord).visibility = View.GONE
            requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).visibility = View.VISIBLE
            requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).requestFocus()
            requireView().findViewById<ImageView>(R.id.buttonTextMessage).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.buttonAudioMessage).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.emoji_button).setBackgroundResource(if (isShowEmojiIcon) R.mipmap.nim_message_button_bottom_emoji else R.mipmap.nim_message_button_bottom_reply)
            KPSwitchConflictUtil.showKeyboard(requireView().findViewById<KPSwitchPanelRelativeLayout>(R.id.kp_panel_root), requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage))

            conversationListener?.textFun()
        }
        requireView().findViewById<ImageView>(R.id.buttonAudioMessage).setOnClickListener {
            KPSwitchConflictUtil.hidePanelAndKeyboard(requireView().findViewById(R.id.kp_panel_root))
            // Clears the draft when switching to voice, which in turn hides the send button
            // through the text watcher.
            requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).setText("")
            requireView().findViewById<TextView>(R.id.audioRecord).visibility = View.VISIBLE
            requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.buttonTextMessage).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.buttonAudioMessage).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.emoji_button).setBackgroundResource(if (isShowEmojiIcon) R.mipmap.nim_message_button_bottom_emoji else R.mipmap.nim_message_button_bottom_reply)
        }
        // Focus and text changes both re-check the send button, since it needs non-empty text and
        // focus together.
        requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).setOnFocusChangeListener { v, hasFocus -> checkSendButtonEnable(requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage)) }
        requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                checkSendButtonEnable(requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage))
                // Each edit goes to the view model's typing command, the outgoing side of the "id"
                // 1 notice handled above.
                vm?.sendTypingCommand()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        requireView().findViewById<ImageView>(R.id.buttonTextMessage).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.buttonAudioMessage).visibility = View.VISIBLE
        // Sets the starting state: text mode with the voice toggle shown, and the send button
        // hidden while the field is empty.
        checkSendButtonEnable(requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage))
    }

    /**
     * Rebuilds the grid from scratch each call; EMPTY entries are skipped, so the grid can have
     * fewer cells than the array used for the panel height.
     */
    private fun updateGridPanelContent(cards: Array<ConversationCard>) {
        requireView().findViewById<GridLayout>(R.id.grid_panel_content).removeAllViews()
        //每行4个
        val actionWidth = ScreenUtils.getScreenWidth() / 4
        val actionHeight = SizeUtils.dp2px(110f)
        val params = LinearLayout.LayoutParams(actionWidth, actionHeight)
        cards.indices
                .filter { cards[it] != ConversationCard.EMPTY }
                .forEach {
                    val view = LayoutInflater.from(activity).inflate(R.layout.view_grid_panel_content_item, null, false)
                    val iv_view_grid_panel_content_item = view.findViewById<ImageView>(R.id.iv_view_grid_panel_content_item)
                    val tv_view_grid_panel_content_item = view.findViewById<TextView>(R.id.tv_view_grid_panel_content_item)
                    when (cards[it]) {
                        ConversationCard.LOCATION -> {
                            tv_view_grid_panel_content_item.text = "位置"
                            iv_view_grid_panel_content_item.setImageResource(R.drawable.nim_message_more_map)
                            view.setOnClickListener {
                                conversationListener?.choiceLocation()
                                // The host is told of the choice before the permission check;
                                // without location permission it is asked for permission and the
                                // map is not opened.
                                if (OtherUtils.lacksPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                    conversationListener?.locationPermission()
                                    return@setOnClickListener
                                }
                                sendLocation()
                            }
                        }
                        ConversationCard.ALUMNI -> {
                            tv_view_grid_panel_content_item.text = "相册"
                            iv_view_grid_panel_content_item.setImageResource(R.drawable.nim_message_more_image)
                            view.setOnClickListener {
                                conversationListener?.pickPhoto()
                            }
                        }
                        ConversationCard.CAMERA -> {
                            tv_view_grid_panel_content_item.text = "拍照"
                            iv_view_grid_panel_content_item.setImageResource(R.drawable.nim_message_more_camera)
                            view.setOnClickListener {
                                conversationListener?.takePhoto()
                            }
                        }
                        ConversationCard.HOUSE -> {
                            tv_view_grid_panel_content_item.text = "楼盘"
                            iv_view_grid_panel_content_item.setImageResource(R.drawable.nim_message_more_house)
                            view.setOnClickListener {
                                conversationListener?.choiceHouse()
                            }
                        }
                        ConversationCard.Tel -> {
                            tv_view_grid_panel_content_item.text = "请求手机号"
                            iv_view_grid_panel_content_item.setImageResource(R.drawable.nim_message_more_tel)
                            view.setOnClickListener {
                                // Reads how many phone requests were sent to this account and
                                // passes the count to the host, which can call sendTelCard with
                                // it.
                                val count = vm?.getSendTelCount(arguments!!.getString("account"))
                                conversationListener?.sendTelCard(count!!)
                            }
                        }
                        else -> {
                        }
                    }
                    requireView().findViewById<GridLayout>(R.id.grid_panel_content).addView(view, params)
                }
    }

    private fun checkSendButtonEnable(editText: EditText) {
        // Blank text or no focus shows the more-functions button instead of send; both buttons
        // share the same spot.
        if (!TextUtils.isEmpty(editText.text.toString()) && editText.hasFocus()) {
            requireView().findViewById<ImageView>(R.id.buttonMoreFuntionInText).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.buttonSendMessage).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.buttonSendMessage).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.buttonMoreFuntionInText).visibility = View.VISIBLE
        }
    }

    override fun click(v: View) {
        super.click(v)
        // Only the send button is handled; text that is blank after trimming is ignored and the
        // field keeps its content.
        if (v.id == R.id.buttonSendMessage) {
            if (TextUtils.isEmpty(requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).text.toString().trim())) {
                return
            }
            sendText(requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).text.toString().trim())
            requireView().findViewById<DetectDelEventEditText>(R.id.editTextMessage).setText("")
        }
    }

    private fun isSendUserInfoAfterSend(): Boolean {
        // Returns true at most once per fragment, even across recreation, so only the first
        // message sent in SendUserInfoAfterSend mode carries the "userInfo" text.
        if (!hasFinishSendUserInfoAfterSend && arguments?.getSerializable("type") == CONVERSATIONTYPE.SendUserInfoAfterSend) {
            hasFinishSendUserInfoAfterSend = true
            return true
        }
        return false
    }

    /**
     * 发送消息,向接口发送消息
     */
    fun sendText(text: String) {
        // Built from the deepClone result of "messageExtra"; the showtext set below goes on this
        // object, not on the one held in the arguments.
        val extraMessageItem = (arguments?.getSerializable("messageExtra") as ExtraMessageItem).deepClone() as ExtraMessageItem
        //阅后即焚发送用户信息
        if (isSendUserInfoAfterSend()) {
            extraMessageItem.showtext = arguments?.getString("userInfo")
        }
        val message = vm?.prepareText(text, extraMessageItem)
        // A null prepared message, or a missing view model, leaves the list untouched and does not
        // scroll.
        if (message != null) {
            vm?.refreshSendIMMessage(message)
            recyclerViewUtils.smoothMoveToPosition(requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1)
        }
    }

    fun sendImageFile(files: Array<File>) {
        // Each file becomes its own message, all sent in one task posted 500 ms later.
        Handler().postDelayed({
            files.forEach {
                val extraMessageItem = (arguments?.getSerializable("messageExtra") as ExtraMessageItem).deepClone() as ExtraMessageItem
                //阅后即焚发送用户信息
                if (isSendUserInfoAfterSend()) {
                    extraMessageItem.showtext = arguments?.getString("userInfo")
                }
                val message = vm?.prepareImageFile(it, extraMessageItem)
                if (message != null) {
                    vm?.refreshSendIMMessage(message)
                    // The view may be gone when the delayed task runs, so the scroll is skipped
                    // then while the message is still sent.
                    if (view != null) recyclerViewUtils.smoothMoveToPosition(requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1)
                }
            }
        }, 500)
    }

    private fun sendAudio(file: File, duration: Long) {
        Handler().postDelayed({
            val extraMessageItem = (arguments?.getSerializable("messageExtra") as ExtraMessageItem).deepClone() as ExtraMessageItem
            //阅后即焚发送用户信息
            if (isSendUserInfoAfterSend()) {
                extraMessageItem.showtext = arguments?.getString("userInfo")
            }
            val message = vm?.prepareAudio(file, duration, extraMessageItem)
            if (message != null) {
                vm?.refreshSendIMMessage(message)
                if (view != null) recyclerViewUtils.smoothMoveToPosition(requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1)
            }
        }, 500)
    }

    /**
     * 发送地理位置
     */
    fun sendLocation() {
        val intent = Intent(activity, NimMapActivity::class.java)
        // Opens the map screen; the chosen point returns through onActivityResult under request
        // code 2000.
        startActivityForResult(intent, 2000)
    }

    private fun sendLocation(latLng: LatLng, address: String) {
        // Sends after 500 ms on a new Handler on the calling thread, like the other delayed
        // senders, with the same view check before scrolling.
        Handler().postDelayed({
            val extraMessageItem = (arguments?.getSerializable("messageExtra") as ExtraMessageItem).deepClone() as ExtraMessageItem
            //阅后即焚发送用户信息
            if (isSendUserInfoAfterSend()) {
                extraMessageItem.showtext = arguments?.getString("userInfo")
            }
            val message = vm?.prepareLocation(latLng, address, extraMessageItem)
            if (message != null) {
                vm?.refreshSendIMMessage(message)
                if (view != null) recyclerViewUtils.smoothMoveToPosition(requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1)
            }
        }, 500)
    }

    //发送贴图
    private fun sendSticker(stickerItem: StickerItem) {
        // Sticker picks arrive from RxBus and are sent 500 ms later.
        Handler().postDelayed({
            val extraMessageItem = (arguments?.getSerializable("messageExtra") as ExtraMessageItem).deepClone() as ExtraMessageItem
            //阅后即焚发送用户信息
            if (isSendUserInfoAfterSend()) {
                extraMessageItem.showtext = arguments?.getString("userInfo")
            }
            val message = vm?.prepareSticker(stickerItem, extraMessageItem)
            if (message != null) {
                vm?.refreshSendIMMessage(message)
                if (view != null) recyclerViewUtils.smoothMoveToPosition(requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1)
            }
        }, 500)
    }

    fun sendHousecard(houseItem: HouseItem) {
        // Public entry that delays the send by 500 ms, while the one-time flows call
        // sendHousecardDirectly at once.
        Handler().postDelayed({
            sendHousecardDirectly(houseItem)
        }, 500)
    }

    /**
     * Sends at once and scrolls without a view check, so it needs the view to be present.
     */
    private fun sendHousecardDirectly(houseItem: HouseItem) {
        val extraMessageItem = (arguments?.getSerializable("messageExtra") as ExtraMessageItem).deepClone() as ExtraMessageItem
        //阅后即焚发送用户信息
        if (isSendUserInfoAfterSend()) {
            extraMessageItem.showtext = arguments?.getString("userInfo")
        }
        val message = vm?.prepareHouseCard(houseItem, extraMessageItem)
        if (message != null) {
            vm?.refreshSendIMMessage(message)
            recyclerViewUtils.smoothMoveToPosition(requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1)
        }
    }

    private fun sendVRCard(vrItem: VRItem) {
        val extraMessageItem = (arguments?.getSerializable("messageExtra") as ExtraMessageItem).deepClone() as ExtraMessageItem
        //阅后即焚发送用户信息
        if (isSendUserInfoAfterSend()) {
            extraMessageItem.showtext = arguments?.getString("userInfo")
        }
        val message = vm?.prepareVRCard(vrItem, extraMessageItem)
        if (message != null) {
            // The uuid is set on the adapter before the message is inserted, so the adapter
            // already knows the current VR message when it binds the new row.
            vm?.adapter?.setCurrentVRUUID(message.uuid)
            vm?.refreshSendIMMessage(message)
            recyclerViewUtils.smoothMoveToPosition(requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1)
        }
    }

    /**
     * The count is stored through UserManager after the send attempt, whether or not a message was
     * prepared.
     */
    @Throws(IOException::class, ClassNotFoundException::class, JSONException::class)
    fun sendTelCard(count: Int) {
        val extraMessageItem = (arguments?.getSerializable("messageExtra") as ExtraMessageItem).deepClone() as ExtraMessageItem
        //阅后即焚发送用户信息
        if (isSendUserInfoAfterSend()) {
            extraMessageItem.showtext = arguments?.getString("userInfo")
        }
        val message = vm?.prepareTelCard(extraMessageItem)
        if (message != null) {
            vm?.refreshSendIMMessage(message)
            recyclerViewUtils.smoothMoveToPosition(requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1)
        }
        //保存已请求的次数
        UserManager.setTelRequireInfo(arguments?.getString("account")!!, count)
    }

    /**
     * 删除消息
     */
    fun deleteIMMessage(imMessage: IMMessage) {
        // Thin pass-through to the view model, which also backs the tip cleanup in onResume.
        vm?.deleteIMMessage(imMessage)
    }

    /**
     * 撤回消息
     */
    fun sendRevokeIMMessage(imMessage: IMMessage) {
        // Revoke, copy and resend likewise forward straight to the view model.
        vm?.sendRevokeIMMessage(imMessage)
    }

    /**
     * 复制消息
     */
    fun copyIMMessage(imMessage: IMMessage) {
        vm?.copyIMMessage(imMessage)
    }

    fun resendIMMessage(uuid: String) {
        vm?.resendIMMessage(uuid)
    }

    private fun isLastMessageVisible(): Boolean {
        // NO_POSITION is -1, so an empty list counts as visible: -1 >= 0 - 1. With 10 items,
        // position 9 completely shown gives true and 8 gives false.
        val findLastCompletelyVisibleItemPosition = (requireView().findViewById<RecyclerView>(R.id.rv_conversation).layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
        return findLastCompletelyVisibleItemPosition >= vm?.adapter?.itemCount?.minus(1)!!
    }

    //向调用者添加提示
    private fun addTempHappyMessage(account: String, tip: String) {
        // The peer's name is put before the tip text; if it is not cached, it is fetched first and
        // the tip is added only when the fetch succeeds with at least one result.
        val userInfo = UserManager.getUserInfo(account)
        if (userInfo == null) {
            val list = arrayListOf<String>()
            list.add(account)
            UserManager.fetchUserInfo(list, object : RequestCallback<List<NimUserInfo>> {
                override fun onSuccess(param: List<NimUserInfo>?) {
                    if (param != null && param.isNotEmpty()) {
                        // The fetch reply may come after the view is gone, so the insert only
                        // happens while the list still exists; fetch failures add nothing.
                        if (view?.findViewById<RecyclerView>(R.id.rv_conversation) != null) {
                            vm?.adapter?.messages?.add(MessageManager.addTempTipMessage(account, param[0].name + tip))
                            vm?.adapter?.notifyItemInserted(vm?.adapter?.messages?.size!! - 1)
                            //滑动到最后一行
                            requireView().findViewById<RecyclerView>(R.id.rv_conversation).scrollToPosition(if ((requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1) > 0) requireView().findViewById<RecyclerView>(R.id.rv_conversation).adapter!!.itemCount - 1 else 0)
                        }
                    }
                }

                override fun onFailed(code: Int) {

                }

                override fun onException(exception: Throwable?) {

                }
            })
        } else {
            // The cached path inserts without scrolling; the first-load scroll in the observer
            // runs after this call.
            vm?.adapter?.messages?.add(MessageManager.addTempTipMessage(account, userInfo.name + tip))
            vm?.adapter?.notifyItemInserted(vm?.adapter?.messages?.size!! - 1)
        }
    }

    /**
     * Callbacks the host Activity must provide: screen actions such as picking photos, permissions
     * and opening cards, and title updates for typing and calls.
     */
    interface ConversationListener {
        //更新消息信息会话
        fun sendAudioIMMessage(time: Long)
        //电话请求接听
        fun titleAudioChange(reset: Boolean)
        //用户输入中
        fun titleChange(reset: Boolean)
        //选择图片
        fun pickPhoto()
        //拍摄照片
        fun takePhoto()
        //选择楼盘
        fun choiceHouse()
        //选择定位
        fun choiceLocation()
        //显示文本键盘
        fun textFun()
        //显示更多功能
        fun moreFunc()
        //显示emoji功能
        fun emojiFunc()
        //长按事件
        fun longClick(view: View, imMessage: IMMessage, choicePosition: Int)
        //打开http
        fun jumpToWeb(url: String)
        //打开VR
        fun openVR(imMessage: IMMessage)
        //打开audio
        fun openAudio()
        //打开BigImage
        fun openBigImage()
        //重新发送
        fun resendIMMessage(uuid: String)
        //更新本地nimuserinfo
        fun userInfoUpdate(nimUserInfo: NimUserInfo)
        //黑名单改变
        fun blackListChange(blackList: List<String>)
        //打开定位
        fun openLocation()
        //同意电话请求
        fun telOk()
        //拒绝电话请求
        fun telRefuse()
        //打开用户名片
        fun gotoUserInfo(nimUserInfo: NimUserInfo)
        //打开楼盘名片
        fun openHouseCard(houseItem: HouseItem)
        //定位权限
        fun locationPermission()
        //音频权限
        fun audioPermission()
        //发送电话卡片
        fun sendTelCard(count: Int)
    }

    /**
     * Serves the pager straight from the given list, so the list must not change while the adapter
     * uses it.
     */
    class VpAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int) = fragments[position]

        override fun getCount() = fragments.size
    }

    /**
     * Entries of the "card" array; each one except EMPTY becomes a grid cell with its own label,
     * icon and action.
     */
    enum class ConversationCard {
        EMPTY, ALUMNI, CAMERA, HOUSE, LOCATION, Tel
    }

    /**
     * 刷新自动回复页面
     */
    fun updateByNetwork() {
        // Forwards a network refresh to every auto-reply page currently in the pager list.
        for (item in vpFragments) {
            if (item is AutoReplyFragment) {
                item.updateByNetwork()
            }
        }
    }
}
