package com.lanberen.nimlibrary.repository

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanberen.nimlibrary.bean.Resource
import com.lanberen.nimlibrary.manager.MessageManager
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact

/** IM requests whose answers the view models observe as LiveData<Resource>. */
object Repos {

    /** Messages per page of history. */
    const val PAGE_SIZE = 20

    fun login(account: String, token: String): LiveData<Resource<LoginInfo>> =
        NIMClient.getService(AuthService::class.java).login(LoginInfo(account, token)).toLiveData()

    /** The user's conversations, newest first. */
    fun queryRecentContacts(): LiveData<Resource<MutableList<RecentContact>>> =
        NIMClient.getService(MsgService::class.java).queryRecentContacts().toLiveData()

    /** The page of cloud history before the anchor (time 0: the newest page), newest first. */
    fun pullMessageHistory(anchor: IMMessage): LiveData<Resource<List<IMMessage>>> =
        NIMClient.getService(MsgService::class.java).pullMessageHistory(anchor, PAGE_SIZE, true).toLiveData()

    /** The page of this device's history before the anchor (time 0: the newest page), oldest first. */
    fun queryMessageList(anchor: IMMessage): LiveData<Resource<List<IMMessage>>> =
        MessageManager.queryMessages(anchor, PAGE_SIZE).toLiveData()

    private fun <T, R : T> InvocationFuture<R>.toLiveData(): LiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        val set = { value: Resource<T> ->
            if (Looper.myLooper() == Looper.getMainLooper()) result.value = value else result.postValue(value)
        }
        setCallback(object : RequestCallback<R> {
            override fun onSuccess(param: R) = set(Resource.success(param))

            override fun onFailed(code: Int) = set(Resource.fail())

            override fun onException(exception: Throwable?) = set(Resource.exception())
        })
        return result
    }
}
