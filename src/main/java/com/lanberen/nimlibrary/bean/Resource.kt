package com.lanberen.nimlibrary.bean

/** The outcome of an IM request: data on SUCESS; FAIL when the SDK refused it, Exception when it threw. */
class Resource<T>(val status: Status, val data: T?) {
    companion object {
        fun <T> success(data: T?) = Resource(Status.SUCESS, data)

        fun <T> fail() = Resource<T>(Status.FAIL, null)

        fun <T> exception() = Resource<T>(Status.Exception, null)
    }
}
