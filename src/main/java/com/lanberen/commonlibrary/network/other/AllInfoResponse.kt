package com.lanberen.commonlibrary.network.other

/**
 * A successful answer's payload together with the server's message.
 */
class AllInfoResponse<T>(val data: T?, val message: String?)
