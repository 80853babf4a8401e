/*
 * Wraps a network request's state for LiveData. Each factory sets the status and fills only the
 * field that state uses, leaving the others null: sucess carries data, error carries the
 * NetworkException, and loading carries the Disposable of the running request.
 */
package com.lanberen.commonlibrary.network.other

import io.reactivex.disposables.Disposable

/**
 * 为LiveData准备的数据类型
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val exception: NetworkException?,
    val disposable: Disposable?
) {
    companion object {
        fun <T> sucess(data: T?) = Resource<T>(
            status = Status.SUCESS,
            data = data,
            exception = null,
            disposable = null
        )

        fun <T> error(exception: NetworkException) = Resource<T>(
            status = Status.ERROR,
            data = null,
            exception = exception,
            disposable = null
        )

        fun <T> loading(disposable: Disposable?) = Resource<T>(
            status = Status.LOADING,
            data = null,
            exception = null,
            disposable = disposable
        )
    }
}
