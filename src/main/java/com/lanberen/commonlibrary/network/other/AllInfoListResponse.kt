package com.lanberen.commonlibrary.network.other

/**
 * A successful answer's list payload together with the server's message.
 */
class AllInfoListResponse<T>(val data: List<T>?, val message: String?)
