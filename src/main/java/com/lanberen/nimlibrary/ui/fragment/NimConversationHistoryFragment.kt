/*
 * Shows one conversation's message history in a pull-to-refresh list backed by
 * ConversationHistoryViewModel. getInstance stores the account and group flag as arguments, and
 * onActivityCreated reads them to build the view model, binds its adapter and starts the first
 * load once the view has been set up. Each response from messageListResponseRemote is reversed,
 * passed to addOldIMMessages, and then decides where the list scrolls. isPullMessageHistory is set
 * by the swipe listener and cleared on success, and it chooses between jumping to the bottom and
 * keeping the user's place. Any playing audio is stopped whenever the fragment pauses.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.lanberen.nimlibrary.bean.HouseItem
import com.lanberen.nimlibrary.bean.Status
import com.lanberen.nimlibrary.binding.EventImpl
import com.lanberen.nimlibrary.util.audio.MessageAudioControl
import com.lanberen.nimlibrary.viewmodel.ConversationHistoryViewModel
import com.lanberen.nimlibrary.viewmodel.ConversationHistoryViewModelFactory
import com.lanberen.nimuilibrary.R
import com.lanberen.nimuilibrary.databinding.FragmentNimconversationhistoryBinding
import java.util.Collections

class NimConversationHistoryFragment : Fragment(), EventImpl {

    companion object {
        /**
         * The keys "account" and "isGroup" must match the ones read in onActivityCreated; isGroup
         * true selects SessionTypeEnum.Team and false selects P2P.
         */
        fun getInstance(account: String, isGroup: Boolean): NimConversationHistoryFragment {
            return NimConversationHistoryFragment().apply {
                val bundle = Bundle()
                bundle.putString("account", account)
                bundle.putBoolean("isGroup", isGroup)
                arguments = bundle
            }
        }
    }

    var vm: ConversationHistoryViewModel? = null

    private var viewDataBinding: FragmentNimconversationhistoryBinding? = null
    private var conversationListener: ConversationListener? = null
    /**
     * Only a SUCESS response resets this, so after a FAIL or Exception it stays true until the
     * next successful load.
     */
    var isPullMessageHistory = false // 是否是下拉消息历史
    /**
     * The observer compares by identity, so if LiveData hands over the same response object again,
     * such as when a new observer attaches, it is not added a second time.
     */
    private var lastHandledResponse: Any? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement ConversationListener, or this cast throws a
        // ClassCastException during attach.
        conversationListener = context as ConversationListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_nimconversationhistory,
            container,
            false
        )
        return viewDataBinding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (viewDataBinding != null) {
            vm =
                ViewModelProviders.of(
                    this,
                    ConversationHistoryViewModelFactory(
                        arguments!!.getString("account")!!,
                        if (arguments!!.getBoolean("isGroup")) SessionTypeEnum.Team else SessionTypeEnum.P2P
                    )
                )
                    .get(ConversationHistoryViewModel::class.java)
            // Bound to viewLifecycleOwner so the observer is dropped with the view; if
            // messageListResponseRemote is null, nothing is observed.
            vm!!.messageListResponseRemote?.observe(viewLifecycleOwner, Observer {
                if (it != null && it === lastHandledResponse) return@Observer
                lastHandledResponse = it
                when(it?.status) {
                    Status.SUCESS -> {
                        val list = it.data!!
                        // The list is reversed in place, so it.data is also in reversed order
                        // afterwards, including where it is read in the pull branch below.
                        Collections.reverse(list)
                        vm!!.addOldIMMessages(list)
                        if (!isPullMessageHistory) {
                            // Jumps to the last adapter row, so itemCount 20 gives position 19,
                            // while itemCount 1 or 0 gives position 0.
                            requireView().findViewById<RecyclerView>(R.id.rv_conversation_history).scrollToPosition(
                                if (requireView().findViewById<RecyclerView>(R.id.rv_conversation_history).adapter!!.itemCount-1>0)
                                    requireView().findViewById<RecyclerView>(R.id.rv_conversation_history).adapter!!.itemCount-1 else 0
                            )
                        } else {
                            val manager =
                                requireView().findViewById<RecyclerView>(R.id.rv_conversation_history).layoutManager as LinearLayoutManager
                            // It scrolls only while the first visible row is the top one, to batch
                            // size minus one; for example, 15 loaded messages gives position 14
                            // and an empty batch gives 0.
                            if (manager.findFirstVisibleItemPosition() == 0) {
                                requireView().findViewById<RecyclerView>(R.id.rv_conversation_history).scrollToPosition(
                                    if (it.data!!.size - 1>0) it.data.size - 1 else 0
                                )
                            }
                        }
                        isPullMessageHistory = false
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_conversation_history).isRefreshing = false
                    }
                    // FAIL and Exception only stop the spinner; no messages are added and the pull
                    // flag is left as it is.
                    Status.FAIL -> {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_conversation_history).isRefreshing = false
                    }
                    Status.Exception -> {
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_conversation_history).isRefreshing = false
                    }
                    // A null response, or one with a null status, is ignored.
                    null -> {}
                }
            })
            viewDataBinding!!.adapter = vm!!.adapter
            viewDataBinding!!.eventImpl = this
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_conversation_history).setOnRefreshListener {
                isPullMessageHistory = true
                // A pull passes false, while the first load at start passes true.
                vm!!.queryMessageLists(false)
            }
            // Posted to the view's message queue, so the spinner and first query run after the
            // rest of this setup has finished.
            requireView().findViewById<RecyclerView>(R.id.rv_conversation_history).post {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_conversation_history).isRefreshing = true
                vm!!.queryMessageLists(true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops message audio so playback does not continue after the fragment leaves the
        // foreground.
        MessageAudioControl.getInstance().stopAudio()
    }

    /**
     * The host activity must implement this; the reference to it is taken in onAttach.
     */
    interface ConversationListener {
        fun openHouseCard(houseItem: HouseItem?)
        fun jumpToWeb(url: String)
    }
}
