/*
 * Runs a one-to-one chat screen. It reads the partner account and a conversation type from the
 * launching intent, builds the matching NimConversationFragment and fills the nav bar title. The
 * fragment calls back through the ConversationListener methods for resends, web pages, photos,
 * long-press menus and typing indicators. The activity answers with sheets and popups, then
 * forwards the chosen action to the fragment through conversationFragment. Album picks (request
 * 1000) and camera shots (1001, then preview 1002) are compressed before sendImageFile receives
 * them. initParams sets contactInfo and conversationFragment and runs again from onNewIntent, and
 * many callbacks use those fields with !!.
 */
package com.jalrarix.xinfangbao.ui.activity.im

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.ui.activity.other.MyX5WebActivity
import com.jalrarix.xinfangbao.utils.LocationUtils
import com.jalrarix.xinfangbao.view.QPopuWindow
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.lanberen.commonlibrary.baseact.BaseActivity
import com.lanberen.commonlibrary.commonutils.BarUtils
import com.lanberen.commonlibrary.params.InitParams
import com.lanberen.commonlibrary.permission.annotation.NeedPermission
import com.lanberen.commonlibrary.permission.annotation.PermissionDenied
import com.lanberen.commonlibrary.views.actionsheet.ActionSheetFactory
import com.lanberen.commonlibrary.views.actionsheet.fragment.CenterListActionSheetFragment
import com.lanberen.imagelibrary.camera.CameraPreviewActivity
import com.lanberen.imagelibrary.commonutils.Utils
import com.lanberen.nimlibrary.bean.ExtraMessageItem
import com.lanberen.nimlibrary.bean.HouseItem
import com.lanberen.nimlibrary.bean.VRItem
import com.lanberen.nimlibrary.extension.HouseAttachment
import com.lanberen.nimlibrary.manager.MessageManager
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment.CONVERSATIONTYPE
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment.ConversationListener
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment.Companion.getInstance
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment.Companion.getInstanceWithSendOneTimeCard
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment.Companion.getInstanceWithSendOneTimeCardAndText
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment.Companion.getInstanceWithSendOneTimeText
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment.Companion.getInstanceWithSendUserInfoAfterSend
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment.Companion.getInstanceWithTip
import com.lanberen.nimlibrary.ui.fragment.NimConversationFragment.Companion.getInstanceWithVRCard

import id.zelory.compressor.Compressor

import java.io.File

class NimConversationActivity : BaseActivity(), ConversationListener {
    /**
     * Looked up from the "account" extra and left null when that extra is absent. The history
     * button and setTitleText read it with !!, so they need an intent that carries "account".
     */
    private var contactInfo: NimUserInfo? = null
    /**
     * Replaced on each loadFragment call. Every message action in this screen (resend, delete,
     * revoke, copy, send image) is forwarded to whichever fragment is current.
     */
    private var conversationFragment: NimConversationFragment? = null

