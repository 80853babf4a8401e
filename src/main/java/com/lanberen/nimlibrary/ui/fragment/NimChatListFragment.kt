/*
 * A ViewModelProviders view model owns the adapter. It is built with the host's header, which is
 * taken from the fragment arguments. A query fills recentContactListResponse, and each successful
 * answer replaces the list. ObserveResponse events arriving on RxBus are handled on the main
 * thread and routed to the model: recent-contact changes, profile updates, and a re-query once
 * login sync reports. The RxBus subscription and the SDK online-status observer are set up in
 * onViewCreated and removed in onDestroyView, so each view has exactly one of each.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lanberen.nimlibrary.bean.ObserveResponse
import com.lanberen.nimlibrary.bean.ObserveResponseType
import com.lanberen.nimlibrary.bean.Status
import com.lanberen.nimlibrary.ui.adapter.ChatListAdapter
import com.lanberen.nimlibrary.util.RxBus
import com.lanberen.nimlibrary.viewmodel.ChatListViewModel
import com.lanberen.nimlibrary.viewmodel.ChatListViewModelFactory
import com.lanberen.nimuilibrary.R
import com.lanberen.nimuilibrary.databinding.FragmentNimchatlistBinding
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.model.RecentContact
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The user's conversations, sticky ones first, then the newest, kept current from the SDK's events; the host's
 * header row (a Parcelable HeaderViewInterface) heads the list. Taps, deletions and the SDK's online status go to the
 * host activity (ChatListListener).
 */
class NimChatListFragment : Fragment() {

    interface ChatListListener {
        fun clickRecentContact(recentContact: RecentContact)

        fun deleteRecentContact(recentContact: RecentContact)

        fun refreshClientStatus(statusCode: StatusCode)
    }

    /**
     * Created in onCreateView and read in onViewCreated; null before that.
     */
    private var viewDataBinding: FragmentNimchatlistBinding? = null
    private var vm: ChatListViewModel? = null
    private var disposable: Disposable? = null

    /**
     * Kept in a field because unregistering needs the same instance that was registered.
     */
    private val onlineStatus = com.netease.nimlib.sdk.Observer<StatusCode> { (activity as? ChatListListener)?.refreshClientStatus(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_nimchatlist, container, false)
        return viewDataBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header can only travel through the arguments as a Parcelable, so a header that is
        // not Parcelable arrives here as null.
        val header = arguments?.getParcelable<Parcelable>(HEADER_VIEW) as? ChatListAdapter.HeaderViewInterface
        // The factory is used only when no view model exists yet; after a recreate, the existing
        // model and its adapter come back with their original header.
        val model = ViewModelProviders.of(this, ChatListViewModelFactory(header)).get(ChatListViewModel::class.java)
        vm = model
        viewDataBinding?.adapter = model.adapter
        // Tied to the view's lifecycle; failed answers are ignored and the list stays as it was.
        model.recentContactListResponse.observe(viewLifecycleOwner, Observer {
            if (it.status == Status.SUCESS) {
                model.notifyDataSetChanged(it.data.orEmpty())
            }
        })
        disposable = RxBus.getDefault().toObservable(ObserveResponse::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it.type) {
                    ObserveResponseType.ObserveRecentContact -> model.updateRecentContact(it)
                    ObserveResponseType.UserInfoUpdate -> model.userInfoUpdate(it)
                    // A login sync status event triggers a fresh query, so the list can show what
                    // the sync brought.
                    ObserveResponseType.ObserveLoginSyncDataStatus -> model.queryRecentContacts()
                    else -> {}
                }
            }
        // Registration is paired with the false call in onDestroyView. The host is also told the
        // status the SDK reports right now.
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatus, true)
        (activity as? ChatListListener)?.refreshClientStatus(NIMClient.getStatus())
        model.queryRecentContacts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoing both subscriptions here keeps a recreated view from handling every event twice.
        disposable?.dispose()
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatus, false)
    }

    /** Removes the conversation with the account (the host asks once the user has confirmed). */
    fun deleteRecentContact(contactId: String) {
        // Does nothing while no view model exists yet.
        vm?.deleteRecentContact(contactId)
    }

    /** Redraws the host's header row after its data changed. */
    fun refreshHeader() {
        // Position 0 is the header row only when one is set, so nothing is redrawn otherwise.
        vm?.adapter?.takeIf { it.headerViewInterface != null }?.notifyItemChanged(0)
    }

    companion object {
        private const val HEADER_VIEW = "headerView"

        @JvmStatic
        fun getInstance(headerView: ChatListAdapter.HeaderViewInterface?) = NimChatListFragment().apply {
            // A header that is not Parcelable is stored as null, so the list then shows no header.
            arguments = Bundle().apply { putParcelable(HEADER_VIEW, headerView as? Parcelable) }
        }
    }
}
