package com.lanberen.nimlibrary.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The IM library's event bus: ObserveResponse events of the SDK and the chat panels, AVChatTypeEnum of calls. */
class RxBus private constructor() {

    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = bus.onNext(event)

    fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    companion object {
        private val INSTANCE = RxBus()

        @JvmStatic
        fun getDefault() = INSTANCE
    }
}
