/*
 * Sends posted values to callbacks that are registered by value class, each tied to a
 * LifecycleOwner. register links a MutableLiveData to a MediatorLiveData that is observed with the
 * owner, then stores the MutableLiveData under T's class. post sets the value on every
 * MutableLiveData stored under that exact class key. Because it uses setValue, post must run on
 * the main thread. The mediator passes the value to the callback only while the owner is active.
 */
package com.lanberen.commonlibrary.commonutils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class LiveDataBus {
    // 接受命令的liveData列表
    val requests = hashMapOf<Class<*>, ArrayList<HashMap<LifecycleOwner, MutableLiveData<Any>>>>()

    // 返回liveData的liveData列表
    private val responses = arrayListOf<MediatorLiveData<Any>>()

    /**
     * 注册
     * @param owner
     * @param func
     */
    inline fun <reified T : Any> register(owner: LifecycleOwner, noinline func: T.() -> Unit) {
        val request = MutableLiveData<T>()
        val response = MediatorLiveData<T>()
        response.addSource(request) {
            response.value = it
        }
        // 绑定
        response.observe(owner) {
            func(it)
        }
        // An unknown class starts a new list, and each call adds its own one-entry map, so one
        // owner can register several times for one class.
        var registrations =
            if (requests.containsKey(T::class.java)) requests[T::class.java] else arrayListOf()
        registrations?.add(with(hashMapOf<LifecycleOwner, MutableLiveData<Any>>()) {
            this[owner] = request as MutableLiveData<Any>
            this
        })
        requests[T::class.java] = registrations!!
    }

    /**
     * 取消注册
     * @param owner
     */
    fun unRegister(owner: LifecycleOwner) {
        responses.forEach {
            it.removeObservers(owner)
        }
        // Maps keyed by the owner are collected first and removed in a second pass.
        requests.forEach {
            val list = arrayListOf<HashMap<LifecycleOwner, MutableLiveData<Any>>>()
            it.value.filter { hashMap ->
                hashMap.containsKey(owner)
            }.forEach { hashMap ->
                list.add(hashMap)
            }
            list.forEach { hashMap ->
                it.value.remove(hashMap)
            }
        }
    }

    /**
     * 分发
     */
    inline fun <reified T> post(value: T) {
        if (requests.containsKey(T::class.java)) {
            requests[T::class.java]!!.forEach {
                it.forEach { (_, v) ->
                    (v as MutableLiveData<T>).value = value
                }
            }
        }
    }

    companion object {
        @Volatile
        private var bus: LiveDataBus? = null

        /**
         * The volatile field and the second null check inside the lock keep concurrent callers
         * from creating two buses.
         */
        fun getInstance(): LiveDataBus {
            if (bus == null) {
                synchronized(LiveDataBus::class.java) {
                    if (bus == null) {
                        bus = LiveDataBus()
                    }
                }
            }
            return bus!!
        }
    }
}
