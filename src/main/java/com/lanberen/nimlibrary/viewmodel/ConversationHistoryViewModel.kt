/*
 * Backs a message-history screen for one account and session type. It pages older messages in from
 * Repos and keeps them in one list that the adapter renders, and it handles taps on image,
 * location, house-card and link items. Paging works by writing an anchor message into
 * messageListReqeuestRemote, which switchMap turns into a new Repos.pullMessageHistory LiveData.
 * addOldIMMessages prepends a page of older messages to that list. Image and location taps start
 * preview activities from the application context, while house cards and links go to the host
 * activity through NimConversationHistoryFragment.ConversationListener.
 */
package com.lanberen.nimlibrary.viewmodel

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lanberen.nimlibrary.bean.HouseItem
import com.lanberen.nimlibrary.bean.Resource
import com.lanberen.nimlibrary.binding.EventImpl
import com.lanberen.nimlibrary.extension.HouseAttachment
import com.lanberen.nimlibrary.repository.Repos
import com.lanberen.nimlibrary.ui.activity.NimMapPreviewActivity
import com.lanberen.nimlibrary.ui.activity.NimPreviewActivity
import com.lanberen.nimlibrary.ui.adapter.ConversationHistoryAdapter
import com.lanberen.nimlibrary.ui.fragment.NimConversationHistoryFragment
import com.lanberen.nimlibrary.util.OtherUtils
import java.io.File
import org.json.JSONObject

class ConversationHistoryViewModel(private val account: String, private val sessionType: SessionTypeEnum) : ViewModel(), EventImpl {

    /**
     * The same list instance is passed to the adapter, so each insert here is paired with a
     * matching adapter notify call. Index 0 holds the oldest loaded message because older pages
     * are prepended.
     */
    private val messages by lazy {
        arrayListOf<IMMessage>()
    }

    /**
     * Anchor for the next history request; each value set here starts a new pull in
     * messageListResponseRemote.
     */
    private val messageListReqeuestRemote = MutableLiveData<IMMessage>()

    val adapter by lazy {
        ConversationHistoryAdapter(messages, this).also {
            // Stable ids are set as the adapter is created, before anything can observe it,
            // because RecyclerView refuses to change this once observers are registered.
            it.setHasStableIds(true)
        }
    }

    /**
     * switchMap drops the previous Repos LiveData whenever a new anchor arrives, so only the
     * latest request's results reach observers. A null anchor maps to a fresh LiveData that never
     * emits.
     */
    var messageListResponseRemote: LiveData<Resource<List<IMMessage>>> = Transformations.switchMap(messageListReqeuestRemote) { imMessage: IMMessage? ->
        if (imMessage == null) {
            MutableLiveData<Resource<List<IMMessage>>>()
        } else {
            Repos.pullMessageHistory(imMessage)
        }
    }

    fun queryMessageLists(isFirst: Boolean) {
        // A non-first call with messages loaded uses the oldest one, messages[0], as the anchor so
        // the pull continues from there.
        messageListReqeuestRemote.value = if (!isFirst && messages.isNotEmpty()) {
            messages[0]
        } else {
            // On the first load, or while nothing is loaded yet, an empty message for this account
            // and session type built with 0 serves as the anchor instead.
            MessageBuilder.createEmptyMessage(account, sessionType, 0)
        }
    }

    fun addOldIMMessages(imMessages: List<IMMessage>) {
        // Returning early avoids a zero-length insert notification when a page comes back empty.
        if (imMessages.isEmpty()) {
            return
        }
        // Older messages go in front, and the adapter is told about exactly that range. With 20
        // shown and 10 arriving, items 0..9 are new and the earlier ones shift to 10..29.
        messages.addAll(0, imMessages)
        adapter.notifyItemRangeInserted(0, imMessages.size)
    }

    // 查看大图
    override fun openBigImageViewActivity(view: View, imMessage: IMMessage) {
        super.openBigImageViewActivity(view, imMessage)
        var path:String?
        val attachment = imMessage.attachment as ImageAttachment
        path = if (attachment.path == null) {
            attachment.url
        } else {
            if (File(attachment.path!!).exists()) {
                "file://" + attachment.path
            } else {
                ""
            }
        }
        val urls = arrayListOf<String>()
        val exts = arrayListOf<String?>()
        // Gallery entries follow the same rule, except that a missing local file yields null and
        // the image is skipped. urls and exts are filled together, so the extension at each index
        // belongs to the url at that index.
        messages.filter { it.attachment is ImageAttachment }.forEach {
            val albumImage = it.attachment as ImageAttachment
            var albumPath: String?
            albumPath = if (albumImage.path == null) {
                albumImage.url
            } else {
                if (File(albumImage.path!!).exists()) {
                    "file://" + albumImage.path
                } else {
                    null
                }
            }
            albumPath?.let {
                urls.add(it)
                exts.add(albumImage.extension)
            }
        }
        // indexOfLast picks the last matching entry when the same source appears twice. A result
        // of -1 means the tapped image is not in the gallery, and nothing opens.
        val position = urls.indexOfLast {
            it == path
        }
        if (position!=-1) {
            path?.let {
                // An empty path, which comes from a missing local file, also stops the preview
                // from opening.
                if (it.isNotEmpty()) {
                    val intent = Intent(Utils.getApp(), NimPreviewActivity::class.java)
                    // The application context is not an Activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val bundle = Bundle()
                    // The gallery goes out as three extras: the start index and the parallel url
                    // and extension lists.
                    bundle.putInt("position", position)
                    bundle.putStringArrayList("urls", urls)
                    bundle.putStringArrayList("extensions", exts as ArrayList<String>)
                    intent.putExtras(bundle)
                    Utils.getApp().startActivity(intent)
                }
            }
        }
    }