    override fun setStatusBarTranslucent(): Int {
        return 0
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun initViews(): Int {
        return R.layout.activity_nim_conversation
    }

    override fun loadData() {}
    override fun initParams() {
        findViewById<View>(R.id.nav_layout).setBackgroundColor(Color.WHITE)
        (findViewById<View>(R.id.ib_nav_left) as ImageButton).setImageResource(R.mipmap.ic_arrow_black_left)
        findViewById<View>(R.id.ib_nav_left).setOnClickListener { finish() }
        (findViewById<View>(R.id.tv_nav_right) as TextView).text = "历史消息"
        // contactInfo is read when the button is clicked, not when the listener is set, so after
        // onNewIntent the history follows the newest chat.
        findViewById<View>(R.id.tv_nav_right).setOnClickListener { NimHistoryActivity.openActivity(this@NimConversationActivity, contactInfo!!.account) }
        // The title is set only when an account is present; otherwise the layout's own title text
        // stays. loadFragment still runs either way.
        if (intent.getStringExtra("account") != null) {
            val account = intent.getStringExtra("account")
            contactInfo = UserManager.getUserInfo(account)
            setTitleText()
        }
        loadFragment(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and reads the current intent, which onNewIntent replaces, so the
        // registered chat follows the latest one. It registers Team when "isGroup" is true and P2P
        // otherwise. onPause turns message notifications back on with enableMsgNotification(true).
        MessageManager.setChattingAccount(intent.getStringExtra("account"), if (intent.getBooleanExtra("isGroup", false)) SessionTypeEnum.Team else SessionTypeEnum.P2P)
    }

    override fun onPause() {
        super.onPause()
        MessageManager.enableMsgNotification(true)
    }

    override fun resendIMMessage(uuid: String) {
        // The sheet has empty title and message strings and a single item, "重发", at index 0.
        // Because onItemClick ignores which, any item click resends the message with this uuid.
        // The trailing lambda is empty.
        ActionSheetFactory.createCenterListActionSheetFragment(this@NimConversationActivity, "", "",
                Color.parseColor("#999999"), "取消", Color.BLACK,
                arrayOf("重发"), object : CenterListActionSheetFragment.OnItemClickListener {
            override fun onItemClick(which: Int) {
                if (conversationFragment != null) {
                    conversationFragment!!.resendIMMessage(uuid)
                }
            }
        }
        ) {

        }
    }

    override fun jumpToWeb(url: String) {
        var url = url
        if (!TextUtils.isEmpty(url)) {
            // 给没有指定协议的地址加上http
            if (url.startsWith("www.")) {
                url = "http://$url"
            }
        }
        val intent = Intent(this@NimConversationActivity, MyX5WebActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs ahead of BaseActivity's own setup.
        BarUtils.setDark(this)
        super.onCreate(savedInstanceState)
    }

    private fun setTitleText() {
        (findViewById<View>(R.id.tv_nav_title) as TextView).text = if (UserManager.hasShowPhoneInfoPermisstion()) UserManager.getUserPhoneInfo(contactInfo!!.account) else contactInfo?.name
    }

    /**
     * Request codes form a chain. 1000 returns album paths in "choiceImages". 1001 returns a
     * camera path, which is sent to a preview screen under 1002. A 1002 OK sends the previewed
     * image, and a 1002 cancel reopens the camera.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            val images = data?.extras?.getStringArrayList("choiceImages")
            // One slot per returned path, and a slot stays null when compression fails. Example:
            // three picks where the second fails give [a, null, c], and filterNotNull sends two
            // files.
            val files = arrayOfNulls<File>(images?.size ?: 0)
            images?.forEachIndexed { index, image ->
                val file = File(image)
                // GIFs skip compress, which re-encodes to JPEG and would keep only a still frame.
                // The lowercase check also matches ".GIF".
                if (file.path.toLowerCase().endsWith(".gif")) {
                    files[index] = file
                } else {
                    val compressFile = compress(file)
                    if (compressFile != null) {
                        files[index] = compressFile
                    }
                }
            }
            // This checks only that at least one image was returned. Entries whose compression
            // failed are left out of what is sent.
            if (files.isEmpty().not()) {
                conversationFragment?.sendImageFile(files.filterNotNull().toTypedArray())
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The camera result must carry "path"; the !! throws if the extras or the path are
            // missing.
            val path = data?.extras?.getString("path")!!
            val context: Context = this
            // The shot is shown on CameraPreviewActivity before anything is sent. Its result comes
            // back under 1002.
            val intent = Intent(context, CameraPreviewActivity::class.java)
            intent.putExtra("path", path)
            startActivityForResult(intent, 1002)
        } else if (requestCode == 1002 && resultCode == RESULT_OK) {
            val path = data?.extras!!.getString("path")!!
            val compressedFile = compress(File(path))
            if (compressedFile != null) {
                conversationFragment?.sendImageFile(arrayOf(compressedFile))
            }
        } else if (requestCode == 1002 && resultCode == RESULT_CANCELED) {
            // Cancelling the preview goes back to the camera through showCameraNext, so the
            // permission handling on that method applies again.
            showCameraNext()
        }
    }

    private fun compress(file: File): File? {
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without loading
        // pixels. Those sizes set the limits below.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)
        var compressed: File? = null
        try {
            // Limits are half the source size: a 4000x3000 photo gets a maximum of 2000x1500,
            // saved as JPEG at quality 70 in InitParams.CACHE_PATH.
            compressed = Compressor(applicationContext)
                    .setMaxWidth(options.outWidth / 2)
                    .setMaxHeight(options.outHeight / 2)
                    .setQuality(70)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(InitParams.CACHE_PATH)
                    .compressToFile(file)
        } catch (e: Exception) {
            // On any exception the method returns null, and both callers drop that image instead
            // of sending the original.
            e.printStackTrace()
        }
        return compressed
    }

    override fun onBackPressed() {
        // Back navigation reaches super only when the fragment allows it. This needs a fragment to
        // be loaded already.
        if (conversationFragment!!.canBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Because the launcher sets FLAG_ACTIVITY_SINGLE_TOP, opening a chat while this screen is
        // on top arrives here instead of creating a new screen.
        super.onNewIntent(intent)
        if (intent != null) {
            // The new intent becomes the screen's own, so the title, history and chatting account
            // follow the new chat too.
            setIntent(intent)
            // initParams also calls loadFragment, which replaces the old conversation fragment
            // with one built for the new intent.
            initParams()
        }
    }

    private fun loadFragment(intent: Intent) {
        // Every conversation type gets the same three cards: album, camera and location.
        val cards = arrayOf(NimConversationFragment.ConversationCard.ALUMNI, NimConversationFragment.ConversationCard.CAMERA, NimConversationFragment.ConversationCard.LOCATION)
        // The "type" extra picks the factory. Every branch casts "messageExtra" to
        // ExtraMessageItem, so the intent must carry it. The companion launcher passes
        // UNSPECIFIED, which matches no branch and falls to getInstance.
        conversationFragment = when (intent.getSerializableExtra("type")) {
            CONVERSATIONTYPE.VR -> getInstanceWithVRCard(intent.getStringExtra("account"), intent.getBooleanExtra("isGroup", false), cards, intent.getSerializableExtra("messageExtra") as ExtraMessageItem, intent.getStringExtra("tip"), intent.getSerializableExtra("vrItem") as VRItem)
            CONVERSATIONTYPE.TIP -> getInstanceWithTip(intent.getStringExtra("account"), intent.getBooleanExtra("isGroup", false), cards, intent.getSerializableExtra("messageExtra") as ExtraMessageItem, intent.getStringExtra("tip"))
            CONVERSATIONTYPE.SendUserInfoAfterSend -> getInstanceWithSendUserInfoAfterSend(intent.getStringExtra("account"), intent.getBooleanExtra("isGroup", false), cards, intent.getSerializableExtra("messageExtra") as ExtraMessageItem, intent.getStringExtra("tip"), intent.getStringExtra("userInfo"))
            CONVERSATIONTYPE.SendOneTimeCard -> getInstanceWithSendOneTimeCard(intent.getStringExtra("account"), intent.getBooleanExtra("isGroup", false), cards, intent.getSerializableExtra("messageExtra") as ExtraMessageItem, intent.getStringExtra("tip"), intent.getSerializableExtra("houseItem") as HouseItem)
            CONVERSATIONTYPE.SendOneTimeCardAndText -> getInstanceWithSendOneTimeCardAndText(intent.getStringExtra("account"), intent.getBooleanExtra("isGroup", false), cards, intent.getSerializableExtra("messageExtra") as ExtraMessageItem, intent.getStringExtra("tip"), intent.getSerializableExtra("houseItem") as HouseItem, intent.getStringExtra("text"))
            CONVERSATIONTYPE.SendOneTimeText -> getInstanceWithSendOneTimeText(intent.getStringExtra("account"), intent.getBooleanExtra("isGroup", false), cards, intent.getSerializableExtra("messageExtra") as ExtraMessageItem, intent.getStringExtra("tip"), intent.getStringExtra("text"))
            else -> getInstance(intent.getStringExtra("account"), intent.getBooleanExtra("isGroup", false), cards, intent.getSerializableExtra("messageExtra") as ExtraMessageItem)
        }
        // commitAllowingStateLoss does not throw when the state has already been saved, for
        // example when this runs from onNewIntent. The cost is that the change may be lost if the
        // activity is restored.
        supportFragmentManager.beginTransaction().replace(R.id.layout_conversation, conversationFragment!!).commitAllowingStateLoss()
    }

    override fun audioPermission() {
        // showAudioNext has an empty body; any effect comes from whatever processes its
        // @NeedPermission annotation. The same holds for showLocationNext below.
        showAudioNext()
    }

    override fun locationPermission() {
        showLocationNext()
    }

    override fun emojiFunc() {}
    override fun moreFunc() {}
    override fun textFun() {}
    override fun titleChange(reset: Boolean) {
        // reset brings back the normal title through setTitleText; otherwise the title shows a
        // typing notice until the fragment resets it.
        if (reset) {
            Log.d("NIM_APP", "恢复")
            setTitleText()
        } else {
            Log.d("NIM_APP", "正在输入...")
            (findViewById<View>(R.id.tv_nav_title) as TextView).text = "正在输入..."
        }
    }

    override fun titleAudioChange(reset: Boolean) {
        // Same pattern as titleChange, except the temporary title shows that the other side is
        // speaking.
        if (reset) {
            Log.d("NIM_APP", "恢复")
            setTitleText()
        } else {
            Log.d("NIM_APP", "对方正在说话...")
            (findViewById<View>(R.id.tv_nav_title) as TextView).text = "对方正在说话..."
        }
    }

    override fun takePhoto() {
        showCameraNext()
    }

    override fun pickPhoto() {
        showAlumnNext()
    }

    override fun choiceLocation() {}
    override fun openLocation() {}
    override fun sendTelCard(count: Int) {}
    override fun telRefuse() {}
    override fun telOk() {}
    override fun choiceHouse() {}
    override fun openBigImage() {}
    override fun openAudio() {}
    override fun sendAudioIMMessage(time: Long) {}
    override fun openVR(imMessage: IMMessage) {}
    override fun openHouseCard(houseItem: HouseItem) {
        if (houseItem == null) {
            return
        }
        // Opens the house's cpUrl in the web screen, with houseTitle passed as the page title.
        val intent = Intent(this@NimConversationActivity, MyX5WebActivity::class.java)
        intent.putExtra("title", houseItem.houseTitle)
        intent.putExtra("url", houseItem.cpUrl)
        startActivity(intent)
    }

    override fun longClick(view: View, imMessage: IMMessage, choicePosition: Int) {
        // Filled with the view's position in the window. Its y value plus the status bar height
        // places the popup vertically, and the latest touch rawX places it horizontally.
        val pos = intArrayOf(0, 0)
        view.getLocationInWindow(pos)
        //新增类型时只需要增加判断条件即可
        if (imMessage.msgType === MsgTypeEnum.text || imMessage.msgType === MsgTypeEnum.image || imMessage.msgType === MsgTypeEnum.audio || imMessage.msgType === MsgTypeEnum.location || imMessage.msgType === MsgTypeEnum.custom
                && imMessage.attachment is HouseAttachment
        ) {
            val titleList: Array<String?>
            // Branch order matters. A successfully sent outgoing text gets copy, delete and
            // revoke, and any other text gets copy and delete. Custom messages get delete only,
            // whatever their direction. Other types sent successfully get delete and revoke;
            // otherwise they get delete only.
            titleList = if (imMessage.msgType === MsgTypeEnum.text && imMessage.direct === MsgDirectionEnum.Out && imMessage.status === MsgStatusEnum.success) {
                arrayOf("复制", "删除", "撤回")
            } else if (imMessage.msgType === MsgTypeEnum.text && imMessage.direct === MsgDirectionEnum.Out) {
                arrayOf("复制", "删除")
            } else if (imMessage.msgType === MsgTypeEnum.text && imMessage.direct === MsgDirectionEnum.In) {
                arrayOf("复制", "删除")
            } else if (imMessage.msgType === MsgTypeEnum.custom) {
                arrayOf("删除")
            } else if (imMessage.direct === MsgDirectionEnum.Out && imMessage.status === MsgStatusEnum.success) {
                arrayOf("删除", "撤回")
            } else if (imMessage.direct === MsgDirectionEnum.Out) {
                arrayOf("删除")
            } else if (imMessage.direct === MsgDirectionEnum.In) {
                arrayOf("删除")
            } else {
                arrayOf()
            }
            QPopuWindow.getInstance(view.context).builder.bindView(view, choicePosition).setPopupItemList(titleList).setPointers(rawX, pos[1] + com.blankj.utilcode.util.BarUtils.getStatusBarHeight()).setOnPopuListItemClickListener(object : QPopuWindow.OnPopuListItemClickListener {
                override fun onPopuListItemClick(parent: View?, position: Int, which: Int) {
                    // Actions are matched by label, not by index, so these strings must stay
                    // identical to the labels in the lists above.
                    when (titleList[which]) {
                        "删除" -> if (conversationFragment != null) {
                            conversationFragment!!.deleteIMMessage(imMessage)
                        }
                        "撤回" -> if (conversationFragment != null) {
                            conversationFragment!!.sendRevokeIMMessage(imMessage)
                        }
                        "复制" -> if (conversationFragment != null) {
                            conversationFragment!!.copyIMMessage(imMessage)
                        }
                    }
                }
            }).show()
        }
    }

    override fun gotoUserInfo(nimUserInfo: NimUserInfo) {}
    override fun blackListChange(blackList: List<String>) {}
    override fun userInfoUpdate(nimUserInfo: NimUserInfo) {}
    /**
     * Overwritten on every touch event before it is dispatched. When longClick runs, this holds
     * the x of the touch that started the long press.
     */
    private var rawX = 0
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        rawX = ev!!.rawX.toInt()
        return super.dispatchTouchEvent(ev)
    }

    @NeedPermission(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO], deniedDesp = "请授予音频录制权限")
    fun showAudioNext() {
    }

    @PermissionDenied(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO])
    fun audioNextPermissionDenied() {
    }

