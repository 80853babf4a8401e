package com.lanberen.commonlibrary.network.other

/**
 * A successful answer that carries no payload, only the server's message.
 */
class EmptyResponse(val message: String? = null)