    // 打开地图
    override fun gotoMapPreview(view: View, imMessage: IMMessage) {
        super.gotoMapPreview(view, imMessage)
        // The cast assumes the tapped item is a location message. Its address and coordinates are
        // passed as the address, lat and lng extras.
        val attachment = imMessage.attachment as LocationAttachment
        val intent = Intent(Utils.getApp(), NimMapPreviewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("address", attachment.address)
        intent.putExtra("lat", attachment.latitude)
        intent.putExtra("lng", attachment.longitude)
        Utils.getApp().startActivity(intent)
    }

    // 房源推荐卡片
    override fun openHouseCard(view: View, imMessage: IMMessage) {
        super.openHouseCard(view, imMessage)
        // Parses the card's JSON and lets its type field pick a HouseItem factory, with each type
        // reading its own keys; for example, shop reads shopType and block reads board. getString
        // throws on a missing key, so a missing field or malformed JSON falls into the catch and
        // the listener gets null.
        try {
            val attachment = imMessage.attachment as HouseAttachment
            val houseJson = attachment.houseJson
            val houseJSONObject = JSONObject(houseJson)
            // Stays null when type matches none of the five known values, and that null is what
            // the listener then receives.
            var item:HouseItem? = null
            if (houseJSONObject.getString("type")=="newhouse") {
                item = HouseItem.getNewHouse(houseJSONObject.getString("city"),
                    houseJSONObject.getString("houseId"),
                    houseJSONObject.getString("houseTitle"),
                    houseJSONObject.getString("coverPic"),
                    houseJSONObject.getString("channel"),
                    houseJSONObject.getString("channelName"),
                    houseJSONObject.getString("dist"),
                    houseJSONObject.getString("price"),
                    houseJSONObject.getString("cpUrl"))
            }
            else if (houseJSONObject.getString("type")=="secondhouse") {
                item = HouseItem.getSecondHouse(houseJSONObject.getString("city"),
                    houseJSONObject.getString("houseId"),
                    houseJSONObject.getString("houseTitle"),
                    houseJSONObject.getString("coverPic"),
                    houseJSONObject.getString("apartment"),
                    houseJSONObject.getString("buildarea"),
                    houseJSONObject.getString("price"),
                    houseJSONObject.getString("cpUrl"))
            }
            else if (houseJSONObject.getString("type")=="renthouse") {
                item = HouseItem.getRenthouse(houseJSONObject.getString("city"),
                    houseJSONObject.getString("houseId"),
                    houseJSONObject.getString("houseTitle"),
                    houseJSONObject.getString("coverPic"),
                    houseJSONObject.getString("apartment"),
                    houseJSONObject.getString("buildarea"),
                    houseJSONObject.getString("price"),
                    houseJSONObject.getString("cpUrl"))
            }
            else if (houseJSONObject.getString("type")=="block") {
                item = HouseItem.getBlock(houseJSONObject.getString("city"),
                    houseJSONObject.getString("houseId"),
                    houseJSONObject.getString("houseTitle"),
                    houseJSONObject.getString("coverPic"),
                    houseJSONObject.getString("board"),
                    houseJSONObject.getString("dist"),
                    houseJSONObject.getString("price"),
                    houseJSONObject.getString("cpUrl"))
            }
            else if (houseJSONObject.getString("type")=="shop") {
                item = HouseItem.getShop(houseJSONObject.getString("city"),
                    houseJSONObject.getString("houseId"),
                    houseJSONObject.getString("houseTitle"),
                    houseJSONObject.getString("coverPic"),
                    houseJSONObject.getString("shopType"),
                    houseJSONObject.getString("buildarea"),
                    houseJSONObject.getString("price"),
                    houseJSONObject.getString("cpUrl"))
            }
            (OtherUtils.getActivityFromView(view) as NimConversationHistoryFragment.ConversationListener).openHouseCard(item)
        }
        catch (e:Exception) {
            (OtherUtils.getActivityFromView(view) as NimConversationHistoryFragment.ConversationListener).openHouseCard(null)
        }
    }

    /**
     * Links are not opened here; the url is forwarded to the host activity, which must implement
     * NimConversationHistoryFragment.ConversationListener or the cast throws.
     */
    override fun jumpToWeb(view: View, url: String) {
        super.jumpToWeb(view, url)
        (OtherUtils.getActivityFromView(view) as NimConversationHistoryFragment.ConversationListener).jumpToWeb(url)
    }
}