    @NeedPermission(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA], deniedDesp = "请授予访问相机权限")
    fun showCameraNext() {
        // Opens the camera with request code 1001, which onActivityResult expects for the first
        // step of the camera chain.
        Utils.takePicture(this, 1001, false)
    }

    @PermissionDenied(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA])
    fun cameraNextPermissionDenied() {
    }

    @NeedPermission(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE], deniedDesp = "请授予访问相册权限")
    fun showAlumnNext() {
        // Uses request code 1000, which onActivityResult reads as an album result with a
        // "choiceImages" list.
        Utils.choicePic(this, 9, 1000)
    }

    @PermissionDenied(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE])
    fun alumnNextPermissionDenied() {
    }

    @NeedPermission(permissions = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION], deniedDesp = "请授予定位权限")
    fun showLocationNext() {
    }

    @PermissionDenied(permissions = [Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION])
    fun locationNextPermissionDenied() {
    }

    companion object {
        @JvmStatic
        fun gotoConversationActivity(context: Context, sessionId: String) {
            // Builds a default ExtraMessageItem from a fixed tag string and the city that
            // LocationUtils.readCity returns.
            gotoConversationActivity(context, sessionId, ExtraMessageItem("fgj_android", LocationUtils.readCity().city))
        }

        @JvmStatic
        fun gotoConversationActivity(context: Context, account: String, extraMessageItem: ExtraMessageItem) {
            val intent = Intent(context, NimConversationActivity::class.java)
            // SINGLE_TOP routes a repeat launch into onNewIntent when this screen is already on
            // top, so a new chat reuses it.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("account", account)
            intent.putExtra("isGroup", false)
            intent.putExtra("messageExtra", extraMessageItem)
            // UNSPECIFIED makes loadFragment take its else branch and build a plain fragment with
            // getInstance.
            intent.putExtra("type", CONVERSATIONTYPE.UNSPECIFIED)
            context.startActivity(intent)
        }
    }
}
