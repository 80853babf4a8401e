/*
 * Shows the saved search history from the arguments and adds a trailing clear entry when there is
 * at least one item. initParams builds the RecyclerView and adapter, and showNull switches between
 * the list and the no-data text. onItemClick either posts the chosen model on RxBus or wipes the
 * stored history for the current tab. showFragment hides or shows the fragment through its
 * fragment manager.
 */
package com.jalrarix.xinfangbao.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.xinfangbao.R
import com.jalrarix.xinfangbao.bean.SearchResultModel
import com.jalrarix.xinfangbao.ui.adapter.SearchHistoryAdapter
import com.jalrarix.xinfangbao.utils.HouseUtils
import com.lanberen.commonlibrary.basefrag.BaseFragment
import com.lanberen.commonlibrary.commonutils.RxBus

class SearchHistoryFragment : BaseFragment(), SearchHistoryAdapter.RecycleViewOnItemClickListener {

    /**
     * Backing list given to the adapter; showNull decides what is visible from its size.
     */
    private var list: ArrayList<SearchResultModel>? = null
    private var tab: String? = null
    private lateinit var adapter: SearchHistoryAdapter
    override fun initViews()= R.layout.fragment_search_history

    override fun loadData() {

    }

    /**
     * 是否显示Fragment
     */
    private var mHasShowFragment = true

    override fun onItemClick(position: Int, model: SearchResultModel) {
        // Position 0 posts the tapped model on RxBus. Every other position clears the stored
        // history for tab, empties the adapter's list and re-runs showNull.
        when(position) {
            0 -> {
                RxBus.getDefault().post(model)
            }
            else -> {
                // tab!! throws if the arguments held no "tab_key".
                HouseUtils.removeSearchHistory(requireContext(), tab!!)
                adapter.list.clear()
                adapter.notifyDataSetChanged()
                showNull()
            }
        }
    }

    override fun initParams() {
        list = arguments?.getParcelableArrayList("house_search_list_key")
        tab = arguments?.getString("tab_key")
        // A missing or empty list becomes a new empty list with no clear entry. Three history
        // items become four rows, with the clear entry last.
        if (list == null || list!!.size <= 0) {
            list = ArrayList()
        } else {
            // Append the "clear history" entry after the history items
            if (list!!.size > 0) {
                val history = SearchResultModel()
                history.name = "清除搜索历史"
                list!!.add(history)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.search_recycler).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.search_recycler).setHasFixedSize(true)
        adapter = SearchHistoryAdapter(list!!, this)
        requireView().findViewById<RecyclerView>(R.id.search_recycler).adapter = adapter
        showNull()
    }

    /**
     * mHasShowFragment starts true, and a call asking for the state it already records commits no
     * transaction. commitAllowingStateLoss lets the change go through even after state is saved,
     * although it may then be lost on restore.
     */
    fun showFragment(show: Boolean) {
        if (show && !mHasShowFragment) {
            mHasShowFragment = true
            fragmentManager?.beginTransaction()?.show(this)?.commitAllowingStateLoss()
            // Showing again re-checks whether the list or the no-data text should be visible.
            showNull()
        } else if (!show && mHasShowFragment) {
            mHasShowFragment = false
            fragmentManager?.beginTransaction()?.hide(this)?.commitAllowingStateLoss()
        }
    }

    private fun showNull() {
        if (list != null && list!!.size > 0) {
            requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.search_recycler).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_no_data).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.search_recycler).visibility = View.GONE
        }
    }

}
