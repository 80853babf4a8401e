/*
 * Creates ChatListViewModel with its optional header interface, which the default no-argument
 * factory cannot supply.
 */
package com.lanberen.nimlibrary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanberen.nimlibrary.ui.adapter.ChatListAdapter

class ChatListViewModelFactory(private val impl: ChatListAdapter.HeaderViewInterface?) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every ViewModel subtype passes this check, so any request returns a ChatListViewModel
        // cast to T.
        if (ViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                return ChatListViewModel(impl) as T
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        return super.create(modelClass)
    }
}
