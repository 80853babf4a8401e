package com.lanberen.commonlibrary.network.other

/**
 * What a server answer wrapper (result code, message, payload) offers to the Retrofit2Utils
 * transformers. An answer succeeded when result equals Retrofit2Utils.sucessedCode; data is the
 * payload (a list for the list transformers).
 */
interface BaseResponse<out T> {
    val result: Int
    val message: String?
    val data: T?
}
