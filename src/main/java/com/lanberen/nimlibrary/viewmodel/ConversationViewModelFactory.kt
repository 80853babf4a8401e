/*
 * Supplies ConversationViewModel with this factory's account and session type, which the default
 * no-argument construction can't provide. Any ViewModel subclass requested gets that instance, and
 * super.create runs only if construction throws.
 */
package com.lanberen.nimlibrary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class ConversationViewModelFactory(private val account: String, private val sessionType: SessionTypeEnum) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (ViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                return ConversationViewModel(account, sessionType) as T
            }
            catch (e:Exception) {
                e.printStackTrace()
            }
        }
        return super.create(modelClass)
    }
}
