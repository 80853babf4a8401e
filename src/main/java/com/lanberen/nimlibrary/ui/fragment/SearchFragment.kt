/*
 * Filters contacts live as the user types. Each text change trims the input. Empty input gives the
 * adapter a null list; any other input scans the friend accounts and keeps those whose cached
 * profile name contains the text, case-sensitively. The result goes to SearchAdapter together with
 * the filter text. The click listener is the host context, taken in onAttach.
 */
package com.lanberen.nimlibrary.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanberen.nimlibrary.manager.FriendManager
import com.lanberen.nimlibrary.manager.UserManager
import com.lanberen.nimlibrary.ui.adapter.SearchAdapter
import com.lanberen.nimuilibrary.R
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/** Finds the user's contacts whose names hold what is typed; a tap on one goes to the host (OnSearchItemClickListener). */
class SearchFragment : Fragment() {

    interface OnSearchItemClickListener {
        fun onItemClick(position: Int, nimUserInfo: NimUserInfo, view: View)
    }

    private var listener: OnSearchItemClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement OnSearchItemClickListener.
        listener = context as? OnSearchItemClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_nim_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onAttach has already run by now, so listener holds its final value.
        val adapter = SearchAdapter(null, null, listener)
        val list = view.findViewById<RecyclerView>(R.id.rv_nim_search)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        view.findViewById<EditText>(R.id.et_nim_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Trimming makes input made only of spaces count as empty.
                val filter = s.toString().trim()
                // Every keystroke runs a new, synchronous search over all friend accounts.
                adapter.setList(if (filter.isEmpty()) null else search(filter), filter)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /** The contacts whose profiles the SDK holds and whose names contain filter. */
    private fun search(filter: String): List<NimUserInfo> = FriendManager.getFriendAccounts()
        .mapNotNull { UserManager.getUserInfo(it) }
        .filter { it.name?.contains(filter) == true }
}
