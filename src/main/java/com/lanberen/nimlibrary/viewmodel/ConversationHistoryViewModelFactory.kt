/*
 * Supplies ConversationHistoryViewModel with this factory's account and session type, which the
 * default no-argument construction can't provide. Any ViewModel subclass requested gets that
 * model, and super.create is reached only if construction throws.
 */
package com.lanberen.nimlibrary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class ConversationHistoryViewModelFactory(private val account: String, private val sessionType: SessionTypeEnum) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (ViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                return ConversationHistoryViewModel(account, sessionType) as T
            }
            catch (e:Exception) {
                e.printStackTrace()
            }
        }
        return super.create(modelClass)
    }
}
