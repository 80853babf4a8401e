package com.lanberen.commonlibrary.network.other

/**
 * A server answer whose result code is not the success code: carries that code and the server's message.
 */
class NetworkException(val result: Int, message: String?) : Exception(message)
