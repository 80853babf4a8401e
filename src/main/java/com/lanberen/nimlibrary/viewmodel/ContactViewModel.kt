/*
 * Builds the contact list in two steps. First getUserInfoOfMyFriends shows the friends whose
 * profiles are held locally and returns the missing accounts. The caller then passes both lists to
 * getUnExistsUserInfo, which fetches the missing ones and shows everything again. show rebuilds
 * items in place and keeps the last list in shown, so a star toggle can regroup without fetching.
 * Row events reach the hosting activity only when it implements
 * NimContactFragment.ContactListener.
 */
package com.lanberen.nimlibrary.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import com.lanberen.nimlibrary.binding.EventImpl
import com.lanberen.nimlibrary.manager.FriendManager
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.ui.adapter.ContactAdapter
import com.lanberen.nimlibrary.ui.fragment.NimContactFragment
import com.lanberen.nimlibrary.util.OtherUtils
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * The contact list: the user's friends, starred ones first, then by name, each group under a title row (a String
 * item; contacts are NimUserInfo items).
 */
class ContactViewModel : ViewModel(), EventImpl {

    private val items = arrayListOf<Any>()
    private var shown = listOf<NimUserInfo>()

    val adapter: ContactAdapter by lazy { ContactAdapter(items, this) }

    /** Shows the friends whose profiles the SDK holds; returns the friends lacking one, and those shown. */
    fun getUserInfoOfMyFriends(): Pair<List<String>, List<NimUserInfo>> {
        val held = arrayListOf<NimUserInfo>()
        val missing = arrayListOf<String>()
        // A null profile puts the account in missing instead of held.
        FriendManager.getFriendAccounts().forEach { account ->
            UserManager.getUserInfo(account)?.let { held.add(it) } ?: missing.add(account)
        }
        show(held)
        return Pair(missing, held)
    }

    /** Fetches the missing profiles and shows them with the others. */
    fun getUnExistsUserInfo(missing: List<String>, held: List<NimUserInfo>) {
        // With nothing missing, the list already shown stays as it is.
        if (missing.isEmpty()) {
            return
        }
        UserManager.fetchUserInfo(missing, object : RequestCallback<List<NimUserInfo>> {
            // The fetched profiles are added to the held ones rather than replacing them; a null
            // result shows only the held ones. On failure nothing changes.
            override fun onSuccess(param: List<NimUserInfo>?) = show(held + param.orEmpty())

            override fun onFailed(code: Int) {}

            override fun onException(exception: Throwable?) {}
        })
    }

    private fun show(infos: List<NimUserInfo>) {
        shown = infos
        items.clear()
        // Example: bob (starred), Amy, carl and 张三 give 星标联系人:[bob], A:[Amy], C:[carl], #:[张三].
        // The starred key sorts first, "#" sorts last and letters go in between. Inside a group,
        // contacts keep the name order from sortedBy.
        infos.sortedBy { it.name ?: it.account }
            .groupBy { if (UserManager.isStarContact(it.account)) STARRED else section(it.name ?: it.account) }
            .toSortedMap(compareBy<String> { it != STARRED }.thenBy { it == "#" }.thenBy { it })
            .forEach { (title, contacts) ->
                items.add(title)
                items.addAll(contacts)
            }
        adapter.notifyDataSetChanged()
    }

    /**
     * Only A–Z after uppercasing gets its own section; a digit, a non-Latin character or an empty
     * name goes to "#".
     */
    private fun section(name: String): String = name.firstOrNull()?.uppercaseChar()?.takeIf { it in 'A'..'Z' }?.toString() ?: "#"

    private fun listener(view: View) = OtherUtils.getActivityFromView(view) as? NimContactFragment.ContactListener

    override fun clickContact(view: View, nimUserInfo: NimUserInfo) {
        listener(view)?.clickContact(nimUserInfo)
    }

    override fun clickStar(view: View, nimUserInfo: NimUserInfo) {
        // Flips the star, then regroups the same shown list, which moves the contact between the
        // starred section and its letter section.
        UserManager.setStarContact(nimUserInfo.account, !UserManager.isStarContact(nimUserInfo.account))
        show(shown)
    }

    override fun deleteContact(view: View, nimUserInfo: NimUserInfo): Boolean {
        listener(view)?.deleteContact(nimUserInfo.account)
        // The event is reported as handled even when no host listener exists.
        return true
    }

    companion object {
        /**
         * This is also the group key, and it cannot clash with a section key because section
         * returns one character.
         */
        private const val STARRED = "星标联系人"
    }
}
