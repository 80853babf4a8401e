package com.lanberen.nimlibrary.bean

/** An IM event posted on the library's RxBus: data is what the SDK observer handed over (see ObserveResponseType). */
class ObserveResponse(val data: Any?, val type: ObserveResponseType)
